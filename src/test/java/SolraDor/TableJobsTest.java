/*
 * Runs the table jobs end to end through the frame's button handlers, as a user would. Each test
 * starts from a fresh temporary home folder and a table of two generated SEG-Y files with both
 * rows selected. It then pushes buttons, fills and clicks dialogs found by class name, and checks
 * the table's columns and cells and the messages collected by DialogAnswerer threads that answer
 * modal dialogs with OK. File choosers are given their answer through ExportJobs.Choose before the
 * button that opens them. A modal dialog opened from the test thread is answered by a helper
 * thread started before the push, because the push blocks until the dialog closes.
 */
package SolraDor;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import SegyTestFiles.DialogAnswerer;
import SegyTestFiles.SegyFileWriter;

//----< TableJobsTest >---\\
//-- Table jobs run as a user runs them: File > Export and Import table, File > ASCII export, and
//-- Columns > Populate column with text header, pre-defined, binary header and existing columns.
public class TableJobsTest {
	/**
	 * A new folder for each test; SetUp points user.home into it, so settings the program reads or
	 * writes stay inside this test.
	 */
	@Rule public TemporaryFolder Tmp = new TemporaryFolder();
	private SolraDor Frame;
	private SegyTable Table;
	private MyTable T;
	/**
	 * Filled by the frame's AddInvalidSegy override, so a test can check which files were reported
	 * as unreadable.
	 */
	private final ArrayList<String> Invalid = new ArrayList<String>();
	/**
	 * Each answerer made by Ok() is kept here so TearDown can stop and join it even when a test
	 * fails before its own Stop.
	 */
	private final ArrayList<DialogAnswerer> Answerers = new ArrayList<DialogAnswerer>();
	/**
	 * Paths of the generated a.sgy and b.sgy, used in expected export lines and messages.
	 */
	private String A, B;

	@Before
	public void SetUp() throws Exception {
		// Set before the frame is built, so anything it reads or writes under the user's home
		// lands in the temporary folder.
		System.setProperty("user.home", Tmp.newFolder("home").getPath());
		// The anonymous subclass records invalid-file reports in Invalid instead of passing them
		// to the frame's own handling.
		Frame = new SolraDor(new String[0]) {
			protected void AddInvalidSegy(String s) { Invalid.add(s); }
		};
		// a: IEEE, EBCDIC, one NaN sample; b: IBM, ASCII
		SegyFileWriter w = new SegyFileWriter();
		// Every sample holds its index except trace 1, sample 0, which is NaN; that NaN is what
		// later makes a's average amplitude unreadable.
		w.FormatCode = 5; w.Amplitudes = (t, s) -> t == 1 && s == 0 ? Double.NaN : s;
		// Trace byte 21 runs 101, 102, ... over a's ten traces and byte 9 runs from 1001, which
		// the repopulate test reads back for row a.
		w.SetTraceValues(21, 4, SegyFileWriter.Range(101, 1, 10)).SetTraceValues(9, 4, SegyFileWriter.Range(1001, 1, 10));
		// The text starts at byte 81, so 'C' is byte 81 and ABC123 fills bytes 90 to 95; binary
		// bytes 5 and 9 hold 77 and 123456 for the binary header test.
		w.SetText(81, "C 2 LINE ABC123").SetBinaryValue(5, 2, 77).SetBinaryValue(9, 4, 123456);
		A = w.Write(Tmp.newFile("a.sgy")).getPath();
		w = new SegyFileWriter();
		w.Traces = 12; w.AsciiText = true; w.SampleRate = 4000; w.Amplitudes = (t, s) -> s - 10;
		// With a step of -2, b's first trace has CDP 500, which is the value row 1 shows.
		w.SetTraceValues(21, 4, SegyFileWriter.Range(500, -2, 12)).SetTraceValues(9, 4, SegyFileWriter.Range(2001, 1, 12));
		w.SetText(81, "C 2 LINE XYZ789").SetBinaryValue(5, 2, 88).SetBinaryValue(9, 4, 654321);
		B = w.Write(Tmp.newFile("b.sgy")).getPath();
		// The default columns plus a 4-byte integer CDP column from trace byte 21 and a text
		// column Notes, so Names() starts as [Selected, File Path, CDP, Notes].
		SegyColumnVector v = new ColumnConfig().GetSegyColumns();
		v.Add(new SegyColumn("CDP", ColumnConfig.TRACE, 21, ColumnConfig.LONG_INT));
		v.Add(new SegyColumn("Notes", true));
		Table = new SegyTable(Frame, v);
		// Row 0 is a and row 1 is b; every test depends on this order.
		Table.AddFiles(new File[] { new File(A), new File(B) });
		Frame.AddTable("t", Table);
		T = Table.GetTable();
		// Several jobs act only on selected rows; tests clear a row's Selected cell (column 0) to
		// leave it out.
		T.SelectAllRows(true);
	}

