package SegyToolDefaults;

import MyUtils.MyBufferedReader;
import MyUtils.MyDecoder;

import Segy.Segy;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

//
// The defaults of SolraDor's dialogs and displays: trace header byte positions and formats, text
// header format, IEEE float and 8 bit format codes, display, map and graph settings, and folders.
// They are set in code, read from the defaults section at the end of a column configuration file
// and written there by PrintDefaults as "Key = value" lines, which ColumnConfig ignores.
//
public class SegyToolDefaults {

	/**
	 * Same values as SolraDor.EBCDIC and SolraDor.ASCII. TextHeaderFormat holds one of them and is
	 * written and read back through MyDecoder, like the trace header formats.
	 */
	public static final int EBCDIC = 5, ASCII = 6;
	/**
	 * Values of DisplayDirection and GraphPlotDirection. PrintDefaults documents them in the file
	 * as 0 right to left, 1 left to right.
	 */
	public static final int R2L = 0, L2R = 1;
	/**
	 * Values of DisplayScaleType: 0 scales by the peak value over a window, 1 by the fixed
	 * DisplayConstantScalar.
	 */
	public static final int PEAK = 0, FIXED = 1;

	/**
	 * Byte positions count from 1 within the trace header, as in the SEG-Y rev 1 layout the
	 * defaults follow.
	 */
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
	/**
	 * Format codes handed to Segy for IEEE float and 8 bit samples. Every change reaches Segy
	 * through SetFormatCodes.
	 */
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

	//----------------------------< new SegyToolDefaults >---\\
	//-- Defaults in code: SEG-Y rev 1 trace header positions (shotpoint 17, CDP 21, source X
	//-- and Y 73 and 77, 3D inline 189 and crossline 193), all 32 bit integers; EBCDIC text
	//-- header; SEG format codes (IEEE float 5, 8 bit integer 8); folders in the user's home,
	//-- the jar's folder and the temporary folder.
	public SegyToolDefaults() {
		String Home = System.getProperty("user.home");
		SpByte = 17;
		SpFormat = Segy.LONG_INT;
		SpScalar = 1;
		CdpByte = 21;
		CdpFormat = Segy.LONG_INT;
		XByte = 73;
		XFormat = Segy.LONG_INT;
		YByte = 77;
		YFormat = Segy.LONG_INT;
		InlineByte = 189;
		InlineFormat = Segy.LONG_INT;
		XlineByte = 193;
		XlineFormat = Segy.LONG_INT;
		TextHeaderFormat = EBCDIC;
		IeeeFloatCode = 5;
		SingleByteCode = 8;
		DisplayTraceSpacing = 20;
		DisplayTimeScale = 5.0f;
		DisplayAnnotIncrement = 10;
		DisplayDirection = L2R;
		DisplayScaleType = PEAK;
		DisplayConstantScalar = 1.0f;
		MapXyScalar = 1.0f;
		MapAnnotLine = true;
		MapAnnotSp = true;
		GraphPlotDirection = L2R;
		// Found from this class's own code source; see GetCodeDir.
		JarDir = GetCodeDir();
		StartDir = Home;
		ImportDir = Home;
		ExportDir = Home;
		ConfigDir = Home;
		// Huge arrays go to the JVM temporary folder unless the defaults section names another.
		HugeArrayDir = System.getProperty("java.io.tmpdir");
		// SetFormatCodes is called on the class, so the codes apply class-wide in Segy and the
		// latest call wins.
		Segy.SetFormatCodes(IeeeFloatCode, SingleByteCode);
	}

