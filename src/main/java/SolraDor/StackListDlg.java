package SolraDor;

import java.util.ArrayList;

import javax.swing.JDialog;

public class StackListDlg extends JDialog {
	public boolean Add;
	public StackListDlg(JDialog owner, ArrayList paths) { super(owner); }
	public Object[] GetSelectedPaths() { return null; }
}