	@After
	public void TearDown() throws Exception {
		// Stopping and then joining ensures no answerer is still clicking dialogs when the next
		// test starts.
		for (DialogAnswerer a : Answerers) { a.Stop(); a.join(); }
		ExportJobs.CloseWindows();
	}

	//-- Answers modal dialogs with OK until the test ends
	private DialogAnswerer Ok() {
		DialogAnswerer a = new DialogAnswerer("OK");
		Answerers.add(a);
		return a;
	}

	//-- The showing window of that class, waited for
	private static Window Find(String cls) throws Exception {
		// Polls up to 200 times at 50 ms, about ten seconds, before failing the test.
		for (int k = 0; k < 200; k++) {
			Window w = ExportJobs.Showing("SolraDor." + cls);
			if (w != null) return w;
			Thread.sleep(50);
		}
		throw new AssertionError(cls + " not shown");
	}

	//-- Sets a dialog field: text, ticked or chosen item (an Integer chooses by index)
	private static void Set(Object dlg, String field, Object v) throws Exception {
		// The component is fetched by its field name, then changed on the event thread so its
		// listeners run there.
		Object f = ExportJobs.Get(dlg, field);
		ExportJobs.OnEdt(() -> {
			// Buttons are only ever ticked, so v is ignored for radio buttons and check boxes; a
			// box that is already ticked stays ticked.
			if (f instanceof JTextComponent) ((JTextComponent)f).setText((String)v);
			else if (f instanceof AbstractButton) ((AbstractButton)f).setSelected(true);
			else if (v instanceof Integer) ((JComboBox<?>)f).setSelectedIndex((Integer)v);
			else ((JComboBox<?>)f).setSelectedItem(v);
		});
	}

	private static void Click(Window dlg, String text) throws Exception {
		// Found from the test thread but clicked on the event thread, so the dialog's listeners
		// run as they would for a real click.
		AbstractButton b = DialogAnswerer.Find(dlg, text);
		ExportJobs.OnEdt(() -> b.doClick());
	}

	//-- Columns > Populate column, answering the modal PopulateColumnDlg with the radio button
	private Window Populate(String radio, String dlg) throws Exception {
		// The Populate column dialog is modal, so ButtonPushed below blocks until it closes; this
		// thread must already be running to find it, pick the radio button and press OK.
		Thread t = new Thread(() -> { try {
			Window p = Find("PopulateColumnDlg");
			Set(p, radio, null);
			Click(p, "OK");
		} catch (Exception e) { } });
		t.start();
		Frame.ButtonPushed("AddSegyColumn");
		t.join();
		// The dialog chosen by the radio button opens after the first one closes, so it is looked
		// up instead of being returned by the push.
		return Find(dlg);
	}

	private Object Cell(int r, String col) {
		Object o = T.GetCell(r, col);
		// Unwraps SegyCell values to what the table displays, so asserts compare plain numbers and
		// strings.
		return o instanceof SegyCell ? ((SegyCell)o).GetDisplayed() : o;
	}

	private String Names() { return T.GetColumnNames().toString(); }

	//-- The items of a dialog's combo box, as Names() gives the table's columns
	private static String Items(Window dlg, String combo) throws Exception {
		JComboBox<?> cb = ExportJobs.Get(dlg, combo);
		ArrayList<Object> l = new ArrayList<Object>();
		for (int i = 0; i < cb.getItemCount(); i++) l.add(cb.getItemAt(i));
		return l.toString();
	}

