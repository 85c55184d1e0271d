/*
 * Writes a 20-trace 3D file, opens the bins-export dialog on a table holding it, and sets its
 * byte, scalar, folder and zone fields by reflection. Each test then runs exports through Export,
 * which picks a format and an export type, presses OK in the dialog and in the file list it opens,
 * waits for the writer thread and returns the OK messages. Output files are read back by line or,
 * for the shapefile, by byte offset. They are named after the input file up to its first dot.
 */
package SolraDor;

import static org.junit.Assert.*;
import static SolraDor.ExportJobs.*;

import java.awt.Window;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import MyUtils.MyButton;
import MyUtils.MyComboBox;
import MyUtils.MyTextField;
import SegyTestFiles.DialogAnswerer;
import SegyTestFiles.SegyFileWriter;

//----< Export3dBinsDlgTest >---\\
//-- File > Export XYs from selected 3D SEGYs: a 4 inline x 5 xline grid with three dead traces,
//-- bins in five formats, full and live outlines in four, and the combinations the dialog refuses.
public class Export3dBinsDlgTest {
	@Rule public TemporaryFolder Tmp = new TemporaryFolder();
	private Export3dBinsDlg Dlg;
	private File Out;
	private SolraDor Frame;

	@Before
	public void SetUp() throws Exception {
		System.setProperty("user.home", Tmp.newFolder("home").getPath());
		Frame = new SolraDor(new String[0]);
		// inlines 100..103 at byte 189, xlines 10..14 at 193; X = 451000 + 25 (xl - 10),
		// Y = 3291000 + 25 (il - 100), stored doubled at 181/185; traces 0, 9 and 19 dead
		int[] il = new int[20], xl = new int[20], x = new int[20], y = new int[20], id = new int[20];
		// Trace i lies at inline 100 + i / 5 and xline 10 + i % 5, so trace 9 is inline 101, xline
		// 14, with raw X 902000 + 50 × 4 = 902200, which the 0.5 scalar turns into 451100.
		for (int i = 0; i < 20; i++) {
			il[i] = 100 + i / 5; xl[i] = 10 + i % 5; x[i] = 902000 + 50 * (i % 5); y[i] = 6582000 + 50 * (i / 5);
			// Bytes 29-30 hold the SEG-Y trace identification code, where 2 marks a dead trace.
			id[i] = i == 0 || i == 9 || i == 19 ? 2 : 1; }
		SegyFileWriter w = new SegyFileWriter();
		w.Traces = 20;
		w.SetTraceValues(189, 4, il).SetTraceValues(193, 4, xl).SetTraceValues(181, 4, x).SetTraceValues(185, 4, y).SetTraceValues(29, 2, id);
		Out = Tmp.newFolder("out");
		// The test expects "area1.3d.sgy" to give output files named "area1.<ext>", such as
		// area1.seg.
		Open(w.Write(Tmp.newFile("area1.3d.sgy")));
	}

	// Opens the dialog on a table of the file, with the bytes and zone of the test files
	private void Open(File f) throws Exception {
		Table(Frame, f).Xy3dExport();
		Dlg = (Export3dBinsDlg)Showing("SolraDor.Export3dBinsDlg");
		// invokeAndWait runs the changes on the event thread and waits for them; the Runnable
		// cannot throw checked exceptions, so reflection failures are rethrown unchecked.
		OnEdt(() -> { try {
			((MyTextField)Get(Dlg, "TfInlineByte")).setText("189");
			((MyTextField)Get(Dlg, "TfXlineByte")).setText("193");
			((MyTextField)Get(Dlg, "TfXbyte")).setText("181");
			((MyTextField)Get(Dlg, "TfYbyte")).setText("185");
			((MyTextField)Get(Dlg, "TfXyScalar")).setText("0.5");
			((MyTextField)Get(Dlg, "TfOutputDir")).setText(Out.getPath());
			((MyComboBox)Get(Dlg, "CbCentMeridian")).setSelectedIndex(14);  // zone 15, Clarke 1866 (default)
		} catch (Exception e) { throw new RuntimeException(e); } });
	}

	@After
	public void TearDown() { CloseWindows(); }

