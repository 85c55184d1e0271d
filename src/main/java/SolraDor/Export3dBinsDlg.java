/*
 * Collects trace-header byte positions, value formats, projection choices and an output format in
 * a dialog, then writes bin locations or a survey outline from each selected SEG-Y file. On OK the
 * settings are copied into fields and ExportFilesDlg lists the selected files, where the user can
 * untick files and edit output and volume names. Its OK starts WriteFilesThread, which calls
 * ExportBins once per ticked row. ExportBins reads inline, crossline, X, Y and, for live outlines,
 * a flag from every trace header into buffers indexed by trace order, scales the XYs, and passes
 * them to one writer chosen by output format and export type. Outline writers get polygon vertex
 * indexes from GetOutline, and WriteShapeFile also uses GetEncPts and GetUpperRight to find the
 * grid corners.
 */
package SolraDor;

import MyUtils.MyButton;
import MyUtils.MyComboBox;
import MyUtils.MyFileChooser;
import MyUtils.MyFormat;
import MyUtils.MyIntArray;
import MyUtils.MyProgressMonitor;
import MyUtils.MyTextField;
import MyUtils.MyUrl;
import MyUtils.Xys;

import Segy.Segy;

import SegyToolDefaults.SegyToolDefaults;

import ShapeFiles.ShapeFiles;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Export3dBinsDlg extends JDialog 
{
  // Input file formats
  public static final int SHORT_INT = 0;   //16 bit
  /**
   * These values are the indexes of the entries in the Formats combo and are passed as the format
   * argument of ReadSegyValue; SHORT_INT is also used directly when reading the live-trace flag.
   */
  public static final int LONG_INT = 1;    //32 bit
  public static final int IBM_FLOAT = 2;   //32 bit
  public static final int IEEE_FLOAT = 3;  //32 bit

  // Input file types
  public static final int TRACE = 2;

  // Output file types
  public static final int SEGP1 = 0;
  /**
   * Each output constant equals the index of its entry in the OutFormats combo, so the selected
   * index is switched on directly in Bt_actionPerformed and ExportBins; CSV and CSV_ROW share the
   * csv extension.
   */
  public static final int UKOOA = 1;
  public static final int LNSPXY = 2;
  public static final int CSV = 3;
  public static final int CSV_ROW = 4;
  public static final int LANDMARK = 5;
  public static final int PHOTON = 6;
  public static final int SHAPE = 7;
  
  //file export types
  public static final int BINS = 0;
  /**
   * With OUTLINE the flag buffer stays null, so GetOutline builds the polygon from every trace;
   * with LIVE_OUTLINE only traces whose header flag equals 1 are used.
   */
  public static final int OUTLINE = 1;
  public static final int LIVE_OUTLINE = 2;

  private JLabel LbBytePos;
  private JLabel LbFormat;
  private JLabel LbScalar;
  private JLabel LbInlines;
  private JLabel LbXlines;
  private JLabel LbX;
  private JLabel LbY;
  private JLabel LbMeridian;
  private JLabel LbEllipsoid;
  private JLabel LbExportType;
  private JLabel LbOpFmt;
  private JLabel LbOpdir;
  /**
   * Read into CornerPts on OK; only the two SEGP-1 writers look at it.
   */
  private JCheckBox CkCorners;

  /**
   * The text of these fields is parsed with Integer.parseInt, and the scalar with
   * Float.parseFloat, only when OK is pressed.
   */
  private MyTextField TfInlineByte;
  private MyTextField TfXlineByte;
  private MyTextField TfXbyte;
  private MyTextField TfYbyte;
  private MyTextField TfXyScalar;
  private MyTextField TfOutputDir;


  private MyComboBox CbInXlineFmt;
  private MyComboBox CbXyFmt;
  private MyComboBox CbCentMeridian;
  private MyComboBox CbEllipsoid;
  private JRadioButton RbBins;
  private JRadioButton RbOutline;
  private JRadioButton RbLiveOutline;
  private MyComboBox CbOutputFmt;
  /**
   * Only WriteSegp1File uses this: its header lines after the first start with H when ticked and
   * with a space otherwise, while WriteSegp1OutlineFile ignores it.
   */
  private JCheckBox FcharH;
  private MyButton BtBrowse;
  private MyButton BtOk;
  private MyButton BtHelp;
  private MyButton BtCancel;
  private JPanel contentPane;

  //parameter values
  private int Cmrd;  //central meridian selection index
  /**
   * Combo index, passed with Cmrd to the Xys lat-long, UTM zone and WKT helpers rather than used
   * as a value itself.
   */
  private int Ellipsoid;
  private int LineByte; //header byte of line number
  private int TraceByte; //header byte of trace number
  private int Xbyte;  //header byte of X info
  private int Ybyte;  //header byte of Y info
  /**
   * Multiplier for every X and Y after reading; a value of exactly 1 skips the scaling pass.
   */
  private float XyScalar;
  /**
   * ExportBins reads both the inline and the crossline with LineFormat; TraceFormat is filled from
   * the same combo but is not read there.
   */
  private int LineFormat;
  private int TraceFormat;
  private int XyFormat;
  private int OutputFormat;
  private boolean CornerPts;
  /**
   * Source table of SEG-Y files; its selected rows decide which files this dialog and
   * ExportFilesDlg offer.
   */
  private MyTable Table;

  private String OutputDir;
  /**
   * Set by ExportBins to the file currently being exported; its writer dispatch reads the file
   * path from it.
   */
  private Segy segy;
  protected boolean Ok;
  /**
   * Second-stage dialog; it also owns the progress monitor created in WriteFilesThread.
   */
  private ExportFilesDlg FilesDlg;
  private File CurrentDir;
  /**
   * Directory passed to every MyIntArray and Xys buffer that ExportBins creates.
   */
  private File TempArrayDir;
  private JComponent MyParent;
  private int ExportType; //BINS, OUTLINE or LIVE_OUTLINE

  //----------------------- constructor --------------------------------------

  public Export3dBinsDlg(SegyTable parent, MyTable table, SegyToolDefaults defaults)
  {
    // The owner is the parent table's frame, while the position is set relative to the table
    // itself below.
    super(parent.GetMyParent().GetFrame());
    Table = table;
    FilesDlg = null;
    // Both directories come from the saved defaults; CurrentDir seeds the output path field and
    // the Browse chooser.
    CurrentDir = new File(defaults.GetExportDir());
    TempArrayDir = new File(defaults.GetHugeArrayDir());
    MyParent = parent;
    setTitle("Export 3D Bin Locations");
    Ok = false;

    //form the components
    initializeComponent();

    //position the frame within the parent
    setLocationRelativeTo(parent);
    // A JDialog built this way is not modal, so the constructor returns once the dialog is shown
    // and all further work runs from the button handlers.
    setVisible(true);
  }
  
  //----------------------- initializeComponent ------------------------------
  
  private void initializeComponent()
  {
    LbBytePos = new JLabel("Byte Position");
    LbFormat = new JLabel("Format");
    LbScalar = new JLabel("Scalar");
    LbInlines = new JLabel("Inlines");
    LbXlines = new JLabel("Xlines");
    LbX = new JLabel("X Coord.");
    LbY = new JLabel("Y Coord.");
    LbMeridian = new JLabel("Central Meridian");
    LbEllipsoid = new JLabel("Ellipsoid");
    LbExportType = new JLabel("Export Type");
    LbOpFmt = new JLabel("Output Format");
    LbOpdir = new JLabel("Output Files Directory");
    CkCorners = new JCheckBox("Output corner coordinates. SEGP-1 only");
    // Default header byte positions for inline, crossline, X and Y; for a Seisx 3D file the check
    // below replaces the first two and the inline/crossline format.
    TfInlineByte = new MyTextField("13");
    TfXlineByte = new MyTextField("17");
    TfXbyte = new MyTextField("81");
    TfYbyte = new MyTextField("85");
    TfXyScalar = new MyTextField("1");
    TfOutputDir = new MyTextField(CurrentDir.getPath());
    String [] Formats = {"16 bit integer", "32 bit integer", "IBM float", "IEEE float"};
    // Both format combos start on the 32 bit integer entry, matching LONG_INT.
    CbInXlineFmt = new MyComboBox(Formats, LONG_INT);
    CbXyFmt = new MyComboBox(Formats, LONG_INT);
    // Only the first selected row is opened here, and only to choose defaults; it is closed right
    // after, and ExportBins opens each file again. At least one row must be selected.
    Segy segy = Table.GetSegy(Table.GetSelectedRows()[0]);
    if(segy.IsSeisx() && segy.Seisx3D())
    {
      TfInlineByte.setText("9");
      TfXlineByte.setText("13");
      CbInXlineFmt.setSelectedIndex(IEEE_FLOAT);
    }
    segy.SegyClose();
    
    
    CbCentMeridian = Xys.GetCmrdComboBox(10);
    CbEllipsoid = Xys.GetEllipsoidsComboBox(2);
    RbBins = new JRadioButton("Export 3D Bins", true);
    RbOutline = new JRadioButton("Export Full 3D Outline");
    RbLiveOutline = new JRadioButton("Export 3D Live Trace Outline");
    ButtonGroup bg1 = new ButtonGroup();
    bg1.add(RbBins);
    bg1.add(RbOutline);
    bg1.add(RbLiveOutline);
    // The order of these names must stay in step with SEGP1 to SHAPE, because the selected index
    // is compared against those constants.
    String [] OutFormats = {"SEGP-1", "UKOOA", "Ln Tr X Y", "Ln,Tr,X,Y", "Row Number,Ln,Tr,X,Y", "Landmark Metafile", "Photon ASCII", "ESRI Shape file"};
    CbOutputFmt = new MyComboBox(OutFormats, SEGP1);
    FcharH = new JCheckBox("Put 'H' at beginning of each SEGP-1 header line", false);
    BtBrowse = new MyButton("Browse");
    BtOk = new MyButton("OK");
    BtCancel = new MyButton("Cancel");
    BtHelp = new MyButton("Help");

    //======== this ========
    contentPane = (JPanel)this.getContentPane();
    // OK and Cancel share one handler, told apart by the boolean argument.
    BtBrowse.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        BtBrowse_actionPerformed(e);
      }
    });
    BtOk.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        Bt_actionPerformed(e, true);
      }
    });
    BtCancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        Bt_actionPerformed(e, false);
      }
    });
    BtHelp.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        BtHelp_actionPerformed(e);
      }
    });

    // With no layout manager, every component gets explicit bounds from addComponent, and the size
    // set at the end must contain them all.
    contentPane.setLayout(null);
    addComponent(contentPane, LbBytePos, 127,17, 100,18);
    addComponent(contentPane, LbFormat, 222,17, 60,18);
    addComponent(contentPane, LbScalar, 331,80, 60,18);
    addComponent(contentPane, LbInlines, 30,45, 60,18);
    addComponent(contentPane, LbXlines, 30,70, 60,16);
    addComponent(contentPane, LbX, 30,95, 60,18);
    addComponent(contentPane, LbY, 30,120, 60,18);

    addComponent(contentPane, TfInlineByte, 138,45, 46,22);
    addComponent(contentPane, TfXlineByte, 138,70, 46,22);
    addComponent(contentPane, TfXbyte, 138,95, 46,22);
    addComponent(contentPane, TfYbyte, 138,120, 46,22);
    addComponent(contentPane, TfXyScalar, 333,103, 50,22);


    addComponent(contentPane, CbInXlineFmt, 195,56, 120,22);
    addComponent(contentPane, CbXyFmt, 195,103, 120,22);

    addComponent(contentPane, LbExportType, 214,321, 200,18);
    addComponent(contentPane, RbBins, 180,349, 300,18);
    addComponent(contentPane, RbOutline, 180,369, 300,18);
    addComponent(contentPane, RbLiveOutline, 180,389, 300,18);
    addComponent(contentPane, LbMeridian, 213,182, 257,18);
    addComponent(contentPane, CbCentMeridian, 63,210, 448,23);
    addComponent(contentPane, LbEllipsoid, 231,248, 209,18);
    addComponent(contentPane, CbEllipsoid, 108,276, 329,22);
    addComponent(contentPane, LbOpFmt, 214,420, 189,18);
    addComponent(contentPane, CbOutputFmt, 171,448, 237,22);
    addComponent(contentPane, CkCorners, 149,490, 449,24);
    addComponent(contentPane, FcharH, 149,515, 449,24);

    addComponent(contentPane, LbOpdir, 187,550, 192,18);
    addComponent(contentPane, BtBrowse, 45,578, 92,36);
    addComponent(contentPane, TfOutputDir, 145,585, 391,22);

    addComponent(contentPane, BtOk, 45,640, 107,41);
    addComponent(contentPane, BtCancel, 448, 640, 107,41);
    addComponent(contentPane, BtHelp, 246, 640, 107,41);

    setSize(new Dimension(600, 737));
  }

  //-----------------------------------------------------------------------------

  private void addComponent(Container container, Component c, int x, int y, int width, int height)
  {
      // setBounds is needed because the containers use a null layout; without it a component would
      // have zero size and not show.
      c.setBounds(x,y,width,height);
      container.add(c);
  }
  
  //=================== BtBrowse_actionPerformed ================================
  
  private void BtBrowse_actionPerformed(ActionEvent e)
  {
    //browse for output directory
    MyFileChooser chooser = new MyFileChooser(CurrentDir, 1, 1, "Select output directory", false);
    // A null path means the chooser was dismissed, and the field keeps its old text.
    String selected = chooser.GetSelectedPath(this);
    if(selected == null)
      return;
    TfOutputDir.setText(selected);
  }
  
  //=================== BtHelp_actionPerformed ==================================
  
  private void BtHelp_actionPerformed(ActionEvent e)
  {
    // Opens the help topic named by these strings through MyUrl; nothing is returned or stored.
    new MyUrl("solrador", "file", "exp-3dxy");  //invoke help page
  }
  
  //----------------------- Bt_actionPerformed --------------------------------
  
  private void Bt_actionPerformed(ActionEvent e, boolean ok)
  {
    // Cancel only hides the dialog; OK captures the settings and opens the file list.
    if(ok)
    {
      // get output file extension
      int fmt = CbOutputFmt.getSelectedIndex();
      String ext;
      // The extension picked here is only the default suffix of the names shown in the file list;
      // each name there can still be edited.
      switch(fmt)
      {
        case SEGP1:
          ext = "seg";
          break;
        case UKOOA:
          ext = "uko";
          break;
        case LNSPXY:
          ext = "txt";
          break;
        case CSV:
        case CSV_ROW:
          ext = "csv";
          break;
        case LANDMARK:
          ext = "asc";
          break;
        case PHOTON:
          ext = "pha";
          break;
        case SHAPE:
          ext = "shp";
          break;
        default:
          ext = "txt";
      }

      // get parameters
      LineByte = Integer.parseInt(TfInlineByte.getText());
      // Every setting is copied into fields at this point, so later changes to the controls do not
      // affect an export already running.
      TraceByte = Integer.parseInt(TfXlineByte.getText());
      Xbyte = Integer.parseInt(TfXbyte.getText());
      Ybyte = Integer.parseInt(TfYbyte.getText());
      XyScalar = Float.parseFloat(TfXyScalar.getText());
      LineFormat = CbInXlineFmt.getSelectedIndex();
      // TraceFormat takes the same combo as LineFormat because one format control covers both the
      // inline and the crossline bytes.
      TraceFormat = CbInXlineFmt.getSelectedIndex();
      OutputFormat = CbOutputFmt.getSelectedIndex();
      XyFormat = CbXyFmt.getSelectedIndex();
      Cmrd = CbCentMeridian.getSelectedIndex();
      Ellipsoid = CbEllipsoid.getSelectedIndex();
      CornerPts = CkCorners.isSelected();
      OutputDir = TfOutputDir.getText();
      // The three radio buttons share a ButtonGroup, so exactly one branch applies; the live
      // outline branch also asks the user to confirm the flag bytes.
      if(RbBins.isSelected())
        ExportType = BINS;
      else if(RbOutline.isSelected())
        ExportType = OUTLINE;
      else
      {
        ExportType = LIVE_OUTLINE;
        int answer = JOptionPane.showConfirmDialog(this, "Have you checked for valid trace flags in trace header bytes 29-30?", "Export3dBinsDlg", JOptionPane.YES_NO_OPTION);
        // Only an explicit No hides the dialog; Yes, or closing the prompt, goes on to the file
        // list.
        if(answer == JOptionPane.NO_OPTION)
        {
          this.setVisible(false);
          return;
        }
      }
      // choose the files to export
      FilesDlg = new ExportFilesDlg(this, ext);
    }
    else
      this.setVisible(false);
  }
  
  //==================== ExportFilesDlg class ====================================
  
  private class ExportFilesDlg extends JDialog
  {
    /**
     * One table row per selected file, letting the user untick files and rename the output and
     * volume names before the worker thread starts.
     */
    private JPanel contentPane;
    private JTable FilesTable;
    DefaultTableModel model;
    private JScrollPane jScrollPane1;
    private JPanel jPanel1;
    private MyButton BtOk;
    private MyButton BtCancel;
    private JPanel jPanel2;
    /**
     * Full input paths, indexed like the table rows; the table itself shows only file names.
     */
    private String [] InputPaths;

//---------------------------------- constructor ------------------------------
    private ExportFilesDlg(JDialog parent, String ext)
    {
      super(parent);
      // The row count is the number of rows selected in the source table at this moment.
      int [] sel = Table.GetSelectedRows();
      int nfiles = sel.length;

      // form the components
      initializeComponent(nfiles, ext);

      setLocationRelativeTo(parent);
      setVisible(true);
    }
    
//---------------------------------- initializeComponent ----------------------
    private void initializeComponent(int nfiles, String ext)
    {
      String [] header = new String[4];
      Object [] row;
      this.contentPane = (JPanel)getContentPane();
      header[0] = "Export";
      header[1] = "Input File";
      header[2] = "Export File";
      header[3] = "3D Volume";
      // The model starts with no rows; the loop below appends one per file.
      this.model = new DefaultTableModel(header,0);
      this.FilesTable = new JTable(this.model)
      {
        // The Input File column stays read-only because InputPaths, not the cell, supplies the
        // path; the other three columns can be edited.
        @Override
        public boolean isCellEditable(int r, int c)
        {
          if(c == 1)
            return false;
          return true;
        }
      };
      TableColumn col = this.FilesTable.getColumn("Export");
      // The Boolean renderer and editor make the Export column a checkbox, matching the Boolean
      // values stored in it.
      col.setCellRenderer(this.FilesTable.getDefaultRenderer(Boolean.class));
      col.setCellEditor(this.FilesTable.getDefaultEditor(Boolean.class));
      col.setPreferredWidth(40);
      col = this.FilesTable.getColumn("Input File");
      col.setPreferredWidth(150);
      col = this.FilesTable.getColumn("Export File");
      col.setCellEditor(this.FilesTable.getDefaultEditor(String.class));
      col.setPreferredWidth(120);
      col = this.FilesTable.getColumn("3D Volume");
      col.setCellEditor(this.FilesTable.getDefaultEditor(String.class));
      col.setPreferredWidth(120);
      this.jScrollPane1 = new JScrollPane(this.FilesTable);
      this.InputPaths = new String[nfiles];
      for(int i=0; i<nfiles; i++)
      {
        row = new Object[4];
        // Every file starts ticked for export.
        row[0] = new Boolean(true);
        // The selection is read again on each pass, so it must still have the order and length
        // used for nfiles.
        int [] sel = Table.GetSelectedRows();
        SegyCell cell = (SegyCell)Table.GetCell(sel[i], "File Path");
        this.InputPaths[i] = cell.GetValueAsString();
        String fname = new File(this.InputPaths[i]).getName();
        row[1] = fname;
        // The base name stops at the first dot, so area.v2.sgy gives volume area and, with
        // extension seg, output area.seg; a name with no dot is used whole.
        if(fname.indexOf('.') != -1)
          fname = fname.substring(0,fname.indexOf('.'));
        row[3] = fname;
        fname += "." + ext;
        row[2] = fname;
        this.model.addRow(row);
      }
      this.jPanel1 = new JPanel();
      this.BtOk = new MyButton("OK");
      this.BtCancel = new MyButton("Cancel");
      this.jPanel2 = new JPanel();

      // Both the content pane and the button panel use absolute positions set by addComponent.
      contentPane.setLayout(null);
      jPanel2.setLayout(null);
      addComponent(this.jPanel2, BtOk, 22,29, 117,44);
      addComponent(this.jPanel2, BtCancel, 388,29, 117,44);
      this.jPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
      // The scroll pane sits in a centered FlowLayout panel, which is itself placed with fixed
      // bounds.
      this.jPanel1.add(this.jScrollPane1, 0);
      addComponent(this.contentPane, this.jPanel1, 2,25, 566,243);
      addComponent(this.contentPane, this.jPanel2, 8,306, 565,83);
      setSize(new Dimension(621, 431));
      BtOk.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          Bt_actionPerformed(e, true);
        }
      });
      BtCancel.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          Bt_actionPerformed(e, false);
        }
      });
    }
    
