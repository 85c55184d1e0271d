/*
 * Collects trace-header column definitions (name, byte position, format, decimal places) in a
 * non-modal Swing dialog and hands them to the owning SegyTable, to be inserted after a chosen
 * column. Pressing Add runs AddColumns, which builds a fresh SegyColumnVector in the mode set by
 * the radio buttons: one column per ticked field, or a First/Last or Min/Max pair per field. Names
 * already in ExistingColumns are skipped with a message. After a successful hand-off, ResetDialog
 * records the new names in ExistingColumns and the insert combo box and clears the ticks. The
 * dialog then stays open for further additions until Cancel hides it.
 */
package SolraDor;

import MyUtils.MyArrays;
import MyUtils.MyButton;
import MyUtils.MyComboBox;
import MyUtils.MyTextField;
import MyUtils.MyUrl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Extends JDialog directly. Every widget is a field so that the button handlers and AddColumns can
 * read its state when a button is pressed.
 */
public class TraceHeaderColumnDlg extends JDialog
{
  /**
   * Format codes. Each one equals the index of its label in the Formats array built in
   * initializeComponent, because a combo box's selected index is passed straight to SegyColumn as
   * the format. Reordering either the constants or the labels breaks that match.
   */
  public static final int SHORT_INT = 0;
  public static final int LONG_INT  = 1;
  public static final int IBM_FLOAT = 2;
  public static final int IEEE_FLOAT= 3;
  public static final int SINGLE_BYTE=4;
  
  /**
   * Only TRACE is used in this class, as the second SegyColumn argument for every column built
   * here.
   */
  public static final int EBCHEAD=0;
  public static final int BINARY = 1;
  public static final int TRACE  = 2;
  public static final int SAMPLES= 3;
  
  private JPanel   contentPane;
  private JPanel   TopPanel;
  private ButtonGroup btnGroup1;
  private JLabel   LbInsert;
  private MyComboBox  CbInsertAfter;
  private MyButton BtAdd;
  private MyButton BtHelp;
  private MyButton BtCancel;
  private JLabel   LbSp;
  private JLabel   LbBytePos;
  private JLabel   LbFormat;
  private JLabel   LbCdp;
  private JLabel   LbX;
  private JLabel   LbY;
  private JLabel   LbDoubleColumn1;
  private JLabel   LbDoubleColumn2;
  private JLabel   LbDoubleColumn3;
  private JLabel   LbColumnName;
  private JLabel   LbDecimals;
  private JLabel   LbUser;
  private JLabel   LbColNameWarn1;
  private JLabel   LbColNameWarn2;
  private JRadioButton RbFirstLast;
  private JRadioButton RbMinMax;
  private JRadioButton RbFirstOnly;
  private JCheckBox CkShotpoint;
  private JCheckBox CkCdp;
  private JCheckBox CkX;
  private JCheckBox CkY;
  private JCheckBox CkInline;
  private JCheckBox CkXline;
  private JCheckBox CkUser;
  private MyTextField  TfSpByte;
  private MyTextField  TfCdpByte;
  private MyTextField  TfXbyte;
  private MyTextField  TfYbyte;
  private MyTextField  TfInlineByte;
  private MyTextField  TfXlineByte;
  private MyTextField  TfUserByte;
  private MyTextField  TfUserColumnName;
  private MyTextField  TfSpDecimals;
  private MyTextField  TfCdpDecimals;
  private MyTextField  TfXDecimals;
  private MyTextField  TfYDecimals;
  private MyTextField  TfUserDecimals;
  private MyComboBox  CbSpFormat;
  private MyComboBox  CbCdpFormat;
  private MyComboBox  CbXformat;
  private MyComboBox  CbYformat;
  private MyComboBox  CbInlineFormat;
  private MyComboBox  CbXlineFormat;
  private MyComboBox  CbUserFormat;

