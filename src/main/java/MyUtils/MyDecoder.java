package MyUtils;

// Turns the sample format and header codes of a column into the names a configuration file
// holds ("IEEE_FLOAT", "TRACE") and back. The codes are those of ConfigFileExport and MyTable.
public class MyDecoder {
	/**
	 * The position in each table is the code, so entries must not be reordered or removed.
	 */
	private static final String[] Formats = { "SHORT_INT", "LONG_INT", "IBM_FLOAT", "IEEE_FLOAT",
			"SINGLE_BYTE", "EBCDIC", "ASCII", "SEISX" };
	private static final String[] Headers = { "EBCHEAD", "BINARY", "TRACE", "SAMPLES" };

	/**
	 * A code outside the table throws ArrayIndexOutOfBoundsException.
	 */
	public static String FormatToString(int f) { return Formats[f]; }
	public static String HeaderToString(int h) { return Headers[h]; }
	//-- The code of a name, or -1 for a name that is none of them.
	public static int StringToFormat(String s) { return MyArrays.ContainsString(Formats, s); }
	public static int StringToHeader(String s) { return MyArrays.ContainsString(Headers, s); }
}
