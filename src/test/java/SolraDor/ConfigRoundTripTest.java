package SolraDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import SegyTestFiles.DialogAnswerer;
import SegyToolDefaults.SegyToolDefaults_2;

// Columns > Export and Import column configuration: the file ConfigFileExport writes reads back,
// through ColumnConfig and SegyToolDefaults_2, to the same columns and the same defaults.
public class ConfigRoundTripTest {

	@Rule
	public TemporaryFolder Tmp = new TemporaryFolder();

	@Test
	public void ExportedConfigurationReadsBackToSameColumnsAndDefaults() throws Exception {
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
		scv.Add(new SegyColumn("Client", SegyColumn.EBCHEAD, 81, 120, SegyColumn.EBCDIC));
		scv.Add(new SegyColumn("My Notes", true));

		SegyToolDefaults_2 defs = new SegyToolDefaults_2();
		defs.SetSpByte(9);
		defs.SetSpFormat(SegyColumn.SHORT_INT);
		defs.SetSpScalar(10);
		defs.SetXByte(181);
		defs.SetXFormat(SegyColumn.IBM_FLOAT);
		defs.SetXlineFormat(SegyColumn.IEEE_FLOAT);
		defs.SetTextHeaderFormat(SegyToolDefaults_2.ASCII);
		defs.SetIeeeFloatCode(6);
		defs.SetSingleByteCode(5);
		defs.SetDisplayTimeScale(2.5f);
		defs.SetDisplayDirection(SegyToolDefaults_2.R2L);
		defs.SetDisplayScaleType(SegyToolDefaults_2.FIXED);
		defs.SetDisplayConstantScalar(1234.5f);
		defs.SetMapAnnotSp(false);
		defs.SetGraphPlotDirection(SegyToolDefaults_2.R2L);
		defs.SetStartDir(Tmp.getRoot().getPath() + File.separator + "seismic = 2D lines");
		defs.SetExportDir("");

		File cfg = Tmp.newFile("SolraDor_Config.cfg");
		new ConfigFileExport(defs, cfg, scv);

		SegyColumnVector read = new ColumnConfig(null, cfg).GetSegyColumns();
		assertEquals(Describe(scv), Describe(read));

		SegyToolDefaults_2 back = new SegyToolDefaults_2(cfg);
		assertEquals(Print(defs), Print(back));
		assertEquals(181, back.GetXByte());
		assertEquals(defs.GetStartDir(), back.GetStartDir());
		new SegyToolDefaults_2(); // the code defaults' format codes back for the reader
	}

	// A start byte that is not a number is reported, and the columns read before it are kept
	@Test
	public void BadNumberReportedAndColumnsBeforeItKept() throws Exception {
		File cfg = Tmp.newFile("bad.cfg");
		try (PrintWriter out = new PrintWriter(cfg)) {
			out.println("Column:    True    Traces");
			out.println("UserColumn:    True    First CDP");
			out.println("Header       =     TRACE");
			out.println("StartByte    =     2l");
			out.println("Format       =     LONG_INT");
		}
		DialogAnswerer ok = new DialogAnswerer("OK");
		SegyColumnVector read = new ColumnConfig(null, cfg).GetSegyColumns();
		ok.Stop();
		assertEquals("[Selected, File Path, Traces]", read.GetColumnNamesVector().toString());
		assertEquals(1, ok.Messages.size());
		assertTrue(ok.Messages.get(0), ok.Messages.get(0).contains("\"2l\""));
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

	static String Print(SegyToolDefaults_2 d) {
		StringWriter s = new StringWriter();
		PrintWriter out = new PrintWriter(s);
		d.PrintDefaults(out);
		out.flush();
		return s.toString();
	}
}
