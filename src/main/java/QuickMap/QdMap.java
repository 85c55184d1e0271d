package QuickMap;

import MyUtils.MyDirectories;

import Segy.Segy;

import static QuickMap.QuickMapSettingsDlg.*;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

// Quick map window: draws 2D lines from their trace X/Ys, annotated with line names and
// shotpoints, and the corner outlines of 3D surveys, all scaled to fit the window.
public class QdMap extends JFrame {
	private static final int MARGIN = 60;		// pixels around the mapped extent

	// One 2D line or 3D outline
	static class MapItem {
		String Name, Path;
		double[] X, Y;
		String[] Labels;		// point annotation, null where none
		boolean Outline;		// 3D outline: closed, annotated by its own settings
		boolean AnnotName, AnnotPoints;

		MapItem(String name, String path, int n, boolean outline) {
			Name = name;
			Path = path;
			X = new double[n];
			Y = new double[n];
			Labels = new String[n];
			Outline = outline;
		}
	}

	private QuickMapSettingsDlg QmDlg;
	private boolean Active;
	/**
	 * Drawn in list order, so later items paint over earlier ones.
	 */
	ArrayList<MapItem> Items = new ArrayList<MapItem>();

	/**
	 * QmDlg is set after this(...). With the other constructor it stays null until SetQmDlg, and
	 * AddSegy2D and the drawing of 2D lines need it.
	 */
	public QdMap(JFrame frame, QuickMapSettingsDlg settings, MyDirectories dirs) {
		this(frame, dirs);
		QmDlg = settings;
	}

	public QdMap(JFrame frame, MyDirectories dirs) {
		super("Quick Map");
		// Cleared by dispose, so callers can tell whether the window is still open.
		Active = true;
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setContentPane(new MapPanel());
		setSize(900, 700);
		setLocationRelativeTo(frame);
	}

	public boolean IsActive() { return Active; }

	@Override
	public void dispose() {
		Active = false;
		super.dispose();
	}

	public void SetQmDlg(QuickMapSettingsDlg settings) { QmDlg = settings; }

	//----< AddSegy2D >---\\
	// Keeps the line's X/Ys and the shotpoints to annotate; closes the segy
	public void AddSegy2D(Segy segy) {
		int n = segy.NumberOfTraces();
		// X, Y, SP, INLINE and XLINE index these per-header arrays and come from
		// QuickMapSettingsDlg.
		int[] b = QmDlg.Bytes, f = QmDlg.Formats;
		String name = segy.IsSeisx() ? segy.GetSeisxLineName().trim() : segy.GetFileName();
		MapItem it = new MapItem(name, segy.GetFilePath(), n, false);
		double[] sp = new double[n];
		for (int i = 0; i < n; i++) {
			// Traces are numbered from 1 here.
			it.X[i] = segy.ReadSegyValue(Segy.TRACE, f[X], b[X], i + 1) * QmDlg.XyScalar;
			it.Y[i] = segy.ReadSegyValue(Segy.TRACE, f[Y], b[Y], i + 1) * QmDlg.XyScalar;
			sp[i] = segy.ReadSegyValue(Segy.TRACE, f[SP], b[SP], i + 1);
		}
		segy.SegyClose();
		// Shotpoints 101 to 1350 give range 1249, raw step 124.9 and step 200. Labels go at 101,
		// 400, 600 ... 1200 and 1350; 200 is skipped, being within half a step of 101. A repeated
		// shotpoint is labelled once, and fractional ones only when a whole multiple of step.
		double step = SpStep(sp);
		// first, last, and round shotpoints not crowding them
		for (int i = 0; i < n; i++)
			if (i == 0 || i == n - 1 || (sp[i] != sp[i - 1] && sp[i] % step == 0
					&& Math.abs(sp[i] - sp[0]) > step / 2 && Math.abs(sp[i] - sp[n - 1]) > step / 2))
				it.Labels[i] = Num(sp[i]);
		Keep(it);
	}

