/*
 * Drives the table jobs through key bindings, SolraDor.ButtonPushed and mouse events on the
 * header, then checks cells, clipboard text, colours, rows and tab names. Each test gets a new
 * frame holding one table, "t", of three SEGY files whose First CDP starts at 300, 100 and 200,
 * together with the Notes and Reel columns it writes into. A job that opens a modal dialog blocks
 * the key press, so Answer starts a watcher thread first that acts on each new modal dialog on the
 * event thread. Join then fails the test if any step was never reached.
 */
package SolraDor;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.function.Consumer;

import javax.swing.*;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import SegyTestFiles.DialogAnswerer;
import SegyTestFiles.SegyFileWriter;

//----< CellJobsTest >---\\
//-- The Edit and View jobs on table cells, columns, rows and tables, reached through
//-- SolraDor.ButtonPushed and the keys it registers, as a user reaches them.
public class CellJobsTest {
	@Rule public TemporaryFolder Tmp = new TemporaryFolder();
	private SolraDor Frame;
	private SegyTable Table;
	private MyTable T;

	@Before
	public void SetUp() throws Exception {
		// Each frame starts from an empty temporary home folder.
		System.setProperty("user.home", Tmp.newFolder("home").getPath());
		Frame = new SolraDor(new String[0]);
		File[] files = new File[3];
		int[] cdp = { 300, 100, 200 };
		for (int i = 0; i < 3; i++) {
			SegyFileWriter w = new SegyFileWriter();
			// Trace bytes 21-24 hold values from Range starting at cdp[i], which the First CDP
			// column reads, so rows start as 300, 100 and 200.
			w.SetTraceValues(21, 4, SegyFileWriter.Range(cdp[i], 1, 10));
			files[i] = w.Write(Tmp.newFile("f" + i + ".sgy"));
		}
		// Column order after the code defaults: SRate with 1 decimal, Notes, the read-only First
		// CDP, and Reel; Notes..Reel selections therefore span First CDP.
		SegyColumnVector v = new ColumnConfig().GetSegyColumns();
		SegyColumn srate = new SegyColumn("SRate");
		srate.SetDecimals(1);
		v.Add(srate);
		v.Add(new SegyColumn("Notes", true));
		v.Add(new SegyColumn("First CDP", ColumnConfig.TRACE, 21, ColumnConfig.LONG_INT));
		v.Add(new SegyColumn("Reel", true));
		Table = new SegyTable(Frame, v);
		Table.AddFiles(files);
		Frame.AddTable("t", Table);
		T = Table.GetTable();
	}

	@After
	public void TearDown() { Frame.dispose(); }

	// highlights rows r0..r1 of the named columns c0..c1
	private void Select(int r0, int r1, String c0, String c1) {
		T.setRowSelectionInterval(r0, r1);
		// Columns are found by name, so a selection still hits the right column after a drag has
		// moved it.
		T.setColumnSelectionInterval(T.GetColumnIndex(c0), T.GetColumnIndex(c1));
	}

	// a key press on the table, through the table's and the window's key bindings
	private void Press(String key) {
		KeyStroke ks = KeyStroke.getKeyStroke(key);
		// processKeyBindings looks the stroke up in the bindings of the table and of its ancestors
		// without needing focus; CHAR_UNDEFINED makes this a pressed-key stroke.
		SwingUtilities.processKeyBindings(new KeyEvent(T, KeyEvent.KEY_PRESSED, 0, ks.getModifiers(),
				ks.getKeyCode(), KeyEvent.CHAR_UNDEFINED));
	}

	private Object Cell(int row, String col) { return T.GetSegyCell(row, col); }

