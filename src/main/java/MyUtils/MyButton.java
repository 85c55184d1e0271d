package MyUtils;

import javax.swing.ImageIcon;
import javax.swing.JButton;

// A dialog button: a text or an icon, and an optional tool tip.
public class MyButton extends JButton {
	public MyButton(String text) { super(text); }
	/**
	 * A null tip leaves the button without a tool tip.
	 */
	public MyButton(String text, String tip) {
		super(text);
		setToolTipText(tip);
	}
	public MyButton(ImageIcon icon) { super(icon); }
}
