package SolraDor;

import java.awt.Frame;
import java.awt.Dialog;

import javax.swing.JDialog;

public class ShowEbcdicDlg extends JDialog {
	public ShowEbcdicDlg(Frame owner, String path) { super(owner); }
	public ShowEbcdicDlg(Dialog owner, String path) { super(owner); }
	public void RefreshEbcdicHeader(String path) { }
}
