package MyUtils;

import java.io.File;

public class MyFileCopy {
	public MyFileCopy(MyButton bt, int links) { }
	public boolean CopyFile(File src, File dst) { return false; }
}
