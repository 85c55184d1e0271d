package SegyTestFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;

//----< SegyFileWriter >---\\
//-- Test helper: writes small SEG-Y files with known header values and
//-- samples, so tests read back what they wrote.
public class SegyFileWriter {

	public int FormatCode = 1;             // binary header byte 25: 1 IBM, 2 int32, 3 int16, 5/6 IEEE, 8 byte
	/**
	 * Must suit FormatCode, for example 2 for format 3; the writer does not derive it.
	 */
	public int BytesPerSample = 4;
	public boolean LittleEndian = false;
	public boolean AsciiText = false;
	public String TextHeader = "C 1 SOLRADOR TEST FILE";
	public int Samples = 50;
	public int SampleRate = 2000;          // microseconds
	public int Traces = 10;
	public int TruncateBytes = 0;          // bytes cut off the end of the file

	private final ArrayList<int[]> TraceValues = new ArrayList<int[]>(); // {byte, size, ...values}
	private final ArrayList<int[]> BinaryValues = new ArrayList<int[]>(); // {byte, size, value}
	private final ArrayList<Object[]> TextValues = new ArrayList<Object[]>(); // {start byte, string}

	public interface SampleValue {
		double Value(int trace, int sample);   // trace from 1, sample from 0
	}

	/**
	 * Trace 4, sample 7 by default: sin(2.1) times 100 times 4, about 345.3.
	 */
	public SampleValue Amplitudes = (t, s) -> Math.sin(s * 0.3) * 100.0 * t;

	//-- Trace header value at 1-based byte, size 2 or 4 bytes, one value per trace
	public SegyFileWriter SetTraceValues(int startByte, int size, int[] values) {
		int[] rec = new int[values.length + 2];
		rec[0] = startByte;
		rec[1] = size;
		// values[k] goes to trace k+1; traces past the end of the array keep zero.
		System.arraycopy(values, 0, rec, 2, values.length);
		TraceValues.add(rec);
		return this;
	}

	//-- Binary header value at 1-based byte, size 1, 2 or 4 bytes
	public SegyFileWriter SetBinaryValue(int startByte, int size, int value) {
		BinaryValues.add(new int[] { startByte, size, value });
		return this;
	}

	//-- Text written into the 3200-byte text header at a 1-based byte
	public SegyFileWriter SetText(int startByte, String text) {
		TextValues.add(new Object[] { startByte, text });
		return this;
	}

	//-- 1..n
	public static int[] Range(int first, int step, int n) {
		int[] v = new int[n];
		for (int i = 0; i < n; i++)
			v[i] = first + i * step;
		return v;
	}

	public File Write(File file) throws IOException {
		ByteOrder order = LittleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
		// Each trace is a 240-byte header plus samples; 50 samples of 4 bytes give 440 bytes.
		int traceLength = 240 + Samples * BytesPerSample;
		// 3600 is the 3200-byte text header plus the 400-byte binary header.
		ByteBuffer bb = ByteBuffer.allocate(3600 + Traces * traceLength).order(order);

		char[] text = new char[3200];
		java.util.Arrays.fill(text, ' ');
		// Longer header text is cut at 3200 characters; the rest stays spaces.
		for (int i = 0; i < TextHeader.length() && i < 3200; i++)
			text[i] = TextHeader.charAt(i);
		for (Object[] tv : TextValues) {
			String s = (String) tv[1];
			int start = (Integer) tv[0] - 1;
			for (int i = 0; i < s.length(); i++)
				text[start + i] = s.charAt(i);
		}
		// Both charsets are single-byte, so 3200 characters give exactly 3200 bytes.
		byte[] tb = new String(text).getBytes(Charset.forName(AsciiText ? "US-ASCII" : "Cp1047"));
		bb.put(tb, 0, 3200);

		bb.putInt(3200 + 12, 1);                     // traces per ensemble
		// Sample rate and sample count are stored as 16 bits, so values above 32767 wrap negative.
		bb.putShort(3200 + 16, (short) SampleRate);
		bb.putShort(3200 + 20, (short) Samples);
		bb.putShort(3200 + 24, (short) FormatCode);
		// Applied after the fixed fields, so a test value can overwrite them.
		for (int[] bv : BinaryValues)
			Put(bb, 3200 + bv[0] - 1, bv[1], bv[2]);

		for (int t = 0; t < Traces; t++) {
			int base = 3600 + t * traceLength;
			bb.putInt(base, t + 1);                       // trace sequence number
			bb.putShort(base + 28, (short) 1);            // trace identification code: live
			bb.putShort(base + 114, (short) Samples);
			bb.putShort(base + 116, (short) SampleRate);
			for (int[] tv : TraceValues)
				if (t + 2 < tv.length)
					Put(bb, base + tv[0] - 1, tv[1], tv[t + 2]);
			for (int s = 0; s < Samples; s++)
				PutSample(bb, base + 240 + s * BytesPerSample, Amplitudes.Value(t + 1, s));
		}

		try (FileOutputStream out = new FileOutputStream(file)) {
			// Cutting bytes off the end makes a file shorter than its headers promise.
			out.write(bb.array(), 0, bb.capacity() - TruncateBytes);
		}
		return file;
	}

	private static void Put(ByteBuffer bb, int pos, int size, int value) {
		if (size == 1)
			bb.put(pos, (byte) value);
		else if (size == 2)
			bb.putShort(pos, (short) value);
		else
			bb.putInt(pos, value);
	}

	private void PutSample(ByteBuffer bb, int pos, double v) {
		switch (FormatCode) {
		case 1:
			bb.putInt(pos, ToIbm((float) v));
			break;
		case 2:
			bb.putInt(pos, (int) Math.round(v));
			break;
		case 3:
			bb.putShort(pos, (short) Math.round(v));
			break;
		case 8:
			bb.put(pos, (byte) Math.round(v));
			break;
		default:                               // 5 or 6: IEEE float, or 5 as a byte under CSEG
			if (BytesPerSample == 1)
				bb.put(pos, (byte) Math.round(v));
			else
				bb.putFloat(pos, (float) v);
		}
	}

	//-- IEEE float to IBM System/360 float bits
	public static int ToIbm(float f) {
		// Zero has no normalized IBM form and is all zero bits.
		if (f == 0f)
			return 0;
		int sign = f < 0 ? 0x80000000 : 0;
		double a = Math.abs((double) f);
		int exp = 64;
		// Scales the magnitude into the range 1/16 to under 1, moving the excess-64 exponent one
		// per factor of 16. For 1.0 this gives 1/16 with exponent 65, so the result is 0x41100000.
		while (a >= 1.0) {
			a /= 16.0;
			exp++;
		}
		while (a < 0.0625) {
			a *= 16.0;
			exp--;
		}
		int fraction = (int) Math.round(a * 0x1000000);
		// Rounding can carry to 1.0, which is renormalized by shifting 4 bits and raising the
		// exponent.
		if (fraction == 0x1000000) {
			fraction >>= 4;
			exp++;
		}
		return sign | (exp << 24) | fraction;
	}
}
