/*
 * Builds three test files and loads them through SegyTable to check the values its columns take: a
 * 2D SeisX file with CDPs 101..110, a 3D little-endian IEEE file of 12 traces with samples 1..50,
 * and a file written with TruncateBytes = 100. The frame is subclassed, so each file it reports
 * invalid lands in Invalid, which the tests count. Load builds a fresh table from the predefined
 * columns plus any that are given. The other tests scan a directory, populate new trace header
 * columns, and reload a row after its line name changes.
 */
package SolraDor;

import static org.junit.Assert.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Segy.Segy;
import SegyTestFiles.DialogAnswerer;
import SegyTestFiles.SegyFileWriter;

//----< SegyTableLoadTest >---\\
//-- Jobs on the table that rest on Segy: loading files with the predefined columns, populating
//-- a trace header column, changing a SeisX line name and reloading.
public class SegyTableLoadTest {
	@Rule public TemporaryFolder Tmp = new TemporaryFolder();
	private SolraDor Frame;
	private SegyTable Table;
	private final ArrayList<String> Invalid = new ArrayList<String>();
	private File Sx2d, Le3d, Cut;

	@Before
	public void SetUp() throws Exception {
		System.setProperty("user.home", Tmp.newFolder("home").getPath());
		Frame = new SolraDor(new String[0]) {
			protected void AddInvalidSegy(String s) { Invalid.add(s); }
		};
		// 2D, IBM, big-endian, EBCDIC, SeisX 3 metadata, CDPs 101..110
		SegyFileWriter w = new SegyFileWriter();
		w.SetTraceValues(21, 4, SegyFileWriter.Range(101, 1, 10)).SetText(3120, "SX DESCRIPTION");
		w.SetBinaryValue(399, 1, 91).SetBinaryValue(321, 4, 26917);	// SeisX 3 flag, EPSG code
		Sx2d = w.Write(Tmp.newFile("a2d.sgy"));
		// Written after Write returns, straight over the bytes at 3500, which the Lname column is
		// expected to read back as LINE-A.
		WriteName(Sx2d, "LINE-A");
		// 3D, IEEE, little-endian, ASCII, samples 1..50 in every trace
		w = new SegyFileWriter();
		w.FormatCode = 5; w.LittleEndian = true; w.AsciiText = true; w.Traces = 12; w.SampleRate = 4000;
		w.Amplitudes = (t, s) -> s + 1;
		// CDP values run 500, 498, ..., 478, so the smallest, 478, is what Min CDP expects.
		w.SetTraceValues(21, 4, SegyFileWriter.Range(500, -2, 12));
		Le3d = w.Write(Tmp.newFile("b3d.sgy"));
		w = new SegyFileWriter();
		w.TruncateBytes = 100;
		Cut = w.Write(Tmp.newFile("cut.sgy"));
	}

	@After
	public void TearDown() { Frame.dispose(); }

