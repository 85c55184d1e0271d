/*
 * Collects SEGY files into a Swing table, one row per file, and launches viewers and file actions
 * on chosen rows. Files or whole directories are scanned recursively. Each accepted file is opened
 * as a Segy and turned into a row by SegyRowReader from the current column definitions. New or
 * refilled columns get their values from SegyColumnReader. The panel keeps its own copy of the
 * column vector, SegyColumns. Many methods re-read it from TheTable before use and push edits back
 * with UpdateSegyColumns, so the two stay in step. Most actions first call RowsHighlighted, which
 * checks table highlighting, or RowsSelected, which checks the row check boxes; both offer to
 * select all rows when nothing is chosen. Map, trace, diagnostic, EBCDIC and sample viewers are
 * kept in fields so UpdateWindows can point the open ones at a newly highlighted row.
 */
package SolraDor;

import MyUtils.MyArrayList;
import MyUtils.MyArrays;
import MyUtils.MyDirectories;
import MyUtils.MyFileChooser;
import MyUtils.MyProgressMonitor;
import MyUtils.MyScrollPane;

import QuickMap.QdMap;
import QuickMap.QuickMap3DSettingsDlg;
import QuickMap.QuickMapSettingsDlg;

import Segy.Segy;

import SegyAppInterface.SegyAppInterface;

import SegyDiagDisplay.SegyDiagDisplay;

import SegyTool.SampleDisplays;
import SegyTool.SegyTool;

import SegyToolDefaults.SegyToolDefaults;

import WiggleTraceDisplay.TraceDisplay;
import WiggleTraceDisplay.TraceDisplay2D;
import WiggleTraceDisplay.TraceDisplay3D;
import WiggleTraceDisplay.TraceDisplayParameters;
import WiggleTraceDisplay.TraceDisplayParmsDlg;
import WiggleTraceDisplay.TraceDisplayParmsInterface;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 *
 *  SolraDor Application
 *  =======================
 *
 *  Table consists of columns read from segy headers and user text or choice columns for
 *    keeping track of various attributes, such as reel number, FFID, PSTM status, etc.
 *
 *  SolraDor is a tool to collect and store information about SEGY items, such as
 *   trace header byte locations, first FFID, reel# etc. on projects, vendors etc.
 *   These tables can then be saved, imported and exported.
 */
public class SegyTable extends JPanel implements SegyAppInterface, TraceDisplayParmsInterface {

     /**
      * Value-format codes published for other classes; none of them is read inside this class.
      */
     public static final int SHORT_INT = 0,
			     LONG_INT = 1,
			     IBM_FLOAT = 2,
			     IEEE_FLOAT = 3,
			     SINGLE_BYTE = 4,
			     EBCDIC = 5,
			     ASCII = 6;

     /**
      * Section codes; EBCHEAD reuses 0 like SHORT_INT and EDITABLE, so each group of constants is
      * its own code space and values must not be compared across groups.
      */
     public static final int SEISX = 7,
		  EBCHEAD = 0,
		  BINARY = 1,
		  TRACE = 2,
		  SAMPLES = 3,
		  BLANK = 6;

     /**
      * Cell edit modes, again a separate code space starting at 0.
      */
     public static final int EDITABLE = 0,
		  FIXED = 1;

     /**
      * Cap on the number of windows in DisplayWindows; TraceDisplay2D and TraceDisplay3D only
      * enforce it when the display parameters are not in replace mode.
      */
     public static final int MAXDISPLAYS = 4;

     private MyScrollPane TableScroller;
     private JPopupMenu PopupMenu;

     private int ntraces;
     private float megabytes;

				    // Table of SEGYs with columns set in SegyColumnVector
     private MyTable TheTable;
     /**
      * Owning application window: supplies defaults, the invalid-SEGY list, other tables, the
      * frame for dialogs and the busy cursor.
      */
     private SolraDor MyParent;
     /**
      * Working copy of the column definitions; TheTable holds its own, so methods refresh this
      * from TheTable.GetSegyColumns before relying on it and pass edits back through
      * UpdateSegyColumns.
      */
     private SegyColumnVector SegyColumns;
     private SegyTool ThisSegyTool;
     /**
      * Written only by the SetStatus callback; 0 means no report yet, 2 lets SegyTool hand files
      * over, and any other value closes the tool.
      */
     protected int SegyToolStatus;

     /**
      * Map window reused while IsActive reports true, otherwise replaced by a new QdMap.
      */
     private QdMap MyMap;
     /**
      * Display parameters shared by every trace display window; created lazily from the first SEGY
      * displayed and replaced as a copy in UpdateDisplayParms.
      */
     private TraceDisplayParameters DispParms;
     private TraceDisplay TrDisp2D;
     private TraceDisplay3D TrDisp3D;
     private ShowEbcdicDlg EbcdicDlg;
     private SegyDiagDisplay DiagDisp;
     private SampleDisplays SamplePlot;
     /**
      * Gates the message for unreadable directories in ScanDir; it starts false, so such
      * directories are skipped without a message.
      */
     private boolean WarnBadSegy;
     private int MaxDisplayTraces;

     /**
      * Reset at the start of each AddFiles call and set by SegyFileFound on an invalid file or on
      * read errors, so one summary message covers the whole batch.
      */
     private boolean BadSegys;
					    // Track open displays for parameter updates
     protected ArrayList DisplayWindows;
     /**
      * Window id handed to each trace display on SetWindowId, incremented after every use.
      */
     private int DispId;

					    // Set panel ready to add files
     public SegyTable(SolraDor parent, SegyColumnVector cols) {
	 super();
	 setLayout(new BorderLayout());
	 MaxDisplayTraces = 20000;           // Max display traces
	 MyParent = parent;
	 BadSegys = false;
	 MyMap = null;
	 DispParms = null;
	 TrDisp2D = null;
	 TrDisp3D = null;
	 DiagDisp = null;
	 DisplayWindows = null;
	 // Ids start at 1001 and grow by one for each 2D redisplay or each confirmed 3D redisplay.
	 DispId = 1001;
	 SamplePlot = null;
	 WarnBadSegy = false;
	 SegyColumns = cols;
	 ntraces = 0;
	 megabytes = 0f;
	 // The table gets the column vector and a back-reference to this panel before the scroll pane
	 // is built around it.
	 TheTable = new MyTable(SegyColumns, this);
	 TableScroller = new MyScrollPane(TheTable, MyParent.getWidth(), 507, "Row");
	 add(TableScroller);
     }
					    // Set max display traces
     protected void SetMaxDisplayTraces(int mxd) { MaxDisplayTraces = mxd; }

