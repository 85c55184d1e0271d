/*
 * Builds a one-file table and opens the user-column dialog, finding its name field and position
 * combo box by type among its children. It then presses OK twice: first to add "Notes", then with
 * a name the table already holds, which must only raise a message.
 */
package SolraDor;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Window;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import SegyTestFiles.DialogAnswerer;
import SegyTestFiles.SegyFileWriter;

// Edit > Add user column: the dialog adds an editable column after the chosen one, and refuses
// a name the table already has.
public class DlgUserColumnTest {

	@Rule
	public TemporaryFolder Tmp = new TemporaryFolder();

	@Test
	public void AddsUserColumnAfterChosenColumn() throws Exception {
		System.setProperty("user.home", Tmp.getRoot().getPath());
		SolraDor frame = new SolraDor(new String[0]);
		SegyColumnVector cols = new ColumnConfig().GetSegyColumns();
		cols.Add(new SegyColumn("File Name"));
		// The default columns plus File Name make three, so inserting after index 1 puts Notes at
		// 2, moves File Name to 3 and brings the count to 4.
		SegyTable table = new SegyTable(frame, cols);
		table.AddFiles(new File[] { new SegyFileWriter().Write(Tmp.newFile("a.sgy")) });
		table.ShowUserColumnDlg();
		UserColumnDlg dlg = null;
		// ShowUserColumnDlg returns while the dialog is still showing, so the dialog is found
		// among the open windows.
		for (Window w : Window.getWindows())
			if (w instanceof UserColumnDlg && w.isShowing())
				dlg = (UserColumnDlg) w;
		JTextField name = null;
		JComboBox after = null;
		for (Component c : dlg.getContentPane().getComponents()) {
			if (c instanceof JTextField) name = (JTextField) c;
			if (c instanceof JComboBox) after = (JComboBox) c;
		}
		name.setText("Notes");
		after.setSelectedIndex(1); // after "File Path"
		DialogAnswerer.Find(dlg, "OK").doClick();
		assertEquals("Notes", table.GetSegyColumns().GetColumnName(2));
		assertEquals("File Name", table.GetSegyColumns().GetColumnName(3));
		assertEquals(true, table.GetSegyColumns().Get(2).IsEditable());
		assertEquals("Notes", after.getSelectedItem()); // the next one goes after it

		// The answerer is started before the click so it is waiting to press OK on the refusal
		// message; after Stop, its list must hold exactly that one message.
		DialogAnswerer answerer = new DialogAnswerer("OK");
		name.setText("File Name");
		DialogAnswerer.Find(dlg, "OK").doClick();
		answerer.Stop();
		assertEquals(1, answerer.Messages.size());
		// The model's column count and the view's column 2 are unchanged from the first add, so
		// the duplicate name added nothing.
		assertEquals(4, table.GetSegyColumns().size());
		assertEquals("Notes", table.GetTable().getColumnName(2));
		dlg.dispose();
		frame.dispose();
	}
}
