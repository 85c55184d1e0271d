package SolraDor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import SegyTestFiles.DialogAnswerer;

// Search > SegyList: the list of found paths; the user picks two and presses Add.
public class DlgStackListTest {

	@Test
	public void ReportsThePickedPaths() throws Exception {
		ArrayList<String> paths = new ArrayList<String>(Arrays.asList("/d/a.sgy", "/d/b.sgy", "/d/c.sgy"));
		Thread user = new Thread(() -> {
			for (int i = 0; i < 100; i++) {
				try {
					Thread.sleep(100);
					SwingUtilities.invokeAndWait(() -> {
						for (Window w : Window.getWindows())
							if (w instanceof StackListDlg && w.isShowing()) {
								JList list = (JList) ((JScrollPane) ((JDialog) w).getContentPane().getComponent(1)).getViewport().getView();
								list.setSelectedIndices(new int[] { 0, 2 });
								DialogAnswerer.Find(((JDialog) w), "Add").doClick();
							}
					});
				} catch (Exception e) {
				}
			}
		});
		user.setDaemon(true);
		user.start();
		JDialog owner = new JDialog();
		StackListDlg dlg = new StackListDlg(owner, paths);
		assertEquals(true, dlg.Add);
		assertArrayEquals(new Object[] { "/d/a.sgy", "/d/c.sgy" }, dlg.GetSelectedPaths());
		dlg.dispose();
		owner.dispose();
	}
}
