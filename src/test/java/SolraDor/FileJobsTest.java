package SolraDor;

import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import SegyTestFiles.DialogAnswerer;
import SegyTestFiles.SegyFileWriter;

//----< FileJobsTest >---\\
//-- Edit > Rename, Copy and Delete files, Display > Reload SEGYs and Highlight unpadded 3Ds, each
//-- through SolraDor.ButtonPushed on a table of files the test writes.
public class FileJobsTest {
	@Rule public TemporaryFolder Tmp = new TemporaryFolder();
	private SolraDor Frame;
	private MyTable T;

	@Before
	public void SetUp() throws Exception {
		System.setProperty("user.home", Tmp.newFolder("home").getPath());
		Frame = new SolraDor(new String[0]);
	}

	@After
	public void TearDown() { ExportJobs.CloseWindows(); }

	// 3D file with inlines 100.. and xlines 1..4 in trace bytes 189 and 193; sx: SeisX 3D with an index
	private File Write(String name, int traces, boolean sx) throws Exception {
		SegyFileWriter w = new SegyFileWriter();
		w.Traces = traces;
		int[] il = new int[traces], xl = new int[traces];
		// Four xlines per inline: 12 traces fill inlines 100..102, 10 leave inline 102 with xlines
		// 1 and 2 only, and 8 fill inlines 100..101.
		for (int t = 0; t < traces; t++) { il[t] = 100 + t / 4; xl[t] = 1 + t % 4; }
		w.SetTraceValues(189, 4, il).SetTraceValues(193, 4, xl);
		if (sx) {
			w.SetBinaryValue(399, 1, 92).SetBinaryValue(398, 1, 1);	// SeisX 4 flag, 3D
			// The index has the file's name with .indx and holds "index", which is checked after a
			// copy.
			Files.write(new File(Tmp.getRoot(), name.substring(0, name.lastIndexOf('.')) + ".indx").toPath(), "index".getBytes());
		}
		return w.Write(new File(Tmp.getRoot(), name));
	}

	// A table of the files as the current tab, rows checked as given
	private void Table(SegyColumnVector cols, File[] files, boolean... checked) throws Exception {
		SegyTable table = new SegyTable(Frame, cols);
		table.AddFiles(files);
		ExportJobs.OnEdt(() -> Frame.AddTable("t", table));
		T = table.GetTable();
		// Column 0 holds each row's check box.
		for (int r = 0; r < checked.length; r++) T.setValueAt(checked[r], r, 0);
	}

	private SegyColumnVector Cols(String... names) {
		SegyColumnVector v = new ColumnConfig().GetSegyColumns();
		for (String n : names)
			v.Add(n.contains("line") ? new SegyColumn(n, ColumnConfig.TRACE, n.contains("Inline") ? 189 : 193, ColumnConfig.LONG_INT) : new SegyColumn(n));
		return v;
	}

	private Object Cell(int r, String c) { return T.GetSegyCell(r, c); }

	private static void Until(BooleanSupplier b) throws Exception {
		// Polls up to 100 times, 50 ms apart (about 5 s), then asserts the last result.
		for (int k = 0; k < 100 && !b.getAsBoolean(); k++) Thread.sleep(50);
		assertTrue(b.getAsBoolean());
	}

	// Opens a job's modal dialog and returns it
	private Window Open(String command, String dlg) throws Exception {
		// invokeLater is used because the modal dialog would hold an invokeAndWait call until the
		// dialog closed.
		SwingUtilities.invokeLater(() -> Frame.ButtonPushed(command));
		Until(() -> ExportJobs.Showing(dlg) != null);
		return ExportJobs.Showing(dlg);
	}

	private static void Click(Window w, String text) throws Exception {
		ExportJobs.OnEdt(() -> DialogAnswerer.Find((Container)w, text).doClick());
	}

