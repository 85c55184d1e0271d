package MyUtils;

import java.util.ArrayList;

public class MyArrayList extends ArrayList<String> {
	public String GetString(int i) { return get(i); }
	public String[] GetStringArray() { return toArray(new String[size()]); }
}
