/*
 * SEG-Y header browser window: a file list, a trace-number spinner and a text-encoding choice,
 * each of whose changes calls Show to refill the text, binary and trace header tabs. Show opens
 * the selected file read-only for every refresh and closes it before returning, so no Segy is held
 * between events. The opener, passed in as a SegyAppInterface, gets status 2 once the window is
 * visible and Finished when the user tries to close it. AddFiles selects a file, which reaches
 * Show through the selection listener. UserDefaults is package-visible so other classes here can
 * load the same settings.
 */
package SegyTool;

import Segy.Segy;
import SegyAppInterface.SegyAppInterface;
import SegyToolDefaults.SegyToolDefaults;

import java.awt.Container;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;

//----< SegyTool >---\\
//-- The SEG-Y header tool: a window with a list of files; for the file picked
//-- it shows the text header, the binary header values and the header values
//-- of the trace picked by number, each at its byte position.
public class SegyTool extends JFrame {

	/**
	 * Indexed by the program format code from Segy, so FMT[Segy.IEEE_FLOAT] is "IEEE"; Line uses
	 * it for the Fmt column.
	 */
	private static final String[] FMT = { "I2", "I4", "IBM", "IEEE", "I1" }; // Segy format codes 0..4
					// byte, size, name: binary header (bytes from 1 within the 400-byte header)
	private static final Object[][] BINARY = { { 1, 4, "Job id" }, { 5, 4, "Line number" }, { 9, 4, "Reel number" },
		{ 13, 2, "Data traces per ensemble" }, { 15, 2, "Aux traces per ensemble" }, { 17, 2, "Sample interval (us)" },
		{ 19, 2, "Original sample interval" }, { 21, 2, "Samples per trace" }, { 23, 2, "Original samples per trace" },
		{ 25, 2, "Format code" }, { 27, 2, "Ensemble fold" }, { 29, 2, "Trace sorting code" }, { 31, 2, "Vertical sum code" },
		{ 47, 2, "Correlated traces" }, { 49, 2, "Binary gain recovered" }, { 51, 2, "Amplitude recovery method" },
		{ 55, 2, "Measurement system" }, { 57, 2, "Impulse polarity" }, { 301, 2, "SEG-Y revision" },
		{ 303, 2, "Fixed length trace flag" }, { 305, 2, "Extended text headers" } };
					// byte, size, name: trace header (bytes from 1 within the 240-byte header)
	private static final Object[][] TRACE = { { 1, 4, "Trace sequence number in line" }, { 5, 4, "Trace sequence number in file" },
		{ 9, 4, "Field record number" }, { 13, 4, "Trace number in field record" }, { 17, 4, "Energy source point" },
		{ 21, 4, "CDP ensemble number" }, { 25, 4, "Trace number in ensemble" }, { 29, 2, "Trace identification code" },
		{ 31, 2, "Vertically summed traces" }, { 33, 2, "Horizontally stacked traces" }, { 35, 2, "Data use" },
		{ 37, 4, "Source-receiver offset" }, { 41, 4, "Receiver elevation" }, { 45, 4, "Source surface elevation" },
		{ 49, 4, "Source depth" }, { 61, 4, "Water depth at source" }, { 69, 2, "Elevation scalar" },
		{ 71, 2, "Coordinate scalar" }, { 73, 4, "Source X" }, { 77, 4, "Source Y" }, { 81, 4, "Group X" },
		{ 85, 4, "Group Y" }, { 89, 2, "Coordinate units" }, { 109, 2, "Delay recording time" }, { 111, 2, "Mute start" },
		{ 113, 2, "Mute end" }, { 115, 2, "Number of samples" }, { 117, 2, "Sample interval (us)" },
		{ 157, 2, "Year" }, { 159, 2, "Day of year" }, { 161, 2, "Hour" }, { 163, 2, "Minute" }, { 165, 2, "Second" },
		{ 181, 4, "CDP X" }, { 185, 4, "CDP Y" }, { 189, 4, "Inline" }, { 193, 4, "Crossline" },
		{ 197, 4, "Shotpoint" }, { 201, 2, "Shotpoint scalar" } };