	@Test
	public void RenameFilesRenamesFileIndexAndRowButKeepsAFailedOne() throws Exception {
		File a = Write("a.sgy", 12, true), b = Write("b.sgy", 12, false), c = Write("c.segy", 12, true), d = Write("d.sgy", 12, false);
		Table(Cols("File Name"), new File[] { a, b, c, d }, true, true, true, true);
		Window w = Open("RenameFiles", "SolraDor.RenameFilesDlg");
		JTable set = ExportJobs.Get(w, "WorkingSetTbl");
		JTextField prepend = ExportJobs.Get(w, "PrependBox");
		ExportJobs.OnEdt(() -> { set.selectAll(); prepend.setText("new_"); });
		Click(w, "Prepend");
		// Replace takes its texts as they are typed
		ExportJobs.OnEdt(() -> { set.setRowSelectionInterval(0, 0); ((JTextField)Get(w, "OrigBox")).setText("."); ((JTextField)Get(w, "ReplaceBox")).setText("$_v2."); });
		Click(w, "Replace");
		// Row 1 is renamed into a folder that does not exist, and row 3 is renamed onto b's name.
		ExportJobs.OnEdt(() -> { set.setValueAt("nodir/b.sgy", 1, 1); set.setValueAt("b.sgy", 3, 1); });
		Click(w, "Rename");
		File na = new File(Tmp.getRoot(), "new_a$_v2.sgy");
		assertTrue(na.exists() && !a.exists() && b.exists());
		assertTrue(new File(Tmp.getRoot(), "new_a$_v2.indx").exists());
		assertEquals(na.getPath(), Cell(0, "File Path"));
		assertEquals("new_a$_v2.sgy", Cell(0, "File Name"));
		// b could not be moved into a missing folder: its row keeps its file; d is not renamed onto b
		assertEquals(b.getPath(), Cell(1, "File Path"));
		assertTrue(d.exists() && d.getPath().equals(Cell(3, "File Path")));
		// a SeisX 3D .segy file and its index are renamed, and its row follows
		assertEquals(new File(Tmp.getRoot(), "new_c.segy").getPath(), Cell(2, "File Path"));
		assertTrue(new File(Tmp.getRoot(), "new_c.indx").exists() && !c.exists());
		// a table without a File Name column
		Table(Cols(), new File[] { d }, true);
		Window w2 = Open("RenameFiles", "SolraDor.RenameFilesDlg");
		ExportJobs.OnEdt(() -> ((JTable)Get(w2, "WorkingSetTbl")).setValueAt("e.sgy", 0, 1));
		Click(w2, "Rename");
		// The File Path cell follows the rename even though the table has no File Name column.
		assertEquals(new File(Tmp.getRoot(), "e.sgy").getPath(), Cell(0, "File Path"));
	}

	@Test
	public void CopyFilesCopiesEachSeisx3dIndexRemembersFolderAndMakesLinks() throws Exception {
		File a = Write("a.sgy", 12, true), b = Write("b.sgy", 12, false);
		Table(Cols(), new File[] { a, b }, true, true);
		File dest = Tmp.newFolder("dest");
		Window w = Open("CopyFiles", "SolraDor.CopyFilesDlg");
		JTextField dir = ExportJobs.Get(w, "TfCopyDir");
		ExportJobs.OnEdt(() -> dir.setText(dest.getPath()));
		DialogAnswerer ok = new DialogAnswerer("OK");
		Click(w, "Copy");
		// The frame recording the folder in CopyDir is taken as the sign that the copy has
		// finished.
		Until(() -> dest.equals(Get(Frame, "CopyDir")));
		assertTrue(new File(dest, "b.sgy").exists());
		// a's index is copied although the last file copied is not SeisX 3D
		assertEquals("index", new String(Files.readAllBytes(new File(dest, "a.indx").toPath())));
		assertFalse(Files.isSymbolicLink(new File(dest, "a.sgy").toPath()));

		// again, now as links: closing the overwrite warning copies nothing, Yes replaces
		Window w2 = Open("CopyFiles", "SolraDor.CopyFilesDlg");
		// The dialog opens on the folder remembered from the last copy.
		assertEquals(dest.getPath(), ((JTextField)ExportJobs.Get(w2, "TfCopyDir")).getText());
		ExportJobs.OnEdt(() -> ((JRadioButton)Get(w2, "RbCreateLinks")).setSelected(true));
		// b.sgy already exists in dest, so a warning appears. Closing it by its close box copies
		// nothing.
		Thread c = ExportJobs.CloseBox();
		Click(w2, "Copy");
		c.join();
		assertFalse(Files.isSymbolicLink(new File(dest, "b.sgy").toPath()));
		Window w3 = Open("CopyFiles", "SolraDor.CopyFilesDlg");
		ExportJobs.OnEdt(() -> ((JRadioButton)Get(w3, "RbCreateLinks")).setSelected(true));
		// yes replaces the existing files, and ok, still running since the first copy, takes the
		// completion message.
		DialogAnswerer yes = new DialogAnswerer("Yes");
		Click(w3, "Copy");
		yes.Stop(); ok.Stop();
		// The link points to the source file's path.
		assertEquals(b.toPath(), Files.readSymbolicLink(new File(dest, "b.sgy").toPath()));

		// a move into the files' own folder keeps them
		Window w5 = Open("CopyFiles", "SolraDor.CopyFilesDlg");
		ExportJobs.OnEdt(() -> { ((JRadioButton)Get(w5, "RbMoveFiles")).setSelected(true); ((JTextField)Get(w5, "TfCopyDir")).setText(Tmp.getRoot().getPath()); });
		yes = new DialogAnswerer("Yes");
		ok = new DialogAnswerer("OK");
		Click(w5, "Copy");
		yes.Stop(); ok.Stop();
		assertTrue(a.exists() && b.exists() && new File(Tmp.getRoot(), "a.indx").exists());

		// a move: closing its warning leaves the dialog open, Yes moves the files and drops the
		// rows, but not b, which cannot replace a folder of its name
		File dest2 = Tmp.newFolder("dest2");
		// A folder named b.sgy with a file inside stands where b would be moved.
		new File(dest2, "b.sgy/x").mkdirs();
		Window w4 = Open("CopyFiles", "SolraDor.CopyFilesDlg");
		ExportJobs.OnEdt(() -> { ((JRadioButton)Get(w4, "RbMoveFiles")).setSelected(true); ((JTextField)Get(w4, "TfCopyDir")).setText(dest2.getPath()); });
		c = ExportJobs.CloseBox();
		Click(w4, "Copy");
		c.join();
		assertTrue(w4.isShowing() && a.exists());
		yes = new DialogAnswerer("Yes");
		ok = new DialogAnswerer("OK");
		Click(w4, "Copy");
		yes.Stop(); ok.Stop();
		assertTrue(new File(dest2, "a.indx").exists() && !a.exists() && b.exists());
		// Only b's row is left, because b stayed where it was.
		assertEquals(1, T.getRowCount());
	}

