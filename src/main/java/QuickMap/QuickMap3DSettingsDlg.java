package QuickMap;

import SegyToolDefaults.SegyToolDefaults_2;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class QuickMap3DSettingsDlg extends JDialog {
	public boolean OkToMap;
	public QuickMap3DSettingsDlg(boolean seisx, JFrame frame, SegyToolDefaults_2 defaults) { throw new UnsupportedOperationException("issue 6: quick maps"); }
}
