/*
 * Checks the fixed rules that the MyUtils helpers follow, each through direct calls with no main
 * frame. Format and header names must round-trip through MyDecoder. MyFormat must print with a
 * decimal point under a comma locale. The chooser's extension filters and buttons are exercised,
 * as are the three link modes of MyFileCopy and the file InvalidSegys saves. Each help page must
 * hold the anchors listed for it. Pressing Cancel on a progress monitor must be seen by its
 * worker.
 */
package MyUtils;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import SegyTestFiles.DialogAnswerer;
import SolraDor.ConfigFileExport;

//----< MyUtilsRulesTest >---\\
//-- The rules the MyUtils classes rest on: configuration names, printf patterns, chooser filters
//-- and buttons, link choices of a copy, the invalid-SEGY list file, help anchors, Cancel.
public class MyUtilsRulesTest {
	@Rule public TemporaryFolder Tmp = new TemporaryFolder();

	@Test
	public void DecoderNamesAreTheConfigFileNames() {
		assertEquals("IEEE_FLOAT", MyDecoder.FormatToString(ConfigFileExport.IEEE_FLOAT));
		assertEquals("SEISX", MyDecoder.FormatToString(ConfigFileExport.SEISX));
		assertEquals("EBCHEAD", MyDecoder.HeaderToString(ConfigFileExport.EBCHEAD));
		assertEquals(ConfigFileExport.SAMPLES, MyDecoder.StringToHeader("SAMPLES"));
		// Every format code 0 to 7 and header code 0 to 3 must survive a trip to its name and
		// back. A name not in the table, such as "IEEE", gives -1.
		for (int f = 0; f <= 7; f++) assertEquals(f, MyDecoder.StringToFormat(MyDecoder.FormatToString(f)));
		for (int h = 0; h <= 3; h++) assertEquals(h, MyDecoder.StringToHeader(MyDecoder.HeaderToString(h)));
		assertEquals(-1, MyDecoder.StringToFormat("IEEE"));
	}