				    // Add files to table previously
				    //  added and saved export table
     protected void AddData(Vector data, CellAttributesVector Attributes) {
	 // Each element of data is one column's values, in the same order as SegyColumns, so element i
	 // fills the column named by GetColumnName(i).
	 for (int i = 0; i < data.size(); i++) {
	     Object[] ob = (Object[])data.get(i);
	     String name = SegyColumns.GetColumnName(i);
	     if (i == 0) {
		// Row count comes from the first column's length, so all columns are expected to have that
		// many entries.
		TheTable.SetRowCount(ob.length);
	     }
	     TheTable.PopulateColumn(name, ob);
	 }
	 // Cell colours come from the saved attributes rather than from the defaults used by AddFiles.
	 TheTable.SetColumnColours(Attributes);
	 TheTable.ResizeColumns();
	 // Selecting row 0 and then clearing leaves the table with nothing highlighted after the load.
	 TheTable.setRowSelectionInterval(0,0);
	 TheTable.clearSelection();
     }
					    // Add selected files to table
     protected void AddFiles(File[] FileNames) {
	 // Cleared here so the invalid-SEGY message reflects only files from this call.
	 BadSegys = false;
	 for (int i = 0; i < FileNames.length; i++) {
	     // A null ScanParmsDlg means no extension filter: every plain file goes to SegyFileFound
	     // and is judged only on Segy validity.
	     ScanDir(FileNames[i], null);
	 }
	 if (BadSegys) {
	    JOptionPane.showMessageDialog(this,
		"Invalid SEGY(s) encountered.\n"+
		"Click 'Show Invalid SEGYs' button or menu item\n"+
		"to see list of invalid files",
		     "SolraDor", JOptionPane.INFORMATION_MESSAGE);
	 }
	 // This counts the whole table, not only rows added by this call, so the message appears only
	 // when the table is still empty afterwards.
	 if (TheTable.getRowCount() == 0) {
	     JOptionPane.showMessageDialog(this,
		 "No SEGY file(s) added",
		     "SolraDor", JOptionPane.INFORMATION_MESSAGE);
	 }
	 else {
	     // Attribute rows are only added when the table already has attributes set.
	     if (TheTable.AttributesSet()) {
		TheTable.AddAttributeRows();
	     }
	     TheTable.ResizeColumns();
	     TheTable.setRowSelectionInterval(0,0);
	     TheTable.SetColumnColours();
	     TheTable.clearSelection();
	 }
     }
					    // Add selected files to table
					    //  with progress monitor
     protected boolean AddFiles(File[] FileNames, MyProgressMonitor ProgMon, ScanParmsDlg spd) {
	 // Progress counts top-level entries, not files found in the recursion; passing one directory
	 // holding 100 files gives a range of 1 and a single step.
	 ProgMon.SetIndeterminate(0,false);
	 ProgMon.SetRange(0,1,FileNames.length);
	 BadSegys = false;
	 for (int i = 0; i < FileNames.length; i++) {
	     // Thread.interrupted also clears the interrupt flag; rows added so far stay in the table,
	     // and the closing layout steps and messages are skipped.
	     if (Thread.interrupted()) {
		return false;
	     }
	     ScanDir(FileNames[i], spd);
	     ProgMon.SetValue(0,i+1);
	 }
	 if (BadSegys) {
	    JOptionPane.showMessageDialog(this,
		"Invalid SEGYs encountered.\n"+
		"Click 'Show Invalid SEGYs' button or menu item\n"+
		"to see list of invalid files",
		     "SolraDor", JOptionPane.INFORMATION_MESSAGE);
	 }
	 if (TheTable.getRowCount() == 0) {
	     JOptionPane.showMessageDialog(this,
		 "No SEGY file(s) added",
		     "SolraDor", JOptionPane.INFORMATION_MESSAGE);
	     // False tells the caller nothing was loaded; true is returned only after the table is
	     // resized and colours are set.
	     return false;
	 }
	 if (TheTable.AttributesSet()) {
	     TheTable.AddAttributeRows();
	 }
	 TheTable.ResizeColumns();
	 TheTable.setRowSelectionInterval(0,0);
	 TheTable.SetColumnColours();
	 TheTable.clearSelection();
	 return true;
     }
				    // Recursive scan of directory for SEGYs
     protected void ScanDir(File tf, ScanParmsDlg spd) {
	 // A directory whose full path contains "snapshot" anywhere is skipped with everything under
	 // it; plain files are not checked this way.
	 if (tf.isDirectory() && tf.getPath().indexOf("snapshot") != -1) {
	    return;
	 }
	 if (tf.isDirectory()) {
	     try {
		if (tf.canRead()) {
		   // Any exception while listing, including a null list, is swallowed by the catch below,
		   // so that directory is skipped without notice.
		   String[] FileNames = tf.list();
		    for (int i = 0; i < FileNames.length; i++) {
			File tf2 = new File(tf.getPath(), FileNames[i]);
			// Recursion is depth-first, in the order that File.list returns names.
			ScanDir(tf2, spd);
		    }
		}
		else {
		    if (WarnBadSegy) {
			JOptionPane.showMessageDialog(this,
			    new String("Cannot open directory "+tf.getPath()+"   Continuing"),
			     "SolraDor", JOptionPane.INFORMATION_MESSAGE);
		    }
		}
	     } catch (Exception e) {}
	 }
	 else {
	     // The extension check sees the lower-cased name, so "LINE.SGY" is tested as "line.sgy".
	     if (ValidExtension(tf.getName().toLowerCase(), spd)) SegyFileFound(tf, spd);
	 }
     }
					    // Check for invalid extensions
     private boolean ValidExtension(String fname, ScanParmsDlg ScanParms) {
					    // Bad extensions
	 String[] badexts = {"TXT","ASC","XLS","DOC","PPT","XLSX","DOCX","PPTX","SEG"};
	 // With no scan parameters every file is passed on to SegyFileFound, which then relies on
	 // Segy validity alone.
	 if (ScanParms == null) return true;
	 // A name without a dot is accepted only in wild mode.
	 int indx = fname.lastIndexOf('.');
	 if (indx == -1) return ScanParms.Wild;
	 // The extension is everything after the last dot, so "line.tar.sgy" gives "sgy".
	 String ext = fname.substring(indx+1);
	 if (ScanParms.Wild) {
	     // Wild mode accepts any extension not on the bad list; "notes.txt" becomes "TXT", is
	     // found, and is rejected, while "line.sgy" is accepted.
	     return MyArrays.ContainsString(badexts, ext.toUpperCase()) == -1;
	 }
	 // Outside wild mode only these extensions can pass, each behind its own flag; "yd" and "fy"
	 // match as prefixes, so "yd01" follows the Yd flag, and anything unlisted is rejected.
	 if (ext.compareTo("sgy") == 0) return ScanParms.Sgy;
	 else if (ext.compareTo("segy") == 0) return ScanParms.Segy;
	 else if (ext.compareTo("stack") == 0) return ScanParms.Stack;
	 else if (ext.compareTo("sy") == 0) return ScanParms.Sy;
	 else if (ext.startsWith("yd")) return ScanParms.Yd;
	 else if (ext.startsWith("fy")) return ScanParms.Fy;
	 else if (ext.compareTo("dat") == 0) return ScanParms.Dat;
	 else return false;
     }
				    // Scanning a directory or map directory
				    //  SEGY file found
     private void SegyFileFound(File sgyfile, ScanParmsDlg spd) {
	 // Re-read so that rows for new files include any columns added since the last scan.
	 SegyColumns = TheTable.GetSegyColumns();
	 Segy segy = new Segy(sgyfile, true, true);
	 // With scan parameters there is an optional per-file warning and a Seisx filter; without them
	 // only validity is checked.
	 if (spd != null) {
	     if (!segy.IsValid()) {
		 if (spd.InvalidWarning) {
		    JOptionPane.showMessageDialog(this,
			new String("File "+sgyfile.getPath()+" not valid SEGY. Continuing"),
			    "SolraDor", JOptionPane.INFORMATION_MESSAGE);
		 }
		 // Invalid files are listed with the reason from GetInvalidFile and closed before
		 // returning, so no handle is left open.
		 MyParent.AddInvalidSegy("Invalid file, not loaded:    "+
				       segy.GetInvalidFile()+"     "+sgyfile.getPath());
		 BadSegys = true;
		 segy.SegyClose();
		 return;
	     }
	     // SearchFor 1 keeps only Seisx files, 2 keeps only non-Seisx files, and any other value
	     // keeps both.
	     if (spd.SearchFor == 1 && !segy.IsSeisx()) {
		segy.SegyClose();
		return;
	     }
	     if (spd.SearchFor == 2 && segy.IsSeisx()) {
		segy.SegyClose();
		return;
	     }
	 }
	 else {
	     if (!segy.IsValid()) {
		 MyParent.AddInvalidSegy("Invalid file, not loaded:    "+
				       segy.GetInvalidFile()+"     "+sgyfile.getPath());
		 BadSegys = true;
		 segy.SegyClose();
		 return;
	     }
	 }
			// Create row from SEGY columns
	 SegyRowReader srh = new SegyRowReader(SegyColumns, segy);
	 segy.SegyClose();
	 TheTable.AddRow(srh.GetRow());
	 // A row with read errors is still added; its errors go to the invalid list and set the batch
	 // flag.
	 if (srh.SegyFileReadError()) {
	     BadSegys = true;
	     MyArrayList errors = srh.GetSegyReadErrorList();
	     for (int i = 0; i < errors.size(); i++) {
		 MyParent.AddInvalidSegy(errors.GetString(i));
	     }
	 }
     }
				// Rescan contents of SEGY files for selected rows
     protected void ReloadSegy() {
	 // Works on highlighted rows, whereas ReloadSelectedSegys below works on rows whose check box
	 // is ticked.
	 if (!RowsHighlighted()) return;
	 int[] rows = TheTable.GetHighlightedRows();
	 for (int r = 0; r < rows.length; r++) {
	     TheTable.ReloadSegy(rows[r]);
	 }
     }
				// Rescan contents of SEGY files for selected rows
     protected void ReloadSelectedSegys() {
	 if (!RowsSelected()) return;
	 int[] rows = TheTable.GetSelectedRows();
	 for (int r = 0; r < rows.length; r++) {
	     TheTable.ReloadSegy(rows[r]);
	 }
     }
				// Lock/unlock cells
     protected void LockCells(boolean lock) {
	 if (RowsHighlighted()) {
	    TheTable.LockCells(lock);
	 }
     }
				// Auto generate column charts
     protected void CreateCharts() {
	 TheTable.CreateCharts();
     }
				// Get access to table
     public MyTable GetTable() { return TheTable; }
				// Access to tracker
     public SolraDor GetMyParent() { return MyParent; }

