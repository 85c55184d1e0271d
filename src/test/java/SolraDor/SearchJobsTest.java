package SolraDor;

import static org.junit.Assert.*;
import static SolraDor.ExportJobs.Choose;
import static SolraDor.ExportJobs.OnEdt;
import static SolraDor.ExportJobs.Wait;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Segy.Segy;
import SegyTestFiles.DialogAnswerer;
import SegyTestFiles.SegyFileWriter;

//----< SearchJobsTest >---\\
//-- The Search and scan jobs as a user runs them: Create SegyList, Search SegyList (loading the
//-- found files), scanning a SeisX history file and a map.pha file, and Search columns.
public class SearchJobsTest {
	@Rule public TemporaryFolder Tmp = new TemporaryFolder();
	private SolraDor Frame;
	private JTabbedPane Tabs;
	private final ArrayList<String> Invalid = new ArrayList<String>();
	private File Dir, Sx, B, C, Lk;

	@Before
	public void SetUp() throws Exception {
		System.setProperty("user.home", Tmp.newFolder("home").getPath());
		// Messages for files that fail to load are collected here for the assertions.
		Frame = new SolraDor(new String[0]) {
			protected void AddInvalidSegy(String s) { Invalid.add(s); }
		};
		// Read by reflection; F walks up from the anonymous subclass to the field declared in
		// SolraDor.
		Tabs = (JTabbedPane)F(Frame, "TabPane");
		Dir = Tmp.newFolder("data");
		SegyFileWriter w = new SegyFileWriter();
		w.SetBinaryValue(399, 1, 91);	// SeisX 3 flag
		Sx = w.Write(new File(Dir, "a.sgy"));
		Segy s = new Segy(Sx, true);
		s.WriteSxLname("LINE-A-LONG-NAME-19");
		s.SegyClose();
		B = new SegyFileWriter().Write(new File(Dir, "b.sgy"));
		w = new SegyFileWriter();
		w.Traces = 12;
		// In a subdirectory, so the listing has to search below Dir.
		C = w.Write(new File(Tmp.newFolder("data", "sub"), "c.sgy"));
		// A link to b.sgy; it is expected once among the 4 files and once among the links.
		Lk = Files.createSymbolicLink(new File(Dir, "lk.sgy").toPath(), B.toPath()).toFile();
	}

	@After
	public void TearDown() { ExportJobs.CloseWindows(); }

	// Search > Create SegyList: Non-SeisX files only, then all files, from a browsed directory
	@Test
	public void CreateSegyListListsFilesByLineName() throws Exception {
		File l1 = new File(Tmp.getRoot(), "non.sgylst"), l2 = new File(Tmp.getRoot(), "all.sgylst");
		// Later on the EDT, since the command opens a dialog that the test must still drive.
		SwingUtilities.invokeLater(() -> Frame.ButtonPushed("SegyList"));
		Window dlg = Wait(SegyListFileDlg.class);
		Click(dlg, "Non-SeisX files Only");
		// Choose comes before the click that opens the chooser it answers.
		Choose(Dir);
		Click(dlg, "Browse for directory file or directories to search");
		Click(dlg, "Create SegyList File");
		assertEquals("No SegyList file selected", Answer());
		Choose(l1);
		Click(dlg, "Browse for outout SegyList file");
		Click(dlg, "Create SegyList File");
		assertEquals("Segy listing file non.sgylst created.", Answer());
		// Non-SeisX files are listed by base name; a.sgy, the only SeisX file, is left out.
		assertEquals("[b, c, lk]", Names(ExportJobs.Lines(l1), 0));
		Click(dlg, "All SEGY Files");
		Choose(l2);
		Click(dlg, "Browse for outout SegyList file");
		Click(dlg, "Create SegyList File");
		Answer();
		List<String> lines = ExportJobs.Lines(l2);
		assertTrue(lines.contains("Found total of 4 files in above directories"));
		assertTrue(lines.contains("Found total of 1 links in above directories"));
		assertEquals("[LINE-A-LONG-NAME-19, b, c, lk]", Names(lines, 0));
		assertEquals("[a.sgy, b.sgy, c.sgy, lk.sgy]", Names(lines, 1));
		assertTrue(lines.get(lines.size() - 2).endsWith(C.getPath()));
		assertTrue(lines.get(lines.size() - 1).endsWith(Lk + "     Linked to   " + B));
		// an error log that cannot be made, then a listing that cannot be written, are told
		File bad = Tmp.newFolder("bad"), l3 = new File(bad, "x.sgylst"), l4 = new File(Tmp.getRoot(), "nodir/y.sgylst");
		// A directory under the log's name keeps the error log from being created.
		new File(bad, "SegyList_Error.log").mkdir();
		Choose(l3);
		Click(dlg, "Browse for outout SegyList file");
		Click(dlg, "Create SegyList File");
		assertTrue(Answer().startsWith("Cannot create "));
		// The folder nodir does not exist, so the listing cannot be written.
		Choose(l4);
		Click(dlg, "Browse for outout SegyList file");
		Click(dlg, "Create SegyList File");
		assertEquals("Cannot write " + l4, Answer());
		// When the log cannot be made, no listing is written.
		assertFalse(l3.exists());
	}

