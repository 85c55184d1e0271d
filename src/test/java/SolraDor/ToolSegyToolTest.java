/*
 * Exercises the SEG-Y header viewer and the sample plots through the frame. Each test writes small
 * SEG-Y files, loads them into a table, highlights rows and pushes a button. It then reads the
 * viewer's text areas, file list and trace spinner, or the plots' chart datasets. One OK answerer
 * runs through each test, and TearDown stops it and disposes every window, so a later Find sees
 * only the windows its own test opened.
 */
package SolraDor;

import static org.junit.Assert.*;

import SegyTestFiles.DialogAnswerer;
import SegyTestFiles.SegyFileWriter;
import SegyTool.SampleDisplays;
import SegyTool.SegyTool;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JSpinner;
import javax.swing.JTextArea;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

//-- Display > SegyTool and Sample plots, run through SolraDor and SegyTable
public class ToolSegyToolTest {

	@Rule
	public TemporaryFolder Tmp = new TemporaryFolder();
	private SolraDor Frame;
	private SegyTable Table;
	private DialogAnswerer Answerer;

	@Before
	public void SetUp() throws Exception {
		// Points user.home at the temporary folder before the frame is built, and before any test
		// writes a config file there.
		System.setProperty("user.home", Tmp.newFolder("home").getPath());
		// Started before anything can open a dialog, so any message box during the test is
		// answered with OK.
		Answerer = new DialogAnswerer("OK");
		Frame = new SolraDor(new String[0]);
	}

	@After
	public void TearDown() {
		Answerer.Stop();
		// Disposes every window, including viewers and plots, so the next test starts with none
		// open.
		for (Window w : Window.getWindows())
			w.dispose();
	}

	//-- a table of the files: a.sgy and b.sgy with 5 traces, c.sgy with 3
	private void LoadTable(SegyFileWriter... writers) throws Exception {
		File[] files = new File[writers.length];
		for (int i = 0; i < writers.length; i++)
			files[i] = writers[i].Write(new File(Tmp.getRoot(), (char) ('a' + i) + ".sgy"));
		Table = new SegyTable(Frame, new ColumnConfig().GetSegyColumns());
		Table.AddFiles(files);
		Frame.AddTable("t", Table);
	}

	private static SegyFileWriter HeaderFile(int traces, int line) {
		SegyFileWriter w = new SegyFileWriter();
		w.Traces = traces;
		w.TextHeader = "C 1 TOOL TEST LINE " + line;
		w.SetBinaryValue(5, 4, line);
		w.SetTraceValues(17, 4, SegyFileWriter.Range(line * 100 + 1, 1, traces));
		w.SetTraceValues(189, 4, SegyFileWriter.Range(line, 0, traces));
		return w;
	}

	private void Highlight(int first, int last) {
		// The viewer opens for highlighted rows, not for rows ticked as Selected.
		Table.GetTable().setRowSelectionInterval(first, last);
		Frame.ButtonPushed("SegyTool");
	}

	/**
	 * With open true it finds displayable windows, with open false disposed ones; a second match
	 * fails the test, and no match returns null.
	 */
	private static <T> T Find(Class<T> c, boolean open) {
		T found = null;
		for (Window w : Window.getWindows())
			if (c.isInstance(w) && w.isDisplayable() == open) {
				assertNull("one window of " + c.getSimpleName(), found);
				found = c.cast(w);
			}
		return found;
	}