	// Runs one export of type rb ("RbBins", "RbOutline", "RbLiveOutline") in format fmt, OK in
	// both dialogs; returns the messages shown
	private List<String> Export(int fmt, String rb, boolean corners) throws Exception {
		// Both answerers are created before OK is clicked so they are already watching when the
		// message and question boxes appear; only the OK answerer's messages are returned.
		DialogAnswerer ok = new DialogAnswerer("OK"), yes = new DialogAnswerer("Yes");
		OnEdt(() -> { try {
			((MyComboBox)Get(Dlg, "CbOutputFmt")).setSelectedIndex(fmt);
			((JRadioButton)Get(Dlg, rb)).setSelected(true);
			((JCheckBox)Get(Dlg, "CkCorners")).setSelected(corners);
			((MyButton)Get(Dlg, "BtOk")).doClick();
		} catch (Exception e) { throw new RuntimeException(e); } });
		Window files = Showing("SolraDor.Export3dBinsDlg$ExportFilesDlg");
		OnEdt(() -> DialogAnswerer.Find(files, "OK").doClick());
		// The files are written on a separate thread, found by its class name; joining it, for at
		// most 10 seconds, lets the test read finished files.
		for (Thread th : Thread.getAllStackTraces().keySet())
			if (th.getClass().getName().endsWith("WriteFilesThread")) th.join(10000);
		ok.Stop(); yes.Stop(); ok.join(); yes.join();
		return ok.Messages;
	}

	private List<String> Read(String ext) throws Exception { return Lines(new File(Out, "area1." + ext)); }

	@Test
	public void BinsInFiveFormats() throws Exception {
		Export(Export3dBinsDlg.SEGP1, "RbBins", true);
		List<String> l = Read("seg");
		assertEquals(20 + 20, l.size());
		assertEquals("  Line   100  Trace    10          X: 451000   Y: 3291000", l.get(10));
		assertEquals("  Line   100  Trace    14          X: 451100   Y: 3291000", l.get(11));
		assertEquals("  Line   103  Trace    10          X: 451000   Y: 3291075", l.get(12));
		// Inline 103, xline 14 is trace 19: X = 0.5 × (902000 + 200) = 451100, Y = 0.5 × (6582000
		// + 150) = 3291075.
		assertEquals("  Line   103  Trace    14          X: 451100   Y: 3291075", l.get(13));
		// 29°44'59.60"N 93°30'24.36"W (NAD 27 / UTM 15 by GDAL), truncated to hundredths
		String xy = String.format("%6d%7d", (int)(451000f * 10.0F), (int)(3291000f * 10.0F));
		assertEquals(" 100                   10 29445959N 93302436W " + xy, l.get(20));

		Export(Export3dBinsDlg.UKOOA, "RbBins", false);
		l = Read("uko");
		assertEquals(11 + 20, l.size());
		assertEquals("H19   UTM Zone                    Zone 15", l.get(8));
		assertEquals(String.format("100                    10294459.60N 933024.36W%9.1f%10.1f0000.0", 451000f, 3291000f), l.get(11));

		Export(Export3dBinsDlg.LNSPXY, "RbBins", false);
		assertEquals(String.format("%-10d%10d%10.1f%15.1f", 103, 14, 451100.0, 3291075.0), Read("txt").get(19));
		Export(Export3dBinsDlg.CSV, "RbBins", false);
		assertEquals("100,11,451025.0,3291000.0", Read("csv").get(1));
		Export(Export3dBinsDlg.CSV_ROW, "RbBins", false);
		assertEquals("1,100,11,451025.0,3291000.0", Read("csv").get(1));
		assertEquals(20, Read("csv").size());
	}

