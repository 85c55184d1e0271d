package MyUtils;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class MyButton extends JButton {
	public MyButton(String text) { super(text); }
	public MyButton(String text, String tip) { super(text); }
	public MyButton(ImageIcon icon) { super(icon); }
}
