package MyUtils;

import java.awt.Window;

import javax.swing.JDialog;

public class MyProgressMonitor extends JDialog {
	public MyProgressMonitor(Window owner, int bars, String title) { super(owner, title); }
	public boolean IsCancelled() { return false; }
	public void SetIndeterminate(int bar, boolean ind) { }
	public void SetRange(int bar, int min, int max) { }
	public void SetString(int bar, String s) { }
	public void SetValue(int bar, int v) { }
	public void ShowBar(int bar, boolean show) { }
}
