package SegyDiagDisplay;

import MyUtils.MyButton;

import Segy.SegyPeakRmsAvg;
import Segy.Segy;

import SegyToolDefaults.SegyToolDefaults;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

//
//================================ SegyDiagDisplay ======================================
//  Diagnostic dashboard: the health of one SEG-Y file over traces first..last. Binary header
//  against file size, ranges of the key trace header values, dead traces and amplitudes.
//
public class SegyDiagDisplay extends JFrame {
	/**
	 * Indexed by the Segy format codes 0 to 4, as SampleBytes is.
	 */
	private static final String[] FormatNames = {"16 bit Integer", "32 bit Integer", "IBM Float", "IEEE Float", "8 bit Integer"};
	private static final int[] SampleBytes = {2, 4, 4, 4, 1};
	private static final String[] KeyNames = {"SP", "CDP", "Inline", "Xline", "X", "Y"};

	public boolean Ok;
	private SegyToolDefaults Defaults;
	private Container Pane;
	private int Y = 10;
	private ArrayList<JLabel> Values = new ArrayList<JLabel>();	// every value label, blanked on each refresh
	private JLabel LbPath, LbSamples, LbInterval, LbRecLen, LbFormat, LbSize, LbImplied, LbSizeCheck, LbTraces, LbDead, LbTraceRange;
	private JLabel[][] LbKeys = new JLabel[KeyNames.length][4];	// byte, format, minimum, maximum
	private JLabel LbAmpHead, LbAvg, LbRms, LbMaxAmp, LbMaxPos, LbMaxNeg;

	//----< SegyDiagDisplay >---\\
	//-- Reads what it shows now: the caller closes segy afterwards. Ok false: file unreadable
	public SegyDiagDisplay(JFrame frame, Segy segy, String jarDir, SegyToolDefaults defaults, int first, int last) {
		Defaults = defaults;
		// Unreadable: only the message is shown, no components are built, and Ok stays false.
		if (!Readable(segy)) {
			JOptionPane.showMessageDialog(frame, "Cannot display " + segy.GetFilePath() + "\n" + segy.GetInvalidFile(),
						      "SolraDor", JOptionPane.ERROR_MESSAGE);
			return;
		}
		initializeComponent();
		setLocationRelativeTo(frame);
		Ok = Show(segy, true, first, last);	// dead traces left out of the amplitudes, as Refresh is asked
	}

	// Show another file; segy is closed here, as the caller keeps no hold of it
	public void Refresh(Segy segy, boolean skipDead, int first, int last) {
		Ok = Show(segy, skipDead, first, last);
		// Closed even when Show found the file unreadable.
		segy.SegyClose();
	}

	private void initializeComponent() {
		Pane = getContentPane();
		Pane.setLayout(null);
		LbPath      = Row("File", 450);
		Head("Binary header");
		LbSamples   = Row("Samples per trace", 200);
		LbInterval  = Row("Sample interval", 200);
		LbRecLen    = Row("Record length", 200);
		LbFormat    = Row("Format code", 400);
		Head("File contents");
		LbTraces    = Row("Traces", 200);
		LbSize      = Row("File size", 400);
		LbImplied   = Row("Size implied by header", 400);
		LbSizeCheck = Row("Size check", 400);
		LbDead      = Row("Dead traces (code 2)", 400);
		// A heading, not a value label, so it is added to Values by hand to be blanked on refresh.
		LbTraceRange = Head("");
		Values.add(LbTraceRange);
		Label("Byte", 190, 60).setFont(Bold());
		Label("Format", 250, 120).setFont(Bold());
		Label("Minimum", 370, 130).setFont(Bold());
		Label("Maximum", 500, 130).setFont(Bold());
		Y += 22;
		for (int k=0; k<KeyNames.length; k++) {
			Label(KeyNames[k], 20, 170);
			LbKeys[k][0] = Value(190, 60);
			LbKeys[k][1] = Value(250, 120);
			LbKeys[k][2] = Value(370, 130);
			LbKeys[k][3] = Value(500, 130);
			Y += 22;
		}
		LbAmpHead = Head("");
		LbAvg    = Row("Average", 200);
		LbRms    = Row("RMS", 200);
		LbMaxAmp = Row("Maximum absolute", 200);
		LbMaxPos = Row("Maximum positive", 200);
		LbMaxNeg = Row("Maximum negative", 200);

		MyButton BtClose = new MyButton("Close", "Close this display");
		BtClose.addActionListener(e -> dispose());
		BtClose.setBounds(550, Y + 10, 80, 30);
		Pane.add(BtClose);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(660, Y + 90);
	}

