package MyUtils;

import java.io.File;

public class MyIntArray {
	public MyIntArray(int n, File dir) { throw new UnsupportedOperationException("issue 4: XY exports"); }
	public void Put(int i, int v) { throw new UnsupportedOperationException("issue 4: XY exports"); }
	public int Get(int i) { throw new UnsupportedOperationException("issue 4: XY exports"); }
	public int GetMin() { throw new UnsupportedOperationException("issue 4: XY exports"); }
	public int GetMax() { throw new UnsupportedOperationException("issue 4: XY exports"); }
	public int GetSize() { throw new UnsupportedOperationException("issue 4: XY exports"); }
	public void Flush() { throw new UnsupportedOperationException("issue 4: XY exports"); }
	public void Close() { throw new UnsupportedOperationException("issue 4: XY exports"); }
}
