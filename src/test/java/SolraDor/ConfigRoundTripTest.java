/*
 * Writes a configuration with ConfigFileExport, reads it back through ColumnConfig and
 * SegyToolDefaults, and compares the columns as Describe strings and the defaults as PrintDefaults
 * text, so a field written and read differently shows up as a string mismatch. A second test
 * checks that a start byte that is not a number is reported. The third drives the export dialog
 * from a helper thread while the main thread calls ButtonPushed, and passes state back through
 * arrays and messages. Tests that load defaults from a file end by building code defaults again.
 */
package SolraDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

import MyUtils.MyTextField;
import SegyTestFiles.DialogAnswerer;
import SegyToolDefaults.SegyToolDefaults;

// Columns > Export and Import column configuration: the file ConfigFileExport writes reads back,
// through ColumnConfig and SegyToolDefaults, to the same columns and the same defaults.
public class ConfigRoundTripTest {

	@Rule
	public TemporaryFolder Tmp = new TemporaryFolder();

	@Test
	public void ExportedConfigurationReadsBackToSameColumnsAndDefaults() throws Exception {
		// Starts from the code default columns.
		SegyColumnVector scv = new ColumnConfig().GetSegyColumns();
		scv.Add(new SegyColumn("File Name"));
		SegyColumn size = new SegyColumn("Size MB");
		size.SetDecimals(3);
		scv.Add(size);
		SegyColumn cdp = new SegyColumn("First CDP", SegyColumn.TRACE, 21, SegyColumn.LONG_INT);
		scv.Add(cdp);
		SegyColumn amp = new SegyColumn("Scale", SegyColumn.BINARY, 61, SegyColumn.IEEE_FLOAT);
		amp.SetDecimals(2);
		scv.Add(amp);
		// An EBCDIC text header range, with start byte 81 and end byte 120.
		scv.Add(new SegyColumn("Client", SegyColumn.EBCHEAD, 81, 120, SegyColumn.EBCDIC));
		scv.Add(new SegyColumn("My Notes", true));

		SegyToolDefaults defs = new SegyToolDefaults();
		defs.SetSpByte(9);
		defs.SetSpFormat(SegyColumn.SHORT_INT);
		defs.SetSpScalar(10);
		defs.SetXByte(181);
		defs.SetXFormat(SegyColumn.IBM_FLOAT);
		defs.SetXlineFormat(SegyColumn.IEEE_FLOAT);
		defs.SetTextHeaderFormat(SegyToolDefaults.ASCII);
		defs.SetIeeeFloatCode(6);
		defs.SetSingleByteCode(5);
		defs.SetDisplayTimeScale(2.5f);
		defs.SetDisplayDirection(SegyToolDefaults.R2L);
		defs.SetDisplayScaleType(SegyToolDefaults.FIXED);
		defs.SetDisplayConstantScalar(1234.5f);
		defs.SetMapAnnotSp(false);
		defs.SetGraphPlotDirection(SegyToolDefaults.R2L);
		// The start directory holds " = " and spaces, which must read back whole.
		defs.SetStartDir(Tmp.getRoot().getPath() + File.separator + "seismic = 2D lines");
		// An empty export directory must also round-trip.
		defs.SetExportDir("");

		File cfg = Tmp.newFile("SolraDor_Config.cfg");
		new ConfigFileExport(defs, cfg, scv);

		SegyColumnVector read = new ColumnConfig(null, cfg).GetSegyColumns();
		// Describe covers each column's name, class, editability, header, format, byte range and
		// decimals.
		assertEquals(Describe(scv), Describe(read));

		SegyToolDefaults back = new SegyToolDefaults(cfg);
		assertEquals(Print(defs), Print(back));
		assertEquals(181, back.GetXByte());
		assertEquals(defs.GetStartDir(), back.GetStartDir());
		new SegyToolDefaults(); // the code defaults' format codes back for the reader
	}

	// A start byte that is not a number is reported, and the columns read before it are kept
	@Test
	public void BadNumberReportedAndColumnsBeforeItKept() throws Exception {
		File cfg = Tmp.newFile("bad.cfg");
		try (PrintWriter out = new PrintWriter(cfg)) {
			out.println("Column:    True    Traces");
			out.println("UserColumn:    True    First CDP");
			out.println("Header       =     TRACE");
			// A letter l in place of 1, so the number does not parse.
			out.println("StartByte    =     2l");
			out.println("Format       =     LONG_INT");
		}
		DialogAnswerer ok = new DialogAnswerer("OK");
		SegyColumnVector read = new ColumnConfig(null, cfg).GetSegyColumns();
		ok.Stop();
		// Selected and File Path come from the code defaults, and Traces is read before the bad
		// column; First CDP is dropped.
		assertEquals("[Selected, File Path, Traces]", read.GetColumnNamesVector().toString());
		assertEquals(1, ok.Messages.size());
		// The message quotes the bad text.
		assertTrue(ok.Messages.get(0), ok.Messages.get(0).contains("\"2l\""));
	}