				// Cut/Copy/Paste to/from clipboard
     protected void CutCopyPaste(String command) {
	 if (RowsHighlighted()) {
	    TheTable.CutCopyPaste(command);
	 }
     }
				// Clear selected cells together or separate rows
     protected void ClearCells() {
	 if (RowsHighlighted()) {
	    TheTable.ClearCells();
	 }
     }
			 // Scroll to row and column to make visible
     private void ScrollTable(int row, int col) {
	 TheTable.scrollRectToVisible(TheTable.getCellRect(row, col, true));
     }
				// Get row count
     protected int GetRowCount() { return TheTable.getRowCount(); }
				// Get trace count
     protected int GetTraceCount() {
	 int ntr = 0;
	 // With a "Traces" column the counts come from the table and its cells must hold Integer
	 // values; otherwise every row's file is opened and counted, which costs one file open per
	 // row.
	 boolean trcnt = SegyColumns.GetColumnIndex("Traces") != -1;
	 for (int r = 0; r < TheTable.getRowCount(); r++) {
	     if (trcnt) {
		Integer tc = (Integer)TheTable.GetSegyCell(r, "Traces");
		ntr += tc.intValue();
	     }
	     else {
		File f = new File((String)TheTable.GetSegyCell(r, "File Path"));
		Segy segy = new Segy(f, false);
		ntr += segy.NumberOfTraces();
		segy.SegyClose();
	     }
	 }
	 return ntr;
     }
				// Get file sizes
     protected float GetFileSizes() {
	 float size = 0f;
	 // With a "Size MB" column the cells must hold Float values; otherwise file lengths are summed
	 // in decimal megabytes, so 2,500,000 bytes adds 2.5.
	 boolean fsz = SegyColumns.GetColumnIndex("Size MB") != -1;
	 for (int r = 0; r < TheTable.getRowCount(); r++) {
	     if (fsz) {
		Float sz = (Float)TheTable.GetSegyCell(r, "Size MB");
		size += sz;
	     }
	     else {
		File f = new File((String)TheTable.GetSegyCell(r, "File Path"));
		size += f.length() / 1e6;
	     }
	 }
	 return size;
     }