	//----------------------------< new SegyToolDefaults >---\\
	//-- The defaults in code, replaced by the "Key = value" lines that follow the line
	//-- "#    Set Defaults ..." of a column configuration file. Unknown keys are skipped; a
	//-- value that is not a number where one is expected throws NumberFormatException.
	public SegyToolDefaults(File config) {
		// Starts from the defaults in code, so any key missing from the file keeps its value in
		// code.
		this();
		try {
			MyBufferedReader reader = new MyBufferedReader(new FileReader(config));
			// Turns true at the first "#" line holding "Set Defaults" and never turns back, so the
			// column lines above it are not read as defaults.
			boolean section = false;
			String buff;
			// A line splits at its first '=': "StartDir = /data/a=b" sets StartDir to "/data/a=b".
			// Lines with no '=' are skipped.
			while ((buff = reader.readLine()) != null) {
				// A "#" line is never a value; inside the section it is a comment.
				if (buff.startsWith("#"))
					section |= buff.indexOf("Set Defaults") != -1;
				else if (section && buff.indexOf('=') != -1)
					SetValue(buff.substring(0, buff.indexOf('=')).trim(), buff.substring(buff.indexOf('=') + 1).trim());
			}
			reader.close();
		} catch (IOException e) {
		}
		// This call is outside the try, so the codes reach Segy even when reading stopped on an
		// IOException. Values read before the error are kept.
		Segy.SetFormatCodes(IeeeFloatCode, SingleByteCode);
	}

	//------------------------------------< SetValue >---\\
	private void SetValue(String key, String v) {
		// Keys match case-sensitively. An unknown or misspelt key falls through and changes
		// nothing.
		switch (key) {
		case "SpByte": SpByte = Integer.parseInt(v); break;
		// Formats are stored as names, decoded by MyDecoder.StringToFormat, which reads what
		// FormatToString writes in PrintDefaults.
		case "SpFormat": SpFormat = MyDecoder.StringToFormat(v); break;
		case "SpScalar": SpScalar = Integer.parseInt(v); break;
		case "CdpByte": CdpByte = Integer.parseInt(v); break;
		case "CdpFormat": CdpFormat = MyDecoder.StringToFormat(v); break;
		case "XByte": XByte = Integer.parseInt(v); break;
		case "XFormat": XFormat = MyDecoder.StringToFormat(v); break;
		case "YByte": YByte = Integer.parseInt(v); break;
		case "YFormat": YFormat = MyDecoder.StringToFormat(v); break;
		case "InlineByte": InlineByte = Integer.parseInt(v); break;
		case "InlineFormat": InlineFormat = MyDecoder.StringToFormat(v); break;
		case "XlineByte": XlineByte = Integer.parseInt(v); break;
		case "XlineFormat": XlineFormat = MyDecoder.StringToFormat(v); break;
		case "TextHeaderFormat": TextHeaderFormat = MyDecoder.StringToFormat(v); break;
		// Only stored here. The constructor passes both codes to Segy once the whole file is read.
		case "IeeeFloatCode": IeeeFloatCode = Integer.parseInt(v); break;
		case "SingleByteCode": SingleByteCode = Integer.parseInt(v); break;
		case "DisplayTraceSpacing": DisplayTraceSpacing = Integer.parseInt(v); break;
		case "DisplayTimeScale": DisplayTimeScale = Float.parseFloat(v); break;
		case "DisplayAnnotIncrement": DisplayAnnotIncrement = Integer.parseInt(v); break;
		case "DisplayDirection": DisplayDirection = Integer.parseInt(v); break;
		case "DisplayScaleType": DisplayScaleType = Integer.parseInt(v); break;
		case "DisplayConstantScalar": DisplayConstantScalar = Float.parseFloat(v); break;
		case "MapXyScalar": MapXyScalar = Float.parseFloat(v); break;
		// Boolean.parseBoolean gives false for anything but "true" in any case, so a misspelt
		// value turns annotation off rather than failing.
		case "MapAnnotLine": MapAnnotLine = Boolean.parseBoolean(v); break;
		case "MapAnnotSp": MapAnnotSp = Boolean.parseBoolean(v); break;
		case "GraphPlotDirection": GraphPlotDirection = Integer.parseInt(v); break;
		case "JarDir": JarDir = v; break;
		case "StartDir": StartDir = v; break;
		case "ImportDir": ImportDir = v; break;
		case "ExportDir": ExportDir = v; break;
		case "ConfigDir": ConfigDir = v; break;
		case "HugeArrayDir": HugeArrayDir = v; break;
		}
	}