	@Test
	public void ExportThenImportTableKeepsColumnsValuesAndColours() throws Exception {
		// Colours only row 1 of CDP, red on yellow, so row 0 must come back with the table's
		// default background.
		T.GetAttributes().GetColours("CDP").SetColours(T, 1, Color.RED, Color.YELLOW);
		T.setValueAt("note b", 1, T.GetColumnIndex("Notes"));
		File exp = new File(Tmp.getRoot(), "t.exp");
		// One answerer collects every message of the three jobs; the import is expected to add
		// none, which makes the count two.
		DialogAnswerer ok = Ok();
		// A path inside a folder that does not exist makes the first export fail with a message.
		ExportJobs.Choose(new File(Tmp.getRoot(), "no/t.exp").getPath());
		Frame.ButtonPushed("ExportTable");
		ExportJobs.Choose(exp.getPath());
		Frame.ButtonPushed("ExportTable");
		ExportJobs.Choose(exp.getPath());
		Frame.ButtonPushed("ImportTable");
		ok.Stop();
		assertEquals(2, ok.Messages.size());
		assertTrue(ok.Messages.get(0), ok.Messages.get(0).startsWith("Table export failed"));
		assertEquals("Table export complete", ok.Messages.get(1));
		// The import opens a new table that becomes the current one, so it must be a different
		// object from T.
		MyTable m = Frame.GetCurrentTable().GetTable();
		assertNotSame(T, m);
		assertEquals(Names(), m.GetColumnNames().toString());
		assertEquals(2, m.getRowCount());
		for (int r = 0; r < 2; r++)
			for (int c = 0; c < T.getColumnCount(); c++)
				assertEquals(T.GetSegyCell(r, c), m.GetSegyCell(r, c));
		assertEquals(500, m.GetSegyCell(1, "CDP"));
		CellAttributes att = m.GetAttributes().GetColours("CDP");
		assertEquals(Color.YELLOW, att.GetBackground(m, 1));
		assertEquals(Color.RED, att.GetForeground(m, 1));
		assertEquals(T.getBackground(), att.GetBackground(m, 0));
	}

	@Test
	public void AsciiExportColumnarCsvAndFormatFile() throws Exception {
		// Clears row a's Selected cell, so the columnar export below, which keeps the default row
		// choice, writes only row b.
		T.setValueAt(false, 0, 0);
		Frame.ButtonPushed("AsciiExport");
		Window d = Find("AsciiOutputDlg");
		AbstractButton add = DialogAnswerer.Find(d, "Add Col");
		// Clicked with invokeLater so the test thread is not held while Add Col opens the column
		// chooser, which Find then waits for.
		javax.swing.SwingUtilities.invokeLater(() -> add.doClick());
		Window s = Find("AsciiOutputDlg$SelectColumnsDlg");
		JList<?> list = ExportJobs.Get(s, "jList1");
		ExportJobs.OnEdt(() -> list.setSelectedIndices(new int[] { 0, 2, 1 }));   // Row Number, File Path, CDP
		Click(s, "Add");
		Click(s, "Close");
		DialogAnswerer ok = Ok();
		Set(d, "RbColumnarFormat", null);
		File txt = new File(Tmp.getRoot(), "o.txt"), csv = new File(Tmp.getRoot(), "o.csv"), fmt = new File(Tmp.getRoot(), "o.fmt");
		ExportJobs.Choose(txt.getPath());
		Click(d, "Export");
		// Columnar output pads each column to its widest entry plus five spaces: "Row Number" is
		// 10 wide, so 15; "File Path" is 9, so B.length()-4 extra spaces make it B.length()+5,
		// matching B plus five spaces below.
		String pad = String.format("%" + (B.length() - 4) + "s", "");
		assertEquals(Arrays.asList("Row Number     File Path" + pad + "CDP     ",
			"2              " + B + "     500     "), ExportJobs.Lines(txt));
		Set(d, "RbCsvFormat", null);
		Set(d, "RbAllRows", null);
		ExportJobs.Choose(csv.getPath());
		Click(d, "Export");
		// CSV has no padding, and with all rows chosen, a appears with its first CDP, 101.
		assertEquals(Arrays.asList("Row Number,File Path,CDP", "1," + A + ",101", "2," + B + ",500"), ExportJobs.Lines(csv));
		// Saves the column list, clears it and imports it again; the assert on m shows the import
		// restored all three columns in order.
		ExportJobs.Choose(fmt.getPath());
		Click(d, "Save format");
		DefaultListModel<?> m = ExportJobs.Get(d, "model");
		ExportJobs.OnEdt(() -> m.clear());
		ExportJobs.Choose(fmt.getPath());
		Click(d, "Import format");
		// A file under a missing folder makes Save format fail, and the message carries the path
		// twice.
		File gone = new File(Tmp.getRoot(), "gone/o.fmt");
		ExportJobs.Choose(gone.getPath());
		Click(d, "Save format");
		ok.Stop();
		assertEquals("[Row Number, File Path, CDP]", m.toString());
		assertEquals("[ASCII Export Finished, ASCII Export Finished, Column list saved, Can't write " + gone + "\n" + gone
			+ " (No such file or directory)]", ok.Messages.toString());
	}

