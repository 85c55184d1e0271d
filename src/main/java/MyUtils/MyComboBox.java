package MyUtils;

import javax.swing.JComboBox;

// A combo box of Strings that opens with item sel selected.
public class MyComboBox extends JComboBox<String> {
	public MyComboBox(String[] items, int sel) {
		super(items);
		// sel must be -1 (nothing selected) or an index of items; anything else throws.
		setSelectedIndex(sel);
	}
}
