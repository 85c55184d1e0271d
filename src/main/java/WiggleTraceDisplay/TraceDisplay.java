/*
 * Reads a range of SEGY traces into memory and paints them in a scrolling panel, with a time axis
 * down the left and an annotation row along the top; all three panels draw from the same Data,
 * Annot, Peak and Parms. ReDisplay loads the samples, the shared peak and the labels, then sets
 * the panels' preferred sizes so the scroll pane knows the plot extent. Each window opens its own
 * Segy handle from the caller's file path and closes it when the window is disposed.
 */
package WiggleTraceDisplay;

import Segy.Segy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Path2D;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

//----< TraceDisplay >---\\
//-- Window drawing a range of a file's traces as wiggles with filled positive lobes,
//-- samples down a time axis in ms, traces annotated with a header value.
public class TraceDisplay extends JFrame {

	public static final int MAXTRACES = 50000;   // most traces one display reads
	protected static final int TOP = 10;

	protected TraceDisplayParameters Parms;
	protected int AnnotIndex;          // annotation byte shown above the traces
	protected Segy MySegy;           // own handle, closed with the window
	protected int FirstTrace, LastTrace;
	protected float[][] Data;
	protected String[] Annot;
	protected float Peak;
	protected ArrayList WindowList;
	protected int WindowId;
	protected JPanel Plot, TimeAxis, AnnotAxis;
	protected JScrollPane Scroller;

