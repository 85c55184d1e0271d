package MyUtils;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

public class MyFileChooser extends JFileChooser {
	public MyFileChooser(File dir, int type, int mode, String title, boolean multi) { super(dir); }
	public void AddFilter(String ext, String desc, boolean current) { }
	public void AddFilter(String[] ext, String desc, boolean current) { }
	public void SetFileFilter() { }
	public File GetSelectedFile(Component parent) { return null; }
	public File[] GetSelectedFiles(Component parent) { return null; }
	public String GetSelectedPath(Component parent) { return null; }
}
