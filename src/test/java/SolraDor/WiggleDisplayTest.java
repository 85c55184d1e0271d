/*
 * Drives the wiggle trace displays through SegyTable's display methods on files generated for each
 * test. It checks the TraceDisplay windows kept in the table's DisplayWindows list: their trace
 * range, title, plot width and drawn pixels. Parameter changes go through the modal parameters
 * dialog, which a helper thread finds, edits on the event thread and confirms while
 * TraceDisplayConfig blocks. TearDown disposes every window.
 */
package SolraDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import SegyTestFiles.DialogAnswerer;
import SegyTestFiles.SegyFileWriter;
import WiggleTraceDisplay.TraceDisplay;
import WiggleTraceDisplay.TraceDisplayParmsDlg;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

//-- The Display menu's wiggle trace jobs through SegyTable: parameters, 2D, replace-mode
//-- stepping, the limit of four displays, 3D by inline.
public class WiggleDisplayTest {

	@Rule public TemporaryFolder Tmp = new TemporaryFolder();
	private SolraDor Frame;
	private SegyTable Table;

	@Before public void SetUp() {
		// Points user.home at the temporary folder, so the display defaults come from there and
		// not from the real home.
		System.setProperty("user.home", Tmp.getRoot().getPath());
		Frame = new SolraDor(new String[0]);
		Table = new SegyTable(Frame, new ColumnConfig().GetSegyColumns());
	}

	@After public void TearDown() {
		for (Window w : Window.getWindows()) w.dispose();
	}

	private void Add(int traces, String... names) throws Exception {
		File[] f = new File[names.length];
		for (int i = 0; i < names.length; i++) {
			SegyFileWriter w = new SegyFileWriter();
			w.Traces = traces;
			w.SetTraceValues(17, 4, SegyFileWriter.Range(101, 1, traces));
			// Byte 189 groups traces in fives as 100, 101 and 102, so the 15-trace cube forms
			// three inlines of five traces each.
			w.SetTraceValues(189, 4, new int[] {100,100,100,100,100, 101,101,101,101,101, 102,102,102,102,102});
			// Byte 193 counts the traces from 1.
			w.SetTraceValues(193, 4, SegyFileWriter.Range(1, 1, traces));
			f[i] = w.Write(Tmp.newFile(names[i]));
		}
		Table.AddFiles(f);
		// Highlights the first file, which the display jobs act on.
		Table.GetTable().setRowSelectionInterval(0, 0);
	}

	private TraceDisplay Display(int i) { return (TraceDisplay)Table.DisplayWindows.get(i); }

	private static <T> List<T> Find(Container c, Class<T> type, List<T> found) {
		for (Component comp : c.getComponents()) {
			if (type.isInstance(comp)) found.add(type.cast(comp));
			if (comp instanceof Container) Find((Container)comp, type, found);
		}
		return found;
	}

	private int PlotWidth(TraceDisplay d) {
		// The preferred width of the scrolled plot, which the traces-per-inch setting scales.
		return Find(d, JScrollPane.class, new ArrayList<>()).get(0).getViewport().getView().getPreferredSize().width;
	}
				// Edit the parameters dialog once it shows, then press OK
	private void Parameters(Consumer<TraceDisplayParmsDlg> edit) throws Exception {
		// Polls every 100 ms, up to 100 times, for a showing parameters dialog, then makes the
		// edit and presses OK in one event-thread task and ends.
		new Thread(() -> {
			for (int n = 0; n < 100; n++) {
				try {
					Thread.sleep(100);
					for (Window w : Window.getWindows())
						if (w instanceof TraceDisplayParmsDlg && w.isShowing()) {
							SwingUtilities.invokeAndWait(() -> {
								edit.accept((TraceDisplayParmsDlg)w);
								DialogAnswerer.Find(w, "OK").doClick();
							});
							return;
						}
				} catch (Exception e) { }
			}
		}).start();
		// Blocks until the helper thread presses OK in the modal dialog.
		Table.TraceDisplayConfig();
	}