	// Search > Search SegyList: strings by line name, the picks loaded into a new table, then into
	// an existing one; closing the table choice loads nothing
	@Test
	public void SearchSegyListLoadsFoundFilesIntoTables() throws Exception {
		SegyTable t = new SegyTable(Frame, new ColumnConfig().GetSegyColumns());
		t.AddFiles(new File[] { C });
		OnEdt(() -> Frame.AddTable("t", t));
		File list = new File(Tmp.getRoot(), "l.sgylst");
		// Name and file-name columns are 26 wide, matching "#Begin  26"; the path follows.
		String f = "%-26s%-26s%s";
		// The a.sgy path ends in spaces and gone.sgy does not exist; a.sgy must still load, and
		// gone.sgy must be reported as invalid.
		Files.write(list.toPath(), String.join("\n", "header", "#Begin  26",
				String.format(f, "LINE-A-LONG-NAME-19", "a.sgy", Sx + "  "), String.format(f, "b", "b.sgy", B),
				String.format(f, "lk", "lk.sgy", Lk + "     Linked to   " + B),
				String.format(f, "LINE-GONE", "gone.sgy", Dir + "/gone.sgy")).getBytes());
		OnEdt(() -> Frame.ButtonPushed("SearchSegyList"));
		Window dlg = Wait(SearchSegyListDlg.class);
		OnEdt(() -> {
			((JTextField)F(dlg, "TfSegyListFilePath")).setText(list.getPath());
			// "LINE" matches a.sgy's line name and LINE-GONE, and "lk" matches the link; b is
			// never picked.
			for (String s : new String[] { "LINE", "lk" }) {
				((JTextField)F(dlg, "TfSearchString")).setText(s);
				Find(dlg, "Add String to List").doClick();
			}
		});
		Window copy = Pick(dlg);
		// Closing the table choice must load nothing, so t keeps its one row.
		OnEdt(() -> copy.dispatchEvent(new WindowEvent(copy, WindowEvent.WINDOW_CLOSING)));
		Window copy2 = Pick(dlg);
		OnEdt(() -> ((JTextField)F(copy2, "TfNewTable")).setText("found"));
		Click(copy2, "Copy");
		Until(() -> Tabs.getTabCount() == 2);
		assertEquals(1, t.GetTable().getRowCount());
		assertEquals("found", Tabs.getTitleAt(1));
		MyTable found = ((SegyTable)Tabs.getComponentAt(1)).GetTable();
		// These are a.sgy and lk; gone.sgy is reported, not loaded.
		assertEquals(2, found.getRowCount());
		assertEquals(Lk.getPath(), found.GetSegyCell(1, "File Path"));
		assertTrue(Invalid.toString(), Invalid.size() == 2 && Invalid.get(1).contains("gone.sgy"));
		// and into the existing table "t"
		Window copy3 = Pick(dlg);
		Click(copy3, "Existing table");
		OnEdt(() -> ((JComboBox)F(copy3, "CbExisting")).setSelectedItem("t"));
		Click(copy3, "Copy");
		// One existing row plus the two picked files.
		Until(() -> t.GetTable().getRowCount() == 3);
		assertEquals(Sx.getPath(), t.GetTable().GetSegyCell(1, "File Path"));
		// no search leaves the list file open
		String lp = list.getCanonicalPath();
		// Linux only: each entry of /proc/self/fd is a link to a file this process holds open.
		try (java.util.stream.Stream<java.nio.file.Path> fds = Files.list(new File("/proc/self/fd").toPath())) {
			assertFalse(fds.anyMatch(p -> Link(p).equals(lp)));
		}
	}

	private static String Link(java.nio.file.Path p) {
		// An entry that cannot be read becomes "" and never matches a path.
		try { return Files.readSymbolicLink(p).toString(); } catch (Exception e) { return ""; }
	}

	// Searches, picks all found paths, returns the table choice dialog
	private static Window Pick(Window dlg) throws Exception {
		Click(dlg, "Search");
		Window pick = Wait(StackListDlg.class);
		Click(pick, "Select All");
		Click(pick, "Add");
		return Wait(CopyToTableDlg.class);
	}

	private static void Until(java.util.function.BooleanSupplier b) throws Exception {
		// Polls for up to 100 × 100 ms = 10 s without failing on timeout, so the next assertion
		// decides; the extra 300 ms lets work still running after the condition settle.
		for (int k = 0; k < 100 && !b.getAsBoolean(); k++) Thread.sleep(100);
		Thread.sleep(300);
	}

