package MyUtils;

import javax.swing.JTextField;

// A text field that tells whether it holds only blanks.
public class MyTextField extends JTextField {
	public MyTextField() { super(); }
	public MyTextField(String text) { super(text); }
	/**
	 * trim drops spaces, tabs and other control characters, so a field of these counts as empty.
	 */
	public boolean IsEmpty() { return getText().trim().length() == 0; }
}
