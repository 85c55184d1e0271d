/*
 * Searches a list file that maps line names and file names to SEGY paths, for every string in a
 * user-built list, and offers the matching files for loading. Strings are added to the list model
 * by typing or by importing a text file, one string per line, and are removed by selection. On
 * Search the list file is read once for each string, and every matching path is collected into one
 * list. That list is shown in a StackListDlg, and the chosen paths that exist on disk are passed
 * to the parent's LoadFilesFromSegyListSearch. Chosen paths that do not exist are reported to the
 * parent's invalid-SEGY list and set a flag, so that closing the dialog shows a notice.
 */
package SolraDor;

import MyUtils.MyBufferedReader;
import MyUtils.MyButton;
import MyUtils.MyFileChooser;
import MyUtils.MyTextField;
import MyUtils.MyUrl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

public class SearchSegyListDlg extends JDialog 
{
    private JLabel LbFilePath,jLabel2,jLabel3,jLabel4,jLabel5;
    private JRadioButton RbFname,RbLname;
    private JCheckBox CkExactMatch;
    private MyTextField TfSegyListFilePath,TfSearchString;
    private JList LsSearchStrings;
    private DefaultListModel model;
    private JScrollPane jScrollPane1;
    private MyButton BtBrowse,BtAdd,BtImport,BtSearch,BtDelete,BtClose,BtHelp;
    private JPanel contentPane;
    /**
     * Both are set by ShowMatching on every search that finds paths; SelectedFiles is replaced
     * only when at least one chosen file exists.
     */
    protected File[] SelectedFiles;
    protected boolean Add;
    private File CurrentDir;
    /**
     * Receives the files to load and the notes about missing files.
     */
    private SolraDor MyParent;
    /**
     * Becomes true once any chosen path is missing and stays true until Close shows the notice.
     */
    private boolean BadSegys;

