package Segy;

import MyUtils.Xys;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

//
// One open SEG-Y file: a 3200-byte text header, a 400-byte binary header, then traces of a
// 240-byte header and samples. Byte positions are 1-based within a header, traces start at 1.
// The file is normally big-endian; when the binary header's format code or sample count cannot be
// read that way but can little-endian, the file is read little-endian throughout.
//
// SeisX metadata lives in the binary header (file offsets 3500 and 3598, where SegyListFileDlg
// reads the line name and the flag):
//   301-320   line name, ASCII, ended by a NUL (19 characters at most)
//   321-324   EPSG code, 32-bit integer in the file's byte order
//   398       1 = 3D, 0 = 2D
//   399       flag byte: 90, 91, 92 = SeisX versions 2, 3, 4 (anything else: no SeisX metadata)
// and the SeisX description in text header bytes 3120-3199 (read by the callers).
//
public class Segy {
	// program format codes and header codes (as in SolraDor)
	public static final int SHORT_INT = 0, LONG_INT = 1, IBM_FLOAT = 2, IEEE_FLOAT = 3, SINGLE_BYTE = 4;
	public static final int EBCHEAD = 0, BINARY = 1, TRACE = 2;
	private static final int SX_FLAG = 399, SX_3D = 398, SX_EPSG = 321, SX_LNAME = 301, SX_LNAME_LEN = 20;

	// binary header codes of IEEE float and single byte samples: 5 and 8 (SEG) or 6 and 5 (CSEG)
	private static int IeeeCode = 5, ByteCode = 8;
	private static final Charset Ebcdic = Charset.forName("Cp1047"), Latin = Charset.forName("ISO-8859-1");

	private File SegyFile;
	private RandomAccessFile Raf;
	private boolean ReadOnly;
	private String Invalid = null;          // reason the file is not valid, null when valid
	private byte[] Text = new byte[3200], Binary = new byte[400], Header = new byte[240];
	private ByteOrder Order = ByteOrder.BIG_ENDIAN;
	private int Format = -1, Samples, SRate, BytesPerSample = 4, NTraces, CurTrace = 0;
	private long TraceLength;

//----< Segy >---\\
// write: open the file for writing as well (IsReadOnly tells when it could not be);
// check: also test that the format code and sample count can be and the length fits whole traces
	public Segy(File f, boolean write) { this(f, write, false); }

	public Segy(File f, boolean write, boolean check)
	{
		SegyFile = f;
		try {
			ReadOnly = !write;
			// ReadOnly stays true when writing was not asked for, the file is not writable, or
			// opening it for writing failed.
			if (write && f.canWrite()) {
				try { Raf = new RandomAccessFile(f, "rw"); }
				catch (IOException e) { ReadOnly = true; }
			}
			if (Raf == null) Raf = new RandomAccessFile(f, "r");
		} catch (IOException e) { Invalid = "Cannot open file"; return; }
		try {
			long len = Raf.length();
			// The 3600 header bytes and at least one 240-byte trace header.
			if (len < 3600 + 240) { Invalid = "File too short for SEGY headers (" + len + " bytes)"; return; }
			Raf.seek(0);
			Raf.readFully(Text);
			Raf.readFully(Binary);
		} catch (IOException e) { Invalid = "Cannot read file headers"; return; }
		// byte order: big-endian unless only little-endian gives a readable format and sample count
		if (!Plausible()) {
			Order = ByteOrder.LITTLE_ENDIAN;
			// Neither order is readable: back to big-endian, and check reports the format code
			// read that way.
			if (!Plausible()) Order = ByteOrder.BIG_ENDIAN;
		}
		// Read only now that Order is settled, as every binary header value is decoded in it.
		int fc = ReadBinaryShort(25);
		Format = MapFormat(fc);
		// Unsigned, so counts above 32767 do not come out negative.
		Samples = ReadBinaryShort(21) & 0xFFFF;
		SRate = ReadBinaryShort(17) & 0xFFFF;
		if (Format >= 0) BytesPerSample = FormatSize(Format);
		// Example: 1000 IBM float samples make traces of 240 + 1000 x 4 = 4240 bytes.
		TraceLength = 240 + (long)Samples * BytesPerSample;
		long data = SegyFile.length() - 3600;
		// A partial last trace is not counted: 3600 + 10 x 4240 + 100 bytes gives 10 traces.
		NTraces = (int)(data / TraceLength);
		// Without check the file is valid once its headers were read, whatever format code it has.
		if (!check) return;
		if (Format < 0) Invalid = "Invalid format code " + fc;
		else if (Samples == 0) Invalid = "Invalid number of samples " + Samples;
		else if (data % TraceLength != 0) Invalid = "File length does not fit whole traces of " + TraceLength + " bytes";
	}