	// drags a column's header by the mouse onto another column's place, on the event thread once
	// the table is laid out, as a user does
	private void Drag(String col, String onto) throws Exception {
		JTableHeader h = T.getTableHeader();
		ExportJobs.OnEdt(() -> {
			Rectangle a = h.getHeaderRect(T.GetColumnIndex(col)), b = h.getHeaderRect(T.GetColumnIndex(onto));
			// x is the centre of the dragged header and dx the distance to the centre of the
			// target header.
			int x = a.x + a.width / 2, dx = b.x + b.width / 2 - x;
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, x, 5, 1, false, MouseEvent.BUTTON1));
			// Twenty drag steps move the column across the headers between, rather than jumping
			// there.
			for (int s = 1; s <= 20; s++)
				h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, x + dx * s / 20, 5, 0, false, MouseEvent.NOBUTTON));
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_RELEASED, 0, 0, x + dx, 5, 1, false, MouseEvent.BUTTON1));
		});
	}

	private String Clipboard() throws Exception {
		// The copy jobs leave text here with tabs between cells and a newline after each row, as
		// the asserts show.
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	// answers the modal dialogs that open next, one step for each new dialog
	@SafeVarargs
	private final Thread Answer(Consumer<JDialog>... steps) {
		Thread t = new Thread(() -> {
			JDialog last = null;
			for (Consumer<JDialog> step : steps) {
				JDialog top = null;
				// Polls every 100 ms until a showing modal dialog other than the one just answered
				// is found; if several show, the last in getWindows order wins.
				while (top == null || top == last) {
					try { Thread.sleep(100); } catch (InterruptedException e) { return; }
					top = null;
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal())
							top = (JDialog) w;
				}
				// Remembering the answered dialog keeps the loop from acting on it again while it
				// is still closing.
				JDialog d = last = top;
				// invokeLater returns at once, so the watcher can look for the dialog that this
				// step's click may open while the click waits in that dialog's modal loop.
				SwingUtilities.invokeLater(() -> step.accept(d));
			}
		});
		// A daemon thread that is still waiting cannot keep the JVM alive after the tests.
		t.setDaemon(true);
		t.start();
		return t;
	}

	private static Consumer<JDialog> Type(String text, String button) {
		// Types into the first text field found depth-first.
		return d -> { Find(d, JTextField.class).setText(text); Click(button).accept(d); };
	}

	private static Consumer<JDialog> Click(String button) {
		return d -> DialogAnswerer.Find(d, button).doClick();
	}

	/**
	 * Depth-first search in component order that returns the first instance of cls, or null.
	 */
	private static <C> C Find(Container c, Class<C> cls) {
		for (Component comp : c.getComponents()) {
			if (cls.isInstance(comp)) return cls.cast(comp);
			C found = comp instanceof Container ? Find((Container) comp, cls) : null;
			if (found != null) return found;
		}
		return null;
	}

	private static void Join(Thread t) throws Exception {
		// Waits at most 5 s for every step to have been reached.
		t.join(5000);
		assertFalse("a dialog was left unanswered", t.isAlive());
	}

	@Test
	public void CutCopyPasteFillAndClearKeepLockedCells() throws Exception {
		T.PutCell("a", 0, "Notes");
		T.PutCell("b", 1, "Notes");
		Select(0, 1, "Notes", "Notes");
		Press("ctrl C");
		assertEquals("a\nb\n", Clipboard());
		Select(1, 1, "Reel", "Reel");
		// Pasting at row 1 puts the two clipboard lines into rows 1 and 2.
		Press("ctrl V");
		assertEquals("a", Cell(1, "Reel"));
		assertEquals("b", Cell(2, "Reel"));
		Select(1, 2, "Reel", "Reel");
		Press("ctrl X");
		assertEquals("", Cell(1, "Reel"));
		assertEquals("", Cell(2, "Reel"));
		assertEquals("a\nb\n", Clipboard());
		Select(1, 1, "Reel", "Reel");
		// ctrl L locks Reel row 1.
		Press("ctrl L");
		Select(0, 2, "Reel", "Reel");
		Press("shift V");
		// The locked empty row 1 is passed over, and the two lines land on rows 0 and 2.
		assertEquals("[a, , b]", "[" + Cell(0, "Reel") + ", " + Cell(1, "Reel") + ", " + Cell(2, "Reel") + "]");
		Select(0, 1, "Notes", "Reel");
		// The selection runs Notes..Reel and so includes First CDP, which Clear leaves at 300.
		Frame.ButtonPushed("Clear");
		assertEquals("", Cell(0, "Notes"));
		assertEquals("", Cell(0, "Reel"));
		assertEquals(300, Cell(0, "First CDP"));
		Select(1, 1, "Reel", "Reel");
		Press("ctrl shift L");
		// Once row 1 is unlocked, the same clipboard puts "a" into it.
		Press("shift V");
		assertEquals("a", Cell(1, "Reel"));
		// cut and paste across the read-only First CDP leave it as it is
		Select(2, 2, "Notes", "Reel");
		Press("ctrl X");
		// Cut copies the read-only 200 but only empties Notes and Reel.
		assertEquals("\t200\tb\n", Clipboard());
		assertEquals(200, Cell(2, "First CDP"));
		assertEquals("", Cell(2, "Reel"));
		Select(0, 0, "Notes", "Notes");
		// Pasting at Notes spreads the three tab-separated values over Notes, First CDP and Reel;
		// only First CDP refuses its value.
		Press("ctrl V");
		assertEquals(300, Cell(0, "First CDP"));
		assertEquals("b", Cell(0, "Reel"));
	}

	@Test
	public void EditColumnReplacesEveryOccurrenceAndUndoes() throws Exception {
		for (int r = 0; r < 3; r++) T.PutCell("banana", r, "Notes");
		Select(0, 1, "Notes", "Notes");
		DialogAnswerer ok = new DialogAnswerer("OK");
		Frame.ButtonPushed("EditColumn");
		ok.Stop();
		EditColumnDlg dlg = null;
		// ButtonPushed returns with the edit dialog still open, so the dialog is found among the
		// showing windows.
		for (Window w : Window.getWindows())
			if (w instanceof EditColumnDlg && w.isShowing()) dlg = (EditColumnDlg) w;
		// The private text fields are set by reflection; each text is given in double quotes, so
		// this replaces a with o.
		for (String f : new String[] { "TfReplace", "TfReplaceWith" }) {
			java.lang.reflect.Field field = EditColumnDlg.class.getDeclaredField(f);
			field.setAccessible(true);
			((JTextField) field.get(dlg)).setText(f.endsWith("With") ? "\"o\"" : "\"a\"");
		}
		DialogAnswerer.Find(dlg, "Edit").doClick();
		assertEquals("bonono", Cell(0, "Notes"));
		assertEquals("bonono", Cell(1, "Notes"));
		// Every a in rows 0 and 1 is replaced; row 2 was not highlighted.
		assertEquals("banana", Cell(2, "Notes"));
		DialogAnswerer.Find(dlg, "Undo").doClick();
		assertEquals("banana", Cell(0, "Notes"));
		// Undo restores the edited column, not the one highlighted since
		DialogAnswerer.Find(dlg, "Edit").doClick();
		Object reel = Cell(0, "Reel");
		Select(0, 0, "Reel", "Reel");
		DialogAnswerer.Find(dlg, "Undo").doClick();
		assertEquals("banana", Cell(1, "Notes"));
		assertEquals(reel, Cell(0, "Reel"));
		// the texts are literal, not patterns
		T.PutCell("a.b.c", 0, "Reel");
		ExportJobs.<JTextField>Get(dlg, "TfReplace").setText("\".\"");
		ExportJobs.<JTextField>Get(dlg, "TfReplaceWith").setText("\"$\"");
		DialogAnswerer.Find(dlg, "Edit").doClick();
		// '.' and '$' would be special in a regular expression, yet each '.' simply becomes '$'.
		assertEquals("a$b$c", Cell(0, "Reel"));
		dlg.dispose();
	}

	@Test
	public void RenameAndRemoveColumnsAndRows() throws Exception {
		Select(0, 0, "Notes", "Notes");
		// The watcher is started before the key, because the rename dialog is modal and the press
		// does not return until it closes.
		Thread a = Answer(Type("Remarks", "OK"));
		Press("shift alt R");
		Join(a);
		assertEquals("Remarks", T.getColumnName(T.GetColumnIndex("Remarks")));
		// The new name reaches both the view header and the column vector.
		assertNotNull(Table.GetSegyColumns().Get("Remarks"));
		T.PutCell("x", 1, "Remarks");
		Select(0, 0, "SRate", "SRate");
		a = Answer(Click("Yes"));
		Press("ctrl BACK_SPACE");
		Join(a);
		assertEquals(-1, T.GetColumnIndex("SRate"));
		// Removing SRate leaves the cells of the other columns in their rows.
		assertEquals("x", Cell(1, "Remarks"));
		assertEquals(100, Cell(1, "First CDP"));
		// a removed column added again, then locked, keeps one lock entry as rows go
		Table.AddUserColumn("SRate", 1);
		Select(1, 1, "SRate", "SRate");
		Press("ctrl L");
		Select(0, 0, "First CDP", "First CDP");
		// ctrl DELETE removes highlighted row 0 (CDP 300), so the old row 1 (100, "x") moves up to
		// row 0.
		Press("ctrl DELETE");
		assertEquals(2, T.getRowCount());
		assertEquals(100, Cell(0, "First CDP"));
		assertEquals("x", Cell(0, "Remarks"));
		// The lock set on the old row 1 moved with it to row 0.
		assertFalse(T.GetAttributes().GetColours("SRate").IsUnlocked(T, 0));
	}

	@Test
	public void CopyRowsToNewAndExistingTableThenRenameAndRemoveIt() throws Exception {
		T.GetAttributes().GetColours("First CDP").SetColours(T, 2, Color.RED, Color.YELLOW);
		// Rows 0 and 2 are ticked in Selected, and these are the rows copied.
		T.PutCell(true, 0, "Selected");
		T.PutCell(true, 2, "Selected");
		// The text field names the new table.
		Thread a = Answer(Type("copy", "Copy"));
		Press("ctrl shift C");
		Join(a);
		// The new table becomes the current one.
		MyTable copy = Frame.GetCurrentTable().GetTable();
		assertNotSame(T, copy);
		assertEquals(2, copy.getRowCount());
		assertEquals(300, copy.GetSegyCell(0, "First CDP"));
		assertEquals(200, copy.GetSegyCell(1, "First CDP"));
		// Copied row 1 is the old row 2 and keeps its yellow background.
		assertEquals(Color.YELLOW, copy.GetAttributes().GetColours("First CDP").GetBackground(copy, 1));
		JTabbedPane tabs = (JTabbedPane) Table.getParent();
		// Making tab 0 current again means the next copy reads from "t".
		tabs.setSelectedIndex(0);
		a = Answer(d -> {
			DialogAnswerer.Find(d, "Existing table").doClick();
			Find(d, JComboBox.class).setSelectedItem("copy");
			Click("Copy").accept(d);
		});
		Press("ctrl shift C");
		Join(a);
		assertSame(copy, Frame.GetCurrentTable().GetTable());
		// Appending the same two rows gives 4; row 3 is the old row 2, CDP 200.
		assertEquals(4, copy.getRowCount());
		assertEquals(200, copy.GetSegyCell(3, "First CDP"));
		a = Answer(Type("renamed", "OK"));
		// The current table is still "copy", so the rename changes its tab.
		Press("ctrl shift R");
		Join(a);
		assertEquals("[t, renamed]", java.util.Arrays.toString(Frame.GetTabNames()));
		a = Answer(Click("Yes"));
		Press("ctrl alt T");
		Join(a);
		assertEquals("[t]", java.util.Arrays.toString(Frame.GetTabNames()));
	}

	@Test
	public void ColoursDisplayAndDecimals() throws Exception {
		Select(1, 1, "First CDP", "First CDP");
		// Three dialogs in turn: Background opens a chooser, the chooser gets orange and OK, then
		// the first dialog is closed with OK.
		Thread a = Answer(Click("Background"), d -> {
			Find(d, JColorChooser.class).setColor(Color.ORANGE);
			Click("OK").accept(d);
		}, Click("OK"));
		Press("alt C");
		Join(a);
		CellAttributes att = T.GetAttributes().GetColours("First CDP");
		assertEquals(Color.ORANGE, att.GetBackground(T, 1));
		// Only highlighted row 1 was coloured; row 0 keeps the table background.
		assertEquals(T.getBackground(), att.GetBackground(T, 0));
		Select(1, 1, "First CDP", "First CDP");
		Press("alt shift C");
		assertEquals(T.getBackground(), att.GetBackground(T, 1));

		Select(0, 2, "First CDP", "First CDP");
		Press("ctrl shift B");
		// ctrl shift B shows the start byte in each cell, ctrl shift F the format name, and ctrl
		// shift V the values again.
		assertEquals(21, Cell(2, "First CDP"));
		Press("ctrl shift F");
		assertEquals("32 bit Integer", Cell(0, "First CDP"));
		Press("ctrl shift V");
		assertEquals(200, Cell(2, "First CDP"));

		Select(0, 1, "SRate", "SRate");
		a = Answer(Type("3", "OK"));
		Press("alt PERIOD");
		Join(a);
		assertEquals("2.000", T.GetCell(1, "SRate").toString());
		// Only highlighted rows 0 and 1 take 3 decimals; row 2 keeps the 1 set in SetUp.
		assertEquals("2.0", T.GetCell(2, "SRate").toString());
	}

	@Test
	public void ShiftArrowsOnTheTableTraverseRows() {
		Select(0, 0, "Notes", "Notes");
		Press("shift DOWN");
		Press("shift DOWN");
		// Two shift DOWN presses move the single highlighted row from 0 to 2; keypad up then moves
		// it back one.
		assertArrayEquals(new int[] { 2 }, T.getSelectedRows());
		Press("shift KP_UP");
		assertArrayEquals(new int[] { 1 }, T.getSelectedRows());
	}

	@Test
	public void DraggedColumnsKeepCheckBoxesAndReloadInPlace() throws Exception {
		Drag("Selected", "SRate");
		// Dropped on SRate's place, Selected lands at view index 2.
		assertEquals("Selected", T.getColumnName(2));
		Press("ctrl S");
		assertEquals(true, Cell(0, "Selected"));
		// Cells are read by column name, so they are found wherever the drag left their columns.
		assertTrue(Cell(0, "File Path").toString().endsWith("f0.sgy"));
		// a second drag that ends where the first began
		Drag("First CDP", "File Path");
		assertEquals("First CDP", T.getColumnName(0));
		Select(0, 0, "Notes", "Notes");
		Press("alt R");
		// After alt R, row 0 still shows its own values under the moved columns.
		assertEquals(300, Cell(0, "First CDP"));
		assertEquals(2.0, Cell(0, "SRate"));
	}

	@Test
	public void RightClickOnHeaderSortsUpDownThenOff() throws Exception {
		T.PutCell("b", 0, "Notes");
		T.PutCell("c", 1, "Notes");
		T.PutCell("a", 2, "Notes");
		// First CDP is clicked three times (ascending, descending, then unsorted, which restores
		// the load order 300, 100, 200), then Notes once: a, b, c gives CDP 200, 300, 100.
		String[] expect = { "[100, 200, 300]", "[300, 200, 100]", "[300, 100, 200]", "[200, 300, 100]" };
		for (int i = 0; i < 4; i++) {
			int c = T.GetColumnIndex(i < 3 ? "First CDP" : "Notes");
			// on the event thread, as a user's click, once the table is laid out
			ExportJobs.OnEdt(() -> {
				Rectangle r = T.getTableHeader().getHeaderRect(c);
				// A button 3 press marked as a popup trigger, sent straight to the header.
				T.getTableHeader().dispatchEvent(new MouseEvent(T.getTableHeader(), MouseEvent.MOUSE_PRESSED, 0,
						MouseEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
			});
			assertEquals(expect[i], "[" + Cell(0, "First CDP") + ", " + Cell(1, "First CDP") + ", " + Cell(2, "First CDP") + "]");
		}
	}
}
