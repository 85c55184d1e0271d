package Segy;

import MyUtils.Xys;

import java.io.File;

public class Segy_2 {
	private static final String ISSUE = "issue 3: Segy package";
	public Segy_2(File f, boolean read) { throw new UnsupportedOperationException(ISSUE); }
	public Segy_2(File f, boolean read, boolean check) { throw new UnsupportedOperationException(ISSUE); }
	public int FormatCode() { throw new UnsupportedOperationException(ISSUE); }
	public int GetEpsgCode() { throw new UnsupportedOperationException(ISSUE); }
	public String GetFileName() { throw new UnsupportedOperationException(ISSUE); }
	public String GetFilePath() { throw new UnsupportedOperationException(ISSUE); }
	public String GetInvalidFile() { throw new UnsupportedOperationException(ISSUE); }
	public byte GetSeisxFlag() { throw new UnsupportedOperationException(ISSUE); }
	public String GetSeisxLineName() { throw new UnsupportedOperationException(ISSUE); }
	public boolean HighByteOrder() { throw new UnsupportedOperationException(ISSUE); }
	public boolean IsReadOnly() { throw new UnsupportedOperationException(ISSUE); }
	public boolean IsSeisx() { throw new UnsupportedOperationException(ISSUE); }
	public boolean IsValid() { throw new UnsupportedOperationException(ISSUE); }
	public int NumberOfTraces() { throw new UnsupportedOperationException(ISSUE); }
	public byte ReadBinaryByte(int b) { throw new UnsupportedOperationException(ISSUE); }
	public float ReadBinaryFloat(int b, boolean ibm) { throw new UnsupportedOperationException(ISSUE); }
	public int ReadBinaryInt(int b) { throw new UnsupportedOperationException(ISSUE); }
	public short ReadBinaryShort(int b) { throw new UnsupportedOperationException(ISSUE); }
	public double ReadSegyValue(int header, int format, int b, int trace) { throw new UnsupportedOperationException(ISSUE); }
	public String ReadString(int header, int start, int length) { throw new UnsupportedOperationException(ISSUE); }
	public String ReadString(int header, int start, int length, boolean ebcdic) { throw new UnsupportedOperationException(ISSUE); }
	public void ReadTrace(int trace) { throw new UnsupportedOperationException(ISSUE); }
	public double ReadTraceValue(int b, int format) { throw new UnsupportedOperationException(ISSUE); }
	public Xys ReadXys(int format, int xbyte, int ybyte, int first, int last) { throw new UnsupportedOperationException(ISSUE); }
	public int RecordLength() { throw new UnsupportedOperationException(ISSUE); }
	public int SampleRate() { throw new UnsupportedOperationException(ISSUE); }
	public int SamplesPerTrace() { throw new UnsupportedOperationException(ISSUE); }
	public void SegyClose() { throw new UnsupportedOperationException(ISSUE); }
	public boolean Seisx3D() { throw new UnsupportedOperationException(ISSUE); }
	public void WriteSxLname(String name) { throw new UnsupportedOperationException(ISSUE); }
	public float[] ReadTraceSamples(int trace) { throw new UnsupportedOperationException(ISSUE); }
	public static void SetFormatCodes(int ieeeFloatCode, int singleByteCode) { }
}