	/**
	 * Walks the components depth first, so the indexes used by Area and ListSize follow layout
	 * order.
	 */
	private static <T> List<T> All(Container c, Class<T> type, List<T> out) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) out.add(type.cast(k));
			if (k instanceof Container) All((Container) k, type, out);
		}
		return out;
	}

	private static String Area(SegyTool tool, int i) {   // 0 text, 1 binary, 2 trace header
		// Runs of spaces collapse to one, so the expected strings don't depend on column padding.
		return All(tool, JTextArea.class, new ArrayList<JTextArea>()).get(i).getText().replaceAll(" +", " ");
	}

	private static int ListSize(SegyTool tool) {
		return All(tool, JList.class, new ArrayList<JList>()).get(0).getModel().getSize();
	}

	@Test
	public void OpenTwoFilesShowsTheirHeaders() throws Exception {
		LoadTable(HeaderFile(5, 7), HeaderFile(5, 8), HeaderFile(3, 9));
		Highlight(0, 1);
		SegyTool tool = Find(SegyTool.class, true);
		assertNotNull(tool);
		assertEquals(2, Table.SegyToolStatus);
		assertEquals(2, ListSize(tool));
		assertTrue(Area(tool, 0).startsWith("C 1 TOOL TEST LINE 7"));
		// The text header shows as 40 lines.
		assertEquals(40, Area(tool, 0).split("\n").length);
		assertTrue(Area(tool, 1), Area(tool, 1).contains(" 5 I4 7 Line number"));
		assertTrue(Area(tool, 2), Area(tool, 2).contains(" 17 I4 701 Energy source point"));
		All(tool, JSpinner.class, new ArrayList<JSpinner>()).get(0).setValue(5);
		String tr = Area(tool, 2);
		assertTrue(tr, tr.startsWith("Trace 5 of 5"));
		assertTrue(tr, tr.contains(" 17 I4 705 SP\n"));           // the user's SP byte and format
		assertTrue(tr, tr.contains(" 189 I4 7 Inline\n"));
	}

	@Test
	public void ThirdFileJoinsTheOpenTool() throws Exception {
		LoadTable(HeaderFile(5, 7), HeaderFile(5, 8), HeaderFile(3, 9));
		Highlight(0, 1);
		SegyTool tool = Find(SegyTool.class, true);
		All(tool, JSpinner.class, new ArrayList<JSpinner>()).get(0).setValue(5);
		Highlight(2, 2);
		assertSame(tool, Find(SegyTool.class, true));
		assertEquals(3, ListSize(tool));
		assertTrue(Area(tool, 0).startsWith("C 1 TOOL TEST LINE 9"));
		assertTrue(Area(tool, 2), Area(tool, 2).startsWith("Trace 3 of 3"));  // trace 5 is past its end
		assertTrue(Area(tool, 2), Area(tool, 2).contains(" 17 I4 903 Energy source point"));
	}

	@Test
	public void ClosingFinishesAndItOpensAgain() throws Exception {
		LoadTable(HeaderFile(5, 7), HeaderFile(5, 8));
		Highlight(0, 1);
		SegyTool tool = Find(SegyTool.class, true);
		// A window-closing event has the same effect as the user closing the viewer, which
		// disposes it.
		tool.dispatchEvent(new WindowEvent(tool, WindowEvent.WINDOW_CLOSING));
		assertFalse(tool.isDisplayable());
		Highlight(1, 1);
		SegyTool again = Find(SegyTool.class, true);
		// A new viewer holds only the one file highlighted after closing.
		assertNotSame(tool, again);
		assertEquals(1, ListSize(again));
		assertTrue(Area(again, 0).startsWith("C 1 TOOL TEST LINE 8"));
	}

	@Test
	public void SamplePlotsRedrawForTheNextRow() throws Exception {
		SegyFileWriter a = new SegyFileWriter(), b = new SegyFileWriter();
		a.Traces = 3;
		a.Samples = 4;
		a.Amplitudes = (t, s) -> s < 2 ? t : -t;       // trace t: t, t, -t, -t
		b.Traces = 5;
		b.Amplitudes = (t, s) -> s == 0 ? 10 * t : 0;  // one spike per trace
		LoadTable(a, b);
		Table.GetTable().setRowSelectionInterval(0, 0);
		Frame.ButtonPushed("SamplePlots");
		SampleDisplays plots = Find(SampleDisplays.class, true);
		List<ChartPanel> charts = All(plots, ChartPanel.class, new ArrayList<ChartPanel>());
		XYDataset hist = charts.get(0).getChart().getXYPlot().getDataset();
		XYPlot amp = charts.get(1).getChart().getXYPlot();
		// Sums the bin counts and counts the non-empty bins of the histogram's first series.
		int total = 0, filled = 0, n = hist.getItemCount(0);
		for (int i = 0; i < n; i++) {
			total += hist.getYValue(0, i);
			filled += hist.getYValue(0, i) > 0 ? 1 : 0;
		}
		// Three traces of four samples each give 12 values.
		assertEquals(12, total);
		assertEquals(6, filled);                         // -3 -2 -1 1 2 3, twice each
		assertEquals(2, hist.getYValue(0, 0), 0);        // the smallest in the first bin
		assertEquals(2, hist.getYValue(0, n - 1), 0);    // the largest in the last
		assertEquals(-3, hist.getXValue(0, 0), 0.1);
		for (int t = 1; t <= 3; t++) {
			// Every sample of trace t has magnitude t, so both the RMS (series 0) and the peak
			// (series 1) equal t.
			assertEquals(t, amp.getDataset().getYValue(0, t - 1), 1e-5);   // RMS
			assertEquals(t, amp.getDataset().getYValue(1, t - 1), 1e-5);   // peak
		}
		assertFalse(amp.getDomainAxis().isInverted());   // graphs run left to right by default

		// Down moves the highlight to row b, and the same plots window is expected to redraw for
		// it.
		Frame.ButtonPushed("Down");
		assertSame(plots, Find(SampleDisplays.class, true));
		XYDataset d = amp.getDataset();
		assertEquals(5, d.getItemCount(1));
		assertEquals(50, d.getYValue(1, 4), 1e-5);
		// Trace 5 has one spike of 50 and zeros elsewhere; an RMS of 50/sqrt(50) means each trace
		// has 50 samples.
		assertEquals(50 / Math.sqrt(50), d.getYValue(0, 4), 1e-4);
		// Five traces of 49 zeros each give 245, all in the first bin, since no sample is below
		// zero.
		assertEquals(245, charts.get(0).getChart().getXYPlot().getDataset().getYValue(0, 0), 0);  // the zeros
	}

	@Test
	public void UsersSettingsFromTheConfigFileCount() throws Exception {
		LoadTable(HeaderFile(5, 7));
		// Written before the viewer and plots open, which then use SP at byte 189 and, with
		// direction 0, an inverted domain axis.
		java.nio.file.Files.write(new File(System.getProperty("user.home"), "SolraDor_Config.cfg").toPath(),
			("#    Set Defaults for SolraDor dialog boxes\nSpByte = 189\nGraphPlotDirection = 0\n").getBytes());
		Highlight(0, 0);
		assertTrue(Area(Find(SegyTool.class, true), 2).contains(" 189 I4 7 SP\n"));
		Frame.ButtonPushed("SamplePlots");
		ChartPanel amp = All(Find(SampleDisplays.class, true), ChartPanel.class, new ArrayList<ChartPanel>()).get(1);
		assertTrue(amp.getChart().getXYPlot().getDomainAxis().isInverted());   // R2L
	}

	@Test
	public void CancelledOpenKeepsTheOpenTool() throws Exception {
		LoadTable(HeaderFile(5, 7), HeaderFile(5, 8));
		Highlight(0, 0);
		SegyTool tool = Find(SegyTool.class, true);
		// Stopped so the Cancel answerer alone handles the prompt that follows.
		Answerer.Stop();
		DialogAnswerer cancel = new DialogAnswerer("Cancel");
		Table.GetTable().clearSelection();
		Frame.ButtonPushed("SegyTool");                  // no rows: the user cancels
		cancel.Stop();
		Highlight(1, 1);
		assertSame(tool, Find(SegyTool.class, true));  // still the one tool, now with both files
		assertEquals(2, ListSize(tool));
	}
}