  /**
   * Columns built by the last Add press. It is null until then and is replaced by a new vector on
   * each press.
   */
  private SegyColumnVector SegyColumns;
  /**
   * Set from whichever button was pressed last. It starts true, so a dialog that is closed without
   * Add reads as cancelled.
   */
  private boolean Cancelled;
  /**
   * Names that CheckExisting tests against. It starts as a copy of the table's names and grows in
   * ResetDialog.
   */
  private String[]  ExistingColumns;
  /**
   * The table that receives new columns through PopulateNewTraceHeaderColumn. Its
   * GetMyParent().GetFrame() also supplies the dialog's owner frame.
   */
  private SegyTable MyParent;
  /**
   * Starts as the last index of ExistingColumns, so the insert combo box first selects the last
   * column. Bt_actionPerformed sets it to an insertion position, and ResetDialog uses it as a
   * running index.
   */
  private int       ColIndex;
  

 /**
  * Construct the dialog
  */
  public TraceHeaderColumnDlg(SegyTable parent, String[] ColNames)
  {
    super (parent.GetMyParent().GetFrame());
    MyParent = parent;
    // The copy and ColIndex must be set before initializeComponent, which builds CbInsertAfter
    // from ExistingColumns and selects ColIndex. Example: names A, B, C give ColIndex 2, so C is
    // preselected.
    ExistingColumns = MyArrays.CopyArray(ColNames);
    ColIndex = ExistingColumns.length - 1;
    initializeComponent();
    SegyColumns = null;
    Cancelled = true;
    // Because the dialog is non-modal, setVisible returns at once. Each Add press then passes its
    // columns to the parent through PopulateNewTraceHeaderColumn.
    setModal(false);
    setLocationRelativeTo(parent);
    setVisible(true);
  }