				// Set cel display parameters
     protected void SetSegyCellDisplay(String command) {
	if (RowsHighlighted()) {
	   TheTable.SetCellDisplay(command);
	}
     }
     				// Set column background colours
     protected void SetCellColours(String command) {
	 if (RowsHighlighted()) {
	    TheTable.SetCellColours(command);
	 }
     }
				// Display user column dialog
     protected void ShowUserColumnDlg() {
	// Fresh column names for the dialog, which calls AddUserColumn back with the chosen name and
	// position.
	SegyColumns = TheTable.GetSegyColumns();
	new UserColumnDlg(this, SegyColumns.GetColumnNames());
     }
				// Add a user column to the table
     protected void AddUserColumn(String name, int indx) {
	 // The second argument marks the new column as a user column; the vector is updated first and
	 // handed to the table before the column itself is inserted.
	 SegyColumn scol = new SegyColumn(name, true);
	 SegyColumns.InsertAt(scol, indx);
	 TheTable.UpdateSegyColumns(SegyColumns);
	 TheTable.AddEditableColumn(scol, indx);
     }
			// Show text column dialog
     protected void ShowTextColumnDlg() {
	 if (!RowsSelected()) {
	    return;
	 }
	 SegyColumns = TheTable.GetSegyColumns();
	 new PopulateTextColumnDlg(this, SegyColumns.GetColumnNames());
     }
				// Add a SEGY text column to the table
     protected void AddTextColumn(SegyColumn col, int index, boolean existing) {
	 // Existing columns are refilled in place from their current data, with -1 as the position;
	 // new columns start from an all-null buffer and are registered in the vector before being
	 // added.
	 SegyColumnReader reader = new SegyColumnReader(TheTable, col);
	 if (existing) {
	     Object[] buff = TheTable.GetColumnData(col.GetColumnName());
	     reader.GetBuffer(buff);
	     TheTable.AddSegyTextColumn(col, buff, -1);
	 }
	 else {
	     Object[] buff = new Object[TheTable.getRowCount()];
	     Arrays.fill(buff, null);
	     reader.GetBuffer(buff);
	     SegyColumns.InsertAt(col, index);
	     TheTable.UpdateSegyColumns(SegyColumns);
	     TheTable.AddSegyTextColumn(col, buff, index);
	 }
     }
				// Show predefined column dialog
     protected void ShowPredefinedColumnDlg() {
	if (!RowsSelected()) {
	   return;
	}
	SegyColumns = TheTable.GetSegyColumns();
	new PredefinedDlg(this, SegyColumns.GetColumnNames());
     }
				// Add a SEGY predefined column to the table
     protected void AddPredefinedColumn(SegyColumn col, int index) {
	 SegyColumnReader reader = new SegyColumnReader(TheTable, col);
	 Object[] buff = new Object[TheTable.getRowCount()];
	 Arrays.fill(buff, null);
	 buff = reader.GetBuffer(buff);
	 // Read errors are reported, but the column is still added with whatever values the reader
	 // returned.
	 if (reader.SegyFileReadError()) {
	     MyArrayList errors = reader.GetSegyReadErrorList();
	     for (int i = 0; i < errors.size(); i++) {
		 MyParent.AddInvalidSegy(errors.GetString(i));
	     }
	     JOptionPane.showMessageDialog(this,
		 "Error populating column\n"+
		 "Click 'Show Invalid SEGYs' button or menu item\n"+
		 "to see list of errors",
		     "SolraDor", JOptionPane.INFORMATION_MESSAGE);
	 }
	 // Here the column goes into the table before the vector is updated, the reverse of
	 // AddTextColumn.
	 TheTable.AddSegyColumn(col, buff, index);
	 SegyColumns.InsertAt(col, index);
	 TheTable.UpdateSegyColumns(SegyColumns);
     }
				// Show trace header map dialog
     protected void AddNewTraceHeaderColumn() {
	if (!RowsSelected()) {
	   return;
	}
	SegyColumns = TheTable.GetSegyColumns();
	new TraceHeaderColumnDlg(this, SegyColumns.GetColumnNames());
     }
				// Add a SEGY trace header column to the table
     protected void PopulateNewTraceHeaderColumn(SegyColumnVector newcols, int index) {
	 // Each requested column is read in its own pass over all rows.
	 for (int i = 0; i < newcols.size(); i++) {
	     SegyColumn col = newcols.Get(i);
	     SegyColumnReader reader = new SegyColumnReader(TheTable, col);
	     Object[] buff = new Object[TheTable.getRowCount()];
	     Arrays.fill(buff, null);
	     buff = reader.GetBuffer(buff);
	     TheTable.AddSegyColumn(col, buff, index);
	     // The post-increment places each new column right after the previous one; index 3 with
	     // two columns gives positions 3 and 4 in the given order.
	     SegyColumns.InsertAt(col, index++);
	     TheTable.UpdateSegyColumns(SegyColumns);
	 }
     }
			// Show existing columns dialog
     protected void ShowExistingColumnDlg() {
	 if (!RowsSelected()) {
	    return;
	 }
	 new ExistingColumnDlg(this);
     }
			// Re-populate existing columns
     protected void RepopulateExistingColumns(SegyColumnVector populate) {
	 for (int i = 0; i < populate.size(); i++) {
	     SegyColumn col = populate.Get(i);
	     String name = col.GetColumnName();
	     // The current values are handed to the reader so rows it does not fill keep their data.
	     Object[] buff = TheTable.GetColumnData(name);
	     SegyColumnReader reader = new SegyColumnReader(TheTable, col);
	     buff = reader.GetBuffer(buff);
	     if (reader.SegyFileReadError()) {
		 MyArrayList errors = reader.GetSegyReadErrorList();
		 int j = 0;
		 while (j < errors.size()) {
		     MyParent.AddInvalidSegy(errors.GetString(j));
		     j++;
		 }
		 JOptionPane.showMessageDialog(this,
		     "Error populating column\n"+
		     "Click 'Show Invalid SEGYs' button or menu item\n"+
		     "to see list of errors",
			 "SolraDor", JOptionPane.INFORMATION_MESSAGE);
	     }
	     TheTable.PopulateColumn(name, buff);
	     // The stored definition under this name is swapped for the new one so later reloads use
	     // the new settings.
	     SegyColumns.Replace(col, name);
	 }
     }
				// Show binary header column dialog
     protected void ShowBinaryHeaderDlg() {
	if (!RowsSelected()) {
	   return;
	}
	SegyColumns = TheTable.GetSegyColumns();
	new BinaryHeaderColumnDlg(this, SegyColumns.GetColumnNames());
     }
				// Add a SEGY binary column to the table
     protected void AddBinaryHeaderColumn(SegyColumn col, int index, boolean existing) {
	 String name = col.GetColumnName();
	 SegyColumnReader reader = new SegyColumnReader(TheTable, col);
	 // The same existing/new split as AddTextColumn, but an existing binary column is refilled
	 // through PopulateColumn.
	 if (existing) {
	     Object[] buff = TheTable.GetColumnData(name);
	     buff = reader.GetBuffer(buff);
	     TheTable.PopulateColumn(name, buff);
	 }
	 else {
	     Object[] buff = new Object[TheTable.getRowCount()];
	     Arrays.fill(buff, null);
	     reader.GetBuffer(buff);
	     SegyColumns.InsertAt(col, index);
	     TheTable.UpdateSegyColumns(SegyColumns);
	     TheTable.AddSegyColumn(col, buff, index);
	 }
     }
				// Edit column, single row
     protected void EditColumn() {
	 if (!RowsHighlighted()) {
	    return;
	 }
	 // Reads the cell at the lead highlighted row and column; only cells whose class is exactly
	 // String can be edited.
	 Object ob = TheTable.GetSegyCell(TheTable.getSelectedRow(), TheTable.getSelectedColumn());
	 if (ob.getClass() != String.class) {
	     JOptionPane.showMessageDialog(this,
		"Cannot edit this column ", "SolraDor", JOptionPane.INFORMATION_MESSAGE);
	     return;
	 }
	 // File Path is protected because other actions, such as reload, delete and display, open
	 // files through it.
	 if (TheTable.getColumnName(TheTable.getSelectedColumn()).equals("File Path")) {
	     JOptionPane.showMessageDialog(this,
		"Cannot edit File Path column ", "SolraDor", JOptionPane.INFORMATION_MESSAGE);
	     return;
	 }
	 new EditColumnDlg(this);
     }
				// Rename column, single row selected
     protected void RenameColumn() {
	 if (!RowsHighlighted()) return;
	 TheTable.RenameColumn();
	 // Re-read because a rename changes the names that later lookups use.
	 SegyColumns = TheTable.GetSegyColumns();
     }
				// Export table
     protected void ExportTable() {
	 File export = null;
	 SegyToolDefaults Defaults = MyParent.GetSegyToolDefaults();
	 MyFileChooser chooser = new MyFileChooser(new File(Defaults.GetExportDir()),
						  1,
						   0,
						    "SegyTable Export",
						      false);
	 chooser.AddFilter(new String[]{"exp"}, "exp files  (*.exp)", true);
	 chooser.SetFileFilter();
	 export = chooser.GetSelectedFile(this);
	 if (export == null) return;
	 // The export holds, in order, the column vector, the sorted cell attributes, then one
	 // Object[] per column; try-with-resources closes both streams even when a write fails.
	 try (FileOutputStream fos = new FileOutputStream(export); ObjectOutputStream out = new ObjectOutputStream(fos)) {
					// Table columns
	     SegyColumns = TheTable.GetSegyColumns();
	     out.writeObject(SegyColumns);
					// Table cell attributes
	     out.writeObject(TheTable.GetSortedAttributes());
					// Table data
	     for (int i = 0; i < TheTable.getColumnCount(); i++) {
		 SegyColumn col = SegyColumns.Get(i);
		 Object[] data = TheTable.GetColumnData(col.GetColumnName());
		 out.writeObject(data);
	     }
	 }
	 catch(IOException ioe) {
	     // On failure the error is shown and the completion message is skipped; a partly written
	     // file may remain.
	     JOptionPane.showMessageDialog(this,
		 "Table export failed\n" + ioe.getMessage(), "SolraDor", JOptionPane.ERROR_MESSAGE);
	     return;
	 }
	 JOptionPane.showMessageDialog(this,
	     "Table export complete", "SolraDor", JOptionPane.INFORMATION_MESSAGE);
     }
					// Get table column vector
     protected SegyColumnVector GetSegyColumns() { return TheTable.GetSegyColumns(); }

