package MyUtils;

import java.awt.BorderLayout;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

// The messages about invalid SEGY files met in this session. ShowInvalidSegys lists them in a
// window; SaveToFile, called on exit, writes them to SolraDor_InvalidSegys.txt in the user's home
// folder (beside SolraDor_Config.cfg), replacing the last session's list.
public class InvalidSegys {
	private JFrame MyParent;
	private MyArrayList Messages = new MyArrayList();

	public InvalidSegys(JFrame parent) { MyParent = parent; }

	public void Add(String msg) { Messages.add(msg); }

	/**
	 * Always the same file in the folder named by user.home.
	 */
	private static File GetFile() { return new File(System.getProperty("user.home"), "SolraDor_InvalidSegys.txt"); }

	public void SaveToFile() {
		// FileWriter without append empties the file first, so an empty list leaves an empty file.
		try (PrintWriter out = new PrintWriter(new FileWriter(GetFile()))) {
			for (String m : Messages) out.println(m);
		} catch (IOException e) {
			// A failed write is only reported on the console and does not stop the exit.
			System.err.println("Could not write " + GetFile() + ": " + e);
		}
	}

	public void ShowInvalidSegys() {
		// Each call builds a new dialog showing the messages held at that moment, one per line.
		JDialog dlg = new JDialog(MyParent, "Invalid SEGYs (" + Messages.size() + ")");
		JTextArea text = new JTextArea(String.join("\n", Messages));
		text.setEditable(false);
		dlg.getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
		dlg.setSize(700, 400);
		dlg.setLocationRelativeTo(MyParent);
		dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dlg.setVisible(true);
	}
}
