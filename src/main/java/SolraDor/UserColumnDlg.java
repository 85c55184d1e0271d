package SolraDor;

import javax.swing.JDialog;

public class UserColumnDlg extends JDialog {
	public UserColumnDlg(SegyTable table, String[] names) { }
}
