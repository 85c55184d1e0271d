package MyUtils;

import java.io.BufferedReader;
import java.io.Reader;

public class MyBufferedReader extends BufferedReader {
	public MyBufferedReader(Reader r) { super(r); }
}