	// File > Scan SeisX history file: the .sgy lines become a new table named by the file
	@Test
	public void ScanSxHistoryLoadsListedFiles() throws Exception {
		File h = Tmp.newFile("seismic.history");
		// Only the two .sgy lines are expected: the padded one trimmed, notes.txt skipped.
		Files.write(h.toPath(), ("run 1\n  " + Sx + "  \n" + Dir + "/notes.txt\n" + C + "\n").getBytes());
		assertEquals("[" + Sx + ", " + C + "]", Scan("SxHistory", h));
	}

	// File > Scan map.pha file: quoted .sgy paths become a new table
	@Test
	public void ScanMapPhaLoadsQuotedFiles() throws Exception {
		File m = Tmp.newFile("map.pha");
		Files.write(m.toPath(), ("\"" + B + "\"\nLINE 7\n\"" + C + "\"\n" + Sx + "\n").getBytes());
		assertEquals("[" + B + ", " + C + "]", Scan("MapPha", m));
	}

	// Search > Search columns: rows whose cell contains the string, then rows of unique values
	@Test
	public void SearchColumnHighlightsMatchingRows() throws Exception {
		SegyColumnVector v = new ColumnConfig().GetSegyColumns();
		v.Add(new SegyColumn("File Name"));
		v.Add(new SegyColumn("Traces"));
		SegyTable t = new SegyTable(Frame, v);
		t.AddFiles(new File[] { Sx, B, C });
		OnEdt(() -> Frame.AddTable("t", t));
		MyTable mt = t.GetTable();
		OnEdt(() -> Frame.ButtonPushed("SearchColumns"));
		Window dlg = Wait(ColumnSearchDlg.class);
		OnEdt(() -> ((JTextField)F(dlg, "TfSearchString")).setText("a.s"));
		Click(dlg, "Search");
		// The click runs later on the EDT, and this wait lets the search finish.
		Thread.sleep(300);
		// Only a.sgy contains "a.s".
		assertArrayEquals(new int[] { 0 }, mt.getSelectedRows());
		OnEdt(() -> ((JComboBox)F(dlg, "CbColumns")).setSelectedItem("Traces"));
		Click(dlg, "Highlight rows containing unique values, (No duplicates)");
		Click(dlg, "Search");
		Thread.sleep(300);
		assertArrayEquals(new int[] { 0, 2 }, mt.getSelectedRows());
	}

	// Runs a scan command, answers its file chooser, waits for the new table's tab
	private String Scan(String command, File f) throws Exception {
		Choose(f);
		OnEdt(() -> Frame.ButtonPushed(command));
		Until(() -> Tabs.getTabCount() > 0);
		assertEquals(f.getPath(), Tabs.getTitleAt(0));
		MyTable t = ((SegyTable)Tabs.getComponentAt(0)).GetTable();
		ArrayList<Object> paths = new ArrayList<Object>();
		for (int r = 0; r < t.getRowCount(); r++) paths.add(t.GetSegyCell(r, "File Path"));
		return paths.toString();
	}

	// The given column of the listing lines after #Begin, columns as wide as it says
	private static String Names(List<String> lines, int col) {
		ArrayList<String> out = new ArrayList<String>();
		int b = lines.size() - 1, w;
		while (!lines.get(b).startsWith("#Begin")) b--;
		w = Integer.parseInt(lines.get(b).substring(7).trim());
		for (String s : lines.subList(b + 1, lines.size())) out.add(s.substring(w * col, w * col + w).trim());
		return out.toString();
	}

	// A private field of the object's class or a superclass
	private static Object F(Object o, String name) {
		// Frame is an anonymous subclass that declares no fields, hence the walk through the
		// superclasses.
		for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) try {
			java.lang.reflect.Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) { }
	}


	// Presses a button by text or tool tip, later on the EDT (it may open a modal dialog)
	private static void Click(Container c, String text) throws Exception {
		AbstractButton b = Find(c, text);
		assertNotNull(text, b);
		SwingUtilities.invokeLater(b::doClick);
		// Gives the click, and any dialog it opens, time to happen before the test goes on.
		Thread.sleep(200);
	}

	private static AbstractButton Find(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && (text.equals(((AbstractButton)k).getText()) || text.equals(((AbstractButton)k).getToolTipText())))
				return (AbstractButton)k;
			// Depth-first; the first match in component order wins.
			if (k instanceof Container && Find((Container)k, text) != null) return Find((Container)k, text);
		}
		return null;
	}

	// Presses OK on the next message and returns its text
	private static String Answer() throws Exception {
		// Polls for about 10 s before giving up with "no message".
		for (int k = 0; k < 100; k++) {
			Thread.sleep(100);
			String[] msg = { null };
			OnEdt(() -> { for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog)w).getContentPane().getComponent(0) instanceof JOptionPane) {
					msg[0] = String.valueOf(((JOptionPane)((JDialog)w).getContentPane().getComponent(0)).getMessage());
					DialogAnswerer.Find(w, "OK").doClick();
				} });
			if (msg[0] != null) return msg[0];
		}
		throw new AssertionError("no message");
	}
}
