/*
 * Runs a modal dialog that collects the options for a SEGY file scan. The user picks which files
 * to load (all SEGY, SeisX only or non-SeisX only), which file extensions to accept, and whether
 * to warn about invalid SEGYs. The constructor builds the widgets and then copies their starting
 * selections into the protected fields, so a caller sees sensible defaults even before the dialog
 * is shown. OK copies the current selections into those fields again, and Cancel leaves the
 * earlier values in place. Either button hides the dialog, so the caller reads the fields once
 * setVisible(true) returns.
 */
package SolraDor;

import MyUtils.MyButton;
import MyUtils.MyUrl;

import SegyToolDefaults.SegyToolDefaults;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ScanParmsDlg extends javax.swing.JDialog 
{
    /**
     * Sample format codes; they use the same numbers as the matching constants in SegyCell.
     */
    public static final int SHORT_INT = 0;
    public static final int LONG_INT  = 1;
    public static final int IBM_FLOAT = 2;
    public static final int IEEE_FLOAT= 3;
    public static final int SINGLE_BYTE=4;

    /**
     * Values for SearchFor, chosen from whichever radio button is selected.
     */
    public static final int ALLFILES     = 0;
    public static final int SEISXONLY  = 1;
    public static final int NONSEISX  = 2;
    
      /**
       * Set false in the constructor; the button handler takes its own Ok parameter and does not
       * change this field.
       */
      private boolean Ok;
      private javax.swing.JLabel LbLoadOnly;
      private javax.swing.JLabel LbExtensions;
      private javax.swing.JRadioButton AllSegyBtn;
      private javax.swing.JRadioButton SeisxOnlyBtn;
      private javax.swing.JRadioButton NonSeisxBtn;
      private javax.swing.JCheckBox SgyBox;
      private javax.swing.JCheckBox SegyBox;
      private javax.swing.JCheckBox SyBox;
      private javax.swing.JCheckBox YdBox;
      private javax.swing.JCheckBox FyBox;
      private javax.swing.JCheckBox DatBox;
      private javax.swing.JCheckBox WildBox;
      private javax.swing.JCheckBox StackBox;
      private javax.swing.JCheckBox InvalidWarningBox;

      private MyButton OkBtn;
      private MyButton HelpBtn;
      private MyButton CancelBtn;
      private javax.swing.JPanel contentPane;
      private javax.swing.ButtonGroup btnGroup1;
      
      /**
       * Holds ALLFILES, SEISXONLY or NONSEISX as of construction or the last OK.
       */
      protected int SearchFor;
      /**
       * Copies of the checkbox states, refreshed only by construction and OK, so a Cancel keeps
       * the previous values.
       */
      protected boolean Sgy,Segy,Sy,Yd,Fy,Stack,Dat,Wild,InvalidWarning;
      private SegyToolDefaults Defaults;

      
    public ScanParmsDlg(JFrame MyParent,SegyToolDefaults defs) 
    {
      Defaults=defs;
      initializeComponent();
      
      Ok=false;
      // The button group keeps exactly one button selected, so NONSEISX is chosen only when that
      // third button is on; at construction AllSegyBtn starts selected, which gives ALLFILES.
      if(AllSegyBtn.isSelected())SearchFor=ALLFILES;
      else if(SeisxOnlyBtn.isSelected())SearchFor=SEISXONLY;
      else SearchFor=NONSEISX;
      Sgy=SgyBox.isSelected();          
      Segy=SegyBox.isSelected();          
      Sy=SyBox.isSelected();          
      Yd=YdBox.isSelected();            
      Fy=FyBox.isSelected();            
      Stack=StackBox.isSelected();            
      Dat=DatBox.isSelected();          
      Wild=WildBox.isSelected();                
      // Set directly to false, which matches the checkbox's unchecked default; the checkbox itself
      // is read only on OK.
      InvalidWarning=false;
      // Being modal makes setVisible(true) block the caller until OK or Cancel hides the dialog.
      setModal(true);
      setLocationRelativeTo(MyParent);
    }
    
    private void initializeComponent()
    {
        LbLoadOnly = new javax.swing.JLabel("Load only");
        LbExtensions = new javax.swing.JLabel("Load only files with these extensions, either case");
        // Only *.sgy and *.segy start checked, and "All SEGY files" is the default radio choice.
        AllSegyBtn=new JRadioButton("All SEGY files",true);
        SeisxOnlyBtn=new JRadioButton("SeisX SEGY files only");
        NonSeisxBtn=new JRadioButton("Non-SeisX files only");       
        SgyBox=new JCheckBox("*.sgy",true);
        SegyBox=new JCheckBox("*.segy",true);
        SyBox=new JCheckBox("*.sy",false);
        YdBox=new JCheckBox("*.yd*",false);
        FyBox=new JCheckBox("*.fy*",false);
        DatBox=new JCheckBox("*.dat",false);
        WildBox=new JCheckBox("*.* (all)",false);
        StackBox=new JCheckBox("*.stack",false);
        InvalidWarningBox=new JCheckBox("Warn about invalid SEGYs",false);
        
        OkBtn=new MyButton("OK");
        HelpBtn=new MyButton("Help");
        CancelBtn=new MyButton("Cancel");
        
        contentPane = (JPanel) this.getContentPane();
        btnGroup1 = new ButtonGroup();
        
        OkBtn.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) 
        {
            Btn_actionPerformed(e,true);
        }});
        HelpBtn.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) 
        {
            HelpBtn_actionPerformed(e);
        }});
        CancelBtn.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) 
        {
            Btn_actionPerformed(e,false);
        }});
        // With a null layout every component needs the explicit bounds that addComponent sets; the
        // 510-pixel height leaves room for the buttons, which end at y 468.
        contentPane.setLayout(null);
        addComponent(contentPane, LbLoadOnly, 6,45,83,18);
        addComponent(contentPane, LbExtensions,6,122,350,18);
        addComponent(contentPane, AllSegyBtn,94,15,122,24);
        addComponent(contentPane, SeisxOnlyBtn,93,44,162,24);
        addComponent(contentPane, NonSeisxBtn,93,72,162,24);
        addComponent(contentPane, SgyBox,93,152,96,24);
        addComponent(contentPane, SegyBox,93,180,96,24);
        addComponent(contentPane, StackBox,93,208,96,24);
        addComponent(contentPane, SyBox,93,236,96,24);
        addComponent(contentPane, YdBox,93,264,96,24);
        addComponent(contentPane, FyBox,93,292,96,24);
        addComponent(contentPane, DatBox,93,320,96,24);
        addComponent(contentPane, WildBox,93,348,96,24);

        addComponent(contentPane, InvalidWarningBox,93,380,200,24);

        addComponent(contentPane, OkBtn,11,430,112,38);
        addComponent(contentPane, HelpBtn,180,430,112,38);
        addComponent(contentPane, CancelBtn,350,430,112,38);
        
        // Grouping the three radio buttons makes them mutually exclusive.
        btnGroup1.add(AllSegyBtn);
        btnGroup1.add(SeisxOnlyBtn);
        btnGroup1.add(NonSeisxBtn);
        
        setTitle("SEGY search parameters"); 
        setSize(new Dimension(473, 510));    
    }
    private void addComponent(Container container,Component c, int x, int y, int width, int height) 
    {
        c.setBounds(x,y,width, height);
        container.add(c);
    }
    
    
    /**
     * The Ok parameter chooses between committing the widget states (OK) and discarding them
     * (Cancel); in both cases the dialog is only hidden, not disposed, so it can be shown again.
     */
    private void Btn_actionPerformed(ActionEvent e,boolean Ok)
    {
        if(Ok)
        {
            if(AllSegyBtn.isSelected())SearchFor=ALLFILES;
            else if(SeisxOnlyBtn.isSelected())SearchFor=SEISXONLY;
            else SearchFor=NONSEISX;

            Sgy=SgyBox.isSelected();          
            Segy=SegyBox.isSelected();          
            Sy=SyBox.isSelected();          
            Yd=YdBox.isSelected();            
            Fy=FyBox.isSelected();            
            Stack=StackBox.isSelected();            
            Dat=DatBox.isSelected();          
            Wild=WildBox.isSelected();                
            InvalidWarning=InvalidWarningBox.isSelected();                
        }
        setVisible(false);
    }

    
  private void HelpBtn_actionPerformed(ActionEvent e)
  {
       // Opens the help topic for this dialog through MyUrl.
       new MyUrl("solrador","file","srch-parms");
  }

}