//---------------------------------- addComponent -----------------------------    
    private void addComponent(Container container, Component c, int x, int y, int width, int height)
    {
        c.setBounds(x,y,width,height);
        container.add(c);
    }
    
//----------------------- Bt_actionPerformed ----------------------------------
    
    private void Bt_actionPerformed(ActionEvent e, boolean ok)
    {
      if(ok)
      {
        // Starting an edit on cell 0,0 makes JTable stop any edit in progress first, so a typed
        // name or an unticked box reaches the model before the thread reads it.
        this.FilesTable.editCellAt(0,0);
        // The export runs on its own thread so the event thread stays free to repaint the progress
        // monitor; this dialog is hidden straight after, whichever button was pressed.
        new WriteFilesThread().start();
      }
      setVisible(false);
    }
    
//========================= WriteFilesThread class ============================
    
    private class WriteFilesThread extends Thread
    {
      /**
       * Walks the table rows in order, skips unticked rows, and ends the whole run at the first
       * false from ExportBins, which covers both a cancel and a write error.
       */
      @Override
      public void run()
      {
        String InputPath;
        String OutputPath;
        String fname;

        // get list of files and areas
        int nfiles = InputPaths.length;

        // Set up progress monitor
        MyProgressMonitor ProgMon = new MyProgressMonitor(FilesDlg, 1, "Export 3D XYs to ASCII files");
        ProgMon.SetRange(0, 0, nfiles);  //ProgMon bar 0 = number of files
        ProgMon.ShowBar(0, true);
        ProgMon.setVisible(true);

        //write the files
        for(int i=0; i<nfiles; i++)
        {
          // The Boolean editor keeps this cell a Boolean, so the cast and unboxing hold.
          boolean selected = (Boolean)FilesTable.getValueAt(i,0);
          if(selected)
          {
            InputPath = InputPaths[i];
            fname = (String)FilesTable.getValueAt(i,2);
            // The output name comes from the editable column, joined to the directory captured
            // when the first dialog's OK was pressed.
            OutputPath = OutputDir + File.separator + fname;
            ProgMon.SetString(0, fname);
            // The bar shows the 1-based row position, so skipped rows still move it forward; with
            // 4 files, the third row sets it to 3 of 4.
            ProgMon.SetValue(0, i+1);

            //export bin positions to OutputPath
            if(!ExportBins(InputPath, OutputPath, (String)FilesTable.getValueAt(i,3), ProgMon, i))
            {
              ProgMon.setVisible(false);
              return;
            }
          }
        }
        ProgMon.setVisible(false);
      }
    }
  }
    
  //------------------------ ExportBins -------------------------------------
    
  //Export Inlines, crosslines and XYs from file in InputPath to file in
  //OutPath. Error encountered if return is false
  private boolean ExportBins(String InputPath, String OutputPath, String Volume, MyProgressMonitor ProgMon, int row)
  {
    // open input and output files
    File Infile = new File(InputPath);
    File Outfile = new File(OutputPath);

    //Open the segy file
    segy = new Segy(Infile, true);
    // The trace count sizes every buffer; ReadSegyValue takes 1-based trace numbers, hence i+1
    // below.
    int ntr = segy.NumberOfTraces();
      
    // allocate line buffers
    MyIntArray LineBuff = new MyIntArray(ntr, TempArrayDir);  //line buffer [i]
    // All buffers are indexed by trace order in the file, so index i in each one belongs to the
    // same trace.
    MyIntArray TraceBuff = new MyIntArray(ntr, TempArrayDir);  //trace buffer [j]
    // Flag stays null unless LIVE_OUTLINE is chosen; GetOutline and WriteSegp1OutlineFile treat
    // null as use all traces.
    MyIntArray Flag = null;
    if(ExportType == LIVE_OUTLINE)
      Flag = new MyIntArray(ntr, TempArrayDir);
    Xys XyBuff = new Xys(ntr, TempArrayDir);  //XY buffer [X], [Y]
    // Checks for a cancel before the header loop; the open buffers are closed and nothing is
    // written.
    if(ProgMon.IsCancelled())
    {
      segy.SegyClose();
      LineBuff.Close();
      TraceBuff.Close();
      if(Flag != null)
        Flag.Close();
      return false;   //user cancelled
    }    
    //read trace header data into buffers
    for(int i=0; i<ntr; i++)
    {
      // read line and trace numbers
      LineBuff.Put((int)segy.ReadSegyValue(TRACE, LineFormat, LineByte, i+1), i);
      // The crossline is also read with LineFormat, the one format covering both line fields; the
      // int cast drops any fraction when a float format is chosen.
      TraceBuff.Put((int)segy.ReadSegyValue(TRACE, LineFormat, TraceByte, i+1), i);

      // read XYs at byte offsets specified
      double x = segy.ReadSegyValue(TRACE, XyFormat, Xbyte, i+1);
      double y = segy.ReadSegyValue(TRACE, XyFormat, Ybyte, i+1);
      XyBuff.SetXY(x,y,i);
      // The flag is a 16-bit value at header byte 29, the position named in the confirmation
      // prompt; only the value 1 counts as live later on.
      if(Flag != null)
        Flag.Put((int)segy.ReadSegyValue(TRACE, SHORT_INT, 29, i+1), i);
      // Cancel is polled once per trace; the interrupt status is set on this worker thread, and
      // returning false ends its file loop.
      if(ProgMon.IsCancelled())
      {
        Thread.currentThread().interrupt();
        segy.SegyClose();
        LineBuff.Close();
        TraceBuff.Close();
        if(Flag != null)
          Flag.Close();
        return false;   //user cancelled
      }
    }
    
    // flush all buffers
    LineBuff.Flush();
    // Each buffer is flushed once after its last Put and before the writers start calling Get.
    TraceBuff.Flush();
    if(Flag != null)
      Flag.Flush();
    
    //if exporting live traces, check flags were found
    if(ExportType == LIVE_OUTLINE)
    {
      int n;
      // Scans for the first flag equal to 1; n reaching ntr means none was found. The searches in
      // GetOutline rely on at least one such flag.
      for(n=0; n<ntr && Flag.Get(n) != 1; n++);
      if(n >= ntr)
      {
        JOptionPane.showMessageDialog(this,"No live trace flags found in byte 29 of trace headers","Export 3D bins", JOptionPane.INFORMATION_MESSAGE);
        return false;
      }
    }
    
    //Scale XYs
    if(XyScalar != 1.0F)
      XyBuff.ScaleXys(XyScalar);
    
    // write the output file
 
    switch(OutputFormat)
    {
      // Bins can be written in SEGP-1, UKOOA, the two text layouts and both CSV layouts; outlines
      // only in SEGP-1 and the LANDMARK, PHOTON and SHAPE formats, whose cases test RbBins rather
      // than ExportType.
      case SEGP1:
        // The SEGP-1 outline writer receives Flag, so OUTLINE (null flag) outlines all traces and
        // LIVE_OUTLINE outlines live ones only.
        if(ExportType == BINS)
          WriteSegp1File(LineBuff, TraceBuff, XyBuff, segy.GetFilePath(), Outfile);
        else
          WriteSegp1OutlineFile(LineBuff, TraceBuff, XyBuff, segy.GetFilePath(), Flag, Volume, Outfile);
        break;
      case UKOOA:
        if(ExportType == BINS)
          WriteUkooaFile(LineBuff, TraceBuff, XyBuff, Outfile);
        else
        {
          JOptionPane.showMessageDialog(this,"3D outlines can't be exported in this format yet","Export 3D bins", JOptionPane.ERROR_MESSAGE);
          return false;
        }
        break;
      case LNSPXY:
        if(ExportType == BINS)
          WriteLnSpXyFile(LineBuff, TraceBuff, XyBuff, Outfile);
        else
        {
          JOptionPane.showMessageDialog(this,"3D outlines can't be exported in this format yet","Export 3D bins", JOptionPane.ERROR_MESSAGE);
          return false;
        }
        break;
      case CSV: //ln tr X Y
        if(ExportType == BINS)
          WriteCsvFile(LineBuff, TraceBuff, XyBuff, Outfile, -1);
        else
        {
          JOptionPane.showMessageDialog(this,"3D outlines can't be exported in this format yet","Export 3D bins", JOptionPane.ERROR_MESSAGE);
          return false;
        }
        break;
      case CSV_ROW: //row ln tr X Y
        // row is the file's index in the table, so row + 1 numbers files from 1 and the same
        // number begins every line of that file; the CSV case above passes -1 for no row column.
        if(ExportType == BINS)
          WriteCsvFile(LineBuff, TraceBuff, XyBuff, Outfile, row + 1);
        else
        {
          JOptionPane.showMessageDialog(this,"3D outlines can't be exported in this format yet","Export 3D bins", JOptionPane.ERROR_MESSAGE);
          return false;
        }
        break;
      case LANDMARK: //landmark metafile
        if(RbBins.isSelected())
        {
          JOptionPane.showMessageDialog(this,"At present only 3D outlines can be exported in this format","Export 3D bins", JOptionPane.ERROR_MESSAGE);
          return false;
        }
        WriteLandmarkOutlineFile(LineBuff, TraceBuff, XyBuff, Flag, Volume, Outfile);
        break;
      case PHOTON: //Photon Systems ASCII format
        if(RbBins.isSelected())
        {
          JOptionPane.showMessageDialog(this,"At present only 3D outlines can be exported in this format","Export 3D bins", JOptionPane.ERROR_MESSAGE);
          return false;
        }
        WritePhotonOutlineFile(LineBuff, TraceBuff, XyBuff, Flag, Volume, Outfile);
        break;
      // The shape writer takes the output path string rather than the File, since it hands a path
      // on to ShapeFiles.
      case SHAPE: //shape file
        if(RbBins.isSelected())
        {
          JOptionPane.showMessageDialog(this,"At present only 3D outlines can be exported in this format","Export 3D bins", JOptionPane.ERROR_MESSAGE);
          return false;
        }
        WriteShapeFile(LineBuff, TraceBuff, XyBuff, Flag, Volume, OutputPath);
        break;
    }

    // close files
    segy.SegyClose();
    // On this path the SEG-Y file and the integer buffers are closed before success is reported.
    LineBuff.Close();
    TraceBuff.Close();
    if(Flag != null)
      Flag.Close();
    return true;
  }
  
  //---------------------------- WriteSegp1File -----------------------------
  
  private void WriteSegp1File(MyIntArray LineBuff, MyIntArray TraceBuff, Xys XyBuff, String path, File Output)
  {
    String text;
    // fc begins every header line after the first; it is a space unless the H option is ticked, so
    // those lines have the same length either way.
    String fc = " ";
    if(FcharH.isSelected())
      fc = "H";
    try
    {
      // FileWriter creates or overwrites the output; an IOException here or while writing is shown
      // in a message box, and the method returns without a status.
      PrintWriter out = new PrintWriter(new FileWriter(Output));
      text = "H   Northwind Seismic Company";
      out.println(text);
      text = "";
      out.println(fc+text);
      text = " SEGP-1 format 3D Bin file";
      out.println(fc+text);
      text = "";
      out.println(fc+text);
      text = " From SEGY file " + path;
      out.println(fc+text);
      text = "";
      out.println(fc+text);
      //date exported
      SimpleDateFormat formatter = new SimpleDateFormat ("MMMM dd, yyyy, 'at' hh:mm a");
      String DateString = formatter.format(new Date());
      text = " Exported from SegyTool on " + DateString;
      out.println(fc+text);
      text = "";
      out.println(fc+text);
      if(CornerPts)
      {
        text = " Corner coordinates";
        out.println(fc+text);
        text = "";
        out.println(fc+text);
        //write out 4 corner locations
        int MaxLine = LineBuff.Get(LineBuff.GetSize()-1);
        int MinLine = LineBuff.Get(0);
        int MaxTrace = TraceBuff.Get(TraceBuff.GetSize()-1);
        int MinTrace =  TraceBuff.Get(0);
        int nlines = MaxLine - MinLine + 1;
        int ntraces = MaxTrace - MinTrace + 1;
        int line = MinLine;
        int trace = MinTrace;
        // The int casts truncate the corner X and Y to whole units.
        int x = (int)XyBuff.GetX(0);
        int y = (int)XyBuff.GetY(0);
        MyFormat lt = new MyFormat("%5d");
        text =  " Line "  + lt.format(line) + "  Trace "  + lt.format(trace) + "          X: "  + x + "   Y: " + y;
        out.println(fc+text);
        line = MinLine;
        trace = MaxTrace;
        x = (int)XyBuff.GetX(ntraces-1);
        y = (int)XyBuff.GetY(ntraces-1);
        text =  " Line "  + lt.format(line) + "  Trace "  + lt.format(trace) + "          X: "  + x + "   Y: " + y;
        out.println(fc+text);
        line = MaxLine;
        trace = MinTrace;
        x = (int)XyBuff.GetX(ntraces*(nlines-1));
        y = (int)XyBuff.GetY(ntraces*(nlines-1));
        text =  " Line "  + lt.format(line) + "  Trace "  + lt.format(trace) + "          X: "  + x + "   Y: " + y;
        out.println(fc+text);
        line = MaxLine;
        trace = MaxTrace;
        x = (int)XyBuff.GetX(nlines*ntraces-1);
        y = (int)XyBuff.GetY(nlines*ntraces-1);
        text =  " Line "  + lt.format(line) + "  Trace "  + lt.format(trace) + "          X: "  + x + "   Y: " + y;
        out.println(fc+text);
      }
      else
      {
        text = "";
        // Six blank lines stand in for the six lines of the corner block, so the bin records start
        // on the same line either way.
        for(int i=0; i<6; i++)
          out.println(fc+text);
      }

      text = "";
      out.println(fc+text);
      text = " Lat-longs are in Degree Minute Seconds";
      out.println(fc+text);
      text = "";
      for(int i=0; i<4; i++)
        out.println(fc+text);
      //now write out bin locations
      MyFormat linef = new MyFormat("%-19d");
      MyFormat tracef = new MyFormat("%5d");
      MyFormat latf = new MyFormat("%9d");
      MyFormat xf = new MyFormat("%6d");
      MyFormat yf = new MyFormat("%7d");
      // The conversion on XyBuff uses the chosen meridian and ellipsoid indexes and must run
      // before GetLat and GetLon are read in the loop.
      XyBuff.FromUtmsToLatLon(Cmrd, true, Ellipsoid);
      for(int i=0; i<LineBuff.GetSize(); i++)
      {
        text = " ";
        text += linef.format(LineBuff.Get(i));
        text += tracef.format(TraceBuff.Get(i));
        // Latitude is multiplied by a million and truncated, so 45.123456 becomes 45123456;
        // longitude is negated first, so a negative value prints as a positive number followed by
        // W.
        text += latf.format((int)(XyBuff.GetLat(i)*1.0E6)) + "N";
        text += latf.format((int)(XyBuff.GetLon(i)*-1.0E6)) + "W ";
        // X and Y are multiplied by 10 and truncated, keeping one decimal inside an integer:
        // 512345.67 prints as 5123456.
        text += xf.format((int)(XyBuff.GetX(i)*10.0F));
        text += yf.format((int)(XyBuff.GetY(i)*10.0F));
        out.println(text);
      }
      out.flush();
      out.close();
    }
    catch(IOException e)
    {
      JOptionPane.showMessageDialog(this,"Can't write " + Output + "\n" + e.getMessage(),"Export 3D bins", JOptionPane.ERROR_MESSAGE);
    }
  }
    
  //---------------------------- WriteUkooaFile -----------------------------
    
  private void WriteUkooaFile(MyIntArray LineBuff, MyIntArray TraceBuff, Xys XyBuff, File Output)
  {
    String text;
    try
    {
      PrintWriter out = new PrintWriter(new FileWriter(Output));

      // H01 to H06 carry only their labels; the datum and projection records are fixed text, and
      // the zone comes from Cmrd through Xys.GetUtmZone.
      text = "H01   Prospect Area Name";
      out.println(text);
      text = "H02   Survey Date";
      out.println(text);
      text = "H03   Client";
      out.println(text);
      text = "H04   Geophysical Contractor";
      out.println(text);
      text = "H05   Survey Contractor";
      out.println(text);
      text = "H06   Survey Calc. Contractor";
      out.println(text);
      text = "H14   GEODETIC DATUM              NAD 1927";
      out.println(text);
      text = "H18   Projection Name             Universal Transverse Mercator";
      out.println(text);
      text = "H19   UTM Zone                    Zone " + Xys.GetUtmZone(Cmrd);
      out.println(text);
      text = "H26....LINE.....><..SP..><..LAT...><..LONG...><..EA...><..NO...><ELEV.>.......... ";
      out.println(text);
      text = "H26                      DDMMSSSSSNDDDMMSS.SSE";
      out.println(text);

      //now write out bin locations
      MyFormat linef = new MyFormat("%-17d");
      // The widths of the line, trace, lat, lon, X and Y patterns set the column positions under
      // the H26 ruler written above.
      MyFormat tracef = new MyFormat("%8d");
      MyFormat latf = new MyFormat("%9.2f");
      MyFormat lonf = new MyFormat("%10.2f");  //longitude has a 3 digit degree field
      MyFormat xf = new MyFormat("%9.1f");
      MyFormat yf = new MyFormat("%10.1f");
      // The same lat-long conversion as in WriteSegp1File must run before GetLat and GetLon are
      // read.
      XyBuff.FromUtmsToLatLon(Cmrd, true, Ellipsoid);
      for(int i=0; i<LineBuff.GetSize(); i++)
      {
        text = linef.format(LineBuff.Get(i));
        text += tracef.format(TraceBuff.Get(i));
        // Latitude and longitude are multiplied by 10000 and kept to two decimals, so 45.123456
        // gives 451234.56; longitude is negated before the W suffix.
        text += latf.format(XyBuff.GetLat(i)*10000.0D) + "N";
        text += lonf.format(XyBuff.GetLon(i)*-10000.0D) + "W";
        text += xf.format(XyBuff.GetX(i));
        text += yf.format(XyBuff.GetY(i));
        // The elevation column is written as zero on every record.
        text += "0000.0";
        out.println(text);
      }
      out.flush();
      out.close();
    }
    catch(IOException e)
    {
      JOptionPane.showMessageDialog(this,"Can't write " + Output + "\n" + e.getMessage(),"Export 3D bins", JOptionPane.ERROR_MESSAGE);
    }
  }
    
  //--------------------------- WriteLnSpXyFile -------------------------------
    
  private void WriteLnSpXyFile(MyIntArray LineBuff, MyIntArray TraceBuff, Xys XyBuff, File Output)
  {
    String text;
    try
    {
      PrintWriter out = new PrintWriter(new FileWriter(Output));
      // write formatted bin locations
      MyFormat linef = new MyFormat("%-10d");
      // Space-separated fixed widths with no header: line left-justified in 10, trace
      // right-justified in 10, X in 10 and Y in 15, both to one decimal.
      MyFormat tracef = new MyFormat("%10d");
      MyFormat xf = new MyFormat("%10.1f");
      MyFormat yf = new MyFormat("%15.1f");
      for(int i=0; i<LineBuff.GetSize(); i++)
      {
        text = linef.format(LineBuff.Get(i));
        text += tracef.format(TraceBuff.Get(i));
        text += xf.format(XyBuff.GetX(i));
        text += yf.format(XyBuff.GetY(i));
        out.println(text);
      }
      out.flush();
      out.close();
    }
    catch(IOException e)
    {
      JOptionPane.showMessageDialog(this,"Can't write " + Output + "\n" + e.getMessage(),"Export 3D bins", JOptionPane.ERROR_MESSAGE);
    }
  }

  //--------------------------- WriteCsvFile ---------------------------------
    
  private void WriteCsvFile(MyIntArray LineBuff, MyIntArray TraceBuff, Xys XyBuff, File Output, int row)
  {
    String text;
    try
    {
      PrintWriter out = new PrintWriter(new FileWriter(Output));
      // write formatted bin locations, if row not -1, then write Row number
      MyFormat linef = new MyFormat("%d");
      MyFormat tracef = new MyFormat("%d");
      MyFormat xf = new MyFormat("%.1f");
      MyFormat yf = new MyFormat("%.1f");
      for(int i=0; i<LineBuff.GetSize(); i++)
      {
        // With row 5, a record reads 5,100,20,512345.7,6543210.9; with -1 the leading row field is
        // left out.
        if(row != -1)
        {
          text = linef.format(row) + ",";
          text += linef.format(LineBuff.Get(i)) + ",";
        }
        else
          text = linef.format(LineBuff.Get(i)) + ",";
        text += tracef.format(TraceBuff.Get(i)) + ",";
        text += xf.format(XyBuff.GetX(i)) + ",";
        text += yf.format(XyBuff.GetY(i));
        out.println(text);
      }
      out.flush();
      out.close();
    }
    catch(IOException e)
    {
      JOptionPane.showMessageDialog(this,"Can't write " + Output + "\n" + e.getMessage(),"Export 3D bins", JOptionPane.ERROR_MESSAGE);
    }
  }

  //--------------------------- WriteSegp1OutlineFile -------------------------------

  private void WriteSegp1OutlineFile(MyIntArray LineBuff, MyIntArray TraceBuff, Xys XyBuff, String path, MyIntArray Flag, String Survey, File Output)
  {
    String text;
    int indx;
    try
    {
      PrintWriter out = new PrintWriter(new FileWriter(Output));
      text = "H   Northwind Seismic Company";
      out.println(text);
      // The header's LINE entry holds the Survey string, and no prefix character is added to these
      // lines.
      text = "    PROSPECT ID :";
      out.println(text);
      text = "    LINE        : " + Survey;
      out.println(text);
      text = "    PRODUCED BY : NSC";
      out.println(text);
      text = "";
      out.println(text);
      text = " SEGP-1 format ";
      // A null Flag means OUTLINE, so the title states which kind of polygon follows.
      if(Flag == null)
        text += "3D outline";
      else
        text += "3D outline of live traces";
      out.println(text);
      text = "";
      out.println(text);
      text = " From SEGY file " + path;
      out.println(text);
      text = "";
      out.println(text);
      //date exported
      SimpleDateFormat formatter = new SimpleDateFormat ("MMMM dd, yyyy, 'at' hh:mm a");
      String DateString = formatter.format(new Date());
      text = " Exported from SegyTool on " + DateString;
      out.println(text);
      text = "";
      out.println(text);
      // Same corner offsets as WriteSegp1File, with the same expectation of a sorted full grid.
      if(CornerPts)
      {
        text = " Corner coordinates";
        out.println(text);
        text = "";
        out.println(text);
        //write out 4 corner locations
        int MaxLine = LineBuff.Get(LineBuff.GetSize()-1);
        int MinLine = LineBuff.Get(0);
        int MaxTrace = TraceBuff.Get(TraceBuff.GetSize()-1);
        int MinTrace =  TraceBuff.Get(0);
        int nlines = MaxLine - MinLine + 1;
        int ntraces = MaxTrace - MinTrace + 1;
        int line = MinLine;
        int trace = MinTrace;
        int x = (int)XyBuff.GetX(0);
        int y = (int)XyBuff.GetY(0);
        MyFormat lt = new MyFormat("%5d");
        text =  " Line "  + lt.format(line) + "  Trace "  + lt.format(trace) + "          X: "  + x + "   Y: " + y;
        out.println(text);
        line = MinLine;
        trace = MaxTrace;
        x = (int)XyBuff.GetX(ntraces-1);
        y = (int)XyBuff.GetY(ntraces-1);
        text =  " Line "  + lt.format(line) + "  Trace "  + lt.format(trace) + "          X: "  + x + "   Y: " + y;
        out.println(text);
        line = MaxLine;
        trace = MinTrace;
        x = (int)XyBuff.GetX(ntraces*(nlines-1));
        y = (int)XyBuff.GetY(ntraces*(nlines-1));
        text =  " Line "  + lt.format(line) + "  Trace "  + lt.format(trace) + "          X: "  + x + "   Y: " + y;
        out.println(text);
        line = MaxLine;
        trace = MaxTrace;
        x = (int)XyBuff.GetX(nlines*ntraces-1);
        y = (int)XyBuff.GetY(nlines*ntraces-1);
        text =  " Line "  + lt.format(line) + "  Trace "  + lt.format(trace) + "          X: "  + x + "   Y: " + y;
        out.println(text);
      }
      else
      {
        // Six blank lines replace the corner block, as in the bin writer.
        text = "";
        for(int i=0; i<6; i++)
          out.println(text);
      }

      text = "";
      out.println(text);
      text = " Lat-longs are in Degree Minute Seconds";
      out.println(text);
      //now write out file contents
      out.println(" ");
      //first create vector of contour points
      Vector index = GetOutline(LineBuff, Flag);
      //now write out bin locations
      MyFormat linef = new MyFormat("%-19s");
      // The line column holds the survey name as text, so its pattern takes a string instead of a
      // number.
      MyFormat tracef = new MyFormat("%5d");
      MyFormat latf = new MyFormat("%9d");
      MyFormat xf = new MyFormat("%6d");
      MyFormat yf = new MyFormat("%7d");
      // The survey name fills the line field of every record and is cut to 16 characters.
      if(Survey.length() > 16)
        Survey = Survey.substring(0,16);
      for(int i=0; i<index.size(); i++)
      {
        indx = ((Integer)index.get(i)).intValue();
        text = " ";
        text += linef.format(Survey);
        // The record number i+1 goes in the trace column and counts polygon vertices from 1; the
        // first and last vertex are the same trace, because GetOutline closes the loop.
        text += tracef.format(i+1);
        // Each vertex is converted on its own into a one-point Xys read at index 0, while X and Y
        // are still read from XyBuff.
        Xys latlong = XyBuff.GetLatLonFromUtm(indx, Cmrd, true, Ellipsoid);
        text += latf.format((int)(latlong.GetLat(0)*1.0E6D)) + "N";
        text += latf.format((int)(latlong.GetLon(0)*-1.0E6D)) + "W ";
        text += xf.format((int)(XyBuff.GetX(indx)*10.0F));
        text += yf.format((int)(XyBuff.GetY(indx)*10.0F));
        out.println(text);
      }
      out.flush();
      out.close();
    }
    catch(IOException e)
    {
      JOptionPane.showMessageDialog(this,"Can't write " + Output + "\n" + e.getMessage(),"Export 3D bins", JOptionPane.ERROR_MESSAGE);
    }
  }

  //--------------------------- WriteLandmarkOutlineFile -----------------------

  private void WriteLandmarkOutlineFile(MyIntArray LineBuff, MyIntArray TraceBuff, Xys XyBuff, MyIntArray Flag, String Volume, File Output)
  {
    int indx;

    //first create vector of outline points
    Vector index = GetOutline(LineBuff, Flag);

    //open output file
    PrintWriter out;
    // The outline is built before the file is opened; if opening fails the error is shown and
    // nothing is written.
    try
    {
      out = new PrintWriter(new FileWriter(Output));
    }
    catch(IOException e)
    {
      JOptionPane.showMessageDialog(this,"Can't write " + Output + "\n" + e.getMessage(),"Export 3D bins", JOptionPane.ERROR_MESSAGE);
      return;
    }

    //write header
    out.println("METAFILE," + Volume + ",INCHES,METERS,1000.00,0,0");
    // The two header records are written once; each outline vertex then becomes one XY record with
    // X and Y to three decimals.
    out.println("LINE,,,,1,RED");

    //write out XYs
    MyFormat xf = new MyFormat("%.3f");
    for(int i=0; i<index.size(); i++)
    {
      indx = ((Integer)index.get(i)).intValue();
      String text = "XY,";
      text += xf.format(XyBuff.GetX(indx)) + ",";
      text += xf.format(XyBuff.GetY(indx));
      out.println(text);
    }
    out.flush();
    out.close();
  }

  //--------------------------- WritePhotonOutlineFile -------------------------

  private void WritePhotonOutlineFile(MyIntArray LineBuff, MyIntArray TraceBuff, Xys XyBuff, MyIntArray Flag, String Volume, File Output)
  {
    int indx;

    //first create vector of contour points
    Vector index = GetOutline(LineBuff, Flag);

    //open output file
    PrintWriter out;
    try
    {
      out = new PrintWriter(new FileWriter(Output));
    }
    catch(IOException e)
    {  
      JOptionPane.showMessageDialog(this,"Can't write " + Output + "\n" + e.getMessage(),"Export 3D bins", JOptionPane.ERROR_MESSAGE);
      return;
    }

    //write format declaration and label with Volume name
    out.println("# Photon Systems ASCII Format v1.0");
    // Structure declarations come first, then a culture layer named after the volume, then one
    // polyline holding all outline vertices.
    out.println("struct CultureLayer { Name Scale }");
    out.println("struct Text { ColorName X Y Height Angle Justification Text }");
    out.println("struct Polyline {");
    out.println("    ColorName LineWidth FillPattern Smooth Closed");
    out.println("    Points[ N ] { X Y }");
    out.println("}");
    out.println("CultureLayer \"" + Volume + "\" 50000");  
    out.println("");
    out.println("Polyline \"Red\" 0 None False False");

    //write out XYs in red
    out.println(String.valueOf(index.size()));
    // The vertex count is written just before the points it counts, one X Y pair per line to three
    // decimals.
    MyFormat xf = new MyFormat("%.3f");
    for(int i=0; i<index.size(); i++)
    {
      indx = ((Integer)index.get(i)).intValue();
      String text = xf.format(XyBuff.GetX(indx)) + "  " + xf.format(XyBuff.GetY(indx));
      out.println(text);
    }
    out.flush();
    out.close();
  }
    
  //--------------------------- WriteShapeFile ---------------------------------
    
  private void WriteShapeFile(MyIntArray LineBuff, MyIntArray TraceBuff, Xys XyBuff, MyIntArray Flag, String survey, String path)
  {
    int indx;

    //transfer outline coordinates of survey to an Xys
    Vector index = GetOutline(LineBuff, Flag);
    // Vertices are copied, in outline order, into a new Xys sized to the vertex count, using the
    // double-precision getters.
    Xys ShpXys = new Xys(index.size());
    for(int i=0; i<index.size(); i++)
    {
      indx = ((Integer)index.get(i)).intValue();
      ShpXys.SetXY(XyBuff.GetDoubleX(indx), XyBuff.GetDoubleY(indx), i);
    }
    
    //get an instance of shape file handler
    ShapeFiles sfh = new ShapeFiles();
    // get inlxln of 4 corner points
    EncPt []  EncPts = GetEncPts(LineBuff, TraceBuff, XyBuff);
    if(EncPts == null)
      return;  //user already told the polygon can't be defined
    // inlxln holds the first and last inline, then the first and last crossline, taken from
    // corners 0 and 3.
    int [] inlxln = new int [4];
    inlxln[0] = EncPts[0].Line;
    inlxln[1] = EncPts[3].Line;
    inlxln[2] = EncPts[0].Trace;
    inlxln[3] = EncPts[3].Trace;
    // The WKT is built from the same meridian and ellipsoid indexes used for the lat-long writers.
    String wkt = Xys.GetWkt(Cmrd, Ellipsoid);
    sfh.WritePolygonShapeFile(ShpXys, path, "SolraDor", survey, wkt, inlxln);
  }    
  //--------------------------- GetOutline ------------------------------------
  
  //Analyse inline crossline and flag arrays to return a vector of indexes
  //(Integers) of points at the outside edge of the outline of the survey
  private Vector GetOutline(MyIntArray LineBuff, MyIntArray Flag)
  {
    Vector index = new Vector();
    // Both branches expect line numbers in ascending trace order; they go up the inlines taking
    // end traces, come back down taking start traces, and repeat the starting index so the polygon
    // closes.
    if(Flag == null)
    {
      //going up through the inlines, taking the last trace of each
      index.add(new Integer(0));  //outline always starts at the first trace
      int n = 0;
      int inline;
      for(inline = LineBuff.Get(0); inline < LineBuff.Get(LineBuff.GetSize()-1); inline = LineBuff.Get(n) )
      {
        // This cannot run past the end, because inline is below the last line so a later line
        // still exists.
        while(LineBuff.Get(n) == inline)
          ++n;
        index.add(new Integer(n-1));
      }

      //going down through the inlines, taking the first trace of each
      index.add(new Integer(LineBuff.GetSize()-1));  //outline always goes to the last trace
      // n starts on the first trace of the last inline; stepping down over each inline leaves n on
      // the previous line's last trace, so n+1 is the first trace of the inline just passed.
      for( ; inline > LineBuff.Get(0); inline = LineBuff.Get(n))
      {
        while(LineBuff.Get(n) == inline)
          --n;
        index.add(new Integer(n+1));
      }
      index.add(new Integer(0));
    }

    else
    {
      // first and last are the outermost live traces; the scans below rely on at least one flag of
      // 1, which ExportBins checks beforehand.
      int first;  //index of first live trace flag
      int last;  //index of last live trace flag
      int n = 0;

      //figure out indexes of first and last live trace flags
      for(first=0; Flag.Get(first)!=1; ++first)
        ++n;
      // n ends equal to first, so the upward walk starts at the inline of the first live trace.
      for(last=Flag.GetSize()-1; Flag.Get(last)!=1; --last);

      //going up
      int f = 0;
      index.add(new Integer(first));
      int inline;
      // The upward walk stops at the inline of the last live trace; for each earlier inline f
      // scans back from its last trace to the nearest flag of 1. With the lines above and flags
      // 0,1,1,1,1,0,1,1,0 the result is 1,2,4,7,6,3,1.
      for(inline = LineBuff.Get(n); inline < LineBuff.Get(last); inline = LineBuff.Get(n) )
      {
        while(LineBuff.Get(n) == inline)
          ++n;
        for(f = n-1; Flag.Get(f)!=1; --f);
        index.add(new Integer(f));
      }

      //going down
      f = last;
      index.add(new Integer(f));
      // The downward walk mirrors the upward one, scanning forward from each inline's first trace
      // to the nearest live trace, until it reaches the inline of the first live trace.
      for( ; inline > LineBuff.Get(first); inline = LineBuff.Get(n))
      {
        while(LineBuff.Get(n) == inline)
          --n;

        for(f = n+1; Flag.Get(f)!=1; ++f);
        index.add(new Integer(f));
      }
      //close loop at first
      index.add(new Integer(first));
    }
    return index;
  }
    
  //--------------------------- GetEncPts -------------------------------------
  
  //The following method determines if a set of bin locations defines a
  //rectangular grid, or not.  If it does, the returned data give the 
  //coordinates of the corners of the enclosing rectangle.
  //If the bin location file does not define a rectangular grid, then the
  //survey structure is calculated to determine the coordinates of the four
  //points of the smallest grid that encloses the survey. In this grid the
  //bin spacings will be fixed in the inline and crossline directions, 
  //but they will not equal the starting grid.
  private EncPt [] GetEncPts(MyIntArray LineBuff, MyIntArray TraceBuff, Xys XyBuff)
  {
    EncPt [] EncPts = new EncPt[4];
    int MinLine = LineBuff.Get(0);
    int MaxLine = LineBuff.Get(LineBuff.GetSize()-1);
    // Lines come from the first and last entries, which expects sorted inlines, while traces use
    // the array minimum and maximum because crossline ranges can differ between inlines.
    int MinTrace = TraceBuff.GetMin();
    int MaxTrace = TraceBuff.GetMax();
    int nlines = MaxLine - MinLine + 1;
    int ntraces = MaxTrace - MinTrace + 1;
    int ntr = LineBuff.GetSize();
    
    //first make sure it is a rectangular grid
    if(ntraces*nlines == ntr)
    {
      // On a full grid the corners sit at 0, ntraces-1, ntr-ntraces and ntr-1; 10 lines of 20
      // traces give 0, 19, 180 and 199.
      EncPts[0] = new EncPt(LineBuff.Get(0),TraceBuff.Get(0),XyBuff.GetX(0),XyBuff.GetY(0));
      EncPts[1] = new EncPt(LineBuff.Get(ntraces-1),TraceBuff.Get(ntraces-1),XyBuff.GetX(ntraces-1),XyBuff.GetY(ntraces-1));
      EncPts[2] = new EncPt(LineBuff.Get(ntr-ntraces),TraceBuff.Get(ntr-ntraces),XyBuff.GetX(ntr-ntraces),XyBuff.GetY(ntr-ntraces));
      EncPts[3] = new EncPt(LineBuff.Get(ntr-1),TraceBuff.Get(ntr-1),XyBuff.GetX(ntr-1),XyBuff.GetY(ntr-1));
    }
    
    //otherwise create enc pts by examining XYs starting a third of the
    //way into the line range
    else
    {
      int LinePt1=0, LinePt2=0, LinePt3=0, TracePt1=0, TracePt2=0, TracePt3=0, 
              indx;
      float Xpt1=0, Xpt2=0, Xpt3=0, Ypt1=0, Ypt2=0, Ypt3 = 0;
      boolean PtsDefined = false;
      //find two sets of X, Y, and inline and crossline numbers
      for(int StartLine = LineBuff.Get(0) + nlines/3; !PtsDefined  && StartLine < LineBuff.Get(ntr-1); StartLine++)
      {
        // StartLine begins a third of the way into the line range and moves up one line after each
        // failed try; indx lands on the first trace of the first inline at or above it.
        for(indx=0; LineBuff.Get(indx)<StartLine; indx++); //get to the right starting line
        LinePt1 = LineBuff.Get(indx);
        TracePt1 = TraceBuff.Get(indx);
        Xpt1 = XyBuff.GetX(indx);
        Ypt1 = XyBuff.GetY(indx);
        // Point 1 is that inline's first trace; this loop steps past the inline and the decrement
        // puts point 2 on its last trace.
        for( ; LineBuff.Get(indx) == LinePt1; indx++);
        --indx;
        LinePt2 = LineBuff.Get(indx);
        TracePt2 = TraceBuff.Get(indx);
        Xpt2 = XyBuff.GetX(indx);
        Ypt2 = XyBuff.GetY(indx);
        //find the last point that has the same crossline number as point 2
        for(indx=ntr-1 ; TraceBuff.Get(indx) != TracePt2; indx--);
        // Point 3 is the last trace in file order with point 2's crossline, which gives a span
        // across inlines.
        LinePt3 = LineBuff.Get(indx);
        TracePt3 = TraceBuff.Get(indx);
        Xpt3 = XyBuff.GetX(indx);
        Ypt3 = XyBuff.GetY(indx);
        
        //the points must span at least 1/3 of the crossline or inline range
        if(TracePt2 - TracePt1 >= ntraces/3 || LinePt3 - LinePt2 >= nlines/3)
          PtsDefined = true;
      }
      // If no start line gives a span of a third in either direction, the caller gets null after
      // this message and writes no shape file.
      if(!PtsDefined)
      {
        JOptionPane.showMessageDialog(this,"Can't define enclosing polygon", "Export 3D bins",JOptionPane.INFORMATION_MESSAGE);
        return null;
      }
      //calculate number of lines and traces spanned by the points
      int nlns = LinePt3 - LinePt2;
      // These spans divide the coordinate differences to give per-line and per-trace steps.
      int ntrc = TracePt2 - TracePt1;
      
      //calculate spacings along in-line and cross-line directions
      float LineXSpacing = (Xpt3 - Xpt2)/nlns;
      // The spacings are XY steps per inline and per crossline: if points 2 and 3 are 60 lines
      // apart and their X differs by 1500, LineXSpacing is 25.
      float LineYSpacing = (Ypt3 - Ypt2)/nlns;
      float TraceXSpacing = (Xpt2 - Xpt1)/ntrc;
      float TraceYSpacing = (Ypt2 - Ypt1)/ntrc;
      
      //calculate origin of grid
      float Xorigin = Xpt1 - (LineXSpacing*(LinePt1-MinLine) + TraceXSpacing*(TracePt1-MinTrace));
      // The origin steps back from point 1 to MinLine and MinTrace: with point 1 at X 5000, 10
      // lines and 4 traces past the minimum, and spacings 25 and 12.5, Xorigin is 5000 - (250 +
      // 50) = 4700.
      float Yorigin = Ypt1 - (LineYSpacing*(LinePt1-MinLine) + TraceYSpacing*(TracePt1-MinTrace));
      //now create the four enclosing points
      EncPts[0] = new EncPt(MinLine,MinTrace,Xorigin, Yorigin);
      // The corners follow the grid from the origin and are numbered as in the full-grid case: 1
      // at MinLine and MaxTrace, 2 at MaxLine and MinTrace, 3 at MaxLine and MaxTrace.
      float X = Xorigin + (LineXSpacing*(MinLine-MinLine) + TraceXSpacing*(MaxTrace-MinTrace));
      float Y = Yorigin + (LineYSpacing*(MinLine-MinLine) + TraceYSpacing*(MaxTrace-MinTrace));
      EncPts[1] = new EncPt(MinLine,MaxTrace,X,Y);
      X = Xorigin + (LineXSpacing*(MaxLine-MinLine) + TraceXSpacing*(MinTrace-MinTrace));
      Y = Yorigin + (LineYSpacing*(MaxLine-MinLine) + TraceYSpacing*(MinTrace-MinTrace));
      EncPts[2] = new EncPt(MaxLine,MinTrace,X,Y);
      X = Xorigin + (LineXSpacing*(MaxLine-MinLine) + TraceXSpacing*(MaxTrace-MinTrace));
      Y = Yorigin + (LineYSpacing*(MaxLine-MinLine) + TraceYSpacing*(MaxTrace-MinTrace));
      EncPts[3] = new EncPt(MaxLine,MaxTrace,X,Y);
    }

      
    // mark upper right point
    GetUpperRight(EncPts);
    // The Upper and Right marks are set on the returned points; WriteShapeFile reads only their
    // Line and Trace.
    return EncPts;
  }
  //-------------------------- GetUpperRight -----------------------------------
  
  // get the upper right, by finding top two points, and of those two the one
  // with greater X
  private void GetUpperRight(EncPt [] ep)
  {
    // Finds the highest Y, then the next highest Y among the rest. max starts at 0 each time, so
    // if all Y values are zero or negative, index 0 is used by default.
    float max = 0;
    int indx1 = 0, indx2 = 0;
    for(int i=0; i<4; i++)
    {
      if(ep[i].Y > max)
      {
        max = ep[i].Y;
        indx1 = i;
      }
    }
    // Marking this point Upper also keeps it out of the second search.
    ep[indx1].Upper = true;
    // max restarts for the next highest Y among the other three points.
    max = 0;
    for(int i=0; i<4; i++)
    {
      if(!ep[i].Upper && ep[i].Y > max)
      {
        max = ep[i].Y;
        indx2 = i;
      }
    }
    ep[indx2].Upper = true;
    // Of the two upper points, the one with the larger X is marked Right, which makes it the
    // upper-right corner.
    if(ep[indx1].X > ep[indx2].X)
      ep[indx1].Right = true;
    else
      ep[indx2].Right = true;
    // Among the two points not marked Upper, the one with the largest X is also marked Right, so
    // two points end up Right; indx2 keeps its earlier value if no remaining X is above 0.
    max = 0;
    for(int i=0; i<4; i++)
    {
      if(!ep[i].Upper && ep[i].X > max)
      {
        max = ep[i].X;
        indx2 = i;
      }
    }
    ep[indx2].Right = true;
  }
  
//============================= EncPt class ====================================
  
  public class EncPt
  {
    /**
     * Line and Trace give the grid position and X, Y its coordinates; Upper and Right start false
     * and are set only by GetUpperRight.
     */
    int Line, Trace;
    float X, Y;
    boolean Upper, Right;
    private EncPt(int line, int trace, float x, float y)
    {
      Line = line;
      Trace = trace;
      X = x;
      Y = y;
      Upper = false;
      Right = false;
    }
  }
  
}
