package SegyToolDefaults;

import java.io.File;
import java.io.PrintWriter;

public class SegyToolDefaults_2 {

	public static final int EBCDIC = 5, ASCII = 6;
	public static final int R2L = 0, L2R = 1;
	public static final int PEAK = 0, FIXED = 1;

	private int SpByte;
	private int SpFormat;
	private int SpScalar;
	private int CdpByte;
	private int CdpFormat;
	private int XByte;
	private int XFormat;
	private int YByte;
	private int YFormat;
	private int InlineByte;
	private int InlineFormat;
	private int XlineByte;
	private int XlineFormat;
	private int TextHeaderFormat;
	private int IeeeFloatCode;
	private int SingleByteCode;
	private int DisplayTraceSpacing;
	private float DisplayTimeScale;
	private int DisplayAnnotIncrement;
	private int DisplayDirection;
	private int DisplayScaleType;
	private float DisplayConstantScalar;
	private float MapXyScalar;
	private boolean MapAnnotLine;
	private boolean MapAnnotSp;
	private int GraphPlotDirection;
	private String JarDir;
	private String StartDir;
	private String ImportDir;
	private String ExportDir;
	private String ConfigDir;
	private String HugeArrayDir;

	public SegyToolDefaults_2() {
		String Home = System.getProperty("user.home");
		SpByte = 17;
		SpFormat = 1;
		SpScalar = 1;
		CdpByte = 21;
		CdpFormat = 1;
		XByte = 73;
		XFormat = 1;
		YByte = 77;
		YFormat = 1;
		InlineByte = 189;
		InlineFormat = 1;
		XlineByte = 193;
		XlineFormat = 1;
		TextHeaderFormat = EBCDIC;
		IeeeFloatCode = 5;
		SingleByteCode = 8;
		DisplayTraceSpacing = 10;
		DisplayTimeScale = 5.0f;
		DisplayAnnotIncrement = 10;
		DisplayDirection = L2R;
		DisplayScaleType = PEAK;
		DisplayConstantScalar = 1.0f;
		MapXyScalar = 1.0f;
		MapAnnotLine = true;
		MapAnnotSp = true;
		GraphPlotDirection = L2R;
		JarDir = Home;
		StartDir = Home;
		ImportDir = Home;
		ExportDir = Home;
		ConfigDir = Home;
		HugeArrayDir = System.getProperty("java.io.tmpdir");
	}

	public SegyToolDefaults_2(File config) {
		this();
	}

	public void PrintDefaults(PrintWriter out) {
	}

	public int GetSpByte() { return SpByte; }
	public void SetSpByte(int value) { SpByte = value; }
	public int GetSpFormat() { return SpFormat; }
	public void SetSpFormat(int value) { SpFormat = value; }
	public int GetSpScalar() { return SpScalar; }
	public void SetSpScalar(int value) { SpScalar = value; }
	public int GetCdpByte() { return CdpByte; }
	public void SetCdpByte(int value) { CdpByte = value; }
	public int GetCdpFormat() { return CdpFormat; }
	public void SetCdpFormat(int value) { CdpFormat = value; }
	public int GetXByte() { return XByte; }
	public void SetXByte(int value) { XByte = value; }
	public int GetXFormat() { return XFormat; }
	public void SetXFormat(int value) { XFormat = value; }
	public int GetYByte() { return YByte; }
	public void SetYByte(int value) { YByte = value; }
	public int GetYFormat() { return YFormat; }
	public void SetYFormat(int value) { YFormat = value; }
	public int GetInlineByte() { return InlineByte; }
	public void SetInlineByte(int value) { InlineByte = value; }
	public int GetInlineFormat() { return InlineFormat; }
	public void SetInlineFormat(int value) { InlineFormat = value; }
	public int GetXlineByte() { return XlineByte; }
	public void SetXlineByte(int value) { XlineByte = value; }
	public int GetXlineFormat() { return XlineFormat; }
	public void SetXlineFormat(int value) { XlineFormat = value; }
	public int GetTextHeaderFormat() { return TextHeaderFormat; }
	public void SetTextHeaderFormat(int value) { TextHeaderFormat = value; }
	public int GetIeeeFloatCode() { return IeeeFloatCode; }
	public void SetIeeeFloatCode(int value) { IeeeFloatCode = value; }
	public int GetSingleByteCode() { return SingleByteCode; }
	public void SetSingleByteCode(int value) { SingleByteCode = value; }
	public int GetDisplayTraceSpacing() { return DisplayTraceSpacing; }
	public void SetDisplayTraceSpacing(int value) { DisplayTraceSpacing = value; }
	public float GetDisplayTimeScale() { return DisplayTimeScale; }
	public void SetDisplayTimeScale(float value) { DisplayTimeScale = value; }
	public int GetDisplayAnnotIncrement() { return DisplayAnnotIncrement; }
	public void SetDisplayAnnotIncrement(int value) { DisplayAnnotIncrement = value; }
	public int GetDisplayDirection() { return DisplayDirection; }
	public void SetDisplayDirection(int value) { DisplayDirection = value; }
	public int GetDisplayScaleType() { return DisplayScaleType; }
	public void SetDisplayScaleType(int value) { DisplayScaleType = value; }
	public float GetDisplayConstantScalar() { return DisplayConstantScalar; }
	public void SetDisplayConstantScalar(float value) { DisplayConstantScalar = value; }
	public float GetMapXyScalar() { return MapXyScalar; }
	public void SetMapXyScalar(float value) { MapXyScalar = value; }
	public boolean GetMapAnnotLine() { return MapAnnotLine; }
	public void SetMapAnnotLine(boolean value) { MapAnnotLine = value; }
	public boolean GetMapAnnotSp() { return MapAnnotSp; }
	public void SetMapAnnotSp(boolean value) { MapAnnotSp = value; }
	public int GetGraphPlotDirection() { return GraphPlotDirection; }
	public void SetGraphPlotDirection(int value) { GraphPlotDirection = value; }
	public String GetJarDir() { return JarDir; }
	public void SetJarDir(String value) { JarDir = value; }
	public String GetStartDir() { return StartDir; }
	public void SetStartDir(String value) { StartDir = value; }
	public String GetImportDir() { return ImportDir; }
	public void SetImportDir(String value) { ImportDir = value; }
	public String GetExportDir() { return ExportDir; }
	public void SetExportDir(String value) { ExportDir = value; }
	public String GetConfigDir() { return ConfigDir; }
	public void SetConfigDir(String value) { ConfigDir = value; }
	public String GetHugeArrayDir() { return HugeArrayDir; }
	public void SetHugeArrayDir(String value) { HugeArrayDir = value; }
}