	/**
	 * Wraps the checked exception so this can be used inside the Runnables given to OnEdt.
	 */
	private static Object Get(Object o, String f) {
		try { return ExportJobs.Get(o, f); } catch (Exception e) { throw new RuntimeException(e); }
	}

	@Test
	public void DeleteFilesRemovesFilesAndRowsButKeepsARowWhoseFileStays() throws Exception {
		File a = Write("a.sgy", 12, false), b = Write("b.sgy", 12, false), c = Write("c.sgy", 12, false), d = Write("d.sgy", 12, false);
		Table(Cols(), new File[] { a, b, c, d }, true, true, false, true);
		// closing the warning deletes nothing
		Thread cl = ExportJobs.CloseBox();
		ExportJobs.OnEdt(() -> Frame.ButtonPushed("DeleteFiles"));
		cl.join();
		assertTrue(a.exists() && b.exists() && d.exists());
		assertEquals(4, T.getRowCount());
		// b's path becomes a folder with a file in it, which cannot be deleted
		b.delete();
		// b's path is now a folder that is not empty.
		new File(b, "x").mkdirs();
		DialogAnswerer yes = new DialogAnswerer("Yes");
		ExportJobs.OnEdt(() -> Frame.ButtonPushed("DeleteFiles"));
		yes.Stop();
		// The first message is the warning answered Yes. The second reports that b could not be
		// deleted.
		assertTrue(yes.Messages.get(1).contains("Could not delete file " + b.getPath()));
		assertTrue(!a.exists() && c.exists() && !d.exists());
		// b's row stays because its path still exists, and c's row stays because it was unchecked.
		assertEquals(2, T.getRowCount());
		assertEquals(b.getPath(), Cell(0, "File Path"));
		assertEquals(c.getPath(), Cell(1, "File Path"));
	}

	@Test
	public void ReloadSegysRereadsHighlightedRowsOnly() throws Exception {
		File a = Write("a.sgy", 12, false), b = Write("b.sgy", 12, false);
		Table(Cols("Traces", "First Inline"), new File[] { a, b });
		// a is rewritten with 7 traces but is not highlighted, so its row keeps 12.
		Write("a.sgy", 7, false);
		SegyFileWriter w = new SegyFileWriter();
		w.Traces = 5;
		// b now has 5 traces with inlines 300..304.
		w.SetTraceValues(189, 4, SegyFileWriter.Range(300, 1, 5)).Write(b);
		ExportJobs.OnEdt(() -> T.setRowSelectionInterval(1, 1));
		ExportJobs.OnEdt(() -> Frame.ButtonPushed("ReloadSegy"));
		assertEquals(5, Cell(1, "Traces"));
		assertEquals(300, Cell(1, "First Inline"));
		assertEquals(12, Cell(0, "Traces"));
	}

	@Test
	public void HighlightUnpadded3dsHighlightsOnlyRowsMissingTraces() throws Exception {
		File[] f = { Write("a.sgy", 12, false), Write("b.sgy", 10, false), Write("c.sgy", 8, false) };
		Table(Cols("First Inline", "Last Inline", "Min Xline", "Max Xline"), f);
		// the user highlighted a row and dragged a column before asking
		ExportJobs.OnEdt(() -> { T.setRowSelectionInterval(0, 0); T.moveColumn(5, 1); });
		ExportJobs.OnEdt(() -> Frame.ButtonPushed("ShowUnpadded3D"));
		// Only b misses traces: its inline 102 holds 2 of the 4 xlines. c's 8 traces fill inlines
		// 100 and 101.
		assertArrayEquals(new int[] { 1 }, T.getSelectedRows());
		// Without the Last Inline and Xline columns, the command refuses and says why.
		Table(Cols("First Inline"), f);
		DialogAnswerer ok = new DialogAnswerer("OK");
		ExportJobs.OnEdt(() -> Frame.ButtonPushed("ShowUnpadded3D"));
		ok.Stop();
		assertTrue(ok.Messages.get(0).contains("Inline/Xline columns must be defined"));
	}
}