	private static void WriteName(File f, String name) throws Exception {
		// Mode rw opens the existing file without cutting it, so only the name's bytes change.
		try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
			r.seek(3500);	// SeisX line name
			r.write(name.getBytes("US-ASCII"));
		}
	}

	private SegyColumn Col(String name, int decimals) {
		SegyColumn c = new SegyColumn(name);
		c.SetDecimals(decimals);
		return c;
	}

	private void Load(SegyColumn... cols) {
		SegyColumnVector v = new ColumnConfig().GetSegyColumns();
		for (SegyColumn c : cols) v.Add(c);
		Table = new SegyTable(Frame, v);
		// The answerer is up before AddFiles runs and is stopped after it, so messages raised
		// while loading are answered.
		DialogAnswerer ok = new DialogAnswerer("OK");
		Table.AddFiles(new File[] { Sx2d, Le3d, Cut });
		ok.Stop();
	}

	private Object Cell(int row, String col) { return Table.GetTable().GetSegyCell(row, col); }

	@Test
	public void LoadFilesFillsPredefinedColumns() {
		// Both peak columns take 50 percent; on the 3D file, the one with a max amp of 40 is
		// expected to give 20, where the other gives 25.
		SegyColumn peak = Col("Peak_50%", 1), peakCut = Col("Peak_50%_40", 1);
		peak.SetPeakPercent(50); peak.SetPeakMaxAmp(0);
		peakCut.SetPeakPercent(50); peakCut.SetPeakMaxAmp(40);
		Load(Col("Traces", 0), Col("Rec Len", 0), Col("SRate", 1), Col("SFmt", 0), Col("High Byte", 0),
			Col("SeisX / SeisWare Version", 0), Col("SeisX / SeisWare Lname", 0), Col("SeisX / SeisWare Desc", 0),
			Col("EPSG Code", 0), Col("Avg Amp", 2), Col("RMS Amp", 2), Col("Max_Pos Amp", 2), Col("Max_Neg Amp", 2),
			peak, peakCut, new SegyColumn("First CDP", ColumnConfig.TRACE, 21, ColumnConfig.LONG_INT),
			new SegyColumn("Last CDP", ColumnConfig.TRACE, 21, ColumnConfig.LONG_INT),
			new SegyColumn("Min CDP", ColumnConfig.TRACE, 21, ColumnConfig.LONG_INT), new SegyColumn("Last Reel", true));

		// Cut is refused, which leaves two rows, and it is reported once with a message naming
		// whole traces and its path.
		assertEquals(2, Table.GetTable().getRowCount());
		assertEquals(1, Invalid.size());
		assertTrue(Invalid.get(0), Invalid.get(0).contains("whole traces") && Invalid.get(0).contains(Cut.getPath()));

		assertEquals(10, Cell(0, "Traces"));
		assertEquals(98, Cell(0, "Rec Len"));
		assertEquals(2.0, Cell(0, "SRate"));
		assertEquals("IBM (1)", Cell(0, "SFmt"));
		assertEquals(true, Cell(0, "High Byte"));
		assertEquals("2D_3.xx", Cell(0, "SeisX / SeisWare Version"));
		assertEquals("LINE-A", Cell(0, "SeisX / SeisWare Lname"));
		assertEquals("SX DESCRIPTION", Cell(0, "SeisX / SeisWare Desc"));
		assertEquals(26917, Cell(0, "EPSG Code"));
		assertEquals(101, Cell(0, "First CDP"));
		assertEquals(110, Cell(0, "Last CDP"));
		assertEquals("", Cell(0, "Last Reel"));	// a user column, whatever its name
		// sin(s*0.3)*100*t peaks in trace 10 at samples 47 and 16
		assertEquals(999.31f, (Float)Cell(0, "Max_Pos Amp"), 0.01f);
		assertEquals(-996.16f, (Float)Cell(0, "Max_Neg Amp"), 0.01f);

		assertEquals(12, Cell(1, "Traces"));
		assertEquals(196, Cell(1, "Rec Len"));
		assertEquals("IEEE (5)", Cell(1, "SFmt"));
		assertEquals(false, Cell(1, "High Byte"));
		assertEquals("", Cell(1, "SeisX / SeisWare Version"));
		assertEquals(0, Cell(1, "EPSG Code"));
		assertEquals(478, Cell(1, "Min CDP"));
		// samples 1..50 in each trace
		assertEquals(25.5f, (Float)Cell(1, "Avg Amp"), 1e-4f);
		// The sum of squares of 1..50 is 50*51*101/6 = 42925, so RMS is the root of 42925/50,
		// about 29.3.
		assertEquals((float)Math.sqrt(42925 / 50.0), (Float)Cell(1, "RMS Amp"), 1e-3f);
		assertEquals(25f, Cell(1, "Peak_50%"));
		assertEquals(20f, Cell(1, "Peak_50%_40"));
	}

	@Test
	public void ScanDirectoryForSeisxOnlyAndTotalTraces() {
		Table = new SegyTable(Frame, new ColumnConfig().GetSegyColumns());
		ScanParmsDlg spd = new ScanParmsDlg(Frame, Frame.GetSegyToolDefaults());
		// SEISXONLY keeps only Sx2d of the three files in the folder, and one file is still
		// reported invalid.
		spd.Sgy = true; spd.InvalidWarning = false; spd.SearchFor = ScanParmsDlg.SEISXONLY;
		Table.ScanDir(Sx2d.getParentFile(), spd);
		assertEquals(1, Table.GetTable().getRowCount());
		assertEquals(Sx2d.getPath(), Cell(0, "File Path"));
		assertEquals(1, Invalid.size());
		spd.SearchFor = ScanParmsDlg.NONSEISX;
		// A single file can be passed to ScanDir; the NONSEISX scan adds Le3d, so the count is 10
		// + 12 = 22.
		Table.ScanDir(Le3d, spd);
		// without a Traces column the status line opens each file for its count
		assertEquals(22, Table.GetTraceCount());
	}

	@Test
	public void PopulateTraceHeaderColumnReadsSelectedRows() {
		Load();
		MyTable t = Table.GetTable();
		// Both rows are checked in the Selected column, which marks the rows
		// PopulateNewTraceHeaderColumn reads.
		for (int r = 0; r < 2; r++) t.setValueAt(Boolean.TRUE, r, t.GetColumnIndex("Selected"));
		SegyColumnVector cols = new SegyColumnVector();
		cols.Add(new SegyColumn("CDP", ColumnConfig.TRACE, 21, ColumnConfig.LONG_INT));
		cols.Add(new SegyColumn("Max CDP", ColumnConfig.TRACE, 21, ColumnConfig.LONG_INT));
		Table.PopulateNewTraceHeaderColumn(cols, 2);
		// CDP holds each file's first trace value, 101 and 500, while Max CDP holds 110 from the
		// 2D file.
		assertEquals(101, Cell(0, "CDP"));
		assertEquals(500, Cell(1, "CDP"));
		assertEquals(110, Cell(0, "Max CDP"));
	}

	@Test
	public void ChangedSeisxLineNameShowsAfterReload() {
		Load(Col("SeisX / SeisWare Lname", 0));
		Segy segy = Table.GetSegyAt(0);
		// The name is written through the table's own Segy, and the file is closed before
		// ReloadSegy rereads row 0.
		segy.WriteSxLname("NEW-LINE-7");
		segy.SegyClose();
		Table.GetTable().ReloadSegy(0);
		assertEquals("NEW-LINE-7", Cell(0, "SeisX / SeisWare Lname"));
	}
}