	private SegyAppInterface App;
	private SegyToolDefaults Defaults;
	private DefaultListModel<String> Files = new DefaultListModel<String>();
	private JList<String> FileList = new JList<String>(Files);
	private JComboBox<String> CbText = new JComboBox<String>(new String[] { "EBCDIC", "ASCII" });
	/**
	 * Value, minimum and maximum all start at 1; Show sets the maximum to the trace count of each
	 * file it opens.
	 */
	private SpinnerNumberModel TraceNo = new SpinnerNumberModel(1, 1, 1, 1);
	/**
	 * Field initializers run before the constructor body, so the three read-only monospaced areas
	 * exist before they are put into the tabs.
	 */
	private JTextArea TaText = Area(), TaBinary = Area(), TaTrace = Area();

	//-- app: the program that opened the tool; args[0]: the folder of the jar
	public SegyTool(SegyAppInterface app, String[] args) {
		App = app;
		Defaults = UserDefaults(args.length > 0 ? args[0] : null);
		setTitle("SegyTool");
		Container cp = getContentPane();
		cp.setLayout(null);
		JScrollPane sp = new JScrollPane(FileList);
		sp.setBounds(10, 10, 260, 600);
		FileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Skipping adjusting events means one Show per final selection rather than one per
		// intermediate drag step.
		FileList.addListSelectionListener(e -> { if (!e.getValueIsAdjusting()) Show(); });
		JLabel lb = new JLabel("Trace");
		lb.setBounds(280, 10, 40, 24);
		JSpinner sn = new JSpinner(TraceNo);
		sn.setBounds(320, 10, 90, 24);
		// This also fires when Show itself calls TraceNo.setValue, which makes Show re-enter.
		TraceNo.addChangeListener(e -> Show());
		// Index 1 is ASCII and anything else EBCDIC; Show reads index 0 as EBCDIC, so both places
		// must keep this order.
		CbText.setSelectedIndex(Defaults.GetTextHeaderFormat() == SegyToolDefaults.ASCII ? 1 : 0);
		CbText.setBounds(430, 10, 90, 24);
		CbText.addActionListener(e -> Show());
		JTabbedPane tabs = new JTabbedPane();
		tabs.setBounds(280, 40, 600, 570);
		tabs.addTab("Text header", new JScrollPane(TaText));
		tabs.addTab("Binary header", new JScrollPane(TaBinary));
		tabs.addTab("Trace header", new JScrollPane(TaTrace));
		cp.add(sp);
		cp.add(lb);
		cp.add(sn);
		cp.add(CbText);
		cp.add(tabs);
		// Closing the window only calls App.Finished; whether the window goes away is left to the
		// opener.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) { App.Finished(); }
		});
		setSize(900, 660);
		setVisible(true);
		App.SetStatus(2);   // ready: the opener waits for this before adding files
	}

	//-- Adds files to the list and shows the first of them
	public void AddFiles(String[] paths) {
		int first = -1;
		for (String p : paths) {
			// A path already in the list is not added again, but it can still become the one
			// selected; for example, if "a" already sits at index 3, AddFiles({"a","b"}) appends
			// only "b" and selects index 3.
			if (!Files.contains(p)) Files.addElement(p);
			if (first < 0) first = Files.indexOf(p);
		}
		if (first >= 0) FileList.setSelectedIndex(first);
		toFront();
	}

	//-- The user's settings: the config file in the home folder, else in the
	//-- jar folder, else the defaults in code (as SolraDor finds them)
	static SegyToolDefaults UserDefaults(String jarDir) {
		// The home folder copy wins over the jar folder copy; with neither present, the code
		// defaults are used.
		File f = new File(System.getProperty("user.home"), "SolraDor_Config.cfg");
		if (!f.exists() && jarDir != null) f = new File(jarDir, "SolraDor_Config.cfg");
		return f.exists() ? new SegyToolDefaults(f) : new SegyToolDefaults();
	}

	private static JTextArea Area() {
		JTextArea ta = new JTextArea();
		ta.setEditable(false);
		ta.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		return ta;
	}

	//----< Show >---\\
	//-- Reads the headers of the picked file and trace into the three areas
	private void Show() {
		String path = FileList.getSelectedValue();
		if (path == null) return;
		// Opened without the length check, so a file whose size does not fit whole traces is still
		// shown here.
		Segy segy = new Segy(new File(path), false);
		if (!segy.IsValid()) {
			TaText.setText(path + "\n" + segy.GetInvalidFile());
			TaBinary.setText("");
			TaTrace.setText("");
			segy.SegyClose();
			return;
		}
		StringBuilder sb = new StringBuilder();
		boolean ebcdic = CbText.getSelectedIndex() == 0;
		// Forty 80-byte card images make up the 3200-byte text header; positions are 1-based, so
		// card 40 (i = 39) starts at byte 3121.
		for (int i = 0; i < 40; i++)
			sb.append(segy.ReadString(Segy.EBCHEAD, 1 + 80 * i, 80, ebcdic)).append('\n');
		TaText.setText(sb.toString());
		TaText.setCaretPosition(0);

		sb = new StringBuilder(path + "\nTraces " + segy.NumberOfTraces() + "   Samples " + segy.SamplesPerTrace()
			+ "   Sample rate " + segy.SampleRate() + " us   Format " + FMT[segy.FormatCode()] + "\n\n Byte Fmt        Value  Name\n");
		for (Object[] f : BINARY) {
			int b = (Integer) f[0];
			// Entries of size 4 are read as 32-bit integers and the rest as signed 16-bit, both in
			// the byte order Segy detected.
			boolean i4 = (Integer) f[1] == 4;
			Line(sb, b, i4 ? Segy.LONG_INT : Segy.SHORT_INT, i4 ? segy.ReadBinaryInt(b) : segy.ReadBinaryShort(b), (String) f[2]);
		}
		TaBinary.setText(sb.toString());
		TaBinary.setCaretPosition(0);

		int ntr = segy.NumberOfTraces();
		TraceNo.setMaximum(ntr);
		// The file is closed before setValue because the change listener calls Show, which opens
		// its own Segy and fills the trace tab; this call then returns without touching it.
		if ((Integer) TraceNo.getValue() > ntr) {   // past the end of this file: the change shows its last trace
			segy.SegyClose();
			TraceNo.setValue(ntr);
			return;
		}
		int tr = (Integer) TraceNo.getValue();
		sb = new StringBuilder("Trace " + tr + " of " + ntr + "\n\n Byte Fmt        Value  Name\n");
		// Each read goes through ReadSegyValue, which loads the 240-byte trace header only when tr
		// differs from the trace read last, so the table costs one file read.
		for (Object[] f : TRACE)
			Line(sb, (Integer) f[0], (Integer) f[1] == 4 ? Segy.LONG_INT : Segy.SHORT_INT, segy, tr, (String) f[2]);
		sb.append("\nUser's byte positions and formats\n");
		// These rows use the user's configured formats, which may be IBM or IEEE float, unlike the
		// fixed integer table above.
		Line(sb, Defaults.GetSpByte(), Defaults.GetSpFormat(), segy, tr, "SP");
		Line(sb, Defaults.GetCdpByte(), Defaults.GetCdpFormat(), segy, tr, "CDP");
		Line(sb, Defaults.GetXByte(), Defaults.GetXFormat(), segy, tr, "X");
		Line(sb, Defaults.GetYByte(), Defaults.GetYFormat(), segy, tr, "Y");
		Line(sb, Defaults.GetInlineByte(), Defaults.GetInlineFormat(), segy, tr, "Inline");
		Line(sb, Defaults.GetXlineByte(), Defaults.GetXlineFormat(), segy, tr, "Crossline");
		TaTrace.setText(sb.toString());
		TaTrace.setCaretPosition(0);
		segy.SegyClose();
	}

	private static void Line(StringBuilder sb, int b, int fmt, Segy segy, int tr, String name) {
		Line(sb, b, fmt, segy.ReadSegyValue(Segy.TRACE, fmt, b, tr), name);
	}

	private static void Line(StringBuilder sb, int b, int fmt, double v, String name) {
		// Float formats print as a float and all others as a whole number, so an I4 value 12 shows
		// "12", not "12.0".
		String val = (fmt == Segy.IBM_FLOAT || fmt == Segy.IEEE_FLOAT) ? String.valueOf((float) v) : String.valueOf((long) v);
		// Columns are byte right-aligned in 5, format name left-aligned in 4, value right-aligned
		// in 12, then the name, matching the heading written in Show.
		sb.append(String.format("%5d %-4s %12s  %s\n", b, FMT[fmt], val, name));
	}
}
