package MyUtils;

import java.util.Locale;

// Formats one value with a printf-style pattern such as "%-30s", "%15.2f" or "%5d", always
// with a '.' decimal point. "%-s" (left-justified, no width) is taken as "%s".
public class MyFormat {
	private String Pattern;

	/**
	 * Java's formatter throws on '-' without a width, so "%-s" would fail.
	 */
	public MyFormat(String pattern) { Pattern = pattern.replace("%-s", "%s"); }
	public String format(String s) { return String.format(Locale.US, Pattern, s); }
	public String format(double d) { return String.format(Locale.US, Pattern, d); }
	public String format(int i) { return String.format(Locale.US, Pattern, i); }
}