	@Test public void ShowsHighlighted2DAsWiggles() throws Exception {
		Add(20, "line.sgy");
		Table.TraceDisplay2D();
		TraceDisplay d = Display(0);
		assertTrue(d.isVisible());
		assertEquals(1, d.GetFirstDisplayedTrace());
		assertEquals(20, d.GetLastDisplayedTrace());
		assertTrue(d.getTitle().endsWith("line.sgy"));
		Component plot = Find(d, JScrollPane.class, new ArrayList<>()).get(0).getViewport().getView();
		// Paints the plot into an off-screen image and counts pure black pixels; more than 200
		// means wiggles were drawn.
		BufferedImage img = new BufferedImage(plot.getWidth(), plot.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> plot.paint(img.getGraphics()));
		int ink = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if ((img.getRGB(x, y) & 0xFFFFFF) == 0) ink++;
		assertTrue("wiggles drawn", ink > 200);
	}

	@Test public void NewParametersRedrawOpenDisplay() throws Exception {
		Add(20, "line.sgy");
		Table.TraceDisplay2D();
		int before = PlotWidth(Display(0));
		Parameters(dlg -> {                  // twice the traces per inch
			JTextField tf = Find(dlg, JTextField.class, new ArrayList<>()).get(0);
			// Doubling the traces per inch should halve the plot width, to within 2 pixels.
			tf.setText(String.valueOf(2 * Integer.parseInt(tf.getText())));
		});
		assertEquals(before / 2.0, PlotWidth(Display(0)), 2);
	}

	@Test public void ReplaceDisplayFollowsNextRow() throws Exception {
		Add(20, "a.sgy", "b.sgy");
		Table.TraceDisplay2D();
		String first = Display(0).GetSegy().GetFileName();
		// In replace mode, Down loads the next row's file into the open display instead of adding
		// a window.
		Table.TraverseRows("Down");
		assertEquals(1, Table.DisplayWindows.size());
		assertNotEquals(first, Display(0).GetSegy().GetFileName());
	}

	@Test public void MultipleDisplaysStopAtFourAndClosingFreesOne() throws Exception {
		Add(20, "line.sgy");
		// Ticks the Multiple box so that each TraceDisplay2D call opens its own window.
		Parameters(dlg -> Find(dlg, JCheckBox.class, new ArrayList<>()).stream()
			.filter(c -> c.getText().startsWith("Multiple")).findFirst().get().setSelected(true));
		for (int i = 0; i < SegyTable.MAXDISPLAYS; i++) Table.TraceDisplay2D();
		// The fifth request is refused with a message, which this answerer collects.
		DialogAnswerer ok = new DialogAnswerer("OK");
		Table.TraceDisplay2D();
		ok.Stop();
		assertEquals(SegyTable.MAXDISPLAYS, Table.DisplayWindows.size());
		assertTrue(ok.Messages.get(0).startsWith("Maximum number of 4"));
		TraceDisplay d = Display(1);
		SwingUtilities.invokeAndWait(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
		// An empty task flushes events queued by the close, so the list is checked only after the
		// table has removed the display.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(3, Table.DisplayWindows.size());
		assertTrue(!Table.DisplayWindows.contains(d));
	}

	@Test public void Shows3DOneInlineAtATime() throws Exception {
		Add(15, "cube.sgy");
		// The 3D job asks for confirmation of the inline byte, which this answerer gives.
		DialogAnswerer yes = new DialogAnswerer("Yes");
		Table.TraceDisplay3D();
		yes.Stop();
		assertTrue(yes.Messages.get(0).startsWith("Inline byte position is set to 189"));
		TraceDisplay d = Display(0);
		// The first inline, 100, covers traces 1 to 5.
		assertEquals(5, d.GetLastDisplayedTrace());
		SwingUtilities.invokeAndWait(() -> DialogAnswerer.Find(d, "Next").doClick());
		assertEquals(6, d.GetFirstDisplayedTrace());
		assertEquals(10, d.GetLastDisplayedTrace());
		SwingUtilities.invokeAndWait(() -> {
			JTextField tf = Find(d, JTextField.class, new ArrayList<>()).get(0);
			// Entering inline 102 jumps straight to its first trace, 11.
			tf.setText("102");
			tf.postActionEvent();
		});
		assertEquals(11, d.GetFirstDisplayedTrace());
	}
}
