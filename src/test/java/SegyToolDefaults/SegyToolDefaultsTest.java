package SegyToolDefaults;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.PrintWriter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import Segy.Segy;
import SegyTestFiles.SegyFileWriter;

// The rules of the defaults section of a configuration file.
public class SegyToolDefaultsTest {

	@Rule
	public TemporaryFolder Tmp = new TemporaryFolder();

	@After
	public void CodeDefaults() {
		// Building defaults resets the reader's static format codes, so a test that loads other
		// codes cannot leak them.
		new SegyToolDefaults(); // puts the reader's format codes back
	}

	private File Config(String... lines) throws Exception {
		File f = Tmp.newFile();
		PrintWriter out = new PrintWriter(f);
		for (String l : lines)
			out.println(l);
		out.close();
		return f;
	}

	// Only lines after the "Set Defaults" comment are defaults (a key before it is not one);
	// unknown keys are skipped, missing keys keep the code defaults, values are trimmed whole.
	@Test
	public void OnlyTheDefaultsSectionIsRead() throws Exception {
		// SpByte = 99 comes before the marker line and is ignored; NoSuchKey is skipped.
		File f = Config("Column:    True    File Name", "SpByte = 99",
				"#    Set Defaults for SolraDor dialog boxes",
				"CdpByte   =  25", "CdpFormat = SHORT_INT", "NoSuchKey = 3", "MapAnnotLine = false",
				"ImportDir =   /data/a=b c  ");
		SegyToolDefaults d = new SegyToolDefaults(f), code = new SegyToolDefaults();
		assertEquals(code.GetSpByte(), d.GetSpByte());
		assertEquals(25, d.GetCdpByte());
		// The format name SHORT_INT is read back as 0.
		assertEquals(0, d.GetCdpFormat());
		assertEquals(false, d.GetMapAnnotLine());
		// The value runs from the first equals sign, with only its ends trimmed, so an inner
		// equals sign and space are kept.
		assertEquals("/data/a=b c", d.GetImportDir());
		assertEquals(code.GetXByte(), d.GetXByte());
	}

	// The format codes a configuration file holds reach the SEGY reader: under the Canadian codes
	// a file whose binary header says 5 holds 8 bit samples, under the SEG codes IEEE floats.
	@Test
	public void FormatCodesReachTheReader() throws Exception {
		SegyFileWriter w = new SegyFileWriter();
		w.FormatCode = 5;
		w.BytesPerSample = 1;
		File sgy = w.Write(Tmp.newFile("cseg.sgy"));
		// The codes reach the reader as soon as the defaults are built, before the file is opened.
		new SegyToolDefaults(Config("#    Set Defaults", "IeeeFloatCode = 6", "SingleByteCode = 5"));
		Segy segy = new Segy(sgy, false, true);
		// The same file reads as code 4 under these codes and as 3 once the code defaults are
		// back.
		assertEquals(4, segy.FormatCode()); // SINGLE_BYTE
		assertEquals(true, segy.IsValid());
		segy.SegyClose();
		new SegyToolDefaults();
		segy = new Segy(sgy, false, true);
		assertEquals(3, segy.FormatCode()); // IEEE_FLOAT
		segy.SegyClose();
	}
}
