/*
 * Writes two 2D lines, opens the survey-export dialog on a table holding both, and sets its byte,
 * scalar and zone fields by reflection. Export picks a format, answers the save chooser and any
 * file-exists question, and presses Export. It then checks for the single completion message
 * before returning the written file's lines.
 */
package SolraDor;

import static org.junit.Assert.*;
import static SolraDor.ExportJobs.*;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import MyUtils.MyComboBox;
import MyUtils.MyTextField;
import SegyTestFiles.DialogAnswerer;
import SegyTestFiles.SegyFileWriter;

//----< ExportSurveyDlgTest >---\\
//-- File > Export XYs from selected 2D SEGYs: two lines in the five formats, append and overwrite.
//-- Lat/longs checked against GDAL's NAD 27 / UTM zone 15 conversion of the same points.
public class ExportSurveyDlgTest {
	@Rule public TemporaryFolder Tmp = new TemporaryFolder();
	private ExportSurveyDlg Dlg;

	// SPs times 10 as 32-bit ints at byte 17, X/Y times 2 as 32-bit ints at bytes 73/77
	private File Line(String name, int n, int sp, int spStep, int x, int y) throws Exception {
		SegyFileWriter w = new SegyFileWriter();
		w.Traces = n;
		w.SetTraceValues(17, 4, SegyFileWriter.Range(sp, spStep, n));
		w.SetTraceValues(73, 4, SegyFileWriter.Range(x, 100, n)).SetTraceValues(77, 4, SegyFileWriter.Range(y, 40, n));
		return w.Write(Tmp.newFile(name));
	}

	@Before
	public void SetUp() throws Exception {
		System.setProperty("user.home", Tmp.newFolder("home").getPath());
		SolraDor frame = new SolraDor(new String[0]);
		// L100: SPs 101, 101.5 ... 103.5 (halves are skipped); L200: SPs 201 ... 204
		SegyTable t = Table(frame, Line("L100.sgy", 6, 1010, 5, 903421, 6582067), Line("L200.sgy", 4, 2010, 10, 904000, 6584000));
		t.Xy2dExport();
		Dlg = (ExportSurveyDlg)Showing("SolraDor.ExportSurveyDlg");
		OnEdt(() -> { try {
			((MyTextField)Get(Dlg, "SpByteBox")).setText("17");
			((MyTextField)Get(Dlg, "XyByteBox")).setText("73");
			((MyTextField)Get(Dlg, "SpScalarBox")).setText("10");
			((MyTextField)Get(Dlg, "XyScalarBox")).setText("0.5");
			((MyComboBox)Get(Dlg, "SpFormatLst")).setSelectedIndex(1);
			((MyComboBox)Get(Dlg, "XyFormatLst")).setSelectedIndex(1);
			((MyComboBox)Get(Dlg, "UtmZoneLst")).setSelectedIndex(14);   // zone 15, ellipsoid Clarke 1866 (default)
		} catch (Exception e) { throw new RuntimeException(e); } });
	}

	@After
	public void TearDown() { CloseWindows(); }

	// Exports in format fmt to path; answer is the button pressed if the file exists
	private List<String> Export(int fmt, boolean h, String path, String answer) throws Exception {
		OnEdt(() -> { try {
			((MyComboBox)Get(Dlg, "ExpFormatLst")).setSelectedIndex(fmt);
			((javax.swing.JCheckBox)Get(Dlg, "FcharH")).setSelected(h);
		} catch (Exception e) { throw new RuntimeException(e); } });
		DialogAnswerer ans = new DialogAnswerer(answer), ok = new DialogAnswerer("OK");
		// The chooser opens during the Export click, so its answering thread has to be running
		// before the click.
		Choose(path);
		OnEdt(() -> { try { ((MyUtils.MyButton)Get(Dlg, "ExportBtn")).doClick(); } catch (Exception e) { throw new RuntimeException(e); } });
		ans.Stop(); ok.Stop(); ans.join(); ok.join();
		assertEquals("[Survey export complete\n\nClick cancel to dismiss dialog]", ok.Messages.toString());
		// A path without a dot gets the .seg extension of the chooser's filter, which the first
		// test relies on.
		return Lines(new File(path.contains(".") ? path : path + ".seg"));
	}

