package QuickMap;

import MyUtils.MyDirectories;

import Segy.Segy_2;

import javax.swing.JFrame;

public class QdMap extends JFrame {
	public QdMap(JFrame frame, QuickMapSettingsDlg settings, MyDirectories dirs) { throw new UnsupportedOperationException("issue 6: quick maps"); }
	public QdMap(JFrame frame, MyDirectories dirs) { throw new UnsupportedOperationException("issue 6: quick maps"); }
	public void AddSegy2D(Segy_2 segy) { throw new UnsupportedOperationException("issue 6: quick maps"); }
	public void AddSegy3D(Segy_2 segy, QuickMap3DSettingsDlg settings) { throw new UnsupportedOperationException("issue 6: quick maps"); }
	public void DrawMap() { throw new UnsupportedOperationException("issue 6: quick maps"); }
	public boolean IsActive() { throw new UnsupportedOperationException("issue 6: quick maps"); }
	public void SetQmDlg(QuickMapSettingsDlg settings) { throw new UnsupportedOperationException("issue 6: quick maps"); }
}
