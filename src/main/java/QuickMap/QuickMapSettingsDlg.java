package QuickMap;

import SegyToolDefaults.SegyToolDefaults;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

// Settings of a quick 2D map: trace header byte and format of X, Y and shotpoint, the X/Y
// scalar and the annotations. Modal, shown by the caller; OkToMap is true only after OK.
public class QuickMapSettingsDlg extends JDialog {
	// Rows of Bytes and Formats
	public static final int X = 0, Y = 1, SP = 2, INLINE = 2, XLINE = 3;
	/**
	 * In the order of the Segy codes SHORT_INT to IEEE_FLOAT, so a list index is a format code;
	 * formats passed in must be 0 to 3.
	 */
	static final String[] FORMATS = {"16 bit integer", "32 bit integer", "IBM float", "IEEE float"};

	/**
	 * Stays false after Cancel or after closing the window.
	 */
	public boolean OkToMap;
	int[] Bytes, Formats;		// set on OK
	float XyScalar;			// X and Y are multiplied by it
	boolean AnnotLine, AnnotSp;
	private JTextField[] TfByte;
	private JComboBox[] CbFormat;
	private JTextField TfXyScalar;
	private JCheckBox CkAnnotLine, CkAnnotSp;

	/**
	 * Unlike the 3D dialog this does not show itself: the caller calls setVisible.
	 */
	public QuickMapSettingsDlg(boolean seisx, JFrame frame, SegyToolDefaults d) {
		this(frame, "Quick Map 2D", new String[] {"X Coord.", "Y Coord.", "Shotpoint"},
			new int[] {d.GetXByte(), d.GetYByte(), d.GetSpByte()},
			new int[] {d.GetXFormat(), d.GetYFormat(), d.GetSpFormat()}, d,
			seisx ? "Annotate SeisX line names" : "Annotate line names", "Annotate shotpoints");
	}

	//----< QuickMapSettingsDlg >---\\
	// One byte and format row for each header value, then scalar, annotations, OK and Cancel
	QuickMapSettingsDlg(JFrame frame, String title, String[] rows, int[] bytes, int[] formats,
			SegyToolDefaults d, String annotLine, String annotSp) {
		super(frame, title, true);
		Container p = getContentPane();
		p.setLayout(null);
		Add(p, new JLabel("Byte"), 120, 12, 60, 18);
		Add(p, new JLabel("Format"), 190, 12, 120, 18);
		TfByte = new JTextField[rows.length];
		CbFormat = new JComboBox[rows.length];
		for (int i = 0; i < rows.length; i++) {
			// Rows start 36 pixels down and are 30 apart: 36, 66 and 96 for three rows.
			int y = 36 + i * 30;
			Add(p, new JLabel(rows[i]), 16, y, 100, 22);
			Add(p, TfByte[i] = new JTextField(String.valueOf(bytes[i])), 120, y, 50, 22);
			Add(p, CbFormat[i] = new JComboBox<String>(FORMATS), 190, y, 140, 22);
			CbFormat[i].setSelectedIndex(formats[i]);
		}
		// Ten pixels under the last row: 136 for three rows, 166 for four.
		int y = 46 + rows.length * 30;
		Add(p, new JLabel("X Y Scalar"), 16, y, 100, 22);
		Add(p, TfXyScalar = new JTextField(String.valueOf(d.GetMapXyScalar())), 120, y, 50, 22);
		Add(p, CkAnnotLine = new JCheckBox(annotLine, d.GetMapAnnotLine()), 16, y + 34, 300, 24);
		Add(p, CkAnnotSp = new JCheckBox(annotSp, d.GetMapAnnotSp()), 16, y + 62, 300, 24);
		JButton ok = new JButton("OK"), cancel = new JButton("Cancel");
		Add(p, ok, 40, y + 104, 100, 32);
		Add(p, cancel, 210, y + 104, 100, 32);
		ok.addActionListener(e -> Close(true));
		cancel.addActionListener(e -> Close(false));
		setSize(360, y + 160);
		setLocationRelativeTo(frame);
	}

	private void Add(Container p, Component c, int x, int y, int w, int h) {
		c.setBounds(x, y, w, h);
		p.add(c);
	}

	//----< Close >---\\
	// OK takes the settings; both hide the dialog
	private void Close(boolean ok) {
		if (ok) {
			Bytes = new int[TfByte.length];
			Formats = new int[TfByte.length];
			for (int i = 0; i < TfByte.length; i++) {
				// Text that is not a whole number throws here, before OkToMap is set and the
				// dialog hidden, so the dialog stays open.
				Bytes[i] = Integer.parseInt(TfByte[i].getText().trim());
				Formats[i] = CbFormat[i].getSelectedIndex();
			}
			XyScalar = Float.parseFloat(TfXyScalar.getText().trim());
			AnnotLine = CkAnnotLine.isSelected();
			AnnotSp = CkAnnotSp.isSelected();
		}
		// Set after the values, so true always comes with Bytes, Formats and the rest filled in.
		OkToMap = ok;
		setVisible(false);
	}
}
