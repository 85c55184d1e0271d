package SolraDor;

import static org.junit.Assert.*;

import SegyDiagDisplay.SegyDiagDisplay;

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

	// Table of a clean file, one with dead traces 3 and 10, and one that is cut or patched later
	private SegyTable Table() throws Exception {
		System.setProperty("user.home", Tmp.newFolder("home").getPath());
		SolraDor frame = new SolraDor(new String[0]);
		SegyTable table = new SegyTable(frame, new ColumnConfig().GetSegyColumns());
		for (int i=0; i<3; i++) {
			SegyFileWriter w = new SegyFileWriter();
			// Four bytes from byte 17: 101..110, 201..210 and 301..310.
			w.SetTraceValues(17, 4, SegyFileWriter.Range(101 + 100 * i, 1, 10));	// SP
			// Trace identification code 2 at traces 3 and 10.
			if (i == 1) w.SetTraceValues(29, 2, new int[] {1, 1, 2, 1, 1, 1, 1, 1, 1, 2});
			// Traces count from 1 here: the largest live trace, 9, gives 9 x 39 = 351 at s = 49
			// and 9 x -10 = -90 at s = 0.
			w.Amplitudes = (t, s) -> t * (s - 10);
			Files[i] = w.Write(Tmp.newFile("f" + i + ".sgy"));
		}
		table.AddFiles(Files);
		return table;
	}

	@After
	public void Close() {
		for (Window w : Window.getWindows()) w.dispose();
	}

	static SegyDiagDisplay Dashboard() {
		for (Window w : Window.getWindows())
			if (w instanceof SegyDiagDisplay && w.isShowing()) return (SegyDiagDisplay)w;
		return null;
	}

	// Text of the label "after" places past the label "name": 1 for a row's value, 3 and 4 for a
	// key's minimum and maximum
	static String Value(Container c, String name, int after) {
		Component[] comps = c.getComponents();
		for (int i=0; i<comps.length; i++) {
			// The wanted label is "after" places past the named one among the same parent's
			// components.
			if (comps[i] instanceof JLabel && name.equals(((JLabel)comps[i]).getText())) return ((JLabel)comps[i + after]).getText();
			if (comps[i] instanceof Container) {
				String s = Value((Container)comps[i], name, after);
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
		SegyDiagDisplay d = Dashboard();
		assertEquals(Files[0].getPath(), Value(d, "File", 1));
		assertEquals("101", Value(d, "SP", 3));
		assertEquals("110", Value(d, "SP", 4));
		assertEquals("0 of 10", Value(d, "Dead traces (code 2)", 1));
		assertEquals("OK", Value(d, "Size check", 1));

		// dead traces 3 and 10 are left out of the amplitudes: samples t x (s - 10), s 0..49
		table.TraverseRows("Down");
		assertSame(d, Dashboard());
		assertEquals("201", Value(d, "SP", 3));
		assertEquals("2 of 10", Value(d, "Dead traces (code 2)", 1));
		assertEquals("351", Value(d, "Maximum positive", 1));
		assertEquals("-90", Value(d, "Maximum negative", 1));

		// the third file is cut after loading: 9 whole traces of 440 bytes, 340 bytes over
		try (RandomAccessFile f = new RandomAccessFile(Files[2], "rw")) {
			// 10 traces of 240 + 50 x 4 = 440 bytes; less 100 leaves 4300 bytes after the
			// 3600-byte headers, which is 9 x 440 + 340.
			f.setLength(f.length() - 100);
		}
		table.TraverseRows("Down");
		assertEquals("9", Value(d, "Traces", 1));
		assertEquals("File differs by 340 bytes", Value(d, "Size check", 1));
		// With 9 traces the last SP is 309.
		assertEquals("309", Value(d, "SP", 4));
	}

	@Test
	public void UnreadableFormatCodeRefusedAndShown() throws Exception {
		SegyTable table = Table();
		try (RandomAccessFile f = new RandomAccessFile(Files[2], "rw")) {
			// The data sample format code, in the two bytes that start 3224 bytes into the file.
			f.seek(3224);
			f.writeShort(0);
		}
		// The dashboard opens on row 1, so moving down reads the patched file into the open
		// dashboard.
		table.GetTable().setRowSelectionInterval(1, 1);
		table.DiagDashboard();
		SegyDiagDisplay d = Dashboard();
		table.TraverseRows("Down");
		assertEquals("Cannot read file: Invalid format code 0", Value(d, "Size check", 1));
		assertEquals("", Value(d, "SP", 3));
		d.dispose();

		DialogAnswerer ans = new DialogAnswerer("OK");
		// The highlight is now on the patched row, so opening again is refused with a message.
		table.DiagDashboard();
		ans.Stop();
		assertNull(Dashboard());
		assertTrue(ans.Messages.get(0), ans.Messages.get(0).contains("Invalid format code 0"));
	}
}
