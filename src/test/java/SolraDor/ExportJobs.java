package SolraDor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import SegyTestFiles.DialogAnswerer;

//----< ExportJobs >---\\
//-- Test helper for the XY export dialogs: a table of files, the dialogs' fields, the save chooser.
public class ExportJobs {

	// A table holding the files, all of them selected
	static SegyTable Table(SolraDor frame, File... files) {
		SegyTable t = new SegyTable(frame, new ColumnConfig().GetSegyColumns());
		// Any message box that AddFiles raises is answered with OK, so adding files does not stop
		// on a modal box.
		DialogAnswerer ok = new DialogAnswerer("OK");
		t.AddFiles(files);
		ok.Stop();
		t.GetTable().SelectAllRows(true);
		return t;
	}

	/**
	 * This returns the first showing window whose class name matches exactly, or null. A nested
	 * class needs the Outer$Inner form.
	 */
	static Window Showing(String className) {
		for (Window w : Window.getWindows())
			if (w.isShowing() && w.getClass().getName().equals(className)) return w;
		return null;
	}

	@SuppressWarnings("unchecked")
	static <T> T Get(Object o, String name) throws Exception {
		// getDeclaredField sees only fields declared by the object's own class, not inherited
		// ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T)f.get(o);
	}

	/**
	 * invokeAndWait throws an Error when it is called on the event thread itself, so this must
	 * only be called from other threads.
	 */
	static void OnEdt(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

	// Answers the next file chooser by choosing path
	static void Choose(String path) { Choose(new File(path)); }

	// Answers the next file chooser with the given files
	static void Choose(File... f) {
		// Polls every 50 ms, up to 200 times (about 10 s), for a showing chooser. Exceptions are
		// swallowed and the poll is retried. The daemon flag keeps an unanswered poll from holding
		// the JVM open.
		Thread t = new Thread(() -> {
			for (int k = 0; k < 200; k++) try {
				Thread.sleep(50);
				boolean[] done = {false};
				OnEdt(() -> { for (Window w : Window.getWindows()) {
					JFileChooser fc = w instanceof JDialog && w.isShowing() ? Chooser((Container)w) : null;
					if (fc == null) continue;
					// A single-selection chooser takes only the first file.
					if (fc.isMultiSelectionEnabled()) fc.setSelectedFiles(f); else fc.setSelectedFile(f[0]);
					fc.approveSelection();
					done[0] = true; } });
				if (done[0]) return;
			} catch (Exception e) { }
		});
		t.setDaemon(true);
		t.start();
	}

	// Closes the next message or question box by its window's close box, pressing no button
	static Thread CloseBox() {
		Thread t = new Thread(() -> {
			for (int k = 0; k < 200; k++) try {
				Thread.sleep(50);
				boolean[] done = {false};
				OnEdt(() -> { for (Window w : Window.getWindows())
					if (!done[0] && w instanceof JDialog && w.isShowing() && ((JDialog)w).getContentPane().getComponent(0) instanceof JOptionPane) {
						// This acts like the title-bar close button, so the box returns its closed
						// option rather than a button's.
						w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
						done[0] = true; } });
				if (done[0]) return;
			} catch (Exception e) { }
		});
		t.setDaemon(true);
		t.start();
		// The thread is returned so that callers can join it once the box is closed, or after
		// about 10 s.
		return t;
	}

	// Waits for a window of the class to show, and returns it
	static Window Wait(Class<?> c) throws Exception {
		// Up to 100 tries 100 ms apart, about 10 s.
		for (int k = 0; k < 100; k++) {
			Window w = Showing(c.getName());
			if (w != null) return w;
			Thread.sleep(100);
		}
		throw new AssertionError(c.getName() + " not shown");
	}

	private static JFileChooser Chooser(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JFileChooser) return (JFileChooser)k;
			if (k instanceof Container && Chooser((Container)k) != null) return Chooser((Container)k);
		}
		return null;
	}

	static List<String> Lines(File f) throws Exception { return Files.readAllLines(f.toPath()); }

	static void CloseWindows() { for (Window w : Window.getWindows()) w.dispose(); }
}
