package MyUtils;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class MyScrollPane extends JScrollPane {
	public MyScrollPane(JTable table, int width, int height, String name) { super(table); }
	public void RemoveRow() { }
}