	//----< AddSegy3D >---\\
	// Keeps the survey's corner points, closes the segy and shows the map
	public void AddSegy3D(Segy segy, QuickMap3DSettingsDlg d) {
		int n = segy.NumberOfTraces();
		int[] il = new int[n], xl = new int[n];
		double[] x = new double[n], y = new double[n];
		for (int i = 0; i < n; i++) {
			il[i] = (int)segy.ReadSegyValue(Segy.TRACE, d.Formats[INLINE], d.Bytes[INLINE], i + 1);
			xl[i] = (int)segy.ReadSegyValue(Segy.TRACE, d.Formats[XLINE], d.Bytes[XLINE], i + 1);
			x[i] = segy.ReadSegyValue(Segy.TRACE, d.Formats[X], d.Bytes[X], i + 1) * d.XyScalar;
			y[i] = segy.ReadSegyValue(Segy.TRACE, d.Formats[Y], d.Bytes[Y], i + 1) * d.XyScalar;
		}
		// Four points, the survey corners in order around its box, closed when drawn.
		MapItem it = new MapItem(segy.GetFileName(), segy.GetFilePath(), 4, true);
		segy.SegyClose();
		// Corners needs at least one trace, since min() of an empty stream has no value. An empty
		// file adds nothing, but the map is still shown.
		if (n > 0) {
			int[] c = Corners(il, xl);
			for (int k = 0; k < 4; k++) {
				it.X[k] = x[c[k]];
				it.Y[k] = y[c[k]];
				// Labelled "inline/crossline".
				it.Labels[k] = il[c[k]] + "/" + xl[c[k]];
			}
			// An outline keeps the annotation settings it was added with; 2D lines read QmDlg at
			// every repaint.
			it.AnnotName = d.AnnotLine;
			it.AnnotPoints = d.AnnotSp;
			Keep(it);
		}
		DrawMap();
	}

	// A file mapped again replaces its earlier line or outline
	private void Keep(MapItem it) {
		// Both path and kind must match, so one file can be on the map as a line and as an
		// outline.
		Items.removeIf(o -> o.Path.equals(it.Path) && o.Outline == it.Outline);
		Items.add(it);
	}

	public void DrawMap() {
		repaint();
		setVisible(true);
	}

	//----< Corners >---\\
	// Traces nearest the corners (min il, min xl), (min il, max xl), (max il, max xl), (max il, min xl)
	private static int[] Corners(int[] il, int[] xl) {
		int il0 = Arrays.stream(il).min().getAsInt(), il1 = Arrays.stream(il).max().getAsInt();
		int xl0 = Arrays.stream(xl).min().getAsInt(), xl1 = Arrays.stream(xl).max().getAsInt();
		int[][] c = {{il0, xl0}, {il0, xl1}, {il1, xl1}, {il1, xl0}};
		int[] best = new int[4];
		long[] dist = {Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE};
		for (int i = 0; i < il.length; i++)
			for (int k = 0; k < 4; k++) {
				// Distance is |inline difference| + |crossline difference|, in long so large
				// header values cannot overflow. On a tie the earlier trace is kept.
				long e = Math.abs((long)il[i] - c[k][0]) + Math.abs((long)xl[i] - c[k][1]);
				if (e < dist[k]) {
					dist[k] = e;
					best[k] = i;
				}
			}
		return best;
	}

	//----< SpStep >---\\
	// Shotpoint annotation step: 1, 2 or 5 times a power of ten, about ten labels a line
	private static double SpStep(double[] sp) {
		double lo = Arrays.stream(sp).min().orElse(0), hi = Arrays.stream(sp).max().orElse(0);
		double raw = (hi - lo) / 10;
		// A range of 10 shotpoints or less, or no traces, gives step 1.
		if (raw <= 1) return 1;
		double p = Math.pow(10, Math.floor(Math.log10(raw)));
		// raw 37 gives p 10 and step 50; raw 124.9 gives p 100 and step 200; raw 600 gives 1000.
		return raw <= p ? p : raw <= 2 * p ? 2 * p : raw <= 5 * p ? 5 * p : 10 * p;
	}

	//----< Extent >---\\
	// {min X, max X, min Y, max Y} of all points mapped; {0, 0, 0, 0} when none
	private static double[] Extent(List<MapItem> items) {
		double[] e = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
		for (MapItem it : items)
			for (int i = 0; i < it.X.length; i++) {
				e[0] = Math.min(e[0], it.X[i]);
				e[1] = Math.max(e[1], it.X[i]);
				e[2] = Math.min(e[2], it.Y[i]);
				e[3] = Math.max(e[3], it.Y[i]);
			}
		// min above max only when no point was seen.
		return e[0] > e[1] ? new double[4] : e;
	}

