package SolraDor;

import static org.junit.Assert.*;

import SegyDiagDisplay.SegyDiagDisplay_2;

import SegyTestFiles.DialogAnswerer;
import SegyTestFiles.SegyFileWriter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.RandomAccessFile;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Display > Diagnostic dashboard, through SegyTable and MyTable
public class DiagDashboardTest {
	@Rule public TemporaryFolder Tmp = new TemporaryFolder();
	private File[] Files = new File[3];

	// Table of a clean file, one with dead traces 3 and 7, and one that is truncated later
	private SegyTable Table() throws Exception {
		System.setProperty("user.home", Tmp.newFolder("home").getPath());
		SolraDor_2 frame = new SolraDor_2(new String[0]);
		SegyTable table = new SegyTable(frame, new ColumnConfig().GetSegyColumns());
		for (int i=0; i<3; i++) {
			SegyFileWriter w = new SegyFileWriter();
			w.SetTraceValues(17, 4, SegyFileWriter.Range(101 + 100 * i, 1, 10));	// SP
			if (i == 1) w.SetTraceValues(29, 2, new int[] {1, 1, 2, 1, 1, 1, 2, 1, 1, 1});
			Files[i] = w.Write(Tmp.newFile("f" + i + ".sgy"));
		}
		table.AddFiles(Files);
		return table;
	}

	static void Cut(File file) throws Exception {
		try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
			f.setLength(f.length() - 100);
		}
	}

	@After
	public void Close() {
		for (Window w : Window.getWindows()) w.dispose();
	}

	static SegyDiagDisplay_2 Dashboard() {
		for (Window w : Window.getWindows())
			if (w instanceof SegyDiagDisplay_2 && w.isShowing()) return (SegyDiagDisplay_2)w;
		return null;
	}

	// Text of the value label with this name
	public static String Value(Container c, String name) {
		for (Component comp : c.getComponents()) {
			if (comp instanceof JLabel && name.equals(comp.getName())) return ((JLabel)comp).getText();
			if (comp instanceof Container) {
				String s = Value((Container)comp, name);
				if (s != null) return s;
			}
		}
		return null;
	}

	@Test
	public void OpenAndFollowRows() throws Exception {
		SegyTable table = Table();
		table.GetTable().setRowSelectionInterval(0, 0);
		table.DiagDashboard();
		SegyDiagDisplay_2 d = Dashboard();
		assertEquals(Files[0].getPath(), Value(d, "File"));
		assertEquals("101", Value(d, "SP min"));
		assertEquals("110", Value(d, "SP max"));
		assertEquals("0 of 10", Value(d, "Dead traces (code 2)"));
		assertEquals("OK", Value(d, "Size check"));

		table.TraverseRows("Down");
		assertSame(d, Dashboard());
		assertEquals(Files[1].getPath(), Value(d, "File"));
		assertEquals("201", Value(d, "SP min"));
		assertEquals("2 of 10", Value(d, "Dead traces (code 2)"));

		// the third file is cut after loading: the dashboard says it cannot be read
		Cut(Files[2]);
		table.TraverseRows("Down");
		assertEquals(Files[2].getPath(), Value(d, "File"));
		assertTrue(Value(d, "Size check").startsWith("Cannot read file: File length does not fit"));
		assertEquals("", Value(d, "SP min"));
	}

	@Test
	public void TruncatedAfterLoadingRefused() throws Exception {
		SegyTable table = Table();
		Cut(Files[2]);
		table.GetTable().setRowSelectionInterval(2, 2);
		DialogAnswerer ans = new DialogAnswerer("OK");
		table.DiagDashboard();
		ans.Stop();
		assertNull(Dashboard());
		assertEquals(1, ans.Messages.size());
		assertTrue(ans.Messages.get(0), ans.Messages.get(0).contains("File length does not fit whole traces"));
	}
}