	@Test
	public void PopulateTextColumnFromEbcdicHeader() throws Exception {
		Window d = Populate("RbHeaderText", "PopulateTextColumnDlg");
		Set(d, "RbEbcdicHeader", null);
		Set(d, "RbEbcdicFormat", null);
		// These are the bytes of a's text header that hold ABC123.
		Set(d, "TfStartByte", "90");
		Set(d, "TfEndByte", "95");
		Set(d, "TfColumnName", "Line");
		// Index 1 of the insert list is File Path, so the new Line column goes right after it.
		Set(d, "CbInsertAfter", 1);
		Click(d, "OK");
		assertEquals("[Selected, File Path, Line, CDP, Notes]", Names());
		assertEquals(Names(), Items(d, "CbExistingColumns"));   // the new column can be populated again
		assertEquals("ABC123", Cell(0, "Line"));
		assertNotEquals("XYZ789", Cell(1, "Line"));   // b's header is ASCII
		Click(d, "Cancel");
		// again for row b only: text goes into the existing text column, not into a numeric one
		T.setValueAt(false, 0, 0);
		d = Populate("RbHeaderText", "PopulateTextColumnDlg");
		DialogAnswerer ok = Ok();
		Set(d, "RbExistingColumn", null);
		Set(d, "RbEbcdicHeader", null);
		Set(d, "CbExistingColumns", "CDP");
		Set(d, "TfStartByte", "90");
		Set(d, "TfEndByte", "95");
		// The first OK aims text at the numeric CDP column and is refused with the one message
		// counted below, leaving CDP as it was; the second OK fills Line.
		Click(d, "OK");
		Set(d, "CbExistingColumns", "Line");
		Click(d, "OK");
		ok.Stop();
		assertEquals(ok.Messages.toString(), 1, ok.Messages.size());
		assertEquals(500, Cell(1, "CDP"));
		assertEquals("ABC123", Cell(0, "Line"));
		assertEquals("XYZ789", Cell(1, "Line"));
	}

	@Test
	public void PopulatePredefinedColumnsAndReportReadErrors() throws Exception {
		Window d = Populate("RbPredefined", "PredefinedDlg");
		Set(d, "CkNtraces", null);
		Set(d, "CkSrate", null);
		Set(d, "CkPeak1Amp", null);
		Set(d, "CkAvgAmp", null);
		DialogAnswerer ok = Ok();
		Set(d, "TfAvgDecimals", "2.5");   // not a whole number: nothing is added, the boxes stay
		Click(d, "OK");
		assertEquals("[Selected, File Path, CDP, Notes]", Names());
		Set(d, "TfAvgDecimals", "3");
		Click(d, "OK");
		// The four ticked boxes become columns together after File Path, before CDP.
		assertEquals("[Selected, File Path, Traces, SRate, Peak_100.000%, Avg Amp, CDP, Notes]", Names());
		assertEquals(12, Cell(1, "Traces"));
		// a's NaN sample makes its average unreadable: shown as 0 and listed, though b reads well
		assertEquals(0f, Cell(0, "Avg Amp"));
		assertTrue(Invalid.toString(), Invalid.contains("Can't get average amplitude value for loaded file " + A));
		// the same peak column again is a duplicate
		Set(d, "CkPeak1Amp", null);
		Click(d, "OK");
		ok.Stop();
		// The duplicate peak column is refused: the count stays 8, and the second-to-last message
		// names it.
		assertEquals(8, T.getColumnCount());
		assertTrue(ok.Messages.toString(), ok.Messages.get(ok.Messages.size() - 2).contains("Peak_100.000%"));
		// the next one goes after the column chosen, where the table has it now
		Ok();
		Set(d, "CbExistingColumns", "CDP");
		Set(d, "CkRecLen", null);
		Click(d, "OK");
		assertEquals("[Selected, File Path, Traces, SRate, Peak_100.000%, Avg Amp, CDP, Rec Len, Notes]", Names());
	}