	@Test
	public void Segp1AppendThenUkooaOverwrite() throws Exception {
		String out = new File(Tmp.getRoot(), "out").getPath();
		List<String> l = Export(ExportSurveyDlg.SEGP1, true, out, "Overwrite");    // no extension: the filter's .seg
		// L100's raw SPs 1010 to 1035 give three whole SPs (101, 102 and 103), and L200 gives 201
		// to 204; the 20 header lines are written once for both lines.
		assertEquals(20 + 3 + 4, l.size());                                      // one header block for both lines
		assertEquals("H   Acme Geodata Company", l.get(0));
		for (int i = 1; i < 20; i++) assertTrue(l.get(i), l.get(i).startsWith("H"));
		assertEquals("H Lat-longs are in Degree Minute Seconds", l.get(15));
		// SP 101 is the first trace: 0.5 × 903421 = 451710.5 and 0.5 × 6582067 = 3291033.5, each
		// times ten and truncated to int.
		String x = String.format("%6d%7d", (int)(451710.5f * 10.0F), (int)(3291033.5f * 10.0F));
		assertEquals(" L100                 101 29450078N 93295791W " + x, l.get(20));
		// SP 103: 29°45'03.41" 93°29'50.48"W
		assertEquals(" L100                 103 29450341N 93295048W ", l.get(22).substring(0, 46));
		assertTrue(l.get(23), l.get(23).startsWith(" L200                 201 "));

		l = Export(ExportSurveyDlg.SEGP1, false, out + ".seg", "Append");
		assertEquals(54, l.size());
		assertEquals("H   Acme Geodata Company", l.get(27));
		assertEquals(" ", l.get(28));

		// the overwrite question closed by its close box: nothing written, nothing reported
		DialogAnswerer ok = new DialogAnswerer("OK");
		// The close-box thread closes the file-exists question without pressing a button, so the
		// export stops with no completion message and the file keeps its 54 lines.
		Thread close = CloseBox();
		Choose(out + ".seg");
		OnEdt(() -> { try { ((MyUtils.MyButton)Get(Dlg, "ExportBtn")).doClick(); } catch (Exception e) { throw new RuntimeException(e); } });
		close.join();
		ok.Stop();
		assertEquals("[]", ok.Messages.toString());
		assertEquals(54, Lines(new File(out + ".seg")).size());

		// Overwrite replaces the file with 11 UKOOA header lines and 7 point lines.
		l = Export(ExportSurveyDlg.UKOOA, false, out + ".seg", "Overwrite");
		assertEquals(11 + 7, l.size());
		assertEquals("H14   GEODETIC DATUM              NAD 1927", l.get(6));
		assertEquals("H19   UTM Zone                    Zone 15", l.get(8));
		assertEquals(String.format("L100                  101294500.79N 932957.92W%9.1f%10.1f0000.0", 451710.5f, 3291033.5f), l.get(11));
		// L200 SP 201: 29°45'32.23" 93°29'47.29"W
		assertEquals("L200                  201294532.23N 932947.29W", l.get(14).substring(0, 46));
	}

	@Test
	public void ColumnAndCsvFormats() throws Exception {
		List<String> l = Export(ExportSurveyDlg.LNSPXY, false, Tmp.getRoot() + "/a.txt", "Overwrite");
		assertEquals(7, l.size());
		assertEquals(String.format("%-30s%10d%10.1f%15.1f", "L100", 101, 451710.5, 3291033.5), l.get(0));
		// SP 102 is the third trace (raw 1020): X = 0.5 × (903421 + 200) = 451810.5, Y = 0.5 ×
		// (6582067 + 80) = 3291073.5.
		assertEquals(String.format("%-30s%10d%10.1f%15.1f", "L100", 102, 451810.5, 3291073.5), l.get(1));
		l = Export(ExportSurveyDlg.CSV, false, Tmp.getRoot() + "/b.csv", "Overwrite");
		assertEquals("L100,101,451710.5,3291033.5", l.get(0));
		// The last line is L200's fourth trace: X = 0.5 × 904300 = 452150, Y = 0.5 × 6584120 =
		// 3292060.
		assertEquals("L200,204,452150.0,3292060.0", l.get(6));
		l = Export(ExportSurveyDlg.ROW, false, Tmp.getRoot() + "/c.csv", "Overwrite");
		assertEquals("1,L100,101,451710.5,3291033.5", l.get(0));
		assertEquals("2,L200,201,452000.0,3292000.0", l.get(3));
	}
}
