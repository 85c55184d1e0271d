/*
 * Opens the column chart dialog through SegyTable.CreateCharts over a highlighted block of a
 * three-file table and checks its statistics list and its JFreeChart plot. Table builds a new
 * frame and table for each test, ChartDlg finds the showing ColumnChartDlg among all windows, and
 * Close disposes every window afterwards. Recolouring needs a second thread, because the colour
 * chooser is modal and the Colour button's click does not return until it closes.
 */
package SolraDor;

import static org.junit.Assert.*;

import SegyTestFiles.DialogAnswerer;
import SegyTestFiles.SegyFileWriter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Display > Create chart display of highlighted column(s), through SegyTable and MyTable
public class ChartColumnsTest {
	@Rule public TemporaryFolder Tmp = new TemporaryFolder();
	private SolraDor Frame;

	// Table of three files (5, 8 and 12 traces) with the columns Traces, Rec Len and SRate
	private SegyTable Table() throws Exception {
		// user.home is set before the frame is built, so each frame starts from an empty home
		// folder.
		System.setProperty("user.home", Tmp.newFolder("home").getPath());
		Frame = new SolraDor(new String[0]);
		SegyColumnVector cols = new ColumnConfig().GetSegyColumns();
		cols.Add(new SegyColumn("Traces"));
		cols.Add(new SegyColumn("Rec Len"));
		cols.Add(new SegyColumn("SRate"));
		SegyTable table = new SegyTable(Frame, cols);
		int[] traces = {5, 8, 12}, samples = {50, 100, 75};
		File[] files = new File[3];
		for (int i=0; i<3; i++) {
			SegyFileWriter w = new SegyFileWriter();
			w.Traces = traces[i];
			w.Samples = samples[i];
			files[i] = w.Write(Tmp.newFile("f" + i + ".sgy"));
		}
		table.AddFiles(files);
		return table;
	}

	@After
	public void Close() {
		for (Window w : Window.getWindows()) w.dispose();
	}

	/**
	 * Depth-first search in component order that returns the first instance of cls, or null.
	 */
	static <T> T Find(Container c, Class<T> cls) {
		for (Component comp : c.getComponents()) {
			if (cls.isInstance(comp)) return cls.cast(comp);
			if (comp instanceof Container) {
				T t = Find((Container)comp, cls);
				if (t != null) return t;
			}
		}
		return null;
	}

	static ColumnChartDlg ChartDlg() {
		for (Window w : Window.getWindows())
			if (w instanceof ColumnChartDlg && w.isShowing()) return (ColumnChartDlg)w;
		// Null when no chart dialog is showing, which NonNumericColumnRefused relies on.
		return null;
	}

	@Test
	public void ChartTwoColumnsRecolourAndReverse() throws Exception {
		SegyTable table = Table();
		MyTable t = table.GetTable();
		t.setRowSelectionInterval(0, 2);
		t.setColumnSelectionInterval(t.GetColumnIndex("Traces"), t.GetColumnIndex("Rec Len"));
		table.CreateCharts();
		ColumnChartDlg dlg = ChartDlg();
		JList list = Find(dlg, JList.class);
		// One list line per highlighted column, each giving the minimum and maximum over the
		// highlighted rows to two decimals: 5 and 12 traces.
		assertEquals(2, list.getModel().getSize());
		String traces = (String)list.getModel().getElementAt(0);
		assertTrue(traces, traces.matches("Traces\\s+5\\.00\\s+12\\.00"));
		String reclen = (String)list.getModel().getElementAt(1);	// (50-1) x 2 ms .. (100-1) x 2 ms
		// The 75-sample file, at 148 ms, falls between the two.
		assertTrue(reclen, reclen.matches("Rec Len\\s+98\\.00\\s+198\\.00"));

		XYPlot plot = Find(dlg, ChartPanel.class).getChart().getXYPlot();
		XYDataset data = plot.getDataset();
		assertEquals(2, data.getSeriesCount());
		// Series 0 item 2 is the third row, with 12 traces.
		assertEquals(1.0, data.getXValue(0, 0), 0);	// row numbers from 1
		assertEquals(12.0, data.getYValue(0, 2), 0);

		// Recolour series 2: the chooser is modal, pick magenta and press OK
		list.setSelectedIndex(1);
		// Polls up to 100 times at 100 ms intervals, about 10 s, for a showing dialog that holds a
		// JColorChooser, and acts on it on the event thread.
		Thread picker = new Thread(() -> {
			for (int i=0; i<100; i++) {
				try {
					Thread.sleep(100);
					boolean[] done = {false};
					SwingUtilities.invokeAndWait(() -> {
						for (Window w : Window.getWindows())
							if (w instanceof JDialog && w.isShowing() && Find((Container)w, JColorChooser.class) != null) {
								Find((Container)w, JColorChooser.class).setColor(Color.MAGENTA);
								DialogAnswerer.Find((Container)w, "OK").doClick();
								done[0] = true;
							}
					});
					if (done[0]) return;
				} catch (Exception e) { }
			}
		});
		picker.start();
		// doClick blocks here until the chooser closes, which is why the picker started first.
		DialogAnswerer.Find(dlg, "Colour").doClick();
		picker.join();
		// List index 1 maps to series 1.
		assertEquals(Color.MAGENTA, plot.getRenderer().getSeriesPaint(1));

		DialogAnswerer.Find(dlg, "Right to Left").doClick();
		assertTrue(plot.getDomainAxis().isInverted());
	}

	// A gapped selection is charted over the span from its first to its last row and column
	@Test
	public void GappedSelectionChartsTheSpan() throws Exception {
		SegyTable table = Table();
		MyTable t = table.GetTable();
		t.setRowSelectionInterval(0, 0);
		t.addRowSelectionInterval(2, 2);
		t.setColumnSelectionInterval(t.GetColumnIndex("Traces"), t.GetColumnIndex("Traces"));
		t.addColumnSelectionInterval(t.GetColumnIndex("SRate"), t.GetColumnIndex("SRate"));
		table.CreateCharts();
		ColumnChartDlg dlg = ChartDlg();
		// Rows 0 and 2 span rows 0..2; Traces and SRate span Traces, Rec Len and SRate: 3 lines
		// and 3 points per series.
		assertEquals(3, Find(dlg, JList.class).getModel().getSize());
		assertEquals(3, Find(dlg, ChartPanel.class).getChart().getXYPlot().getDataset().getItemCount(0));
	}

	@Test
	public void NonNumericColumnRefused() throws Exception {
		SegyTable table = Table();
		MyTable t = table.GetTable();
		t.setRowSelectionInterval(0, 1);
		// The range starts at File Path, a text column.
		t.setColumnSelectionInterval(t.GetColumnIndex("File Path"), t.GetColumnIndex("Traces"));
		DialogAnswerer ans = new DialogAnswerer("OK");
		table.CreateCharts();
		ans.Stop();
		assertEquals("[Column File Path does not contain numeric data]", ans.Messages.toString());
		// After the refusal, no chart dialog opens.
		assertNull(ChartDlg());
	}
}