	private boolean Plausible()
	{
		// Reads in the current Order, so the constructor calls it once for each order.
		return MapFormat(ReadBinaryShort(25)) >= 0 && (ReadBinaryShort(21) & 0xFFFF) > 0;
	}

	// binary header format code to program format code, -1 when not readable
	private static int MapFormat(int fc)
	{
		if (fc == 1) return IBM_FLOAT;
		if (fc == 2) return LONG_INT;
		if (fc == 3) return SHORT_INT;
		// Tested after codes 1 to 3, and IEEE float before single byte, so a code set to clash
		// with an earlier one maps to the earlier format.
		if (fc == IeeeCode) return IEEE_FLOAT;
		if (fc == ByteCode) return SINGLE_BYTE;
		return -1;
	}

	private static int FormatSize(int format)
	{
		return format == SHORT_INT ? 2 : format == SINGLE_BYTE ? 1 : 4;
	}

	// SegyToolDefaults sets which codes the user's files use for IEEE float and single byte
	public static void SetFormatCodes(int ieeeFloatCode, int singleByteCode)
	{
		// Static: changes how every Segy opened afterwards maps its format code.
		IeeeCode = ieeeFloatCode;
		ByteCode = singleByteCode;
	}

//----< file facts >---\\
	public boolean IsValid() { return Invalid == null; }
	public String GetInvalidFile() { return Invalid == null ? "" : Invalid; }
	public String GetFilePath() { return SegyFile.getPath(); }
	public String GetFileName() { return SegyFile.getName(); }
	public boolean IsReadOnly() { return ReadOnly; }
	public boolean HighByteOrder() { return Order == ByteOrder.BIG_ENDIAN; }
	public int FormatCode() { return Format; }
	public int NumberOfTraces() { return NTraces; }
	public int SamplesPerTrace() { return Samples; }
	public int SampleRate() { return SRate; }              // microseconds
	// milliseconds from the first to the last sample
	public int RecordLength() { return Samples == 0 ? 0 : (int)((Samples - 1L) * SRate / 1000); }

	public void SegyClose()
	{
		// A close failure is ignored, and closing twice does nothing. Binary header values can
		// still be read afterwards; traces cannot.
		try { if (Raf != null) Raf.close(); } catch (IOException e) { }
		Raf = null;
	}

//----< decoding >---\\
	private double Decode(byte[] buf, int off, int format)
	{
		// off counts from 0 here; the public readers subtract 1 from their byte positions.
		ByteBuffer bb = ByteBuffer.wrap(buf).order(Order);
		switch (format) {
			case SHORT_INT: return bb.getShort(off);
			case LONG_INT: return bb.getInt(off);
			case IBM_FLOAT: return IbmToFloat(bb.getInt(off));
			case IEEE_FLOAT: return bb.getFloat(off);
			// Single byte samples are signed, -128 to 127.
			default: return buf[off];
		}
	}

	// IBM System/360 single precision: sign, 7-bit base-16 exponent biased by 64, 24-bit fraction
	private static float IbmToFloat(int bits)
	{
		int frac = bits & 0xFFFFFF;
		// Example: 0x41100000 has exponent 65 - 64 = 1 and fraction 0x100000, so 0x100000 x 2^(4 -
		// 24) = 1.0.
		double v = Math.scalb((double)frac, 4 * (((bits >>> 24) & 0x7F) - 64) - 24);
		return (float)(bits < 0 ? -v : v);
	}

	public byte ReadBinaryByte(int b) { return Binary[b - 1]; }
	public short ReadBinaryShort(int b) { return (short)Decode(Binary, b - 1, SHORT_INT); }
	public int ReadBinaryInt(int b) { return (int)Decode(Binary, b - 1, LONG_INT); }
	public float ReadBinaryFloat(int b, boolean ibm) { return (float)Decode(Binary, b - 1, ibm ? IBM_FLOAT : IEEE_FLOAT); }

//----< traces >---\\
	// loads the 240-byte header of trace (from 1)
	public void ReadTrace(int trace)
	{
		// Only the header of the trace read last is kept; asking for it again skips the seek.
		if (trace == CurTrace) return;
		// Example: trace 3 of 4240-byte traces starts at 3600 + 2 x 4240 = 12080.
		ReadBytes(3600 + (trace - 1) * TraceLength, Header);
		CurTrace = trace;
	}

