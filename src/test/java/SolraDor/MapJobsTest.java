/*
 * Builds five SEG-Y files in a temporary folder (two short lines, one line of 5001 traces and two
 * small 3D grids), loads them all into one SegyTable, and drives its Map2D and Map3D jobs as a
 * user would. Select picks rows by file name, and Run answers the job's dialogs with the buttons
 * given. MapProbe then reads back the map window that is showing and what it holds, and Annotation
 * paints that window to count label pixels.
 */
package SolraDor;

import static org.junit.Assert.*;

import QuickMap.MapProbe;
import QuickMap.QdMap;
import Segy.Segy;
import SegyTestFiles.DialogAnswerer;
import SegyTestFiles.SegyFileWriter;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Display > Map 2D and Map 3D run through SegyTable as the program runs them
public class MapJobsTest {
	@Rule
	public TemporaryFolder Tmp = new TemporaryFolder();
	private SolraDor Frame;
	private SegyTable Table;
	private File A, B, Big, S1, S2;

	@Before
	public void SetUp() throws Exception {
		// Pointing user.home at a fresh temporary folder before the frame is built gives each test
		// its own empty home folder.
		System.setProperty("user.home", Tmp.newFolder("home").getPath());
		File dir = Tmp.newFolder("segy");
		// A has 20 traces: byte 17 gets 101..120, byte 73 gets 500000..501900 in steps of 100, and
		// byte 77 stays 6000000, so its last map point is 501900,6000000 with label 120.
		A = Line(new File(dir, "a.sgy"), 20, 500000, 100, 6000000, 0, 101);	// west to east
		B = Line(new File(dir, "b.sgy"), 30, 505000, 0, 5999000, 100, 201);	// south to north
		// B's name is rewritten after the file is made, so the map lists it as NORTH-B while A
		// keeps its file name.
		Segy sx = new Segy(B, true);
		sx.WriteSxLname("NORTH-B");
		sx.SegyClose();
		// 5001 traces, so that the map job asks before drawing, as
		// fileOver5000TracesIsMappedOnlyWhenConfirmed expects.
		Big = Line(new File(dir, "big.sgy"), 5001, 490000, 1, 6002000, 0, 1);
		S1 = Cube(new File(dir, "s1.sgy"), 510000, 12);
		S2 = Cube(new File(dir, "s2.sgy"), 512000, 10);
		Frame = new SolraDor(new String[0]);
		Table = new SegyTable(Frame, new ColumnConfig().GetSegyColumns());
		Table.AddFiles(new File[] {A, B, Big, S1, S2});
	}

	@After
	public void TearDown() {
		// Every map window is disposed first, so MapProbe.Showing and Count in the next test see
		// only maps made by that test.
		for (Window w : Window.getWindows())
			if (w instanceof QdMap)
				w.dispose();
		Frame.dispose();
	}

	static File Line(File f, int n, int x0, int dx, int y0, int dy, int sp0) throws Exception {
		SegyFileWriter w = new SegyFileWriter();
		w.Traces = n;
		w.Samples = 4;
		w.SetTraceValues(17, 4, SegyFileWriter.Range(sp0, 1, n)).SetTraceValues(73, 4, SegyFileWriter.Range(x0, dx, n))
			.SetTraceValues(77, 4, SegyFileWriter.Range(y0, dy, n));
		if (f.getName().equals("b.sgy"))
			w.SetBinaryValue(399, 1, 90);	// SeisX 2 flag
		return w.Write(f);
	}

	// inlines 10..12 north every 25 m, xlines 20..23 east every 25 m; the first n traces
	static File Cube(File f, int x0, int n) throws Exception {
		int[] il = new int[12], xl = new int[12], x = new int[12], y = new int[12];
		// Traces run row by row; for example, i = 5 gives inline 11, xline 21, x = x0 + 25 and y =
		// 6001025. A file keeps only the first n of these 12 traces.
		for (int i = 0; i < 12; i++) {
			il[i] = 10 + i / 4;
			xl[i] = 20 + i % 4;
			x[i] = x0 + 25 * (xl[i] - 20);
			y[i] = 6001000 + 25 * (il[i] - 10);
		}
		SegyFileWriter w = new SegyFileWriter();
		w.Traces = n;
		w.SetTraceValues(189, 4, il).SetTraceValues(193, 4, xl).SetTraceValues(73, 4, x).SetTraceValues(77, 4, y);
		return w.Write(f);
	}

	private void Select(File... files) {
		// Clearing first means each call selects just the files given.
		Table.GetTable().clearSelection();
		for (File f : files)
			for (int r = 0; r < Table.GetTable().getRowCount(); r++)
				if (((String) Table.GetTable().GetSegyCell(r, "File Path")).endsWith(f.getName()))
					Table.GetTable().addRowSelectionInterval(r, r);
	}

