package MyUtils;

import java.util.Arrays;

// Helpers for String arrays.
public class MyArrays {
	//-- The index of the first element equal to s (case sensitive), or -1.
	public static int ContainsString(String[] a, String s) {
		// Elements of a must not be null; a null s is never matched, and an empty a gives -1.
		for (int i = 0; i < a.length; i++)
			if (a[i].equals(s)) return i;
		return -1;
	}
	/**
	 * Copies the array only; the Strings are shared.
	 */
	public static String[] CopyArray(String[] a) { return a.clone(); }
	//-- A copy of a with n more (null) elements at the end.
	public static String[] IncreaseArrayLength(String[] a, int n) { return Arrays.copyOf(a, a.length + n); }
}