	@Test
	public void FormatPatternsUseAPointInAnyLocale() {
		// The German locale uses a comma as its decimal separator, so these assertions fail if
		// MyFormat follows the default locale. The finally block restores the default so later
		// tests are unaffected.
		Locale old = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals("LINE-1    |", new MyFormat("%-10s").format("LINE-1") + "|");
			// 1234.567 rounds to 1234.57, which is seven characters, so a width of 10 adds three
			// leading spaces.
			assertEquals("   1234.57", new MyFormat("%10.2f").format(1234.567));
			assertEquals("12.346", new MyFormat("%.3f").format(12.3456f));
			assertEquals("   42", new MyFormat("%5d").format(42));
			assertEquals("7   |", new MyFormat("%-4d").format(7) + "|");
			// A '-' flag with no width is accepted and leaves the string as it is.
			assertEquals("/a/b.sgy", new MyFormat("%-s").format("/a/b.sgy")); // SegyListFileDlg's path field
		} finally {
			Locale.setDefault(old);
		}
	}

	@Test
	public void FiltersMatchExtensionsWithWildcardsAndTheMarkedOneIsCurrent() throws Exception {
		MyFileChooser c = new MyFileChooser(Tmp.getRoot(), 0, 0, "t", true);
		c.AddFilter(new String[] { "sgy", "segy" }, "SEGY", false);
		// A trailing '*' makes the extension a prefix match, so "YD1" passes, and the match
		// ignores case. The true argument makes this filter the current one after SetFileFilter.
		c.AddFilter(new String[] { "yd*", "fy*" }, "WinPics", true);
		c.AddFilter("sy", "SY", false);
		c.SetFileFilter();
		FileFilter f = c.getFileFilter();
		assertEquals("WinPics", f.getDescription());
		assertTrue(f.accept(new File("/x/a.YD1")) && f.accept(new File("/x/a.fy")));
		// "yd1" has no extension at all, so it is rejected even though its name starts with yd.
		assertFalse(f.accept(new File("/x/a.sgy")) || f.accept(new File("/x/yd1")));
		// Directories pass the filter so the user can still browse into folders.
		assertTrue(f.accept(Tmp.getRoot()));
		// An extension without a wildcard must match whole, so "sgyx" fails the SEGY filter.
		assertFalse(c.getChoosableFileFilters()[1].accept(new File("/x/a.sgyx")));
	}

	@Test
	public void ChooserSavesOrOpensFoldersAndCancelGivesNull() throws Exception {
		// a parent as the callers give: a chooser over no window, shown off the event thread,
		// leaves Swing's shared owner frame so that disposing it later hangs
		JFrame owner = new JFrame();
		File dir = Tmp.newFolder("d");
		MyFileChooser save = new MyFileChooser(Tmp.getRoot(), 1, 0, "save", false);
		save.setSelectedFile(new File(dir, "out.txt"));
		DialogAnswerer a = new DialogAnswerer("Save");
		// The answerer presses Save, and the chooser returns the file set before it was shown.
		assertEquals(new File(dir, "out.txt"), save.GetSelectedFile(owner));
		a.Stop();
		MyFileChooser folder = new MyFileChooser(Tmp.getRoot(), 0, 1, "folder", false);
		// A chooser built with 1 as its third argument selects directories only.
		assertEquals(JFileChooser.DIRECTORIES_ONLY, folder.getFileSelectionMode());
		folder.setSelectedFile(dir);
		a = new DialogAnswerer("Open");
		assertEquals(dir.getPath(), folder.GetSelectedPath(owner));
		a.Stop();
		a = new DialogAnswerer("Cancel");
		// Pressing Cancel makes the multi-file request return null rather than an empty array.
		assertNull(new MyFileChooser(Tmp.getRoot(), 0, 0, "open", true).GetSelectedFiles(owner));
		a.Stop();
		owner.dispose();
	}

	@Test
	public void CopyHonoursTheLinkChoice() throws Exception {
		Path target = Files.write(Tmp.newFile("target.sgy").toPath(), new byte[] { 1, 2, 3 });
		File link = new File(Tmp.getRoot(), "link.sgy");
		Files.createSymbolicLink(link.toPath(), target);
		File out = Tmp.newFolder("out");
		File dst = new File(out, "link.sgy");
		// The copy is a new link pointing at the same target path as the source link.
		assertTrue(new MyFileCopy(null, 1).CopyFile(link, dst)); // PreserveLinks
		assertEquals(target, Files.readSymbolicLink(dst.toPath()));
		// The existing link at dst is replaced by a regular file holding the target's three bytes.
		assertTrue(new MyFileCopy(null, 2).CopyFile(link, dst)); // BreakLinks, replacing
		assertFalse(Files.isSymbolicLink(dst.toPath()));
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(dst.toPath()));
		File made = new File(out, "target.sgy");
		assertTrue(new MyFileCopy(null, 3).CopyFile(target.toFile(), made)); // MakeLinks
		// The new link holds the absolute path of the source, not a relative one.
		assertEquals(target.toAbsolutePath(), Files.readSymbolicLink(made.toPath()));
	}

	@Test
	public void SaveToFileWritesTheListInTheHomeFolder() throws Exception {
		String home = System.getProperty("user.home");
		// The home folder is swapped only around SaveToFile and restored in finally, so a failure
		// cannot leak the setting to other tests.
		System.setProperty("user.home", Tmp.getRoot().getPath());
		try {
			InvalidSegys bad = new InvalidSegys(null);
			bad.Add("Invalid file, not loaded:    a.sgy");
			bad.Add("Invalid file, not loaded:    b.sgy");
			bad.SaveToFile();
		} finally {
			System.setProperty("user.home", home);
		}
		// The file gets one line per Add, in the order the lines were added.
		assertEquals(java.util.Arrays.asList("Invalid file, not loaded:    a.sgy", "Invalid file, not loaded:    b.sgy"),
				Files.readAllLines(new File(Tmp.getRoot(), "SolraDor_InvalidSegys.txt").toPath()));
	}

	@Test
	public void HelpPagesHoldTheAnchorsTheirCallersName() throws Exception {
		// The first entry of each row is the page name under help/solrador, and the rest are the
		// anchor names that page must declare.
		String[][] anchors = { { "file", "exp-text", "srch-parms", "exp-2dxy", "exp-3dxy" },
				{ "column", "pop-cols", "pop-bin", "pop-pre-def", "alt-parms", "pop-ebc", "exp-conf", "pop-new-col", "user-col" },
				{ "edit", "ed-txt", "copy-files", "cpy-rows", "chng-sx-lname", "rename-file" },
				{ "view", "colours" }, { "search", "segylist", "srch-sgylst", "srch-col" }, { "display", "ebcdic" }, { "index" } };
		for (String[] p : anchors) {
			// The page bytes are decoded with the platform default charset, which is enough for
			// ASCII anchor text.
			String html = new String(MyUrl.class.getResourceAsStream("help/solrador/" + p[0] + ".html").readAllBytes());
			for (int i = 1; i < p.length; i++)
				assertTrue(p[0] + "#" + p[i], html.contains("<a name=\"" + p[i] + "\">"));
		}
	}

	@Test
	public void CancelIsReportedAndInterruptsTheWorker() throws Exception {
		// One-element arrays let the worker lambda hand back the monitor and the interrupt flag.
		MyProgressMonitor[] mon = new MyProgressMonitor[1];
		boolean[] interrupted = new boolean[1];
		// The latch holds the test until the worker has set the range, the value and the bar's
		// visibility.
		java.util.concurrent.CountDownLatch set = new java.util.concurrent.CountDownLatch(1);
		Thread worker = new Thread(() -> {
			// The monitor is created and updated from the worker thread, as a real job would do,
			// not from the event thread.
			mon[0] = new MyProgressMonitor(null, 2, "work");
			mon[0].SetRange(1, 0, 10);
			mon[0].SetValue(1, 4);
			mon[0].ShowBar(1, true);
			set.countDown();
			try {
				Thread.sleep(10000);
			} catch (InterruptedException e) {
				interrupted[0] = true;
			}
		});
		worker.start();
		set.await();
		// An empty task on the event thread lets every event already queued there run before the
		// bar is read.
		SwingUtilities.invokeAndWait(() -> {});
		// Component 1 is the bar for level 1 set up above; component 0 is the other level, which
		// was never shown.
		JProgressBar bar = (JProgressBar) mon[0].getContentPane().getComponent(1);
		assertEquals(4, bar.getValue());
		assertTrue(bar.isVisible());
		assertFalse(((JProgressBar) mon[0].getContentPane().getComponent(0)).isVisible());
		SwingUtilities.invokeAndWait(() -> DialogAnswerer.Find(mon[0].getContentPane(), "Cancel").doClick());
		// The wait is capped at two seconds, well under the worker's ten-second sleep, so the
		// assertion below also shows that the interrupt came from Cancel.
		worker.join(2000);
		assertTrue(mon[0].IsCancelled() && interrupted[0]);
		mon[0].dispose();
	}
}