	// Columns > Export column configuration, as the menu opens the dialog
	@Test
	public void ExportDialogKeepsFixedScaleAndPeakEditsAndSavesNothingUnlessAnswered() throws Exception {
		File home = Tmp.newFolder("home");
		System.setProperty("user.home", home.getPath());
		SegyColumnVector scv = new ColumnConfig().GetSegyColumns();
		scv.Add(new SegyColumn("Peak_Ampl"));
		SegyToolDefaults defs = new SegyToolDefaults();
		defs.SetDisplayScaleType(SegyToolDefaults.FIXED);
		// The home configuration is saved with the FIXED scale type before the frame opens.
		new ConfigFileExport(defs, new File(home, "SolraDor_Config.cfg"), scv);
		SolraDor frame = new SolraDor(new String[0]);
		DialogAnswerer ok = new DialogAnswerer("OK");

		// original file: the overwrite question closed, then answered No, then the dialog closed
		boolean[] open = {false};
		// t waits for the export dialog that ButtonPushed opens, and works it while this thread
		// stays in that call.
		Thread t = new Thread(() -> { try {
			Window d = ExportJobs.Wait(ExportConfigDlg.class);
			// Export to the original file, which already exists.
			ExportJobs.OnEdt(() -> ((AbstractButton)Field(d, "RbOriginal")).setSelected(true));
			Thread close = ExportJobs.CloseBox();
			// The click is queued with invokeLater, because the question it opens is modal and
			// would hold t.
			javax.swing.SwingUtilities.invokeLater(() -> DialogAnswerer.Find(d, "Export").doClick());
			close.join();
			Thread.sleep(300);
			// Closing the question must leave the export dialog open; this is checked after
			// ButtonPushed returns.
			open[0] = d.isShowing();
			DialogAnswerer no = new DialogAnswerer("No");
			ExportJobs.OnEdt(() -> DialogAnswerer.Find(d, "Export").doClick());
			no.Stop();
			ExportJobs.OnEdt(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
		} catch (Exception e) { } });
		t.start();
		frame.ButtonPushed("ExportConfig");
		t.join();
		assertTrue(open[0]);
		// No message came from the OK answerer, so neither export reported completion.
		assertEquals("[]", ok.Messages.toString());

		// new file: peak percent and maximum edited on the Peak_ row
		File cfg = new File(Tmp.getRoot(), "new.cfg");
		t = new Thread(() -> { try {
			Window d = ExportJobs.Wait(ExportConfigDlg.class);
			// The dialog's ColumnNames, StartBytes and EndBytes arrays share row indexes; on the
			// Peak_ row the two fields hold the peak percent and the maximum.
			JCheckBox[] names = Field(d, "ColumnNames");
			int r = 0;
			while (!names[r].getText().equals("Peak_Ampl")) r++;
			MyTextField pct = ((MyTextField[])Field(d, "StartBytes"))[r], max = ((MyTextField[])Field(d, "EndBytes"))[r];
			ExportJobs.OnEdt(() -> { pct.setText("75"); max.setText("5000"); });
			ExportJobs.Choose(cfg.getPath());
			ExportJobs.OnEdt(() -> DialogAnswerer.Find(d, "Export").doClick());
		} catch (Exception e) { } });
		t.start();
		frame.ButtonPushed("ExportConfig");
		t.join();
		ok.Stop();
		assertEquals("[Column configuration export complete]", ok.Messages.toString());
		// The FIXED scale type carried through the dialog into the new file.
		assertEquals(SegyToolDefaults.FIXED, new SegyToolDefaults(cfg).GetDisplayScaleType());
		SegyColumn peak = new ColumnConfig(null, cfg).GetSegyColumns().Get("Peak_Ampl");
		// The edited fields read back as peak percent and maximum amplitude.
		assertEquals(75f, peak.GetPeakPercent(), 0);
		assertEquals(5000f, peak.GetPeakMaxAmp(), 0);
		new SegyToolDefaults();
		ExportJobs.CloseWindows();
	}

	private static <T> T Field(Object o, String name) {
		// Wraps the checked exception so that Field can be used inside lambdas.
		try { return ExportJobs.Get(o, name); } catch (Exception e) { throw new RuntimeException(e); }
	}

	private static List<String> Describe(SegyColumnVector scv) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < scv.size(); i++) {
			SegyColumn c = scv.Get(i);
			l.add(c.GetColumnName() + " " + c.GetColumnClass().getSimpleName() + " " + c.IsEditable() + " h" + c.GetHeader()
					+ " f" + c.GetFormat() + " " + c.GetStartByte() + "-" + c.GetEndByte() + " d" + c.GetDecimals());
		}
		return l;
	}

	static String Print(SegyToolDefaults d) {
		StringWriter s = new StringWriter();
		PrintWriter out = new PrintWriter(s);
		d.PrintDefaults(out);
		out.flush();
		return s.toString();
	}
}
