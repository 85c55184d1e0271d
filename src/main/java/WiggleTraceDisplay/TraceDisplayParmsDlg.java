package WiggleTraceDisplay;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class TraceDisplayParmsDlg extends JDialog {
	public TraceDisplayParmsDlg(TraceDisplayParameters parms, JFrame frame, boolean modal, TraceDisplayParmsInterface listener) { throw new UnsupportedOperationException("issue 5: wiggle trace displays"); }
}
