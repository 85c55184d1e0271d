/*
 * Exports the shotpoints and X/Y coordinates of every selected table row's SEG-Y file to one text
 * file, in one of five layouts chosen in a Swing window. The Export button runs WriteXys, which
 * copies the byte positions, formats, scalars and UTM zone from the controls into fields, asks
 * GetOutputFile for a target and the append choice, then gives each selected row a LineName and
 * passes it to ExportToFile. ExportToFile reads and scales the values and dispatches to one writer
 * per layout, all sharing the same PrintWriter. Only the first exported row writes a header, and
 * the fields set in WriteXys must be in place before any writer runs.
 */
package SolraDor;

import MyUtils.MyButton;
import MyUtils.MyComboBox;
import MyUtils.MyFileChooser;
import MyUtils.MyFormat;
import MyUtils.MyTextField;
import MyUtils.MyUrl;
import MyUtils.Xys;

import Segy.Segy;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class ExportSurveyDlg extends JFrame {

/**
 * These codes equal the indices of the entries in the formats list built in the constructor, so a
 * combo box's selected index is passed straight to the Segy readers as the sample format.
 */
public static final int SHORT_INT = 0;
public static final int LONG_INT = 1;
public static final int IBM_FLOAT = 2;
public static final int IEEE_FLOAT = 3;

/**
 * First argument of ReadSegyValue, used when reading the shotpoint from each trace.
 */
public static final int TRACE = 2;

/**
 * These codes equal the indices of OutFormats in the constructor, and ExportToFile switches on the
 * selected index.
 */
public static final int SEGP1  = 0;
public static final int UKOOA  = 1;
public static final int LNSPXY = 2;
public static final int CSV    = 3;
public static final int ROW    = 4;

  /**
   * Index chosen in UtmZoneLst; it drives the UTM to lat/lon conversion and the zone printed in
   * the UKOOA H19 header line.
   */
  private int Cmrd;
  private int Ellipsoid;
  private String LineName;
  private int SpByte;
  private int Xbyte;
  /**
   * Always set to Xbyte + 4 by WriteXys, so Y is read from the 4 bytes after X.
   */
  private int Ybyte;
  /**
   * The shotpoint is divided by SpDivisor, while the coordinates are multiplied by XyScalar
   * through ScaleXys; both are parsed as float and widened.
   */
  private double SpDivisor;
  private double XyScalar;
  private int SpFormat;
  private int XyFormat;
  private int OutputFormat;
  /**
   * Set by GetOutputFile when the chosen file already exists; when true the output stream adds to
   * the end of the file instead of truncating it.
   */
  private boolean Append;

  private JLabel SpLbl;
  private JLabel XyLbl;
  private JLabel ByteLbl;
  private JLabel FormatLbl;
  private MyTextField SpByteBox;
  private MyTextField XyByteBox;
  private MyComboBox SpFormatLst;
  private MyComboBox XyFormatLst;
  private JLabel  ScalarLbl;
  private MyTextField SpScalarBox;
  private MyTextField XyScalarBox;
  private JLabel   UtmZoneLbl;
  private MyComboBox UtmZoneLst;
  private JLabel EllipsoidLbl;
  private MyComboBox EllipsoidLst;
  private JLabel ExpFmtLbl;
  private MyComboBox ExpFormatLst;
  private MyButton   ExportBtn;
  private MyButton      HelpBtn;
  private MyButton    CancelBtn;

private MyTable Table;
private File CurrentDir;

/**
 * Only enabled while SEGP-1 is the selected export format; see FmtLst_actionPerformed.
 */
private JCheckBox FcharH;

/**
 * Builds every control with its defaults, then sizes the window and shows it at once; the caller
 * needs no further call before the user can export.
 */
public ExportSurveyDlg(MyTable table, File cd)
{
  CurrentDir = cd;
  Append     = false;
  ExportSurveyDlgLayout customLayout = new ExportSurveyDlgLayout();

  Table = table;

  getContentPane().setFont(new Font("Helvetica", Font.PLAIN, 12));
  getContentPane().setLayout(customLayout);

  SpLbl = new JLabel("Shotpoint");        getContentPane().add(SpLbl);
  XyLbl = new JLabel("X / Ys");           getContentPane().add(XyLbl);
  ByteLbl   = new JLabel("Byte");           getContentPane().add(ByteLbl);
  FormatLbl = new JLabel("Format");         getContentPane().add(FormatLbl);

  // Default byte positions: shotpoint at byte 17, X at byte 81 and Y at byte 85.
  SpByteBox    = new MyTextField("17"); getContentPane().add(SpByteBox);
  XyByteBox    = new MyTextField("81"); getContentPane().add(XyByteBox);

  String[] formats = {"16 bit integer",  "32 bit integer",  "IBM float",  "IEEE float"};
  SpFormatLst = new MyComboBox(formats, IEEE_FLOAT); getContentPane().add(SpFormatLst);
  XyFormatLst = new MyComboBox(formats, IEEE_FLOAT); getContentPane().add(XyFormatLst);

  ScalarLbl   = new JLabel("Scalar");   getContentPane().add(ScalarLbl);
  SpScalarBox = new MyTextField("1.0"); getContentPane().add(SpScalarBox);
  XyScalarBox = new MyTextField("1.0"); getContentPane().add(XyScalarBox);

  UtmZoneLbl   = new JLabel("UTM Zone");        getContentPane().add(UtmZoneLbl);
  UtmZoneLst = Xys.GetCmrdComboBox(10); getContentPane().add(UtmZoneLst);

  ExpFmtLbl      = new JLabel("Format");        getContentPane().add(ExpFmtLbl);
  String[] OutFormats = {"SEGP-1", "UKOOA", "Ln Sp X Y", "Ln,Sp,X,Y", "Row Number,Ln,Sp,X,Y"};
  // Each change of export format re-runs FmtLst_actionPerformed so the 'H' checkbox follows the
  // choice.
  ExpFormatLst = new MyComboBox(OutFormats, SEGP1); ExpFormatLst.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {FmtLst_actionPerformed(e);} });
  getContentPane().add(ExpFormatLst);
  
  ExportBtn  = new MyButton("Export"); getContentPane().add(ExportBtn);  ExportBtn.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {Btn_actionPerformed(e, true);} });
  CancelBtn  = new MyButton("Cancel"); getContentPane().add(CancelBtn); CancelBtn.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {Btn_actionPerformed(e, false);}});
  
   EllipsoidLbl = new JLabel("Ellipsoid"); 
   EllipsoidLst = Xys.GetEllipsoidsComboBox(2);
   getContentPane().add(EllipsoidLbl); getContentPane().add(EllipsoidLst);
  HelpBtn  = new MyButton("Help"); getContentPane().add(HelpBtn); HelpBtn.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e) {HelpBtn_actionPerformed(e);}});

  FcharH = new JCheckBox("Put 'H' at beginning of each SEGP-1 header line", false);
  getContentPane().add(FcharH);
  
  // The window is sized to its layout's preferred size and centred over the table before it is
  // shown.
  setSize(getPreferredSize());           // Display
  setLocationRelativeTo(Table);
  setVisible(true);
  
  // Closing the window only hides it, the same as Cancel.
  addWindowListener(new WindowAdapter() {
                     public void windowClosing (WindowEvent e)   { setVisible(false); } }); 
}  // End   ExportSurveyDlg constructor

  /**
   * Export leaves the dialog open so several exports can be run in turn; only Cancel hides it.
   */
  private void Btn_actionPerformed(ActionEvent e, boolean ok) { 
    if (ok) WriteXys(); 
    else   setVisible(false); 
  }
  