	// value at 1-based byte of the header of the trace read last
	public double ReadTraceValue(int b, int format) { return Decode(Header, b - 1, format); }

	// value at byte b of header BINARY, or else of the header of trace
	public double ReadSegyValue(int header, int format, int b, int trace)
	{
		if (header == BINARY) return Decode(Binary, b - 1, format);
		ReadTrace(trace);
		return ReadTraceValue(b, format);
	}

	// the samples of trace (from 1)
	public float[] ReadTraceSamples(int trace)
	{
		byte[] buf = new byte[Samples * BytesPerSample];
		ReadBytes(3600 + (trace - 1) * TraceLength + 240, buf);
		float[] s = new float[Samples];
		for (int i = 0; i < Samples; i++) s[i] = (float)Decode(buf, i * BytesPerSample, Format);
		return s;
	}

	// x and y at trace header bytes xbyte, ybyte of traces first to last
	public Xys ReadXys(int format, int xbyte, int ybyte, int first, int last)
	{
		Xys xy = new Xys(last - first + 1);
		for (int t = first; t <= last; t++) {
			ReadTrace(t);
			xy.SetXY(ReadTraceValue(xbyte, format), ReadTraceValue(ybyte, format), t - first);
		}
		return xy;
	}

	private void ReadBytes(long pos, byte[] buf)
	{
		try {
			Raf.seek(pos);
			Raf.readFully(buf);
		} catch (IOException e) { throw new UncheckedIOException(e); }
	}

//----< text >---\\
	// text of the text header as EBCDIC when it looks like EBCDIC (more EBCDIC than ASCII spaces)
	public String ReadString(int header, int start, int length)
	{
		int e = 0, a = 0;
		// Counts spaces over the whole text header, not just start to length; a tie reads as
		// ISO-8859-1.
		for (byte c : Text) { if (c == 0x40) e++; else if (c == 0x20) a++; }
		return ReadString(header, start, length, e > a);
	}

	public String ReadString(int header, int start, int length, boolean ebcdic)
	{
		byte[] src = header == EBCHEAD ? Text : header == BINARY ? Binary : Header;
		// ISO-8859-1 gives one character a byte, so character positions match byte positions.
		return new String(src, start - 1, length, ebcdic ? Ebcdic : Latin);
	}

//----< SeisX metadata >---\\
	public byte GetSeisxFlag()
	{
		byte f = Binary[SX_FLAG - 1];
		// Any other flag value reads as 0, so the other SeisX getters treat the file as having no
		// metadata.
		return f >= 90 && f <= 92 ? f : 0;
	}

	public boolean IsSeisx() { return GetSeisxFlag() != 0; }
	public boolean Seisx3D() { return IsSeisx() && Binary[SX_3D - 1] == 1; }
	public int GetEpsgCode() { return IsSeisx() ? ReadBinaryInt(SX_EPSG) : 0; }
	public String GetSeisxLineName()
	{
		if (!IsSeisx()) return "";
		String name = ReadString(BINARY, SX_LNAME, SX_LNAME_LEN, false);
		// Up to the first NUL, then trimmed.
		return (name.indexOf(0) == -1 ? name : name.substring(0, name.indexOf(0))).trim();
	}

	// writes name (cut to 19 characters, then NULs to 20) as the SeisX line name
	public void WriteSxLname(String name)
	{
		byte[] b = new byte[SX_LNAME_LEN];
		byte[] n = name.getBytes(Latin);
		// At most 19 bytes, so byte 20 is always a NUL; characters outside ISO-8859-1 become '?'.
		System.arraycopy(n, 0, b, 0, Math.min(n.length, SX_LNAME_LEN - 1));
		try {
			// File offset 3200 + 300 = 3500. A file opened read-only throws here.
			Raf.seek(3200 + SX_LNAME - 1);
			Raf.write(b);
		} catch (IOException e) { throw new UncheckedIOException(e); }
		// The copy in memory changes only after the write succeeded, so GetSeisxLineName matches
		// the file.
		System.arraycopy(b, 0, Binary, SX_LNAME - 1, b.length);
	}
}
