package MyUtils;

import javax.swing.JComboBox;

public class MyComboBox extends JComboBox<String> {
	public MyComboBox(String[] items, int sel) { super(items); }
}