private void FmtLst_actionPerformed(ActionEvent e) {
  // The 'H' header option only applies to SEGP-1 output
  FcharH.setEnabled( ExpFormatLst.getSelectedIndex() == SEGP1 );
}


private void HelpBtn_actionPerformed(ActionEvent e) { new MyUrl("solrador", "file", "exp-2dxy"); }

/**
 * Returns the file to write, or null when the user cancels the chooser or the overwrite prompt; as
 * a side effect it sets Append.
 */
private File GetOutputFile() {
  MyFileChooser chooser = new MyFileChooser(CurrentDir, 1, 0, "Save export file as", false);
    
                     chooser.AddFilter("seg", "SEGP-1 files  (*.seg)", true);
                     chooser.AddFilter("uk*", "UKOOA files  (*.uk*)", false);
                     chooser.AddFilter("txt", "TXT files  (*.txt)", false);
                     chooser.AddFilter("csv", "CSV files  (*.csv)", false);

    chooser.SetFileFilter();
    String path = chooser.GetSelectedPath(this);
    if (path == null) return null;
    // The path is split at its last separator so that an extension can be added to the bare name.
    String fname = path.substring(path.lastIndexOf(File.separator) + 1);
    path         = path.substring(0, path.lastIndexOf(File.separator) + 1);    
    // A name without a dot gets the extension of the active filter, chosen by the start of its
    // description; for example "line5" with the UKOOA filter becomes "line5.uko".
    if (fname.indexOf('.') < 0) {
      FileFilter f = chooser.getFileFilter();
			String s = f.getDescription();
		    if (s.startsWith("SEG"))       fname = fname.concat(".seg");
		    else if (s.startsWith("UKO"))  fname = fname.concat(".uko");
            else if (s.startsWith("TXT"))  fname = fname.concat(".txt");
            else if (s.startsWith("CSV"))  fname = fname.concat(".csv");
	}
    File Output = new File(path + fname);
    // canRead is used as the test for an existing file that needs the overwrite or append prompt.
    if (Output.canRead()) {
      Object[] options = {"Overwrite", "Append", "Cancel"};
      int opt = JOptionPane.showOptionDialog(this, "Output File Already Exists",
    	                                           "Warning",
    	                                           JOptionPane.DEFAULT_OPTION,
				                                           JOptionPane.WARNING_MESSAGE,
				                                           null,
				                                           options,
				                                           options[0]);
		  // With DEFAULT_OPTION the dialog returns the index of the pressed button, so Overwrite
		  // (0), Append (1) and Cancel (2) line up with YES_OPTION, NO_OPTION and CANCEL_OPTION;
		  // closing the window (CLOSED_OPTION) cancels too.
		  if (opt == JOptionPane.YES_OPTION)    Append = false;
      if (opt == JOptionPane.NO_OPTION)     Append = true;
      if (opt == JOptionPane.CANCEL_OPTION || opt == JOptionPane.CLOSED_OPTION) return null;
    }  
    return Output;
  }