	protected TraceDisplay(TraceDisplayParameters parms, int annot) {
		// Copied, so later changes to the caller's parameters leave this window unchanged.
		Parms = new TraceDisplayParameters(parms);
		AnnotIndex = annot;
		Plot = new JPanel() {
			protected void paintComponent(Graphics g) { super.paintComponent(g); DrawTraces((Graphics2D)g); }
		};
		TimeAxis = new JPanel() {
			protected void paintComponent(Graphics g) { super.paintComponent(g); DrawTimes(g); }
		};
		AnnotAxis = new JPanel() {
			protected void paintComponent(Graphics g) { super.paintComponent(g); DrawAnnot(g); }
		};
		Plot.setBackground(Color.white);
		Scroller = new JScrollPane(Plot);
		Scroller.setRowHeaderView(TimeAxis);
		Scroller.setColumnHeaderView(AnnotAxis);
		getContentPane().add(Scroller, BorderLayout.CENTER);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				// Leaves the shared window list, closes its own handle and clears it so no later
				// call closes it twice.
				if (WindowList != null) WindowList.remove(TraceDisplay.this);
				if (MySegy != null) MySegy.SegyClose();
				MySegy = null;
			}
		});
		setSize(900, 750);
	}
				// Show a file, at most MAXTRACES traces of it
	public void ReDisplay(Segy segy) {
		OpenCopy(segy);
		ReDisplay(MySegy, 1, Math.min(MySegy.NumberOfTraces(), MAXTRACES));
	}
				// Keep an own handle on the file, the caller closes its one
	protected void OpenCopy(Segy segy) {
		// Closes the handle of the file shown before, so reopening does not leave it open.
		if (MySegy != null) MySegy.SegyClose();
		MySegy = new Segy(new File(segy.GetFilePath()), false);
		SetTitle();
	}
				// Show traces first..last (1-based) of the file
	public void ReDisplay(Segy segy, int first, int last) {
		if (segy == null) return;        // never shown (3D confirmation declined)
		// Samples and SampleRate must match this file, because Dy, the time axis and the plot
		// height use them.
		Parms.NewSegy(segy);
		float[][] data = new float[last - first + 1][];
		String[] annot = new String[data.length];
		float peak = 0f;
		// One peak over all displayed traces, so PEAK scaling is shared and relative amplitudes
		// between traces are kept.
		for (int t = first; t <= last; t++) {
			float[] s = segy.ReadTraceSamples(t);
			data[t - first] = s;
			for (float v : s) peak = Math.max(peak, Math.abs(v));
			double a = segy.ReadSegyValue(Segy.TRACE, Parms.GetAnnotFormat(AnnotIndex), Parms.GetAnnotByte(AnnotIndex), t);
			// Whole values print without a decimal part: 101.0 shows as "101".
			annot[t - first] = a == (long)a ? String.valueOf((long)a) : String.valueOf(a);
		}
		// Also keeps Deflection from dividing by zero under PEAK scaling.
		Peak = peak == 0f ? 1f : peak;   // dead traces draw flat
		Annot = annot;
		Data = data;
		FirstTrace = first;
		LastTrace = last;
		// The margin on each side is (Excursion + 1) trace widths, so the outer traces' wiggles
		// fit. For example, at 96 dpi and 24 traces per inch Dx is 4 px; Excursion 3 gives a 16 px
		// margin.
		int w = (int)(2 * Margin() + Data.length * Dx());
		int h = (int)(2 * TOP + Parms.Samples * Dy());
		Plot.setPreferredSize(new Dimension(w, h));
		// Width 50 matches DrawTimes, whose ticks run from x 42 to 50 and whose labels end at x
		// 40.
		TimeAxis.setPreferredSize(new Dimension(50, h));
		AnnotAxis.setPreferredSize(new Dimension(w, 22));
		Plot.revalidate();
		Scroller.revalidate();
		Scroller.repaint();
	}

	public Segy GetSegy() { return MySegy; }
	public int GetFirstDisplayedTrace() { return FirstTrace; }
	public int GetLastDisplayedTrace() { return LastTrace; }
	public void SetDisplayParameters(TraceDisplayParameters parms) { Parms = new TraceDisplayParameters(parms); }
				// Id in the title; the window leaves the list when closed
	public void SetWindowId(ArrayList list, int id) {
		WindowList = list;
		WindowId = id;
		SetTitle();
	}

	protected void SetTitle() {
		setTitle("Trace Display " + WindowId + (MySegy == null ? "" : ": " + MySegy.GetFileName()));
	}
				// Pixels per trace, per ms, left margin, x of trace index i
	protected float Dx() { return (float)Toolkit.getDefaultToolkit().getScreenResolution() / Parms.TraceSpacing; }
	/**
	 * This is pixels per sample, not per ms: screen dpi × inches per second × sample interval in
	 * µs / 1e6. At 96 dpi, 5 in/s and 4000 µs this gives 1.92 px.
	 */
	protected float Dy() { return Toolkit.getDefaultToolkit().getScreenResolution() * Parms.TimeScale * Parms.SampleRate / 1.0e6f; }
	protected float Margin() { return (Parms.Excursion + 1) * Dx(); }
	protected float X(int i) {
		// With R2L, index 0 is placed rightmost.
		return Margin() + Dx() * (Parms.Direction == TraceDisplayParameters.L2R ? i : Data.length - 1 - i);
	}

	protected void DrawTraces(Graphics2D g) {
		if (Data == null) return;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		float dx = Dx(), dy = Dy();
		Rectangle clip = g.getClipBounds();
		g.setColor(Color.lightGray);
		for (int ms = 0, st = TimeStep(); ms < Parms.Samples * Parms.SampleRate / 1000; ms += st)
			g.drawLine(clip.x, TOP + Math.round(ms * 1000f / Parms.SampleRate * dy), clip.x + clip.width, TOP + Math.round(ms * 1000f / Parms.SampleRate * dy));
		g.setColor(Color.black);
		for (int i = 0; i < Data.length; i++) {
			float x0 = X(i);
			// Skips traces whose wiggles fall outside the repainted area. Deflections stay within
			// Excursion, so a margin of 4 × Excursion widths keeps every visible trace.
			if (x0 + 4 * Parms.Excursion * dx < clip.x || x0 - 4 * Parms.Excursion * dx > clip.x + clip.width) continue;
			Path2D.Float line = new Path2D.Float(), fill = new Path2D.Float();
			float[] s = Data[i];
			float dp = 0f;
			fill.moveTo(x0, TOP);
			for (int k = 0; k < s.length; k++) {
				float d = Parms.Deflection(s[k], Peak), y = TOP + k * dy;
				if (k == 0) line.moveTo(x0 + d * dx, y);
				else {
					line.lineTo(x0 + d * dx, y);
					// On a sign change the fill returns to the baseline at the interpolated zero:
					// with dp = -1 and d = 1 this is half a sample above y.
					if ((d > 0) != (dp > 0))    // zero crossing
						fill.lineTo(x0, y - dy * d / (d - dp));
				}
				// Negative samples stay on the baseline, so only the positive lobes get filled.
				fill.lineTo(x0 + Math.max(d, 0f) * dx, y);
				dp = d;
			}
			fill.lineTo(x0, TOP + (s.length - 1) * dy);
			fill.closePath();
			g.fill(fill);
			g.draw(line);
		}
	}
				// Time step in ms with labels at least 40 pixels apart
	protected int TimeStep() {
		int[] steps = {10, 20, 50, 100, 200, 500, 1000, 2000};
		for (int st : steps)
			if (st * 1000f / Parms.SampleRate * Dy() >= 40) return st;
		return 5000;
	}

	protected void DrawTimes(Graphics g) {
		if (Data == null) return;
		float dy = Dy();
		for (int ms = 0, st = TimeStep(); ms < Parms.Samples * Parms.SampleRate / 1000; ms += st) {
			int y = TOP + Math.round(ms * 1000f / Parms.SampleRate * dy);
			g.drawLine(42, y, 50, y);
			g.drawString(String.valueOf(ms), 40 - g.getFontMetrics().stringWidth(String.valueOf(ms)), y + 5);
		}
	}

	protected void DrawAnnot(Graphics g) {
		if (Data == null) return;
		// Math.max keeps a zero or negative increment from looping forever.
		for (int i = 0; i < Data.length; i += Math.max(1, Parms.AnnotIncrement)) {
			int x = Math.round(X(i));
			g.drawLine(x, 16, x, 22);
			g.drawString(Annot[i], x - g.getFontMetrics().stringWidth(Annot[i]) / 2, 13);
		}
	}
}