	@Test
	public void PopulateBinaryHeaderColumnsForSelectedRows() throws Exception {
		// Only row a stays selected, so row b's Job cell is never filled and stays null.
		T.setValueAt(false, 1, 0);
		Window d = Populate("RbBinaryHeader", "BinaryHeaderColumnDlg");
		// Byte 5 with the dialog's first format gives a short, 77, as the assert below expects.
		Set(d, "TfStartByte", "5");
		Set(d, "TfColumnName", "Data Traces");
		Set(d, "CbInsertAfter", 1);
		Click(d, "OK");
		Set(d, "TfStartByte", "9");
		// Format index 1 reads byte 9 as a 4-byte int, giving 123456.
		Set(d, "CbFormat", 1);
		Set(d, "TfColumnName", "Job");
		Click(d, "OK");
		assertEquals("[Selected, File Path, Data Traces, Job, CDP, Notes]", Names());
		assertEquals(Names(), Items(d, "CbExistingColumns"));
		assertEquals((short)77, Cell(0, "Data Traces"));
		assertEquals(123456, Cell(0, "Job"));
		assertNull(T.GetCell(1, "Job"));
		// numbers do not go into a text column
		DialogAnswerer ok = Ok();
		Set(d, "RbExistingColumn", null);
		Set(d, "CbExistingColumns", "Notes");
		Click(d, "OK");
		ok.Stop();
		assertEquals(1, ok.Messages.size());
		// The refused numbers leave Notes empty for row a.
		assertEquals("", Cell(0, "Notes"));
	}

	@Test
	public void TraceHeaderColumnAddedOnlyOnceInOneDialog() throws Exception {
		Window d = Populate("RbTraceHeaders", "TraceHeaderColumnDlg");
		Set(d, "CkX", null);
		Click(d, "Add Columns");
		assertEquals("[Selected, File Path, CDP, Notes, X]", Names());
		DialogAnswerer ok = Ok();
		// Ticking X again and pressing Add Columns in the same dialog is refused with a message,
		// and the column list is unchanged.
		Set(d, "CkX", null);
		Click(d, "Add Columns");
		ok.Stop();
		assertEquals("[Selected, File Path, CDP, Notes, X]", Names());
		assertTrue(ok.Messages.toString(), ok.Messages.get(0).startsWith("Column X already exists"));
	}

	@Test
	public void RepopulateExistingColumnWithNewStartByte() throws Exception {
		T.setValueAt(false, 1, 0);
		Window d = Populate("RbExistingHeaders", "ExistingColumnDlg");
		javax.swing.JCheckBox[] names = ExportJobs.Get(d, "ColumnNames");
		JTextComponent[] starts = ExportJobs.Get(d, "StartBytes");
		assertEquals("CDP", names[0].getText());
		// names[0] and starts[0] belong to the same column, CDP, and are changed together on the
		// event thread.
		ExportJobs.OnEdt(() -> { names[0].setSelected(true); starts[0].setText("9"); });
		Click(d, "RePopulate");
		// Selected row a now reads from byte 9 and gets 1001; unselected row b keeps 500, yet the
		// column itself now records start byte 9.
		assertEquals(1001, Cell(0, "CDP"));
		assertEquals(500, Cell(1, "CDP"));
		assertEquals(9, Table.GetSegyColumns().Get("CDP").GetStartByte());
	}
}
