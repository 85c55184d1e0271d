package MyUtils;

import java.io.File;

public class Xys {
	private static final String ISSUE = "issue 4: XY exports";
	public Xys(int n) { throw new UnsupportedOperationException(ISSUE); }
	public Xys(int n, File dir) { throw new UnsupportedOperationException(ISSUE); }
	public void SetXY(double x, double y, int i) { throw new UnsupportedOperationException(ISSUE); }
	public float GetX(int i) { throw new UnsupportedOperationException(ISSUE); }
	public float GetY(int i) { throw new UnsupportedOperationException(ISSUE); }
	public double GetDoubleX(int i) { throw new UnsupportedOperationException(ISSUE); }
	public double GetDoubleY(int i) { throw new UnsupportedOperationException(ISSUE); }
	public void ScaleXys(float s) { throw new UnsupportedOperationException(ISSUE); }
	public void ScaleXys(double s) { throw new UnsupportedOperationException(ISSUE); }
	public void FromUtmsToLatLon(int cmrd, boolean north, int ellipsoid) { throw new UnsupportedOperationException(ISSUE); }
	public Xys GetLatLonFromUtm(int i, int cmrd, boolean north, int ellipsoid) { throw new UnsupportedOperationException(ISSUE); }
	public double GetLat(int i) { throw new UnsupportedOperationException(ISSUE); }
	public double GetLon(int i) { throw new UnsupportedOperationException(ISSUE); }
	public static MyComboBox GetCmrdComboBox(int i) { throw new UnsupportedOperationException(ISSUE); }
	public static MyComboBox GetEllipsoidsComboBox(int i) { throw new UnsupportedOperationException(ISSUE); }
	public static int GetCmrd(int i) { throw new UnsupportedOperationException(ISSUE); }
	public static int GetUtmZone(int i) { throw new UnsupportedOperationException(ISSUE); }
	public static String GetWkt(int cmrd, int ellipsoid) { throw new UnsupportedOperationException(ISSUE); }
}
