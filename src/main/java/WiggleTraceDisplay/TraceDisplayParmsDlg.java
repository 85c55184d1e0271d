/*
 * A dialog lays out fixed-position fields, radio buttons, check boxes and combo boxes from a
 * TraceDisplayParameters object and lets the user edit them. OK and Apply both parse every field
 * back into that same object and then hand it to the listener. OK also closes the dialog, but only
 * when parsing succeeded. Cancel closes it without writing anything further. The constructor shows
 * the dialog itself, so with modal true it returns only after the dialog is disposed.
 */
package WiggleTraceDisplay;

import java.awt.Component;
import java.awt.Container;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

//----< TraceDisplayParmsDlg >---\\
//-- Shows and edits the trace display parameters; OK or Apply hands them to the listener.
public class TraceDisplayParmsDlg extends JDialog {

	/**
	 * The caller's object is edited in place and passed to the listener, so the caller sees
	 * changes even without reading the argument.
	 */
	private TraceDisplayParameters Parms;
	private TraceDisplayParmsInterface Listener;
	private JTextField TfSpacing, TfTimeScale, TfAnnotInc, TfExcursion, TfFixed;
	/**
	 * Index 0, 1 and 2 are the Trace Annotation, 3D Inline and 3D Xline rows, the same indexes as
	 * AnnotByte and AnnotFormat.
	 */
	private JTextField[] TfByte = new JTextField[3];
	private JComboBox<String>[] CbFormat = new JComboBox[3];
	private JRadioButton RbR2L, RbL2R, RbPeak, RbFixed;
	private JCheckBox CkClip, CkMultiple;

	public TraceDisplayParmsDlg(TraceDisplayParameters parms, JFrame frame, boolean modal, TraceDisplayParmsInterface listener) {
		super(frame, "Trace Display Parameters", modal);
		Parms = parms;
		Listener = listener;
		Container cp = getContentPane();
		// With no layout manager, every component is placed by Add at absolute pixel bounds, so
		// the dialog size set below must cover the lowest row.
		cp.setLayout(null);
		// SampleRate is divided by 1000 for display, so 2000 is shown as "2.0 ms".
		Add(cp, new JLabel(parms.FileName + ": " + parms.Traces + " traces, " + parms.Samples + " samples at "
			+ parms.SampleRate / 1000f + " ms"), 10, 8, 400, 18);
		Add(cp, new JLabel("Traces per Inch"), 10, 36, 170, 18);
		Add(cp, TfSpacing = new JTextField(String.valueOf(parms.TraceSpacing)), 190, 34, 70, 22);
		Add(cp, new JLabel("Inches per Second"), 10, 62, 170, 18);
		Add(cp, TfTimeScale = new JTextField(String.valueOf(parms.TimeScale)), 190, 60, 70, 22);
		Add(cp, new JLabel("Annotation Increment"), 10, 88, 170, 18);
		Add(cp, TfAnnotInc = new JTextField(String.valueOf(parms.AnnotIncrement)), 190, 86, 70, 22);
		Add(cp, new JLabel("Excursion (traces)"), 10, 114, 170, 18);
		Add(cp, TfExcursion = new JTextField(String.valueOf(parms.Excursion)), 190, 112, 70, 22);

		Add(cp, new JLabel("Direction"), 10, 144, 170, 18);
		// A radio button starts selected only when Direction equals its constant; if it equals
		// neither, Apply writes L2R because RbR2L is not selected.
		Add(cp, RbR2L = new JRadioButton("Right to Left", parms.Direction == TraceDisplayParameters.R2L), 190, 142, 120, 22);
		Add(cp, RbL2R = new JRadioButton("Left to Right", parms.Direction == TraceDisplayParameters.L2R), 310, 142, 120, 22);
		ButtonGroup dir = new ButtonGroup();
		dir.add(RbR2L);
		dir.add(RbL2R);

		Add(cp, new JLabel("Display Scale Type"), 10, 174, 170, 18);
		// If ScaleType matches neither constant, neither button starts selected and Apply then
		// writes PEAK.
		Add(cp, RbPeak = new JRadioButton("Peak Value over Displayed Traces", parms.ScaleType == TraceDisplayParameters.PEAK), 10, 196, 300, 22);
		Add(cp, RbFixed = new JRadioButton("Fixed Value", parms.ScaleType == TraceDisplayParameters.FIXED), 10, 220, 170, 22);
		Add(cp, TfFixed = new JTextField(String.valueOf(parms.FixedValue)), 190, 220, 100, 22);
		Add(cp, CkClip = new JCheckBox("Clip to excursion", parms.Clip), 300, 220, 160, 22);
		ButtonGroup scale = new ButtonGroup();
		scale.add(RbPeak);
		scale.add(RbFixed);

		String[] names = {"Trace Annotation", "3D Inline", "3D Xline"};
		String[] formats = {"16 bit integer", "32 bit integer", "IBM float", "IEEE float"};
		Add(cp, new JLabel("Byte"), 190, 252, 70, 18);
		Add(cp, new JLabel("Format"), 270, 252, 150, 18);
		for (int i = 0; i < 3; i++) {
			Add(cp, new JLabel(names[i]), 10, 276 + 26 * i, 170, 18);
			Add(cp, TfByte[i] = new JTextField(String.valueOf(parms.AnnotByte[i])), 190, 274 + 26 * i, 70, 22);
			Add(cp, CbFormat[i] = new JComboBox<String>(formats), 270, 274 + 26 * i, 150, 22);
			// The stored format is an index into the four format names, so only 0 to 3 are valid
			// here.
			CbFormat[i].setSelectedIndex(parms.AnnotFormat[i]);
		}
		// The box is the inverse of Replace: checked means Replace becomes false.
		Add(cp, CkMultiple = new JCheckBox("Multiple displays (each display opens a new window)", !parms.Replace), 10, 356, 410, 22);

		JButton ok = new JButton("OK"), apply = new JButton("Apply"), cancel = new JButton("Cancel");
		// A parse failure makes Apply return false, which keeps the dialog open so the user can
		// correct the field.
		ok.addActionListener(e -> { if (Apply()) dispose(); });
		apply.addActionListener(e -> Apply());
		cancel.addActionListener(e -> dispose());
		Add(cp, ok, 40, 392, 90, 30);
		Add(cp, apply, 170, 392, 90, 30);
		Add(cp, cancel, 300, 392, 90, 30);
		setSize(470, 470);
		setLocationRelativeTo(frame);
		// Showing the dialog comes last, after every component and listener is in place, because a
		// modal dialog blocks here.
		setVisible(true);
	}

