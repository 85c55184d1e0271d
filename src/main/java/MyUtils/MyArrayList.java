package MyUtils;

import java.util.ArrayList;

// A list of Strings, read back one at a time or as an array.
public class MyArrayList extends ArrayList<String> {
	public String GetString(int i) { return get(i); }
	/**
	 * The array is sized to the list, so toArray fills this one and returns it.
	 */
	public String[] GetStringArray() { return toArray(new String[size()]); }
}