/**
 * Reads the settings, opens the output once, and exports every selected row into it; a non-numeric
 * byte or scalar entry makes the parse throw NumberFormatException before any file is chosen.
 */
private void WriteXys()
{
  SpByte = Integer.parseInt(SpByteBox.getText());
  SpDivisor   = Float.parseFloat(SpScalarBox.getText());
  Xbyte = Integer.parseInt(XyByteBox.getText());
  // X and Y are consecutive 4-byte values; for example Xbyte 81 gives Ybyte 85.
  Ybyte = Xbyte + 4;
  XyScalar = Float.parseFloat(XyScalarBox.getText());
  SpFormat   = SpFormatLst.getSelectedIndex();
  OutputFormat = ExpFormatLst.getSelectedIndex();
  XyFormat    = XyFormatLst.getSelectedIndex();
  Cmrd = UtmZoneLst.getSelectedIndex();
  PrintWriter out;
  // True only until the first selected row is written, so a multi-row export gets a single header
  // block.
  boolean Header = true;
  File Output;

    Output = GetOutputFile();
    if (Output == null) return;
    // The stream is opened in append mode only when Append was set by the overwrite prompt.
    try {out = new PrintWriter(new FileOutputStream(Output, Append));} catch (IOException e) {
      JOptionPane.showMessageDialog(this, "Can't write " + Output + "\n" + e.getMessage(), "ExportSurveyDlg", JOptionPane.ERROR_MESSAGE); return;}
  for (int i = 0; i < Table.getRowCount(); i++) {
    if (Table.IsRowSelected(i)) {
      Segy segy = Table.GetSegy(i);
      // Seisx data supplies its own line name; otherwise the name comes from the file name.
      if (segy.IsSeisx()) 
            LineName = segy.GetSeisxLineName();
      else {
            LineName = segy.GetFilePath();
            LineName = new File(LineName).getName();
            // The name is cut at its first dot and at 16 characters; for example
            // "/data/LINE_A12.sgy" gives "LINE_A12", and "a.b.sgy" gives "a".
            int dot = LineName.indexOf('.');
            if (dot < 0) dot = LineName.length();
            LineName = LineName.substring(0, Math.min(dot, 16)); }
      ExportToFile(out, segy, Header, i); 
      if (Header) Header = false;
      // Each row's Segy is closed after its export, so a row's data is read only inside this loop.
      segy.SegyClose(); }}
  out.close();
  JOptionPane.showMessageDialog(this, "Survey export complete\n\nClick cancel to dismiss dialog", "ExportSurveyDlg", JOptionPane.INFORMATION_MESSAGE); 
} // End  WriteXys()

/**
 * Reads all shotpoints and X/Y pairs of one file, scales them, and hands them to the writer for
 * the selected layout; row is the table index and is used only by the ROW layout.
 */