    public SearchSegyListDlg(SolraDor parent,File dir) 
    {
        // Non-modal, so the setVisible(true) call at the end returns at once and the constructor
        // does not wait for the dialog to close.
        setModal(false);
        CurrentDir=dir;
        MyParent=parent;
        BadSegys=false;
        initializeComponent();
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    private void initializeComponent()
    {
        LbFilePath= new javax.swing.JLabel("Segy List file location");
        jLabel2= new javax.swing.JLabel("File Name");
        jLabel3= new javax.swing.JLabel("Line Name");
        jLabel4= new javax.swing.JLabel("Search String");
        jLabel5= new javax.swing.JLabel("Search Segy list by");
        RbFname=new JRadioButton("File name",false);
        // "Line name" is the default, and this choice decides which column a search string is
        // matched against.
        RbLname=new JRadioButton("Line name",true);
        ButtonGroup btnGroup1 = new ButtonGroup();
        btnGroup1.add(RbFname);
        btnGroup1.add(RbLname);
        CkExactMatch = new javax.swing.JCheckBox("Exact match",false);
        CkExactMatch.setToolTipText("Only accept exact match for search string");

        TfSegyListFilePath=new MyTextField();
        TfSearchString=new MyTextField();

        // The search strings live in this model, and BtSearch iterates over it in list order.
        model = new DefaultListModel();
        LsSearchStrings=new JList(model);
        jScrollPane1=new JScrollPane();
        jScrollPane1.setViewportView(LsSearchStrings);
   
        BtBrowse=new MyButton("Browse");
        BtBrowse.setToolTipText("Browse for Segy list file");
        BtAdd=new MyButton("Add String to List");
        BtAdd.setToolTipText("Add above search string to list ");
        BtImport=new MyButton("Import Strings");
        BtImport.setToolTipText("Read search strings from ASCII file. One per line");
        BtDelete=new MyButton("Remove Selected");
        BtDelete.setToolTipText("Remove selected strings from list");
        BtSearch=new MyButton("Search");
        BtHelp=new MyButton("Help");
        BtSearch.setToolTipText("Search Segy list file for strings in above list");
        BtClose=new MyButton("Close");
        BtClose.setToolTipText("Dismiss this dialog");
        
        contentPane = (JPanel) this.getContentPane();
        
        BtBrowse.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) 
        {
            BtBrowse_actionPerformed(e);
        }});
        BtAdd.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) 
        {
            BtAdd_actionPerformed(e);
        }});
        BtImport.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) 
        {
            BtImport_actionPerformed(e);
        }});
        BtDelete.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) 
        {
            BtDelete_actionPerformed(e);
        }});
        BtSearch.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) 
        {
            BtSearch_actionPerformed(e);
        }});
        BtClose.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) 
        {
            BtClose_actionPerformed(e);
        }});
        BtHelp.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) 
        {
            BtHelp_actionPerformed(e);
        }});
        contentPane.setLayout(null);
        addComponent(contentPane, LbFilePath, 29,16,379,18);
        addComponent(contentPane, jLabel4,22,172,87,18);
        addComponent(contentPane, jLabel5,22,110,125,18);
        addComponent(contentPane, CkExactMatch,357,166,126,24);
        addComponent(contentPane, RbLname,149,94,142,24);
        addComponent(contentPane, RbFname,149,118,185,24);
 
        addComponent(contentPane, TfSegyListFilePath,126,56,382,22);
        addComponent(contentPane, TfSearchString,132,172,198,22);
        addComponent(contentPane, jScrollPane1,136,322,267,201);      
 
        addComponent(contentPane, BtBrowse,22,52,83,28);
        addComponent(contentPane, BtAdd,159,213,132,38);
        addComponent(contentPane, BtImport,159,259,130,34);
        addComponent(contentPane, BtDelete,17,400,110,34);
        addComponent(contentPane, BtSearch,24,541,125,40);
        addComponent(contentPane, BtHelp,211,541,125,40);
        addComponent(contentPane, BtClose,398,541,125,40);
        
        setTitle("Search Segy List File"); 
        setSize(new Dimension(547, 661));    
  }
    private void addComponent(Container container,Component c, int x, int y, int width, int height) 
    {
        c.setBounds(x,y,width, height);
        container.add(c);
    }

    
    
    private void BtBrowse_actionPerformed(ActionEvent e)
    {
        MyFileChooser chooser=new MyFileChooser(CurrentDir,0,0,"Browse for segy.list file",false);
        chooser.AddFilter(new String[]{"sgylst"},"SegyList file  (*.sgylst)",true);
        chooser.AddFilter(new String[]{"lst"},"List file  (*.lst)",false);
        chooser.AddFilter(new String[]{"txt"},"Text files (*.txt)",false);
        chooser.SetFileFilter();

        // A null result leaves the path field unchanged.
        String str=chooser.GetSelectedPath(this);
        if(str==null)return;
        TfSegyListFilePath.setText(str); 
        
    }
    private void BtAdd_actionPerformed(ActionEvent e)
    {
        String str=TfSearchString.getText();
        // Empty text is ignored, but duplicate strings are accepted.
        if(str.length()>0) 
        {
            model.addElement(str);
            TfSearchString.setText("");
         }   
    }
    private void  BtImport_actionPerformed(ActionEvent e)
    {
        MyFileChooser chooser=new MyFileChooser(CurrentDir,0,0,"Browse for search strings file",false);
        // Each line of the chosen file is added as it is, blank lines included; a read error ends
        // the import quietly and keeps the lines already added.
        File ImportFile=chooser.GetSelectedFile(this);
        if(ImportFile==null)return;
        try
        {
            MyBufferedReader Buffer=new MyBufferedReader(new FileReader(ImportFile));
            String str;
            while((str=Buffer.readLine())!=null) model.addElement(str);
            Buffer.close();
         }
         catch(java.io.IOException ev){}
        
    }
    
    private void BtDelete_actionPerformed(ActionEvent e)
    {
        // JList returns the selected indices in ascending order, which the offset below relies on:
        // for {2,5,6} it removes index 2, then 5-1=4, then 6-2=4.
        int[]selected=LsSearchStrings.getSelectedIndices();
        // indices shift down by one after each removal
        for(int i=0;i<selected.length;i++)model.removeElementAt(selected[i]-i);
    }
    
    private void BtSearch_actionPerformed(ActionEvent e)
    {
        // Collects the matches for all strings; a path matched by several strings appears several
        // times.
        ArrayList Paths=new ArrayList(); 
        String search;
        int nrows=model.getSize();
        if(nrows==0){JOptionPane.showMessageDialog(null,"No search strings in list","SegyFinder",JOptionPane.INFORMATION_MESSAGE);return;}
        for(int i=0;i<nrows;i++)
        {
            search=(String)model.getElementAt(i);
            SearchForString(search,Paths);
        }
        ShowMatching(Paths);
        // ShowMatching has just set Add and SelectedFiles, so files are loaded only when this
        // search produced an existing selection.
        if(Add)MyParent.LoadFilesFromSegyListSearch(SelectedFiles);
    }
    
    private void SearchForString(String search, ArrayList Paths)
    {
        // Starts as an empty string so the skip loop runs at least once.
        String buff=new String("");
        try(MyBufferedReader Buffer=new MyBufferedReader(new FileReader(new File(TfSegyListFilePath.getText()) )))
        {
            //skip to #Begin line
            while(!buff.startsWith("#Begin")){buff=Buffer.readLine();if(buff==null)break;}
            // A null here means the end of the file was reached without finding a #Begin line.
            if(buff==null)
             {
                    JOptionPane.showMessageDialog(null,"Error in SegyList file. NO #Begin line","SegyFinder",JOptionPane.INFORMATION_MESSAGE);
                    return;
             }
            // The width is read from index 7 onward, so "#Begin 20" gives 20; a non-numeric width
            // throws NumberFormatException, which the IOException handler does not catch.
            int colwidth=Integer.parseInt(buff.substring(7).trim());
            while((buff=Buffer.readLine())!=null)
            {
                // A later #Begin line sets a new column width for the rows that follow, so one
                // file can hold sections with different widths.
                if(buff.startsWith("#Begin"))colwidth=Integer.parseInt(buff.substring(7).trim());
                // The raw substring test is only a quick filter; the real match is done on the
                // chosen column below. Lines of 5 characters or less, or too short to reach the
                // path column, are skipped.
                if(buff.length()>5 && buff.length()>=colwidth*2 && buff.indexOf(search)!=-1)
                {
                    // With colwidth 20, the line name is characters 0-19, the file name is 20-38
                    // (character 39 belongs to neither), and the path starts at 40.
                    String[]strs = new String[3];
                    strs[0]=buff.substring(0,colwidth);strs[0]=strs[0].trim();
                    strs[1]=buff.substring(colwidth,colwidth*2-1);strs[1]=strs[1].trim();
                    // When "Linked to" appears, the path stops just before it.
                    if(buff.indexOf("Linked to")!=-1)
                            strs[2]=buff.substring(colwidth*2,buff.indexOf("Linked to")).trim();
                    else strs[2]=buff.substring(colwidth*2).trim();
                    String lineid;
                    // The radio choice picks column 0 (line name) or column 1 (file name); the
                    // path in column 2 is what gets collected.
                    if(RbLname.isSelected())lineid=strs[0]; else lineid=strs[1];
                    String path=strs[2];
                    // Both matching modes are case-sensitive: equals for an exact match, otherwise
                    // a substring test.
                    if(CkExactMatch.isSelected()){if(lineid.equals(search))Paths.add(path); }
                    else
                    {
                         if(lineid.indexOf(search)!=-1)Paths.add(path);     
                     }
              }
        }
        }
        catch(IOException ex){JOptionPane.showMessageDialog(null,"Cannot read SegyList file "+TfSegyListFilePath.getText(),"SegyFinder",JOptionPane.INFORMATION_MESSAGE);return;}
    }

    private void ShowMatching(ArrayList Paths)
    {
        // Reset first so that a search with nothing chosen does not reload the previous search's
        // files.
        Add=false;
        if(Paths.size() != 0)
        {
            File file;
            // sdlg.Add is read right after this constructor returns.
            StackListDlg sdlg=new StackListDlg(this,Paths);
            if(sdlg.Add)
            {
                Object[] objs=sdlg.GetSelectedPaths();
                // The array is sized for every chosen path; n counts the ones that exist, and the
                // copy below trims the array to n entries.
                File[] selected = new File[objs.length];
                int n=0;
                for(int i=0;i<objs.length;i++)
                {
                     file=new File((String)objs[i]);
                     if(file.exists())
                        selected[n++]=file;
                     else
                     {
                          // A missing file is recorded with the parent instead of being loaded.
                          MyParent.AddInvalidSegy(new String("File:    "+file.getPath()+"  from SegyList file does not exist"));
                          BadSegys=true;
                     }
                }
                // If none of the chosen paths exist, Add stays false and SelectedFiles keeps its
                // earlier contents.
                if(n==0){Add=false;}
                else
                {
                    SelectedFiles = new File[n];
                    System.arraycopy(selected,0,SelectedFiles,0,n);
                    Add=true;
                }
            }
            else Add=false;
            sdlg.dispose();
            
       }
        else JOptionPane.showMessageDialog(this, "No search strings found", "SegyFinder", JOptionPane.INFORMATION_MESSAGE);     
    }


    private void BtClose_actionPerformed(ActionEvent e)
    {
        // The notice appears only if some chosen path was missing during this dialog's lifetime.
        if(BadSegys)
            JOptionPane.showMessageDialog(this, "Invalid SEGYs encountered.\nClick 'Show Invalid SEGYs' button or menu item\n"+
                    "to see list of invalid files", "SolraDor", JOptionPane.INFORMATION_MESSAGE);
        setVisible(false);
        dispose();
    }
    private void BtHelp_actionPerformed(ActionEvent e)
    {
       new MyUrl("solrador","search","srch-sgylst");
    }       
}