	@Test
	public void OutlinesAndRefusals() throws Exception {
		// full outline: traces 0, 4, 9, 14, 19, 15, 10, 5, 0
		String[] full = {"451000.000,3291000.000", "451100.000,3291000.000", "451100.000,3291025.000", "451100.000,3291050.000",
			"451100.000,3291075.000", "451000.000,3291075.000", "451000.000,3291050.000", "451000.000,3291025.000", "451000.000,3291000.000"};
		Export(Export3dBinsDlg.SEGP1, "RbOutline", false);
		List<String> l = Read("seg");
		assertEquals(" SEGP-1 format 3D outline", l.get(5));
		// The outline's nine points are the file's last nine lines, named after the file and
		// numbered 1 to 9; the first and the ninth are both the inline 100, xline 10 corner, which
		// closes the ring.
		assertEquals(" area1                  1 29445959N 93302436W ", l.get(l.size() - 9).substring(0, 46));
		assertEquals(" area1                  9 29445959N 93302436W ", l.get(l.size() - 1).substring(0, 46));
		Export(Export3dBinsDlg.LANDMARK, "RbOutline", false);
		l = Read("asc");
		assertEquals("METAFILE,area1,INCHES,METERS,1000.00,0,0", l.get(0));
		assertEquals("LINE,,,,1,RED", l.get(1));
		for (int i = 0; i < 9; i++) assertEquals("XY," + full[i], l.get(2 + i));
		Export(Export3dBinsDlg.SHAPE, "RbOutline", false);
		// The .shp file header takes 100 bytes and the record header 8 more. For the single
		// polygon, the point count therefore sits at 148 and the points start at 156 as X, Y
		// doubles, so 180 holds the Y of the second point.
		ByteBuffer shp = ByteBuffer.wrap(Files.readAllBytes(new File(Out, "area1.shp").toPath())).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(9, shp.getInt(148));
		assertEquals(451000.0, shp.getDouble(156), 0);
		assertEquals(3291025.0, shp.getDouble(180), 0);      // written clockwise: up the west side first
		String dbf = new String(Files.readAllBytes(new File(Out, "area1.dbf").toPath()), "ISO-8859-1");
		// The .dbf record carries the name padded to 50 characters, then the inline range 100 to
		// 103 and the xline range 10 to 14.
		assertTrue(dbf, dbf.contains(String.format(" %-50s%10d%10d%10d%10d", "area1", 100, 103, 10, 14)));
		// The .prj text must equal the WKT built for combo index 14, the zone chosen in Open.
		assertEquals(MyUtils.Xys.GetWkt(14, 2), new String(Files.readAllBytes(new File(Out, "area1.prj").toPath()), "US-ASCII"));
		assertTrue(MyUtils.Xys.GetWkt(14, 2).startsWith("PROJCS[\"NAD_1927_UTM_Zone_15N\""));

		// live outline (after a Yes to the trace flag question): traces 1, 4, 8, 14, 18, 15, 10, 5, 1
		Export(Export3dBinsDlg.PHOTON, "RbLiveOutline", false);
		l = Read("pha");
		assertEquals("CultureLayer \"area1\" 50000", l.get(7));
		assertEquals("9", l.get(10));
		String[] live = {"451025.000  3291000.000", "451100.000  3291000.000", "451075.000  3291025.000", "451100.000  3291050.000",
			"451075.000  3291075.000", "451000.000  3291075.000", "451000.000  3291050.000", "451000.000  3291025.000", "451025.000  3291000.000"};
		for (int i = 0; i < 9; i++) assertEquals(live[i], l.get(11 + i));

		// Each refused export shows one message and writes nothing, which the missing .uko file
		// confirms.
		assertEquals("[3D outlines can't be exported in this format yet]", Export(Export3dBinsDlg.UKOOA, "RbOutline", false).toString());
		assertEquals("[At present only 3D outlines can be exported in this format]", Export(Export3dBinsDlg.LANDMARK, "RbBins", false).toString());
		assertFalse(new File(Out, "area1.uko").exists());
	}

	@Test
	public void UnwritableFolderAndUndefinedPolygonAreReported() throws Exception {
		// The "gone" folder does not exist, so opening area1.seg there fails and the message
		// carries the exception's text after the path.
		OnEdt(() -> { try { ((MyTextField)Get(Dlg, "TfOutputDir")).setText(Out + "/gone"); } catch (Exception e) { throw new RuntimeException(e); } });
		assertEquals("[Can't write " + Out + "/gone/area1.seg\n" + Out + "/gone/area1.seg (No such file or directory)]",
			Export(Export3dBinsDlg.SEGP1, "RbBins", false).toString());

		// inline 101 holds only xline 20: no grid encloses it; an uncaught error is shown as main shows it
		Thread.setDefaultUncaughtExceptionHandler(new MyUtils.MyUncaughtExceptionHandler());
		int[] il = {100, 100, 100, 101, 102, 102, 102}, xl = {10, 11, 12, 20, 10, 11, 12};
		SegyFileWriter w = new SegyFileWriter();
		w.Traces = 7;
		w.SetTraceValues(189, 4, il).SetTraceValues(193, 4, xl).SetTraceValues(181, 4, SegyFileWriter.Range(902000, 50, 7)).SetTraceValues(185, 4, SegyFileWriter.Range(6582000, 50, 7));
		// The first dialog is closed before Open looks for a new one, since Showing returns the
		// first showing dialog of the class; area1.sgy also gives the base name area1, so the
		// check for area1.shp covers this export.
		OnEdt(() -> Dlg.dispose());
		Open(w.Write(Tmp.newFile("area1.sgy")));
		assertEquals("[Can't define enclosing polygon]", Export(Export3dBinsDlg.SHAPE, "RbOutline", false).toString());
		assertFalse(new File(Out, "area1.shp").exists());
	}
}
