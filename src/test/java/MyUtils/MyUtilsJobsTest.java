/*
 * Tests drive the main SolraDor frame through its menu items and check what each job shows: the
 * help window with its index page, the SEGY file chooser and load progress, the row list and the
 * invalid-file list, and the dialog raised by an uncaught exception. Every test builds a fresh
 * frame with the home folder pointed into a temporary folder. Menu clicks and Swing changes run on
 * the event thread. The test thread polls with Wait for windows and text to appear. DialogAnswerer
 * threads press OK on modal message dialogs so the jobs can finish.
 */
package MyUtils;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Supplier;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import SegyTestFiles.DialogAnswerer;
import SegyTestFiles.SegyFileWriter;
import SolraDor.SolraDor;

//----< MyUtilsJobsTest >---\\
//-- Jobs of the main window that run through MyUtils: Online Help, File > Scan files (chooser,
//-- progress monitor, numbered rows), Show Invalid SEGYs, and an uncaught exception.
public class MyUtilsJobsTest {
	@Rule public TemporaryFolder Tmp = new TemporaryFolder();
	private SolraDor Frame;

	@Before
	public void SetUp() throws Exception {
		// Files the frame reads or writes under the home folder then land in the temporary folder,
		// which is deleted after each test.
		System.setProperty("user.home", Tmp.newFolder("home").getPath());
		Frame = new SolraDor(new String[0]);
	}

	@After
	public void TearDown() {
		// Disposing every frame and every window owned by the test's frame keeps windows from one
		// test from being matched by title in the next.
		for (Window w : Window.getWindows()) // the frame, help windows and dialogs over the frame
			if (w instanceof JFrame || w.getOwner() == Frame) w.dispose();
	}

	/**
	 * Only the direct items of each top-level menu are searched, matched by action command rather
	 * than by label.
	 */
	private void Menu(String command) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (int m = 0; m < Frame.getJMenuBar().getMenuCount(); m++) {
				JMenu menu = Frame.getJMenuBar().getMenu(m);
				for (int i = 0; i < menu.getItemCount(); i++) {
					JMenuItem item = menu.getItem(i);
					// Separators come back as null items. The return only leaves the lambda, which
					// is why fail is reached only when nothing matched.
					if (item != null && command.equals(item.getActionCommand())) { item.doClick(); return; }
				}
			}
			fail("no menu item " + command);
		});
	}

	/**
	 * Polls up to 100 times at 100 ms, about ten seconds. A null or Boolean.FALSE result counts as
	 * not yet, so a boolean condition returns TRUE once it holds.
	 */
	private static <T> T Wait(Supplier<T> found) throws Exception {
		for (int i = 0; i < 100; i++) {
			T t = found.get();
			if (t != null && !Boolean.FALSE.equals(t)) return t;
			Thread.sleep(100);
		}
		fail("timed out");
		return null;
	}

	private static Window Shown(String title) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && title.equals(w instanceof JFrame ? ((JFrame) w).getTitle() : w instanceof JDialog ? ((JDialog) w).getTitle() : ""))
				return w;
		return null;
	}

	/**
	 * Searches depth first and returns the first component of the class, so a window holding two
	 * of them yields the one earlier in component order.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T Find(Container c, Class<T> cls) {
		for (Component comp : c.getComponents()) {
			if (cls.isInstance(comp)) return (T) comp;
			if (comp instanceof Container) {
				T t = Find((Container) comp, cls);
				if (t != null) return t;
			}
		}
		return null;
	}

	@Test
	public void OnlineHelpOpensTheIndexPage() throws Exception {
		Menu("Help");
		Window help = Wait(() -> Shown("SolraDor Help - index"));
		JEditorPane pane = Find((Container) help, JEditorPane.class);
		Wait(() -> pane.getText().contains("Show Home Directory")); // the page loads on its own thread
		assertTrue(pane.getPage().getPath().endsWith("MyUtils/help/solrador/index.html"));
	}

	@Test
	public void ScanFilesLoadsPickedFilesWithProgressAndListsTheInvalidOne() throws Exception {
		File good = new SegyFileWriter().Write(Tmp.newFile("a.sgy"));
		new SegyFileWriter().Write(Tmp.newFile("b.sgy"));
		// A file of 100 zero bytes is shorter than a SEGY header, so the scan must report it
		// rather than load it.
		File bad = Files.write(Tmp.newFile("bad.sgy").toPath(), new byte[100]).toFile();
		// The answerer is started before the menu click so it is already polling when the message
		// about invalid files appears.
		DialogAnswerer ok = new DialogAnswerer("OK"); // "Invalid SEGYs encountered"
		Menu("ScanFiles");
		Window chooser = Wait(() -> Shown("Select SEGY files"));
		JFileChooser fc = Find((Container) chooser, JFileChooser.class);
		assertEquals("SEGY files  (*.sgy , *.segy)", fc.getFileFilter().getDescription());
		SwingUtilities.invokeAndWait(() -> {
			fc.setSelectedFiles(new File[] { good, new File(Tmp.getRoot(), "b.sgy"), bad });
			fc.approveSelection();
		});
		Window mon = Wait(() -> Shown("Load selected SEGY files"));
		Wait(() -> !mon.isShowing());
		ok.Stop();
		// Two rows are listed because only the two valid files load. The second row holds 2, so
		// rows are numbered from 1.
		JList<?> rows = Wait(() -> Find(Frame.getContentPane(), JList.class));
		assertEquals(2, rows.getModel().getSize());
		assertEquals(2, rows.getModel().getElementAt(1));
		Menu("BadSegys");
		JTextArea list = Find((Container) Wait(() -> Shown("Invalid SEGYs (1)")), JTextArea.class);
		assertTrue(list.getText(), list.getText().contains(bad.getPath()));
	}

	@Test
	public void UncaughtExceptionIsShownToTheUser() throws Exception {
		DialogAnswerer ok = new DialogAnswerer("OK");
		// A thread that throws at once, with the handler installed before start, lets the test
		// check the message without touching the event thread. The join is capped at five seconds.
		Thread t = new Thread(() -> { throw new IllegalStateException("broken header"); });
		t.setUncaughtExceptionHandler(new MyUncaughtExceptionHandler());
		t.start();
		t.join(5000);
		ok.Stop();
		assertTrue(ok.Messages.toString(), ok.Messages.get(0).contains("IllegalStateException: broken header"));
	}
}
