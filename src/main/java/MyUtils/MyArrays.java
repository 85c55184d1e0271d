package MyUtils;

public class MyArrays {
	public static int ContainsString(String[] a, String s) { return -1; }
	public static String[] CopyArray(String[] a) { return a.clone(); }
	public static String[] IncreaseArrayLength(String[] a, int n) { return a; }
}