	private void Add(Container c, Component comp, int x, int y, int w, int h) {
		comp.setBounds(x, y, w, h);
		c.add(comp);
	}
				// Put the fields into the parameters and hand them on
	private boolean Apply() {
		try {
			Parms.TraceSpacing = Integer.parseInt(TfSpacing.getText().trim());
			Parms.TimeScale = Float.parseFloat(TfTimeScale.getText().trim());
			Parms.AnnotIncrement = Integer.parseInt(TfAnnotInc.getText().trim());
			Parms.Excursion = Float.parseFloat(TfExcursion.getText().trim());
			Parms.FixedValue = Float.parseFloat(TfFixed.getText().trim());
			for (int i = 0; i < 3; i++) {
				Parms.AnnotByte[i] = Integer.parseInt(TfByte[i].getText().trim());
				Parms.AnnotFormat[i] = CbFormat[i].getSelectedIndex();
			}
		}
		catch (NumberFormatException ex) {
			JOptionPane.showMessageDialog(this, "Not a number: " + ex.getMessage(), "Trace Display", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		Parms.Direction = RbR2L.isSelected() ? TraceDisplayParameters.R2L : TraceDisplayParameters.L2R;
		Parms.ScaleType = RbFixed.isSelected() ? TraceDisplayParameters.FIXED : TraceDisplayParameters.PEAK;
		Parms.Clip = CkClip.isSelected();
		Parms.Replace = !CkMultiple.isSelected();
		// The listener is called on every successful Apply, including repeated Apply presses with
		// unchanged values.
		Listener.UpdateDisplayParms(Parms);
		return true;
	}
}