				// Remove column(s) (except selection column)
     protected void RemoveColumns() {
	 if (!RowsHighlighted()) return;
	 int[] cols = TheTable.getSelectedColumns();
	 String[] names = new String[cols.length];
	 String remove = "Remove column(s) ";
	 for (int i = 0; i < names.length; i++) {
	     names[i] = TheTable.getColumnName(cols[i]);
	     // A single protected column among the selection cancels the whole removal before anything
	     // is changed.
	     if (names[i].equals("Selected") || names[i].equals("File Path")) {
		JOptionPane.showMessageDialog(this,
		  "Cannot remove column \""+names[i]+"\"", "SolraDor", JOptionPane.INFORMATION_MESSAGE);
		return;
	     }
	     if (i > 0) remove += ", ";
	     // Builds a prompt such as "Remove column(s) Reel, FFID ?".
	     remove += names[i];
	 }
	 remove += " ?";
	 if (JOptionPane.showConfirmDialog(this,
		  remove, "SolraDor", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
	     // Columns are removed by name from both table and vector, and the table gets the pruned
	     // vector only after every removal.
	     for (int c = 0; c < names.length; c++) {
		 TheTable.RemoveColumn(names[c]);
		 SegyColumns.Remove(names[c]);
	     }
			    // Pass updated columns to table
	     TheTable.UpdateSegyColumns(SegyColumns);
	 }
     }
				// Remove row(s)
     protected void RemoveRows() {
	if (!RowsHighlighted()) return;
	int[] rows = TheTable.getSelectedRows();
	// Rows are removed from the highest index down so earlier removals do not shift rows still
	// waiting; for {2, 5}, row 5 goes first, then row 2.
	for (int i = rows.length-1; i >= 0; i--) {
	    // Called once for each row removed from TheTable, keeping the two counts paired.
	    TableScroller.RemoveRow();
	    TheTable.RemoveRow(rows[i]);
	}
     }
				// Remove single row (callback)
     protected void RemoveSingleRow(int r) {
	 TableScroller.RemoveRow();
	 TheTable.RemoveRow(r);
     }
				// Rename files in a row
     protected void RenameFiles() {
	if (!RowsSelected()) {
	   return;
	}
	new RenameFilesDlg(TheTable);
     }
				// Rename sx/lnames possibly invalid names
     protected void ChangeSxLnames() {
	if (!RowsSelected()) {
	   return;
	}
	new ChangeSxLnamesDlg(TheTable);
     }

				// Copy files in a row
     protected File CopyFiles(File CopyDir, File CurrentDir) {
	if (RowsSelected()) {
	    CopyFilesDlg dlg = new CopyFilesDlg(TheTable, CopyDir, CurrentDir);
	    if (!dlg.WasCancelled()) {
	       CopyDir = dlg.GetCopyDir();
	    }
	}
	return CopyDir;
     }
				// Delete files
     protected int DeleteFiles() {
	if (!RowsSelected()) {
	   return -1;
	}
	// Returns -1 when nothing is selected or the user declines; otherwise it returns the rows left
	// in the table.
	int opt = JOptionPane.showConfirmDialog(this,
	    new String("Warning! This operation will delete all checked files.\n\n"+
		       "There is NO UnDelete.\n\nContinue?"),
			"SolraDor", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
	// Only an explicit Yes deletes; No or closing the dialog cancels.
	if (opt != JOptionPane.YES_OPTION) {
	    return -1;
	}
	int[] sel = TheTable.GetSelectedRows();
	// Walks backwards for the same index-shift reason as RemoveRows.
	for (int r = sel.length-1; r >= 0; r--) {
	    // Only rows whose "Selected" check box is Boolean.TRUE have their file deleted.
	    if (TheTable.GetCell(sel[r], "Selected").equals(Boolean.TRUE)) {
	       File delfile = new File((String)TheTable.GetSegyCell(sel[r], "File Path"));
	       boolean deleted = delfile.delete();
	       if (!deleted) {
		  opt = JOptionPane.showConfirmDialog(this,
		   new String("IO Error! Could not delete file "+delfile.getPath()+".\n\nContinue?"),
			"Error", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
		  // Only an explicit No stops the run; Yes or closing the dialog goes on to the next file,
		  // and the failed file's row stays in the table.
		  if (opt == JOptionPane.NO_OPTION) {
		     return TheTable.getRowCount();
		  }
	       }
	       // A row is removed only when its file was actually deleted.
	       if (deleted) {
		  TableScroller.RemoveRow();
		  TheTable.RemoveRow(sel[r]);
	       }
	    }
	}
	return TheTable.getRowCount();
     }

				// Copy selected rows to another table window
				//  creating new table or copy to/from a user table
     protected void CopyRowsToTable(JFrame parent, String[] TabNames, String tbname) {
	if (!RowsSelected()) {
	   return;
	}
	SegyColumns = TheTable.GetSegyColumns();
	CopyToTableDlg dlg = new CopyToTableDlg(TheTable, TabNames);
	// -99 from the dialog ends without copying, -1 asks for a new table, and any other value
	// indexes an existing table in MyParent.
	int indx = dlg.GetTableIndex();
	if (indx == -99) return;
	String TableName = dlg.GetTableName();
	// Names are compared, so the source table must be passed its own name in tbname for this check
	// to catch a copy into itself.
	if (tbname.equals(TableName)) {
	    JOptionPane.showMessageDialog(this,
		"Cannot copy rows into same table", "SolraDor", JOptionPane.INFORMATION_MESSAGE);
	    return;
	}
	CellAttributesVector destcav = null;
	SegyTable DestTable;
					// Create a new table
	if (indx == -1) {
	    DestTable = new SegyTable(MyParent, SegyColumns);
	    destcav = new CellAttributesVector();
	}
					// Add to existing table
	else {
	    DestTable = MyParent.GetTable(indx);
	    // Rows are copied as raw arrays, so an existing destination must have exactly the same
	    // column configuration.
	    if (!SegyColumns.Compare(DestTable.GetSegyColumns())) {
		JOptionPane.showMessageDialog(this,
		    "Discrepancy between source and destination column configurations\nMust match exactly",
			"SolraDor", JOptionPane.INFORMATION_MESSAGE);
		return;
	    }
	    // The destination's own attributes object is extended in place by AddCopiedRows below.
	    destcav = DestTable.TheTable.GetAttributes();
	}
	int[] selected = TheTable.GetSelectedRows();
	// Rows are appended in selection order after any rows the destination already has.
	for (int i = 0; i < selected.length; i++) {
	    Object[] row = TheTable.GetRowData(selected[i]);
	    DestTable.TheTable.AddRow(row);
	}
			    // Get cell attrubutes of selected rows
			    //  from source and add to dest vector
	CellAttributesVector srcecav = TheTable.GetAttributes();
			    // Add rows and resize columns
	destcav.AddCopiedRows(selected, srcecav, TheTable);
	// Attributes must be extended before colours are set so copied rows keep their source colours.
	DestTable.TheTable.SetColumnColours(destcav);
	DestTable.TheTable.ResizeColumns();
	DestTable.TheTable.setRowSelectionInterval(0,0);
			    // Add new table
	MyParent.AddTable(TableName, DestTable);
     }
				// ASCII export
     protected void AsciiExport() {
	SegyToolDefaults Defaults = MyParent.GetSegyToolDefaults();
	new AsciiOutputDlg(this, TheTable, new File(Defaults.GetExportDir()));
     }
				// File location export
     protected void Xy2dExport() {
	if (!RowsSelected()) {
	   return;
	}
	SegyToolDefaults Defaults = MyParent.GetSegyToolDefaults();
	new ExportSurveyDlg(TheTable, new File(Defaults.GetExportDir()));
     }
				// 3D bin definition line export
     protected void Xy3dExport() {
	if (!RowsSelected()) {
	   return;
	}
	SegyToolDefaults Defaults = MyParent.GetSegyToolDefaults();
	new Export3dBinsDlg(this, TheTable, Defaults);
     }

				// Launch SegyTool application
     protected SegyTool SegyTool(SegyTool segytool, String JarPath) {
	// The caller passes its current SegyTool instance or null; the return value is what it should
	// keep.
	ThisSegyTool = segytool;
	if (!RowsHighlighted()) {
	    return segytool;
	}
	String[] SegyFiles = TheTable.GetSegyToolFiles();
	if (ThisSegyTool == null) {
	    // A new SegyTool gets the jar path as its only argument, and its status starts at 0 so the
	    // wait below holds until it reports.
	    String[] SegyToolArgs = new String[1];
	    SegyToolArgs[0] = JarPath;
		       // If new SegyTool created, wait until it reports its status
	    SegyToolStatus = 0;
	    ThisSegyTool = new SegyTool(this, SegyToolArgs);
	    // Busy-waits until the SegyTool instance reports a status through SetStatus; this only
	    // ends if another thread changes SegyToolStatus, since the loop body never does.
	    while (SegyToolStatus == 0) {}
	}
	// An existing tool reuses the last status it reported; status 2 hands the files over under a
	// wait cursor, and any other value disposes the tool.
	if (SegyToolStatus == 2) {
	    Cursor cursor = MyParent.getCursor();
	    MyParent.setCursor(new Cursor(Cursor.WAIT_CURSOR));
	    ThisSegyTool.AddFiles(SegyFiles);
	    MyParent.setCursor(cursor);
	}
	else {
	   Finished();
	}
	return ThisSegyTool;
     }
				// Implementation of SegyAppInterface
     @Override
     public void Finished() {
	 // The null check makes repeated calls harmless; after disposing, the parent is told the tool
	 // is gone.
	 if (ThisSegyTool != null) {
	    ThisSegyTool.setVisible(false);
	    ThisSegyTool.dispose();
	    ThisSegyTool = null;
	    MyParent.SegyToolClosed();
	 }
     }
				// SegyAppInterface status callbacks
     @Override
     public void SetStatus(int status) { SegyToolStatus = status; }
     @Override
     public void Update() { }

					// Menu item hot key
     protected void HotKeys(String cmd) {
	 MyParent.ButtonPushed(cmd);
     }
				// Return opened segy reference for the
				//   current table row
				//   segy handles must be closed after use
     protected Segy GetSelectedSegy() {
	// The returned Segy is open; every caller must close it with SegyClose.
	if (!RowsHighlighted()) return null;
	String path = (String)TheTable.GetSegyCell(TheTable.GetHighlightedRow(), "File Path");
	return new Segy(new File(path), true);
     }
				// Return segy reference at row
     protected Segy GetSegyAt(int row) {
	String path = (String)TheTable.GetSegyCell(row, "File Path");
	return new Segy(new File(path), true);
     }
				// Create / Update a QuickMap dialog
     protected void Map2D() {
	 if (!RowsHighlighted()) return;
	 Segy segy = GetSelectedSegy();
	 if (segy == null) return;
	 // The Seisx flag of the lead highlighted file sets up the dialog; that file is closed right
	 // after.
	 QuickMapSettingsDlg qmdlg = new QuickMapSettingsDlg(segy.IsSeisx(), MyParent, MyParent.GetSegyToolDefaults());
	 segy.SegyClose();
	 qmdlg.setVisible(true);
	 if (qmdlg.OkToMap) {
	     // An active map gets the new settings; otherwise a fresh map is built with them.
	     if (MyMap != null && MyMap.IsActive()) {
		MyMap.SetQmDlg(qmdlg);
	     }
	     else {
		MyMap = new QdMap(MyParent, qmdlg, new MyDirectories());
	     }
	     int[] sel = TheTable.GetHighlightedRows();
	     for (int i = 0; i < sel.length; i++) {
		 segy = GetSegyAt(sel[i]);
		 // Files over 5000 traces need confirmation; a declined file is closed here, while
		 // accepted files are passed to the map still open.
		 if (segy.NumberOfTraces() > 5000) {
		     if (JOptionPane.showConfirmDialog(this,
			 new String("File "+segy.GetFileName()+" contains "+segy.NumberOfTraces()+" traces\n"+
				"Map this file?"),
				    "Map file", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			MyMap.AddSegy2D(segy);
		     }
		     else segy.SegyClose();
		 }
		 else {
		     MyMap.AddSegy2D(segy);
		 }
	     }
	     // The map is drawn once, after every highlighted file has been added.
	     MyMap.DrawMap();
	 }
	 qmdlg.dispose();
     }
				// Create a new 3D map dialog
     protected void Map3D() {
	if (!RowsHighlighted()) return;
	Segy segy = GetSelectedSegy();
	if (segy == null) return;
	QuickMap3DSettingsDlg qmdlg3d = new QuickMap3DSettingsDlg(segy.IsSeisx(), MyParent, MyParent.GetSegyToolDefaults());
	segy.SegyClose();
	// All highlighted rows are added with the same 3D settings, with no trace-count prompt.
	if (qmdlg3d.OkToMap) {
	    if (MyMap == null || !MyMap.IsActive()) {
	       MyMap = new QdMap(MyParent, new MyDirectories());
	    }
	    int[] sel = TheTable.GetHighlightedRows();
	    for (int i = 0; i < sel.length; i++) {
		MyMap.AddSegy3D(GetSegyAt(sel[i]), qmdlg3d);
	    }
	}
	qmdlg3d.dispose();
     }
				// Show trace display parameters dialog
     protected void TraceDisplayConfig() {
	Segy segy;
	// RowsHighlighted may prompt and select all rows; if it returns false, row 0's file is used
	// instead.
	if (!RowsHighlighted()) {
	   segy = GetSegyAt(0);
	}
	else {
	   segy = GetSegyAt(TheTable.GetHighlightedRow());
	}
	// Parameters are built only once from a file; later calls reuse them and only open the dialog.
	if (DispParms == null) {
	    DispParms = new TraceDisplayParameters(segy, MyParent.GetSegyToolDefaults());
	}
	segy.SegyClose();
	// This panel is passed as the callback, so changes return through UpdateDisplayParms.
	new TraceDisplayParmsDlg(DispParms, MyParent, true, this);
     }
				// Implementation of TraceDisplayParmsInterface
     @Override
     public void UpdateDisplayParms(TraceDisplayParameters td) {
	// A copy is stored so later edits to the dialog's object do not reach the displays until
	// applied.
	DispParms = new TraceDisplayParameters(td);
	if (DisplayWindows != null) {
	   for (int i = 0; i < DisplayWindows.size(); i++) {
	       TraceDisplay TheDisplay = (TraceDisplay)DisplayWindows.get(i);
	       TheDisplay.SetDisplayParameters(DispParms);
	       if (TheDisplay != null) {
		  // Each window is redrawn over the trace range it already shows, with the new parameters.
		  TheDisplay.ReDisplay(TheDisplay.GetSegy(),
				    TheDisplay.GetFirstDisplayedTrace(),
				     TheDisplay.GetLastDisplayedTrace());
	       }
	   }
	}
     }				// Create/Update 2D trace display
     protected void TraceDisplay2D() {
			// If a display was selected in table, redisplay new file
	 if (!RowsHighlighted()) {
	    return;
	 }
	 // The cap applies only when replace mode is off; DisplayWindows is created only after
	 // DispParms is set, so DispParms is non-null here.
	 if (DisplayWindows != null && !DispParms.GetReplace()) {
	    if (DisplayWindows.size() >= MAXDISPLAYS) {
		JOptionPane.showMessageDialog(MyParent,
		    "Maximum number of "+MAXDISPLAYS+" displays can be active at one time active.\n"+
		    "Close on or more display windows and try again\n"+
		    "or turn multiple display function off in trace display parameters dialog ",
			     "Error", JOptionPane.ERROR_MESSAGE);
		return;
	    }
	 }
	 Segy DisplaySegy = GetSelectedSegy();
	 Point pt = MyParent.getLocation();
	 // New windows open half the parent's width to the right of the parent's top-left corner.
	 pt.translate(MyParent.getWidth()/2, 0);
			// If display exists somewhere on screen and Config is replace, use that location
	 if (TrDisp2D == null || !TrDisp2D.isVisible() || !DispParms.GetReplace()) {
	    if (DispParms == null) {
		DispParms = new TraceDisplayParameters(DisplaySegy, MyParent.GetSegyToolDefaults());
	    }
			// New TD, but existing parmsdlg, display remembers initial parms
	    DispParms.NewSegy(DisplaySegy);
	    TrDisp2D = new TraceDisplay2D(TheTable, DispParms, new MyDirectories(), "ITS", null);
	    if (DisplayWindows == null) {
	       DisplayWindows = new ArrayList<TraceDisplay>();
	    }
	    DisplayWindows.add(TrDisp2D);
					// Stagger open displays
	    int offset = DisplayWindows.size() * 50;
	    pt.translate(offset,offset);
	    TrDisp2D.setLocation(pt);
	 }
	 // Called again so the reused-window path also gets the new file.
	 DispParms.NewSegy(DisplaySegy);
	 TrDisp2D.ReDisplay(DisplaySegy);
	 TrDisp2D.setVisible(true);
	 TrDisp2D.SetWindowId(DisplayWindows, DispId++);
	 // The display has taken what it needs, so the file opened here is closed.
	 DisplaySegy.SegyClose();
     }
				// Create/Update 3D trace display
     protected void TraceDisplay3D() {
			// If a display was selected in table, redisplay new file
	if (!RowsHighlighted()) {
	   return;
	}
	if (DisplayWindows != null && !DispParms.GetReplace()) {
	    if (DisplayWindows.size() >= MAXDISPLAYS) {
		JOptionPane.showMessageDialog(MyParent,
		    "Maximum number of "+MAXDISPLAYS+" displays can be active at one time active.\n"+
		    "Close on or more display windows and try again\n"+
		    "or turn multiple display function off in trace display parameters dialog ",
			     "Error", JOptionPane.ERROR_MESSAGE);
		return;
	    }
	 }
	// Unlike the 2D display, the start point is based on this panel's location rather than the
	// parent's.
	Point tdpoint = new Point(this.getLocation());
	Dimension tdsize = new Dimension(900,750);
	tdpoint.translate(MyParent.getWidth()/2, 0);
			// If active display, use that sie and location
	if (TrDisp3D != null && TrDisp3D.isVisible()) {
	   tdsize = TrDisp3D.getSize();
	   tdpoint = TrDisp3D.getLocation();
	}
	Segy DisplaySegy = GetSelectedSegy();
			// If display is not active, create it with
			//  the necessary dialog, otherwise update from current configuration
	if (TrDisp3D == null || !TrDisp3D.isVisible() || !DispParms.GetReplace()) {
	    if (DispParms == null) {
		DispParms = new TraceDisplayParameters(DisplaySegy, MyParent.GetSegyToolDefaults());
	    }
			// New TD, but existing parmsdlg, display remembers initial parms
	    DispParms.NewSegy(DisplaySegy);
	    TrDisp3D = new TraceDisplay3D(TheTable, DispParms, new MyDirectories(), "ITS", null);
	    if (DisplayWindows == null) {
	       DisplayWindows = new ArrayList<TraceDisplay>();
	    }
	    DisplayWindows.add(TrDisp3D);
					// Stagger open displays
	    int offset = DisplayWindows.size() * 50;
	    tdpoint.translate(offset,offset);
	    TrDisp3D.setLocation(tdpoint);
	 }
	String warn = "Inline byte position is set to "+DispParms.GetAnnotByte(1);
	warn += ".\nXline byte position is set to "+DispParms.GetAnnotByte(2);
	String[] fmt = {"16 bit integer","32 bit integer","IBM float","IEEE float"};
	// The annotation format code must be 0 to 3 to index fmt.
	warn += ".\nInline / xline format set to "+fmt[DispParms.GetAnnotFormat(2)];
	warn += ".\n\nIs this correct?";
	// If the user answers No, any newly created window is kept in DisplayWindows but is neither
	// drawn nor shown.
	int val = JOptionPane.showConfirmDialog(this, warn, "Hold your horses", JOptionPane.YES_NO_OPTION);
	if (val == JOptionPane.YES_OPTION) {
	   DispParms.NewSegy(DisplaySegy);
	   TrDisp3D.ReDisplay(DisplaySegy);
	   TrDisp3D.SetWindowId(DisplayWindows, DispId++);
	   TrDisp3D.setVisible(true);
	}
			// Display copies segy that should be closed
	DisplaySegy.SegyClose();
     }

				// Create / Update SampleDisplays dialog
     protected void SamplePlots() {
	if (!RowsHighlighted()) return;
	Segy segy = GetSelectedSegy();
	if (segy == null) return;
	// A visible plot is replotted with the new file; otherwise a new plot covers traces 1 through
	// the file's trace count.
	if (SamplePlot != null && SamplePlot.isVisible()) {
	    SamplePlot.Replot(segy);
	}
	else {
	   SamplePlot = new SampleDisplays(null, segy, 1, 1, segy.NumberOfTraces());
	   SamplePlot.setVisible(true);
	}
     }
				// check un-padded 3D rows
     protected void ShowUnpadded3D() {
	int firstinline = -1;
	int lastinline = -1;
	int firstxline = -1;
	int lastxline = -1;
	SegyCell sc;
	String[] names = TheTable.GetSegyColumns().GetColumnNames();
	// Column names are matched case-insensitively, and their positions in the vector are used as
	// table cell indices, so both must share one column order.
	for (int i = 0; i < names.length; i++) {
	    String cname = names[i].toLowerCase();
	    if (cname.equals("first inline") || cname.equals("min inline")) firstinline = i;
	    else if (cname.equals("last inline") || cname.equals("max inline")) lastinline = i;
	    else if (cname.equals("first xline") || cname.equals("min xline")) firstxline = i;
	    else if (cname.equals("last xline") || cname.equals("max xline")) lastxline = i;
	}
	if (firstinline != -1 && lastinline != -1 && firstxline != -1 && lastxline != -1) {
	    TheTable.clearSelection();
	    for (int r = 0; r < TheTable.getRowCount(); r++) {
		Segy segy = GetSegyAt(r);
		sc = (SegyCell)TheTable.GetCell(r, firstinline);
		// Cells are parsed as integers, so non-numeric text throws NumberFormatException.
		int fi = Integer.parseInt(sc.toString());
		sc = (SegyCell)TheTable.GetCell(r, lastinline);
		int li = Integer.parseInt(sc.toString());
		sc = (SegyCell)TheTable.GetCell(r, firstxline);
		int fx = Integer.parseInt(sc.toString());
		sc = (SegyCell)TheTable.GetCell(r, lastxline);
		int lx = Integer.parseInt(sc.toString());
		// A full grid needs one trace per inline and xline pair; inlines 100 to 110 and xlines 1
		// to 50 give 11 × 50 = 550, so a file with 540 traces is highlighted across all columns.
		// Math.abs allows ranges that run downward.
		if (segy.NumberOfTraces() != ((Math.abs(li-fi) + 1) * (Math.abs(lx-fx) + 1))) {
		    TheTable.addRowSelectionInterval(r, r);
		    TheTable.addColumnSelectionInterval(0, TheTable.getColumnCount()-1);
		}
		segy.SegyClose();
	    }
	}
	else {
	    JOptionPane.showMessageDialog(this,
		"Min/Max or First/Last Inline/Xline columns must be defined",
		    "SolraDor", JOptionPane.ERROR_MESSAGE);
	}
     }

				// Column search dilogue
     protected void SearchColumn() {
	 new ColumnSearchDlg(TheTable);
     }
				// Check if any rows highlighted
     private boolean RowsHighlighted() {
	if (TheTable.getSelectedRowCount() == 0) {
	    Object[] options = {"Highlight All", "Cancel"};
	    int ret = JOptionPane.showOptionDialog(this,
			"No rows highlighted. HIghlight all or cancel",
			    "SolraDor", JOptionPane.DEFAULT_OPTION,
					      JOptionPane.WARNING_MESSAGE, null,
					       options, options[1]);
	    // showOptionDialog returns the chosen option's index; "Highlight All" is index 0, which
	    // equals YES_OPTION, while Cancel (1) or closing the dialog (-1) gives false.
	    if (ret == JOptionPane.YES_OPTION) {
	       TheTable.selectAll();
	       return true;
	    }
	    return false;
	}
	return true;
     }
				// Check if any checkbox rows selected
     private boolean RowsSelected() {
	// Counts ticked check boxes, not highlighted rows.
	if (TheTable.GetSelectedRowCount() == 0) {
	    Object[] options = {"Select All", "Cancel"};
	    int ret = JOptionPane.showOptionDialog(this,
			"No rows selected. Select all or cancel",
			    "SolraDor", JOptionPane.DEFAULT_OPTION,
					      JOptionPane.WARNING_MESSAGE, null,
					       options, options[1]);
	    if (ret == JOptionPane.YES_OPTION) {
	       // Ticks every row's check box rather than highlighting it.
	       TheTable.SelectAllRows(true);
	       return true;
	    }
	    return false;
	}
	return true;
     }
				// HotKey traversals
     protected void TraverseRows(String cmd) {
	 TheTable.TraverseRows(cmd);
     }
				// Refresh panels from table selection change
     protected void UpdateWindows() {
					// Only one instance referring to new table selection

	 if (EbcdicDlg != null && EbcdicDlg.isVisible()) {
	    // Each open viewer follows the new lead highlighted row; a 2D display follows only in
	    // replace mode, and the 3D display is not refreshed here.
	    EbcdicDlg.RefreshEbcdicHeader((String)TheTable.GetSegyCell(TheTable.GetHighlightedRow(), "File Path"));
	 }
	 if (DiagDisp != null && DiagDisp.isVisible()) {
	    RefreshSegyDiag();
	 }
	 if (DispParms != null && DispParms.GetReplace() &&
	     TrDisp2D != null && TrDisp2D.isVisible()) {
	     TraceDisplay2D();
	 }
	 if (SamplePlot != null && SamplePlot.isVisible()) {
	     // SamplePlots goes through RowsHighlighted again, so an empty highlight brings up the
	     // select-all prompt.
	     SamplePlots();
	 }
     }

				// Display EBCDIC headers for cells
     protected void ShowEbcdic() {
	if (TheTable.getSelectedRowCount() == 0) {
	    JOptionPane.showMessageDialog(this,
		"No cells highlighted",
		    "SolraDor", JOptionPane.ERROR_MESSAGE);
	    return;
	}
	// A new dialog each call; the field keeps the latest one so UpdateWindows can refresh it.
	EbcdicDlg = new ShowEbcdicDlg(MyParent.GetFrame(),
	     (String)TheTable.GetSegyCell(TheTable.GetHighlightedRow(), "File Path"));
     }
				// Refresh panels from table selection change
     private void RefreshSegyDiag() {
					// Only one instance refrring to new table selection
	 if (DiagDisp != null && DiagDisp.isVisible()) {
						// 1st and last traces
	     Segy segy = TheTable.GetSegy(TheTable.GetHighlightedRow());
	     // The diagnostics cover the whole file, from trace 1 to the last trace.
	     DiagDisp.Refresh(segy, true, 1, segy.NumberOfTraces());
	 }
     }
				// Launch the data transract dash board if not shown
     protected void DiagDashboard() {
	 if (TheTable.getSelectedRowCount() == 0) {
	     JOptionPane.showMessageDialog(this,
		 "No cells highlighted",
		     "SolraDor", JOptionPane.ERROR_MESSAGE);
	     return;
	 }
	 // A visible dashboard is left as it is; UpdateWindows moves it to new rows through
	 // RefreshSegyDiag.
	 if (DiagDisp == null || DiagDisp != null && !DiagDisp.isVisible()) {
	     Segy DiagSegy = TheTable.GetSegy(TheTable.GetHighlightedRow());
	     if (DiagSegy != null) {
		SegyToolDefaults Defaults = MyParent.GetSegyToolDefaults();
		DiagDisp = new SegyDiagDisplay(MyParent, DiagSegy, Defaults.GetJarDir(), Defaults, 1, DiagSegy.NumberOfTraces());
		// A dashboard that fails to set up is dropped, and the file is closed in either case.
		if (DiagDisp.Ok) DiagDisp.setVisible(true);
		else DiagDisp = null;
		DiagSegy.SegyClose();
	     }
	 }
     }
				// Set decimal format of columns
     protected void SetDecimals() {
	 TheTable.SetDecimals();
     }
}
