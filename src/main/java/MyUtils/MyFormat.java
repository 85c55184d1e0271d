package MyUtils;

public class MyFormat {
	public MyFormat(String pattern) { }
	public String format(String s) { return s; }
	public String format(double d) { return null; }
	public String format(float f) { return null; }
	public String format(int i) { return null; }
}