 /**
  * Initialize the components
  */
  private void initializeComponent()
  {
  //
  // format options
  //
    final String[] Formats =
      {
        "16 bit integer",
        "32 bit integer",
        "IBM float",
        "IEEE float",
        "8 bit integer"
      };
  //
  // main panel
  //
    contentPane = (JPanel) this.getContentPane();
    LbSp   = new JLabel("Shotpoint");
    LbBytePos = new JLabel("Byte Position");
    LbFormat  = new JLabel("Format");
    LbCdp  = new JLabel("CDP");
    LbX    = new JLabel("X Coordinate");
    LbY    = new JLabel("Y Coordinate");
    LbDoubleColumn1 = new JLabel("Add one or more  columns from trace headers.");
    LbDoubleColumn2 = new JLabel(" First / Last, Min / Max create two columns for each selection");
    LbDoubleColumn3 = new JLabel("Column names set automatically except for user defined columns");
    LbColumnName    = new JLabel("Column name");
    LbDecimals      = new JLabel("Dec. pts");
    LbUser          = new JLabel("User defined");
    LbColNameWarn1   = new JLabel("Do not begin name with");
    LbColNameWarn2   = new JLabel("First / Last / Min / Max");
    RbFirstOnly     = new JRadioButton("First Trace Only",true);
    RbFirstLast     = new JRadioButton("First / Last");
    RbMinMax        = new JRadioButton("Min / Max");
    CkShotpoint     = new JCheckBox("Shotpoint", false);
    CkCdp           = new JCheckBox("CDP",false);
    CkX             = new JCheckBox("X Coordinate",false);
    CkY             = new JCheckBox("Y Coordinate",false);
    CkInline        = new JCheckBox("3D Inline",false);
    CkXline         = new JCheckBox("3D Xline",false);
    CkUser          = new JCheckBox("User defined",false);
    TfUserColumnName= new MyTextField();
    // The byte-position defaults are only text here. They are parsed with Integer.parseInt when
    // Add is pressed.
    TfSpByte        = new MyTextField("17");
    TfCdpByte       = new MyTextField("21");
    TfXbyte         = new MyTextField("81");
    TfYbyte         = new MyTextField("85");
    TfInlineByte    = new MyTextField("9");
    TfXlineByte     = new MyTextField("13");
    TfUserByte      = new MyTextField("1");
    // The decimals fields start disabled for the default 32 bit integer format, through the
    // EnableDecimals calls below. Only a float format enables them.
    TfSpDecimals    = new MyTextField("3");
    TfCdpDecimals   = new MyTextField("3");
    TfXDecimals     = new MyTextField("3");
    TfYDecimals     = new MyTextField("3");
    TfUserDecimals  = new MyTextField("3");
    // Each EnableDecimals call must come after its own combo box and decimals field exist, since
    // it reads both. An earlier call would meet a null field.
    CbSpFormat      = new MyComboBox(Formats,LONG_INT);
    CbSpFormat.addActionListener (new ActionListener()
     {
      public void actionPerformed(ActionEvent e) {CbFmt_actionPerformed(e,"sp");}
     });
    EnableDecimals("sp");
    CbCdpFormat     = new MyComboBox(Formats,LONG_INT);
    CbCdpFormat.addActionListener (new ActionListener()
     {
      public void actionPerformed(ActionEvent e) {CbFmt_actionPerformed(e,"cdp");}
     });
    EnableDecimals("cdp");
    CbXformat       = new MyComboBox(Formats,LONG_INT);
    CbXformat.addActionListener (new ActionListener()
     {
      public void actionPerformed(ActionEvent e) {CbFmt_actionPerformed(e,"x");}
     });
    EnableDecimals("x");
    CbYformat       = new MyComboBox(Formats,LONG_INT);
    CbYformat.addActionListener (new ActionListener()
     {
      public void actionPerformed(ActionEvent e) {CbFmt_actionPerformed(e,"y");}
     });
    EnableDecimals("y");
    // Inline and Xline have no listener and no decimals field, so their columns never get
    // SetDecimals.
    CbInlineFormat  = new MyComboBox(Formats,LONG_INT);
    CbXlineFormat   = new MyComboBox(Formats,LONG_INT);
    CbUserFormat    = new MyComboBox(Formats,LONG_INT);
    CbUserFormat.addActionListener (new ActionListener()
     {
      public void actionPerformed(ActionEvent e) {CbFmt_actionPerformed(e,"user");}
     });
    EnableDecimals("user");
  //
  // top panel
  //
    TopPanel = new JPanel();
    // btnGroup1 makes the three mode radio buttons mutually exclusive. With RbFirstOnly selected
    // at creation, exactly one branch of AddColumns runs.
    btnGroup1 = new ButtonGroup();
  //
  // lower part
  //
    LbInsert     = new JLabel("Insert new column(s) after column");
    // Preselects ColIndex, the last existing column, so new columns go at the end of the table by
    // default.
    CbInsertAfter = new MyComboBox(ExistingColumns,ColIndex);
    BtAdd        = new MyButton("Add Columns", "Add selected columns to table");
    BtCancel     = new MyButton("Cancel",      "Close dialog without adding columns");
    BtAdd.addActionListener (new ActionListener()
     {
      public void actionPerformed(ActionEvent e) {Bt_actionPerformed(e,false);}
     });
    BtCancel.addActionListener (new ActionListener()
     {
      public void actionPerformed(ActionEvent e) {Bt_actionPerformed(e,true);}
     });
    BtHelp  = new MyButton("Help");
    BtHelp.addActionListener (new ActionListener()
     {
      public void actionPerformed(ActionEvent e) {BtHelp_actionPerformed(e);}
     });
  //
  // assemble main panel
  //
    contentPane.setLayout(null);
    addComponent(contentPane, LbInsert,     10,450,228,18);
    addComponent(contentPane, CbInsertAfter,250,450,283,22);
    addComponent(contentPane, BtAdd,        13,500,124,44);
    addComponent(contentPane, BtHelp,      238,500,124,44);
    addComponent(contentPane, BtCancel,    463,500,124,44);
    // TopPanel holds the column selection grid. Its bounds end at y 438, so the insert row at y
    // 450 and the buttons at y 500 sit below it.
    addComponent(contentPane, TopPanel,      1,-2,  600,440);
  //
  // assemble top panel
  //
    TopPanel.setLayout(null);
    TopPanel.setPreferredSize(new Dimension(917,600));
    addComponent(TopPanel, LbDoubleColumn1,  50,10, 500,18);
    addComponent(TopPanel, LbDoubleColumn2,  50,30, 500,18);
    addComponent(TopPanel, LbDoubleColumn3,  50,50, 500,18);
    addComponent(TopPanel, RbFirstOnly,    160,85, 165,18);
    addComponent(TopPanel, RbFirstLast,    160,105,165,18);
    addComponent(TopPanel, RbMinMax,       160,125,165,18);
    addComponent(TopPanel, LbBytePos,      150,175,100,18);
    addComponent(TopPanel, LbFormat,       250,175,60,18);
    addComponent(TopPanel, LbDecimals,     350,175,50,18);
    addComponent(TopPanel, LbColumnName,   430,175,200,18);
    addComponent(TopPanel, CkShotpoint,    25,200,125,24);
    addComponent(TopPanel, CkCdp,          25,225,125,24);
    addComponent(TopPanel, CkX,            25,250,125,24);
    addComponent(TopPanel, CkY,            25,275,125,24);
    addComponent(TopPanel, CkInline,       25,300,125,24);
    addComponent(TopPanel, CkXline,        25,325,125,24);
    addComponent(TopPanel, CkUser,         25,350,125,24);
    addComponent(TopPanel, TfSpByte,      160,200,40,22);
    addComponent(TopPanel, TfCdpByte,     160,225,40,22);
    addComponent(TopPanel, TfXbyte,       160,250,40,22);
    addComponent(TopPanel, TfYbyte,       160,275,40,22);
    addComponent(TopPanel, TfInlineByte,  160,300,40,22);
    addComponent(TopPanel, TfXlineByte,   160,325,40,22);
    addComponent(TopPanel, TfUserByte,    160,350,40,22);
    addComponent(TopPanel, CbSpFormat,    220,200,120,22);
    addComponent(TopPanel, CbCdpFormat,   220,225,120,22);
    addComponent(TopPanel, CbXformat,     220,250,120,22);
    addComponent(TopPanel, CbYformat,     220,275,120,22);
    addComponent(TopPanel, CbInlineFormat,220,300,120,22);
    addComponent(TopPanel, CbXlineFormat, 220,325,120,22);
    addComponent(TopPanel, CbUserFormat,  220,350,120,22);
    addComponent(TopPanel, TfSpDecimals,  360,200,20,20);
    addComponent(TopPanel, TfCdpDecimals, 360,225,20,20);
    addComponent(TopPanel, TfXDecimals,   360,250,20,20);
    addComponent(TopPanel, TfYDecimals,   360,275,20,20);
    addComponent(TopPanel, TfUserDecimals,360,350,20,20);
    addComponent(TopPanel, TfUserColumnName,390,350,200,22);
    addComponent(TopPanel, LbColNameWarn1,   390,375,200,18);
    addComponent(TopPanel, LbColNameWarn2,   390,395,200,18);
  //
  // button group
  //
    btnGroup1.add(RbFirstLast);
    btnGroup1.add(RbMinMax);
    btnGroup1.add(RbFirstOnly);
  //
  // finish
  //
    this.setTitle("Add columns from SEGY trace headers");
    this.setSize(new Dimension(600, 620));
  }

