package MyUtils;

import java.io.BufferedReader;
import java.io.Reader;

// The line reader the program's text-file readers use: a plain BufferedReader.
public class MyBufferedReader extends BufferedReader {
	/**
	 * Uses BufferedReader's default buffer size.
	 */
	public MyBufferedReader(Reader r) { super(r); }
}