	//------------------------------------< PrintDefaults >---\\
	//-- Writes every default as a "Key = value" line, in the form the File constructor reads.
	public void PrintDefaults(PrintWriter out) {
		// Both header lines start with "#", so the File constructor takes them as comments. The
		// "\n" below adds a blank line, which has no '=' and is skipped.
		out.println("#    Formats as for columns; text header EBCDIC or ASCII; directions 0 right to left, 1 left to right;");
		out.println("#    display scale type 0 peak value over window, 1 fixed value\n");
		// This method writes no "Set Defaults" line. The caller must write a "#" line holding it
		// before these lines, or the File constructor reads none of them. Keys must match the
		// cases in SetValue exactly.
		Print(out, "SpByte", SpByte);
		Print(out, "SpFormat", MyDecoder.FormatToString(SpFormat));
		Print(out, "SpScalar", SpScalar);
		Print(out, "CdpByte", CdpByte);
		Print(out, "CdpFormat", MyDecoder.FormatToString(CdpFormat));
		Print(out, "XByte", XByte);
		Print(out, "XFormat", MyDecoder.FormatToString(XFormat));
		Print(out, "YByte", YByte);
		Print(out, "YFormat", MyDecoder.FormatToString(YFormat));
		Print(out, "InlineByte", InlineByte);
		Print(out, "InlineFormat", MyDecoder.FormatToString(InlineFormat));
		Print(out, "XlineByte", XlineByte);
		Print(out, "XlineFormat", MyDecoder.FormatToString(XlineFormat));
		Print(out, "TextHeaderFormat", MyDecoder.FormatToString(TextHeaderFormat));
		Print(out, "IeeeFloatCode", IeeeFloatCode);
		Print(out, "SingleByteCode", SingleByteCode);
		Print(out, "DisplayTraceSpacing", DisplayTraceSpacing);
		// Floats print as Float.toString, e.g. 5.0, which Float.parseFloat reads back unchanged.
		Print(out, "DisplayTimeScale", DisplayTimeScale);
		Print(out, "DisplayAnnotIncrement", DisplayAnnotIncrement);
		Print(out, "DisplayDirection", DisplayDirection);
		Print(out, "DisplayScaleType", DisplayScaleType);
		Print(out, "DisplayConstantScalar", DisplayConstantScalar);
		Print(out, "MapXyScalar", MapXyScalar);
		Print(out, "MapAnnotLine", MapAnnotLine);
		Print(out, "MapAnnotSp", MapAnnotSp);
		Print(out, "GraphPlotDirection", GraphPlotDirection);
		Print(out, "JarDir", JarDir);
		Print(out, "StartDir", StartDir);
		Print(out, "ImportDir", ImportDir);
		Print(out, "ExportDir", ExportDir);
		Print(out, "ConfigDir", ConfigDir);
		Print(out, "HugeArrayDir", HugeArrayDir);
	}

	private void Print(PrintWriter out, String key, Object value) {
		// The key is padded to 24 columns: "SpByte                  =     17". The reader trims
		// both sides, so the padding can change freely.
		out.println(String.format("%-24s=     %s", key, value));
	}

	//-- Folder of the running jar (or of the classes when not run from a jar)
	private static String GetCodeDir() {
		try {
			// The code source is the jar when run from one, else the classes folder. toURI decodes
			// escapes such as %20, so paths with spaces work.
			File code = new File(SegyToolDefaults.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			// A jar is a file, so its folder is the parent. A classes folder is itself the answer.
			return code.isFile() ? code.getParent() : code.getPath();
		} catch (Exception e) {
			// Any failure, such as no code source or a location that is not a file URI, falls back
			// to the working folder.
			return System.getProperty("user.dir");
		}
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
	/**
	 * Both codes go to Segy at once, so a change made in a dialog applies without constructing new
	 * defaults.
	 */
	public void SetIeeeFloatCode(int value) { IeeeFloatCode = value; Segy.SetFormatCodes(IeeeFloatCode, SingleByteCode); }
	public int GetSingleByteCode() { return SingleByteCode; }
	public void SetSingleByteCode(int value) { SingleByteCode = value; Segy.SetFormatCodes(IeeeFloatCode, SingleByteCode); }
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
}