	//----< Show >---\\
	//-- Fill the dashboard from segy over traces first..last; false when it cannot be read
	private boolean Show(Segy segy, boolean skipDead, int first, int last) {
		// Blanked first so an unreadable file shows nothing left over from the file before.
		for (JLabel l : Values) {
			l.setText("");
			l.setForeground(Color.BLACK);
		}
		LbPath.setText(segy.GetFilePath());
		setTitle("Diagnostic dashboard - " + new File(segy.GetFilePath()).getName());
		if (!Readable(segy)) {
			Mark(LbSizeCheck, "Cannot read file: " + segy.GetInvalidFile(), false);
			return false;
		}
		int samples = segy.SamplesPerTrace();
		int code = segy.FormatCode();
		int ntraces = segy.NumberOfTraces();
		LbSamples.setText(samples + "");
		LbInterval.setText(segy.SampleRate() + " \u00b5s");
		LbRecLen.setText(segy.RecordLength() + " ms");
		// Readable has ruled out -1, so code is 0 to 4 and the name and size lookups stay within
		// the arrays.
		LbFormat.setText(segy.ReadBinaryShort(25) + "  (" + FormatNames[code] + ", " + SampleBytes[code] + " bytes a sample)");
		LbTraces.setText(ntraces + "");
		long size = new File(segy.GetFilePath()).length();
		// Whole traces only, so any difference is bytes left over. Example: 10 traces of 1000 IBM
		// samples imply 3600 + 10 x 4240 = 46000 bytes.
		long implied = 3600L + (long)ntraces * (240 + samples * SampleBytes[code]);
		LbSize.setText(size + " bytes");
		LbImplied.setText("3600 + " + ntraces + " x (240 + " + samples + " x " + SampleBytes[code] + ") = " + implied + " bytes");
		Mark(LbSizeCheck, size == implied ? "OK" : "File differs by " + (size - implied) + " bytes", size == implied);

		// Key trace header values at the default byte positions and formats
		int[] bytes   = {Defaults.GetSpByte(), Defaults.GetCdpByte(), Defaults.GetInlineByte(), Defaults.GetXlineByte(), Defaults.GetXByte(), Defaults.GetYByte()};
		int[] formats = {Defaults.GetSpFormat(), Defaults.GetCdpFormat(), Defaults.GetInlineFormat(), Defaults.GetXlineFormat(), Defaults.GetXFormat(), Defaults.GetYFormat()};
		double[] min = new double[bytes.length], max = new double[bytes.length];
		// Extreme start values, so the first trace read sets both minimum and maximum.
		java.util.Arrays.fill(min, Double.MAX_VALUE);
		java.util.Arrays.fill(max, -Double.MAX_VALUE);
		int dead = 0;
		for (int t=first; t<=last; t++) {
			for (int k=0; k<bytes.length; k++) {
				double v = segy.ReadSegyValue(Segy.TRACE, formats[k], bytes[k], t);
				min[k] = Math.min(min[k], v);
				max[k] = Math.max(max[k], v);
			}
			// Uses the header just loaded for this trace; ReadTrace does not read it again.
			if (segy.ReadSegyValue(Segy.TRACE, Segy.SHORT_INT, 29, t) == 2) dead++;
		}
		LbTraceRange.setText("Trace headers, traces " + first + " to " + last);
		// When first > last no trace is read, and the cells stay blank rather than showing the
		// start values.
		for (int k=0; k<bytes.length && first<=last; k++) {
			LbKeys[k][0].setText(bytes[k] + "");
			LbKeys[k][1].setText(FormatNames[formats[k]]);
			LbKeys[k][2].setText(Number(min[k]));
			LbKeys[k][3].setText(Number(max[k]));
		}
		Mark(LbDead, dead + " of " + (last - first + 1), dead == 0);

		// skipDead: leave dead traces out of the amplitudes
		LbAmpHead.setText(skipDead ? "Amplitudes of live traces" : "Amplitudes");
		// Reads every sample of the traces again, after the header pass.
		SegyPeakRmsAvg pra = new SegyPeakRmsAvg(segy, first, last, 0, samples, skipDead);
		LbAvg.setText(Number(pra.GetAvg()));
		LbRms.setText(Number(pra.GetRms()));
		LbMaxAmp.setText(Number(pra.GetMaxAmp()));
		LbMaxPos.setText(Number(pra.GetMaxPosAmp()));
		LbMaxNeg.setText(Number(pra.GetMaxNegAmp()));
		return true;
	}

	// Unreadable: not opened, shorter than its headers, or no format code or sample count. A length
	// that does not fit whole traces is shown by the size check.
	private static boolean Readable(Segy segy) {
		return segy.FormatCode() >= 0 && segy.SamplesPerTrace() > 0;
	}

	// Whole numbers without decimals, others with three
	private static String Number(double v) {
		// The 1e15 bound keeps the long cast exact; 12.0 shows as 12, 12.5 as 12.500 and NaN as
		// NaN.
		return v == Math.rint(v) && Math.abs(v) < 1e15 ? String.format("%d", (long)v) : String.format("%.3f", v);
	}

	private static void Mark(JLabel l, String text, boolean good) {
		l.setText(text);
		l.setForeground(good ? new Color(0, 128, 0) : Color.RED);
	}

	private static Font Bold() { return new Font("Dialog", Font.BOLD, 12); }

	// Section heading
	private JLabel Head(String text) {
		// Eight pixels above a heading, then 22 for its line.
		Y += 8;
		JLabel l = Label(text, 10, 600);
		l.setFont(Bold());
		Y += 22;
		return l;
	}

	// Name and value on one line
	private JLabel Row(String name, int width) {
		Label(name, 20, 170);
		JLabel l = Value(190, width);
		Y += 22;
		return l;
	}

	// Value label
	private JLabel Value(int x, int width) {
		JLabel l = Label("", x, width);
		l.setFont(new Font("Monospaced", Font.PLAIN, 12));
		Values.add(l);
		return l;
	}

	private JLabel Label(String text, int x, int width) {
		JLabel l = new JLabel(text);
		l.setBounds(x, Y, width, 20);
		Pane.add(l);
		return l;
	}
}
