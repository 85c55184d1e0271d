package MyUtils;

import javax.swing.JFrame;

public class InvalidSegys {
	public InvalidSegys(JFrame parent) { }
	public void Add(String msg) { }
	public void SaveToFile() { }
	public void ShowInvalidSegys() { }
}
