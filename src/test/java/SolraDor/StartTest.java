/*
 * Starts the main window with a folder holding Licensee.txt as its one argument. It then checks
 * the window's tabs, menus and Help messages, and the content pane's key bindings that check and
 * highlight every row. Press fires a binding's action directly, while the Robot part types the
 * same keys for real with a table cell focused.
 */
package SolraDor;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import SegyTestFiles.DialogAnswerer;
import SegyTestFiles.SegyFileWriter;

//----< StartTest >---\\
//-- The start: the main window with its licence tab and menus, the Help menu's messages, and
//-- the keys that SolraDor registers for checking and highlighting all rows.
public class StartTest {
	@Rule public TemporaryFolder Tmp = new TemporaryFolder();
	private SolraDor Frame;

	@Before
	public void SetUp() throws Exception {
		// The HomeDir message is later expected to contain this temporary path.
		System.setProperty("user.home", Tmp.newFolder("home").getPath());
		File jar = Tmp.newFolder("jar");
		java.nio.file.Files.write(new File(jar, "Licensee.txt").toPath(), "Test Licensee\n".getBytes());
		Frame = new SolraDor(new String[] { jar.getPath() });
	}

	@After
	public void TearDown() { Frame.dispose(); }

	@Test
	public void MainWindowShowsLicenceTabMenusAndMessages() {
		// The tab pane sits at the centre of the content pane's BorderLayout, and its first tab is
		// the licence text.
		JTabbedPane tabs = (JTabbedPane) ((java.awt.BorderLayout) Frame.getContentPane().getLayout())
				.getLayoutComponent(java.awt.BorderLayout.CENTER);
		assertTrue(((JTextArea) tabs.getComponentAt(0)).getText().contains("Test Licensee"));
		ArrayList<String> menus = new ArrayList<String>();
		for (int i = 0; i < Frame.getJMenuBar().getMenuCount(); i++)
			menus.add(Frame.getJMenuBar().getMenu(i).getText());
		assertEquals("[File, Columns, Edit, View, Search, Display, Help]", menus.toString());
		// One answerer covers both Help messages, and Messages keeps them in order, About first.
		DialogAnswerer ok = new DialogAnswerer("OK");
		Frame.ButtonPushed("About");
		Frame.ButtonPushed("HomeDir");
		ok.Stop();
		assertTrue(ok.Messages.get(0).contains("Licensed to Test Licensee"));
		assertTrue(ok.Messages.get(1).contains(System.getProperty("user.home")));
	}

	@Test
	public void KeysCheckAndHighlightAllRows() throws Exception {
		// With no table loaded, this passes as long as the action returns without throwing.
		Press("shift DOWN");	// before any table: nothing to traverse
		File[] files = new File[3];
		for (int i = 0; i < 3; i++)
			files[i] = new SegyFileWriter().Write(Tmp.newFile("f" + i + ".sgy"));
		SegyTable table = new SegyTable(Frame, new ColumnConfig().GetSegyColumns());
		table.AddFiles(files);
		Frame.AddTable("t", table);
		MyTable t = table.GetTable();
		Press("ctrl H");
		assertEquals(3, t.getSelectedRowCount());
		Press("ctrl shift H");
		assertEquals(0, t.getSelectedRowCount());
		// ctrl S checks rows, counted by GetSelectedRowCount, while ctrl H highlights them,
		// counted by JTable's own getSelectedRowCount.
		Press("ctrl S");
		assertEquals(3, t.GetSelectedRowCount());
		Press("ctrl shift S");
		assertEquals(0, t.GetSelectedRowCount());
		// typed on the table with an editable cell focused, the keys highlight and leave the cell
		table.AddUserColumn("Notes", 1);
		t.PutCell("abcd", 0, "Notes");
		t.changeSelection(0, 1, false, false);
		t.requestFocus();
		Robot robot = new Robot();
		Point p = t.getLocationOnScreen();
		robot.mouseMove(p.x + 5, p.y + 5);
		// Waits up to 50 × 100 ms = 5 s for the table to own focus before typing.
		for (int i = 0; i < 50 && !t.isFocusOwner(); i++)
			Thread.sleep(100);
		for (int[] keys : new int[][] { { KeyEvent.VK_CONTROL, KeyEvent.VK_H }, { KeyEvent.VK_CONTROL, KeyEvent.VK_SHIFT, KeyEvent.VK_H } }) {
			for (int k : keys)
				robot.keyPress(k);
			// Keys are released in reverse order, so the modifiers are still down when H goes up.
			for (int k = keys.length - 1; k >= 0; k--)
				robot.keyRelease(keys[k]);
			robot.waitForIdle();
			// ctrl H, two keys, should leave 3 rows highlighted, and ctrl shift H should leave
			// none.
			assertEquals(keys.length == 2 ? 3 : 0, t.getSelectedRowCount());
		}
		assertFalse(t.isEditing());
		assertEquals("abcd", t.GetCell(0, "Notes"));
	}

	private void Press(String key) {
		JComponent pane = (JComponent) Frame.getContentPane();
		// Looks up the content pane's WHEN_IN_FOCUSED_WINDOW binding and calls its action straight
		// away, with no key event or focus involved.
		Object cmd = pane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(KeyStroke.getKeyStroke(key));
		pane.getActionMap().get(cmd).actionPerformed(new ActionEvent(pane, 0, (String) cmd));
	}
}