  //
  //=========================================================================
  // add component to panel
  //=========================================================================
  //
    private void addComponent(Container container,Component c,int x,int y,
    int width,int height)
    {
      // Bounds are set before the add. Under the null layout used by both panels, they are the
      // component's final geometry.
      c.setBounds(x,y,width,height);
      container.add(c);
    }
  //
  //=========================================================================
  // build the selected columns
  //=========================================================================
  //
    private void AddColumns()
    {
      // A new vector is made on each press, so columns from an earlier press are not sent again.
      SegyColumns = new SegyColumnVector();
      if (RbFirstOnly.isSelected())
      {
        // A name that already exists is skipped with a message, and the other ticked columns are
        // still built. The integer fields go through Integer.parseInt, so text that is not a
        // number throws NumberFormatException before anything is passed to the parent; Add reports
        // it.
        if (CkShotpoint.isSelected() && !CheckExisting("SP"))
        {
          SegyColumn col = new SegyColumn("SP", TRACE,
              Integer.parseInt(TfSpByte.getText()),CbSpFormat.getSelectedIndex());
          // Decimals are applied only while the field is enabled, meaning IBM or IEEE float. The
          // text of a disabled field is never parsed, so it cannot raise an error.
          if (TfSpDecimals.isEnabled())
            col.SetDecimals(Integer.parseInt(TfSpDecimals.getText()));
          SegyColumns.add(col);
        }
        if (CkCdp.isSelected() && !CheckExisting("CDP"))
        {
          SegyColumn col = new SegyColumn("CDP", TRACE,
              Integer.parseInt(TfCdpByte.getText()),CbCdpFormat.getSelectedIndex());
          if (TfCdpDecimals.isEnabled())
            col.SetDecimals(Integer.parseInt(TfCdpDecimals.getText()));
          SegyColumns.add(col);
        }
        if (CkX.isSelected() && !CheckExisting("X"))
        {
          SegyColumn col = new SegyColumn("X", TRACE,
            Integer.parseInt(TfXbyte.getText()),CbXformat.getSelectedIndex());
          if (TfXDecimals.isEnabled())
            col.SetDecimals(Integer.parseInt(TfXDecimals.getText()));
          SegyColumns.add(col);
        }
        if (CkY.isSelected() && !CheckExisting("Y"))
        {
          SegyColumn col = new SegyColumn("Y", TRACE,
            Integer.parseInt(TfYbyte.getText()),CbYformat.getSelectedIndex());
          if (TfYDecimals.isEnabled())
            col.SetDecimals(Integer.parseInt(TfYDecimals.getText()));
          SegyColumns.add(col);
        }
        // The Inline column gets no decimals, whatever format is chosen.
        if (CkInline.isSelected() && !CheckExisting("Inline"))
        {
          SegyColumn col = new SegyColumn("Inline", TRACE,
              Integer.parseInt(TfInlineByte.getText()),CbInlineFormat.getSelectedIndex());
          SegyColumns.add(col);
        }
        if (CkXline.isSelected() && !CheckExisting("Xline"))
        {
          SegyColumn col = new SegyColumn("Xline", TRACE,
              Integer.parseInt(TfXlineByte.getText()),CbXlineFormat.getSelectedIndex());
          SegyColumns.add(col);
        }
        // The typed user name is used exactly as entered, both for the CheckExisting test and as
        // the SegyColumn name.
        if (CkUser.isSelected() && !CheckExisting(TfUserColumnName.getText()))
        {
          SegyColumn col = new SegyColumn(TfUserColumnName.getText(), TRACE,
              Integer.parseInt(TfUserByte.getText()),CbUserFormat.getSelectedIndex());
          if (TfUserDecimals.isEnabled())
            col.SetDecimals(Integer.parseInt(TfUserDecimals.getText()));
          SegyColumns.add(col);
        }
      }
      else
        if (RbFirstLast.isSelected())
          AddDoubleColumns("First ", "Last ");
      else
        if (RbMinMax.isSelected())
          AddDoubleColumns("Min ", "Max ");
    }
  //
  //=========================================================================
  // Add first/last or min/max columns
  //=========================================================================
  //
    private void AddDoubleColumns(String name1, String name2)
    {
      // Example: with prefixes "Min " and "Max ", and Shotpoint ticked at byte 17 in 32 bit
      // integer format, this builds "Min SP" and "Max SP", both reading byte 17 in the same
      // format. Only the first name is passed to CheckExisting; if it exists, both columns are
      // skipped.
      if (CkShotpoint.isSelected() && !CheckExisting(name1+"SP"))
      {
        SegyColumn col1 = new SegyColumn(name1+"SP", TRACE,
            Integer.parseInt(TfSpByte.getText()),CbSpFormat.getSelectedIndex());
        SegyColumn col2 = new SegyColumn(name2+"SP", TRACE,
            Integer.parseInt(TfSpByte.getText()),CbSpFormat.getSelectedIndex());
        // One parsed decimals value is shared by both columns of the pair.
        if (TfSpDecimals.isEnabled())
        {
          int dec = Integer.parseInt(TfSpDecimals.getText());
          col1.SetDecimals(dec);
          col2.SetDecimals(dec);
        }
        SegyColumns.add(col1);
        SegyColumns.add(col2);
      }
      if (CkCdp.isSelected() && !CheckExisting(name1+"CDP"))
      {
        SegyColumn col1 = new SegyColumn(name1+"CDP", TRACE,
            Integer.parseInt(TfCdpByte.getText()),CbCdpFormat.getSelectedIndex());
        SegyColumn col2 = new SegyColumn(name2+"CDP", TRACE,
            Integer.parseInt(TfCdpByte.getText()),CbCdpFormat.getSelectedIndex());
        if (TfCdpDecimals.isEnabled())
        {
          int dec = Integer.parseInt(TfCdpDecimals.getText());
          col1.SetDecimals(dec);
          col2.SetDecimals(dec);
        }
        SegyColumns.add(col1);
        SegyColumns.add(col2);
      }
      if (CkX.isSelected() && !CheckExisting(name1+"X"))
      {
        SegyColumn col1 = new SegyColumn(name1+"X", TRACE,
          Integer.parseInt(TfXbyte.getText()),CbXformat.getSelectedIndex());
        SegyColumn col2 = new SegyColumn(name2+"X", TRACE,
          Integer.parseInt(TfXbyte.getText()),CbXformat.getSelectedIndex());
        if (TfXDecimals.isEnabled())
        {
          int dec = Integer.parseInt(TfXDecimals.getText());
          col1.SetDecimals(dec);
          col2.SetDecimals(dec);
        }
        SegyColumns.add(col1);
        SegyColumns.add(col2);
      }
      if (CkY.isSelected() && !CheckExisting(name1+"Y"))
      {
        SegyColumn col1 = new SegyColumn(name1+"Y", TRACE,
          Integer.parseInt(TfYbyte.getText()),CbYformat.getSelectedIndex());
        SegyColumn col2 = new SegyColumn(name2+"Y", TRACE,
          Integer.parseInt(TfYbyte.getText()),CbYformat.getSelectedIndex());
        if (TfYDecimals.isEnabled())
        {
          int dec = Integer.parseInt(TfYDecimals.getText());
          col1.SetDecimals(dec);
          col2.SetDecimals(dec);
        }
        SegyColumns.add(col1);
        SegyColumns.add(col2);
      }
      // Inline and Xline pairs carry no decimals.
      if (CkInline.isSelected() && !CheckExisting(name1+"Inline"))
      {
        SegyColumn col1 = new SegyColumn(name1+"Inline", TRACE,
            Integer.parseInt(TfInlineByte.getText()),CbInlineFormat.getSelectedIndex());
        SegyColumn col2 = new SegyColumn(name2+"Inline", TRACE,
            Integer.parseInt(TfInlineByte.getText()),CbInlineFormat.getSelectedIndex());
        SegyColumns.add(col1);
        SegyColumns.add(col2);
      }
      if (CkXline.isSelected() && !CheckExisting(name1+"Xline"))
      {
        SegyColumn col1 = new SegyColumn(name1+"Xline", TRACE,
            Integer.parseInt(TfXlineByte.getText()),CbXlineFormat.getSelectedIndex());
        SegyColumn col2 = new SegyColumn(name2+"Xline", TRACE,
            Integer.parseInt(TfXlineByte.getText()),CbXlineFormat.getSelectedIndex());
        SegyColumns.add(col1);
        SegyColumns.add(col2);
      }
      // The prefix is joined directly to the typed name, and the prefixes already end in a space.
      // A user name of Depth therefore gives "First Depth" and "Last Depth".
      if (CkUser.isSelected() && !CheckExisting(name1+TfUserColumnName.getText()))
      {
        SegyColumn col1 = new SegyColumn(name1+TfUserColumnName.getText(), TRACE,
            Integer.parseInt(TfUserByte.getText()),CbUserFormat.getSelectedIndex());
        SegyColumn col2 = new SegyColumn(name2+TfUserColumnName.getText(), TRACE,
            Integer.parseInt(TfUserByte.getText()),CbUserFormat.getSelectedIndex());
        if (TfUserDecimals.isEnabled())
        {
          int dec = Integer.parseInt(TfUserDecimals.getText());
          col1.SetDecimals(dec);
          col2.SetDecimals(dec);
        }
        SegyColumns.add(col1);
        SegyColumns.add(col2);
      }
    }
  //
  //=========================================================================
  // Check existing columns
  //=========================================================================
  //
    private boolean CheckExisting(String name)
    {
      // A ContainsString result of 0 or more counts as found. Each duplicate shows its own message
      // box, and the caller then skips that field and goes on to the next one.
      if (MyArrays.ContainsString(ExistingColumns, name) >= 0)
      {
        JOptionPane.showMessageDialog(this, "Column "+
          name+" already exists\n"+
          "Use 'Alter parameters for existing columns' option",
          "SolraDor",JOptionPane.INFORMATION_MESSAGE);
        return true;
      }
      return false;
    }
  //
  //=========================================================================
  // change selected format
  //=========================================================================
  //
    private void CbFmt_actionPerformed(ActionEvent e,String name)
    {
      // Runs on each format change, so the matching decimals field follows the current selection.
      EnableDecimals(name);
    }
  //
  //=========================================================================
  // enable/disable decimal point selection based on format
  //=========================================================================
  //
    private void EnableDecimals(String name)
    {
      // The if blocks are independent, and a name that matches none of them changes nothing. Float
      // formats (IBM_FLOAT 2, IEEE_FLOAT 3) enable the field; indices 0, 1 and 4 disable it.
      // Example: choosing "IEEE float" in CbXformat gives index 3, which enables TfXDecimals.
      if (name.equals("sp"))
      {
        int fmt = CbSpFormat.getSelectedIndex();
        TfSpDecimals.setEnabled(fmt==IEEE_FLOAT || fmt==IBM_FLOAT);
      }
      if (name.equals("cdp"))
      {
        int fmt = CbCdpFormat.getSelectedIndex();
        TfCdpDecimals.setEnabled(fmt==IEEE_FLOAT || fmt==IBM_FLOAT);
      }
      if (name.equals("x"))
      {
        int fmt = CbXformat.getSelectedIndex();
        TfXDecimals.setEnabled(fmt==IEEE_FLOAT || fmt==IBM_FLOAT);
      }
      if (name.equals("y"))
      {
        int fmt = CbYformat.getSelectedIndex();
        TfYDecimals.setEnabled(fmt==IEEE_FLOAT || fmt==IBM_FLOAT);
      }
      if (name.equals("user"))
      {
        int fmt = CbUserFormat.getSelectedIndex();
        TfUserDecimals.setEnabled(fmt==IEEE_FLOAT || fmt==IBM_FLOAT);
      }
    }
  //
  //=========================================================================
  // Add or Cancel button pressed
  //=========================================================================
  //
    private void Bt_actionPerformed(ActionEvent e, boolean cancelled)
    {
      // Cancelled is stored before AddColumns runs. An Add press that then stops on an error
      // therefore still leaves it false.
      Cancelled = cancelled;
      // Cancel only hides the dialog; it does not dispose it.
      if (Cancelled)
        setVisible(false);
      else
      {
        try
        {
          // A parse error in any byte field or enabled decimals field stops here, before the
          // parent is called. SegyColumns may then hold the columns built before the error, until
          // the next press rebuilds it.
          AddColumns();
        }
        catch (NumberFormatException nfe)
        {
          JOptionPane.showMessageDialog(this, "Byte positions and decimals must be whole numbers\n"+
            nfe.getMessage(), "SolraDor",JOptionPane.INFORMATION_MESSAGE);
          return;
        }
        // This is also reached when every ticked field was skipped because its name already
        // exists.
        if (SegyColumns == null || SegyColumns.size() == 0)
        {
          JOptionPane.showMessageDialog(this, "No columns selected",
          "SolraDor",JOptionPane.INFORMATION_MESSAGE);
          return;
        }
        // Adding one to the combo index turns "insert after" into an insertion position. Example:
        // names A, B, C with B selected (index 1) give ColIndex 2, so the new columns start where
        // C was.
        ColIndex = CbInsertAfter.getSelectedIndex() + 1;
        MyParent.PopulateNewTraceHeaderColumn(SegyColumns, ColIndex);
        // The reset runs only after PopulateNewTraceHeaderColumn returns. A press that stops
        // earlier leaves the ticks in place so the user can correct them.
        ResetDialog();
      }
    }
  //
  //=========================================================================
  // Help
  //=========================================================================
  //
    private void BtHelp_actionPerformed(ActionEvent e)
    {
      // Creates a MyUrl from three fixed help keys and keeps no reference to it.
      new MyUrl("solrador","column","pop-new-col");
    }
  //
  //=========================================================================
  // reset after columns are added
  //=========================================================================
  //
    private void ResetDialog()
    {
      // The combo box gains the new names at their table positions, and ExistingColumns gains them
      // at its end, so CheckExisting sees columns added earlier in this same dialog session.
      String [] NewNames = SegyColumns.GetColumnNames();
      // The array is grown by the number of new names, and the copy then fills its last
      // NewNames.length slots. Order in ExistingColumns does not matter, because it is only
      // searched by name.
      ExistingColumns = MyArrays.IncreaseArrayLength(ExistingColumns, NewNames.length);
      System.arraycopy(NewNames, 0, ExistingColumns, ExistingColumns.length-NewNames.length, NewNames.length);
      // Example: ColIndex 2 with new names "First SP" and "Last SP" inserts them at combo indices
      // 2 and 3, leaving ColIndex at 4.
      for (int i=0; i<NewNames.length; i++)
        CbInsertAfter.insertItemAt(NewNames[i],ColIndex++);
      // The pre-decrement steps back to 3, the last inserted name, so a further Add inserts after
      // it. ColIndex now holds that combo index rather than an insertion position.
      CbInsertAfter.setSelectedIndex(--ColIndex);
      // Only the ticks and the user column name are cleared. Byte positions, formats, decimals and
      // the mode radio button keep their values for the next addition.
      CkShotpoint.setSelected(false);
      CkCdp.setSelected(false);
      CkX.setSelected(false);
      CkY.setSelected(false);
      CkInline.setSelected(false);
      CkXline.setSelected(false);
      CkUser.setSelected(false);
      TfUserColumnName.setText("");
    }
  //
  //=========================================================================
  // access methods
  //=========================================================================
  //
    protected boolean WasCancelled() {return Cancelled;}
    
    /**
     * Returns the vector from the last Add press, or null if Add was never pressed.
     */
    protected SegyColumnVector GetColumnVector() {return SegyColumns;}

    /**
     * Reads the combo box on each call. After ResetDialog, this gives the position just after the
     * last added column.
     */
    public int GetInsertColumnIndex()
    {
      return CbInsertAfter.getSelectedIndex()+1;
    }
}
