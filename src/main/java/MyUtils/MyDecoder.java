package MyUtils;

public class MyDecoder {
	public static String FormatToString(int f) { return null; }
	public static String HeaderToString(int h) { return null; }
	public static int StringToFormat(String s) { return 0; }
	public static int StringToHeader(String s) { return 0; }
}
