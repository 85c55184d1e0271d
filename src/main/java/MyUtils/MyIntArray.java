package MyUtils;

import java.io.File;

// A buffer of n ints (trace header values of a whole file). The folder is where a huge buffer
// could keep its data; the values are held in memory, so Flush has nothing to write and Close
// lets the memory go.
public class MyIntArray {
	private int[] Data;

	public MyIntArray(int n, File dir) { Data = new int[n]; }
	public void Put(int v, int i) { Data[i] = v; }
	public int Get(int i) { return Data[i]; }
	public int GetSize() { return Data.length; }
	/**
	 * An empty buffer gives Integer.MAX_VALUE here and Integer.MIN_VALUE from GetMax.
	 */
	public int GetMin() { int m = Integer.MAX_VALUE; for (int v : Data) m = Math.min(m, v); return m; }
	public int GetMax() { int m = Integer.MIN_VALUE; for (int v : Data) m = Math.max(m, v); return m; }
	public void Flush() { }
	/**
	 * After Close every other call throws NullPointerException.
	 */
	public void Close() { Data = null; }
}