private void ExportToFile(PrintWriter out, Segy segy, boolean header, int row) {
  int ntr = segy.NumberOfTraces();
  
    double[] SpBuff = new double[ntr];

  // A file with zero traces gives empty buffers, so no data lines are written for it.
  for (int i = 0 ; i < ntr; i++) SpBuff[i] = segy.ReadSegyValue(TRACE, SpFormat, SpByte, i+1);  // traces are numbered from 1
   
  Xys XyBuff = segy.ReadXys(XyFormat, Xbyte, Ybyte, 1, ntr);
  // Scaling is skipped at 1.0; with a divisor of 10 a raw 1005 becomes 100.5, which every writer
  // then skips as non-integral.
  if (SpDivisor != 1.0) {for (int i = 0; i < SpBuff.length; i++) SpBuff[i]  /= SpDivisor;} 
  if (XyScalar != 1.0)  XyBuff.ScaleXys(XyScalar);  

  switch (OutputFormat) {
    case SEGP1:   WriteSegp1File(out, SpBuff, XyBuff, header); break;
    case UKOOA:   WriteUkooaFile(out, SpBuff, XyBuff, header); break;
    case LNSPXY:  WriteLnSpXyFile(out, SpBuff, XyBuff); break;
    case CSV:     WriteCsvFile(out, SpBuff, XyBuff, -1); break;
    // ROW numbers rows from 1 (row+1); plain CSV passes -1 to mean no row column.
    case ROW:     WriteCsvFile(out, SpBuff, XyBuff, row+1); break;
  }
}  // End   ExportToFile()

  /**
   * Writes SEGP-1 lines of line name, integer shotpoint, lat/lon scaled by 1E06, and X/Y scaled by
   * 10, all truncated to int.
   */
  private void WriteSegp1File(PrintWriter out, double[] SpBuff, Xys XyBuff, boolean header) {
    String fc = " ";
    // fc is the first character of every header line after the first, which always starts with
    // "H".
    if (FcharH.isSelected()) fc = "H";

    if (header) {
      String str = "H   Acme Geodata Company";                                           out.println(str);
             str = "";                                                                    out.println(fc + str);
             str = " SEGP-1 format X Y Coordinate file";                                  out.println(fc + str);
             str = "";                                                                    out.println(fc + str);
             str = " From SEGY file ";                                                    out.println(fc + str);
             str = "";                                                                    out.println(fc + str);
             SimpleDateFormat formatter  = new SimpleDateFormat ("MMMM dd, yyyy, 'at' hh:mm a");
      String DateString = formatter.format(new Date());
             str = " Exported from SegyTool on " + DateString;                            out.println(fc + str);
             str = "";                                                                    out.println(fc + str); 
      // With the lines around it the header is 20 lines: the fixed first line, 7 text or blank
      // lines, 7 blank lines, the lat-long note and 4 more blank lines.
      for (int i = 0; i < 7; i++)  {
             str = "";                                                                    out.println(fc + str); }
             str = " Lat-longs are in Degree Minute Seconds";                             out.println(fc + str);
                                                                                          for (int i = 0; i < 4; i++) out.println(fc); }
    MyFormat linef  = new MyFormat("%-19s");
    MyFormat Spf    = new MyFormat("%5d");
    MyFormat latf   = new MyFormat("%9d");
    MyFormat xf     = new MyFormat("%6d");
    MyFormat yf     = new MyFormat("%7d");

    // Lat/lon are computed from the UTM X/Y with the selected zone and ellipsoid before the loop
    // reads GetLat and GetLon.
    XyBuff.FromUtmsToLatLon(Cmrd, true, EllipsoidLst.getSelectedIndex());
    LineName = LineName.trim();
    // Only whole-number shotpoints are written; IEEEremainder(100.5, 1.0) is 0.5, so 100.5 is
    // skipped while 100.0 gives 0.0 and is kept.
    for (int i = 0; i < SpBuff.length; i++) if (Math.IEEEremainder(SpBuff[i], 1.0) == 0.0) { 
      String str = " ";
             str += linef.format(LineName);
             str += Spf.format( (int)SpBuff[i]);
             // Latitude times 1E06 is truncated, so 45.1234567 prints as 45123456; longitude is
             // negated before the fixed "W" suffix.
             str += latf.format((int)(XyBuff.GetLat(i) * 1E06)) + "N";
             str += latf.format((int)(XyBuff.GetLon(i) * -1E06)) + "W ";
             // X and Y are stored in tenths and truncated; an X of 512345.67 prints as 5123456,
             // and the format widths are only minimums.
             str += xf.format((int)(XyBuff.GetX(i) * 10.0F));
             str += yf.format((int)(XyBuff.GetY(i) * 10.0F));
                                                                    out.println(str);
    }
    out.flush();
  } // End WriteSegp1File()

  /**
   * Writes UKOOA lines of line name, shotpoint, lat/lon times 10000 with two decimals, X/Y with
   * one decimal and a fixed elevation.
   */
  private void WriteUkooaFile(PrintWriter out, double[] SpBuff, Xys XyBuff, boolean header) {
  
    if (header) {
  // The header block is the same 11 lines each time, and only the zone line depends on the
  // selection.
  String str = "H01   Prospect Area Name";                           out.println(str);
         str = "H02   Survey Date";                                  out.println(str);
         str = "H03   Client";                                       out.println(str);
         str = "H04   Geophysical Contractor";                       out.println(str);
         str = "H05   Survey Contractor";                            out.println(str);
         str = "H06   Survey Calc. Contractor";                      out.println(str);
         str = "H14   GEODETIC DATUM              NAD 1927";         out.println(str);
         str = "H18   Projection Name             Universal Transverse Mercator";    out.println(str);
         str = "H19   UTM Zone                    Zone " + Xys.GetUtmZone(Cmrd);   out.println(str);
         str = "H26....LINE.....><..SP..><..LAT...><..LONG...><..EA...><..NO...><ELEV.>.......... "; 
                                                                    out.println(str);
         str = "H26                      DDMMSSSSSNDDDMMSS.SSE";    out.println(str); 
    }

    MyFormat linef = new MyFormat("%-17s");
    MyFormat spf   = new MyFormat("%8d");
    MyFormat latf  = new MyFormat("%9.2f");
    MyFormat lonf  = new MyFormat("%10.2f");
    MyFormat xf    = new MyFormat("%9.1f");
    MyFormat yf    = new MyFormat("%10.1f");
    XyBuff.FromUtmsToLatLon(Cmrd, true, EllipsoidLst.getSelectedIndex());
    // The same whole-number shotpoint filter as the SEGP-1 writer.
    for (int i = 0; i < SpBuff.length; i++)  if (Math.IEEEremainder(SpBuff[i], 1.0) == 0.0) {
    String str;
           str  = linef.format(LineName);
           str += spf.format((int)SpBuff[i]);
           // Latitude is multiplied by 10000 and longitude by -10000, then printed with two
           // decimals and the N and W suffixes.
           str += latf.format(XyBuff.GetLat(i) * 10000.0) + "N";
           str += lonf.format(XyBuff.GetLon(i) * -10000.0) + "W";
           str += xf.format(XyBuff.GetX(i));
           str += yf.format(XyBuff.GetY(i));
           // The elevation field is always written as "0000.0".
           str += "0000.0";                                        out.println(str);
    }
    out.flush();
  }  // End WriteUkooaFile
  
  /**
   * Writes fixed-width columns of line name (padded to 30), shotpoint, X and Y, with no header.
   */
  private void  WriteLnSpXyFile(PrintWriter out, double[] SpBuff, Xys XyBuff) {
    MyFormat linef = new MyFormat("%-30s");
    MyFormat spf   = new MyFormat("%10d");
    MyFormat xf    = new MyFormat("%10.1f");
    MyFormat yf    = new MyFormat("%15.1f");
    for (int i = 0; i < SpBuff.length; i++)  if (Math.IEEEremainder(SpBuff[i], 1.0) == 0.0) {
      String str;
             str  = linef.format(LineName);
             str += spf.format((int)SpBuff[i]);
             str += xf.format(XyBuff.GetX(i));
             str += yf.format(XyBuff.GetY(i)); 
                                                          out.println(str);
    }
    out.flush();
  }   // End WriteLnSpXyFile
  
  /**
   * Writes comma-separated line, shotpoint, X, Y, with the row number as the first column when row
   * is not -1; for example row 3 gives "3,LINE_A12,100,512345.6,4567890.1".
   */
  private void  WriteCsvFile(PrintWriter out, double[] SpBuff, Xys XyBuff, int row) {
    MyFormat linef = new MyFormat("%s");
    MyFormat spf   = new MyFormat("%d");
    // X and Y are rounded to one decimal, while the shotpoint is the truncated integer of an
    // already whole value.
    MyFormat xf    = new MyFormat("%.1f");
    MyFormat yf    = new MyFormat("%.1f");
    for (int i = 0; i < SpBuff.length; i++)  if (Math.IEEEremainder(SpBuff[i], 1.0) == 0.0) {
      String str;
      if (row != -1)  {str  = spf.format(row) + ",";
                       str += linef.format(LineName) + ",";}
      else              str  = linef.format(LineName) + ",";
             str += spf.format((int)SpBuff[i]) + ",";
             str += xf.format(XyBuff.GetX(i)) + ",";
             str += yf.format(XyBuff.GetY(i)); 
                                                          out.println(str);
    }
    out.flush();
  }   // End WriteCsvFile
  
}  // End ExportSurveyDlg