	//----< Fit >---\\
	// {scale, left, top}: one scale for X and Y fits the extent into w x h less the margins,
	// centred; pixel x = left + (X - min X) * scale, pixel y = top + (max Y - Y) * scale
	private static double[] Fit(double[] e, int w, int h) {
		double dx = e[1] - e[0], dy = e[3] - e[2];
		// An extent of zero width or height leaves the scale to the other direction, and a single
		// point gets scale 1. A 10,000 x 5,000 m extent in 900 x 700 pixels gives scale
		// min(780/10000, 580/5000) = 0.078, left 60, top 155.
		double s = Math.min(dx > 0 ? (w - 2 * MARGIN) / dx : Double.MAX_VALUE,
				dy > 0 ? (h - 2 * MARGIN) / dy : Double.MAX_VALUE);
		if (s == Double.MAX_VALUE) s = 1;
		return new double[] {s, (w - dx * s) / 2, (h - dy * s) / 2};
	}

	static String Num(double v) {
		return v == Math.rint(v) ? String.valueOf((long)v) : String.valueOf(v);
	}

	//----< MapPanel >---\\
	// Draws the extent box with its coordinates at the panel's edges, then the lines and outlines
	class MapPanel extends JPanel {
		MapPanel() { setBackground(Color.WHITE); }

		@Override
		protected void paintComponent(Graphics g0) {
			super.paintComponent(g0);
			Graphics2D g = (Graphics2D)g0;
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			// Nothing is drawn with nothing mapped, not even the extent box.
			if (Items.isEmpty()) return;
			double[] e = Extent(Items), f = Fit(e, getWidth(), getHeight());
			// Y is flipped: max Y is at the top, so y1 is above y0 in pixels.
			int x0 = Px(e[0], e, f), x1 = Px(e[1], e, f), y0 = Py(e[2], e, f), y1 = Py(e[3], e, f);
			g.setColor(Color.LIGHT_GRAY);
			g.drawRect(x0, y1, x1 - x0, y0 - y1);
			g.setColor(Color.GRAY);
			String[] t = {Num(Math.round(e[0])), Num(Math.round(e[1])), Num(Math.round(e[2])), Num(Math.round(e[3]))};
			g.drawString(t[0], x0, getHeight() - 8);	// X along the bottom, Y along the left
			// Skipped when the extent has no width, so the two X labels do not overlap; the Y test
			// below works the same way.
			if (x1 > x0) g.drawString(t[1], x1 - g.getFontMetrics().stringWidth(t[1]), getHeight() - 8);
			g.drawString(t[2], 4, y0);
			if (y0 > y1) g.drawString(t[3], 4, y1 + 12);
			for (MapItem it : Items) {
				// 2D lines follow the settings dialog at each repaint; outlines use their own
				// stored choices.
				boolean name = it.Outline ? it.AnnotName : QmDlg.AnnotLine;
				boolean points = it.Outline ? it.AnnotPoints : QmDlg.AnnotSp;
				Path2D.Double path = new Path2D.Double();
				for (int i = 0; i < it.X.length; i++)
					if (i == 0) path.moveTo(Px(it.X[i], e, f), Py(it.Y[i], e, f));
					else path.lineTo(Px(it.X[i], e, f), Py(it.Y[i], e, f));
				if (it.Outline) path.closePath();
				g.setColor(it.Outline ? Color.RED : Color.BLUE);
				g.setStroke(new BasicStroke(2));
				g.draw(path);
				g.setColor(Color.BLACK);
				for (int i = 0; points && i < it.X.length; i++)
					if (it.Labels[i] != null) {
						int px = Px(it.X[i], e, f), py = Py(it.Y[i], e, f);
						g.fillOval(px - 3, py - 3, 6, 6);
						g.drawString(it.Labels[i], px + 5, py + 14);
					}
				if (name && it.X.length > 0) {
					int px = Px(it.X[0], e, f), py = Py(it.Y[0], e, f);
					if (it.Outline) {	// at the outline's centre
						// Centre is the midpoint of opposite corners 0 and 2, with the name
						// centred on it across.
						px = Px((it.X[0] + it.X[2]) / 2, e, f) - g.getFontMetrics().stringWidth(it.Name) / 2;
						py = Py((it.Y[0] + it.Y[2]) / 2, e, f);
					}
					g.setColor(it.Outline ? Color.RED.darker() : Color.BLUE.darker());
					g.drawString(it.Name, px + 5, py - 6);
				}
			}
		}

		/**
		 * Pixel positions round to the nearest whole pixel.
		 */
		private int Px(double x, double[] e, double[] f) { return (int)Math.round(f[1] + (x - e[0]) * f[0]); }
		private int Py(double y, double[] e, double[] f) { return (int)Math.round(f[2] + (e[3] - y) * f[0]); }
	}
}