	// Runs Map2D or Map3D pressing the buttons named; returns the texts of the answered messages
	private String Run(boolean map3d, String... answers) {
		// The answerers are made before the job starts, in the order given, and stopped only after
		// it returns; their Messages are joined in that order.
		DialogAnswerer[] da = new DialogAnswerer[answers.length];
		for (int i = 0; i < answers.length; i++)
			da[i] = new DialogAnswerer(answers[i]);
		if (map3d) Table.Map3D();
		else Table.Map2D();
		String msgs = "";
		for (DialogAnswerer d : da) {
			d.Stop();
			msgs += d.Messages;
		}
		return msgs;
	}

	// pixels of the map drawn as {shotpoint labels (black), line names (dark blue)}
	static int[] Annotation(QdMap m) throws Exception {
		BufferedImage img = new BufferedImage(m.getContentPane().getWidth(), m.getContentPane().getHeight(), BufferedImage.TYPE_INT_RGB);
		// Painting runs on the event thread through invokeAndWait, so the pixels are read only
		// after drawing ends.
		SwingUtilities.invokeAndWait(() -> m.getContentPane().paint(img.getGraphics()));
		int[] n = new int[2];
		for (int p : img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth())) {
			int r = p >> 16 & 255, g = p >> 8 & 255, b = p & 255;
			// The two tests never overlap, because a pixel with blue over 150 sums past 120; for
			// example, 0,0,0 counts as a label and 20,20,170 as a line name.
			if (r + g + b < 120) n[0]++;
			else if (r < 30 && g < 30 && b > 150 && b < 200) n[1]++;
		}
		return n;
	}

	@Test
	public void map2DOneLineThenSeveralIntoTheSameMap() throws Exception {
		Select(A);
		Run(false, "OK");
		QdMap m = MapProbe.Showing();
		String a = "2D a.sgy:500000,6000000 101;500100,6000000 null;500200,6000000 null;500300,6000000 104;";
		assertTrue(MapProbe.Describe(m), MapProbe.Describe(m).startsWith(a));
		assertTrue(MapProbe.Describe(m).endsWith("501800,6000000 null;501900,6000000 120;\n"));
		Select(A, B);
		Run(false, "OK");
		// Mapping A and B again reuses the one map window, which then describes two lines.
		assertSame(m, MapProbe.Showing());
		assertEquals(1, MapProbe.Count());
		String d = MapProbe.Describe(m);
		assertEquals(d, 2, d.split("\n").length);
		assertTrue(d, d.contains("2D NORTH-B:505000,5999000 201;505000,5999100 null;"));
		int[] n = Annotation(m);
		assertTrue(n[0] > 0 && n[1] > 0);
	}

	@Test
	public void map2DWithoutAnnotationDrawsNoLabels() throws Exception {
		Frame.GetSegyToolDefaults().SetMapAnnotLine(false);
		Frame.GetSegyToolDefaults().SetMapAnnotSp(false);
		Select(A, B);
		Run(false, "OK");
		assertArrayEquals(new int[] {0, 0}, Annotation(MapProbe.Showing()));
	}

	@Test
	public void fileOver5000TracesIsMappedOnlyWhenConfirmed() {
		Select(Big);
		// The second answer declines the trace-count warning, so the map that shows is empty.
		assertTrue(Run(false, "OK", "No").contains("big.sgy contains 5001 traces"));
		assertEquals("", MapProbe.Describe(MapProbe.Showing()));
		Run(false, "OK", "Yes");
		assertTrue(MapProbe.Describe(MapProbe.Showing()).startsWith("2D big.sgy:490000,6002000 1;"));
	}

	@Test
	public void map3DOutlineThenAnotherBesideWithTheNearestCorner() {
		Select(S1);
		Run(true, "OK");
		QdMap m = MapProbe.Showing();
		String s1 = "3D s1.sgy:510000,6001000 10/20;510075,6001000 10/23;510075,6001050 12/23;510000,6001050 12/20;\n";
		assertEquals(s1, MapProbe.Describe(m));
		Select(S2);
		Run(true, "OK");
		assertSame(m, MapProbe.Showing());
		// s2 lacks inline 12's xlines 22 and 23: (11, 23) stands for that corner
		assertEquals(s1 + "3D s2.sgy:512000,6001000 10/20;512075,6001000 10/23;512075,6001025 11/23;512000,6001050 12/20;\n",
				MapProbe.Describe(m));
	}

	@Test
	public void cancelMapsNothing() {
		Select(A);
		Run(false, "Cancel");
		Select(S1);
		Run(true, "Cancel");
		assertNull(MapProbe.Showing());
	}
}
