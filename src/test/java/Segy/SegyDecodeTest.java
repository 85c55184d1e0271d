/*
 * Writes small SEG-Y files with SegyFileWriter and reads them back through Segy. Checks byte-order
 * detection, sample decoding for integer, IBM and IEEE formats, EBCDIC and ASCII text headers, and
 * the reasons given for invalid files. The format-code convention is a static setting, which one
 * test changes and the After method resets.
 */
package Segy;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import SegyTestFiles.SegyFileWriter;

//----< SegyDecodeTest >---\\
//-- Rules the table rests on: IBM float, byte order, format codes under the SEG and CSEG
//-- conventions, and what makes a file invalid.
public class SegyDecodeTest {
	@Rule public TemporaryFolder Tmp = new TemporaryFolder();

	/**
	 * Resetting to the SEG codes after each test keeps the CSEG setting from the convention test
	 * from reaching other tests.
	 */
	@After
	public void Seg() { Segy.SetFormatCodes(5, 8); }

	private Segy Open(SegyFileWriter w) throws Exception {
		return new Segy(w.Write(Tmp.newFile()), false, true);
	}

	@Test
	public void LittleEndianFileIsDetectedAndReadThroughout() throws Exception {
		SegyFileWriter w = new SegyFileWriter();
		// With 2 bytes per sample and 400 samples, each trace is 240 plus 800 bytes.
		w.FormatCode = 3; w.BytesPerSample = 2; w.LittleEndian = true; w.Samples = 400;
		// Binary header bytes 3 to 6 hold 1234, written little-endian like the rest of the file.
		w.SetBinaryValue(3, 4, 1234);
		Segy s = Open(w);
		assertTrue(s.GetInvalidFile(), s.IsValid());
		assertFalse(s.HighByteOrder());
		assertEquals(Segy.SHORT_INT, s.FormatCode());
		assertEquals(400, s.SamplesPerTrace());
		assertEquals(1234, s.ReadBinaryInt(3));
		// Trace 4, sample 7 is sin(2.1) × 100 × 4 ≈ 345.28, stored as the integer 345.
		assertEquals(Math.round(Math.sin(7 * 0.3) * 100 * 4), s.ReadTraceSamples(4)[7], 0f);
		s.SegyClose();
	}

	@Test
	public void IbmSamplesAndAsciiOrEbcdicText() throws Exception {
		SegyFileWriter w = new SegyFileWriter();
		w.TextHeader = "C 1 CLIENT ACME";
		Segy s = Open(w);
		assertTrue(s.HighByteOrder());
		assertEquals(Segy.IBM_FLOAT, s.FormatCode());
		// Trace 3, sample 9 is sin(2.7) × 300 ≈ 128.2, which passes through the IBM encoding
		// within 1e-4.
		assertEquals((float)(Math.sin(9 * 0.3) * 300), s.ReadTraceSamples(3)[9], 1e-4f);
		// The header starts with "C 1 ", so 1-based byte 5 is where the 11 characters that follow
		// begin.
		assertEquals("CLIENT ACME", s.ReadString(Segy.EBCHEAD, 5, 11));
		s.SegyClose();
		// The same writer now writes ASCII text, and the read must still return the same
		// characters.
		w.AsciiText = true;
		s = Open(w);
		assertEquals("CLIENT ACME", s.ReadString(Segy.EBCHEAD, 5, 11));
		assertEquals("CLIENT ACME", s.ReadString(Segy.EBCHEAD, 5, 11, false));
		s.SegyClose();
	}

	@Test
	public void FormatCodesFollowSegOrCsegConvention() throws Exception {
		SegyFileWriter ieee6 = new SegyFileWriter();
		ieee6.FormatCode = 6;
		Segy s = Open(ieee6);
		assertFalse(s.IsValid());                         // SEG: 6 is no format the program reads
		assertTrue(s.GetInvalidFile().contains("format code 6"));
		Segy.SetFormatCodes(6, 5);                      // CSEG
		s = Open(ieee6);
		assertEquals(Segy.IEEE_FLOAT, s.FormatCode());
		// Trace 5, sample 2 is sin(0.6) × 100 × 5 ≈ 282.3, written as an IEEE float.
		assertEquals((float)(Math.sin(0.6) * 500), s.ReadTraceSamples(5)[2], 1e-4f);
	}

	@Test
	public void InvalidFilesSayWhy() throws Exception {
		SegyFileWriter w = new SegyFileWriter();
		w.Samples = 0;
		assertTrue(Open(w).GetInvalidFile().contains("number of samples"));
		File tiny = Tmp.newFile();
		// 3000 bytes cannot hold the 3600 bytes of text and binary headers.
		try (FileOutputStream o = new FileOutputStream(tiny)) { o.write(new byte[3000]); }
		assertTrue(new Segy(tiny, false, true).GetInvalidFile().contains("too short"));
	}
}
