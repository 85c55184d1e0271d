package MyUtils;

import java.io.File;

// A buffer of n X/Y points (UTM eastings and northings) with their latitudes and longitudes once
// converted, and the lists of UTM zones and ellipsoids the export dialogs offer.
public class Xys {

	/**
	 * Ellipsoids, A, InvF, Datum, Spheroid and Projcs are all indexed by ellipsoid number, so an
	 * entry added to one must be added to all.
	 */
	private static final String[] Ellipsoids = {"WGS 84", "GRS 80 (NAD 83)", "Clarke 1866 (NAD 27)", "International 1924 (ED 50)"};
	/**
	 * Semi-major axes in metres.
	 */
	private static final double[] A    = {6378137.0, 6378137.0, 6378206.4, 6378388.0};       // semi-major axis
	private static final double[] InvF = {298.257223563, 298.257222101, 294.978698213898, 297.0}; // 1 / flattening
	private static final String[] Datum    = {"WGS_1984", "North_American_1983", "North_American_1927", "European_1950"};
	private static final String[] Spheroid = {"WGS_1984", "GRS_1980", "Clarke_1866", "International_1924"};
	private static final String[] Projcs   = {"WGS_1984", "NAD_1983", "NAD_1927", "ED_1950"};

	private double[] X, Y;
	/**
	 * null until FromUtmsToLatLon has run, and GetLat and GetLon throw before then.
	 */
	private double[] Lat, Lon;      // decimal degrees, filled by FromUtmsToLatLon

	public Xys(int n) { X = new double[n]; Y = new double[n]; }
	// The folder is where a huge buffer could keep its data; the points are held in memory.
	public Xys(int n, File dir) { this(n); }

	public void SetXY(double x, double y, int i) { X[i] = x; Y[i] = y; }
	/**
	 * A float holds about 7 digits: a northing near 6,000,000 m is kept only to 0.5 m.
	 */
	public float GetX(int i) { return (float)X[i]; }
	public float GetY(int i) { return (float)Y[i]; }
	public double GetDoubleX(int i) { return X[i]; }
	public double GetDoubleY(int i) { return Y[i]; }
	public int GetSize() { return X.length; }
	// Multiplies every X and Y by the scalar
	public void ScaleXys(double s) { for (int i = 0; i < X.length; i++) { X[i] *= s; Y[i] *= s; } }

	//----< FromUtmsToLatLon >---\\
	// Converts every point from UTM (zone index cmrd, north or south hemisphere) to latitude and
	// longitude on the ellipsoid; X and Y keep the UTM values.
	public void FromUtmsToLatLon(int cmrd, boolean north, int ellipsoid) {
		// cmrd is a zone list index (0 to 59), not a meridian in degrees.
		Lat = new double[X.length]; Lon = new double[X.length];
		for (int i = 0; i < X.length; i++) {
			double[] ll = UtmToLatLon(X[i], Y[i], GetCmrd(cmrd), north, ellipsoid);
			Lat[i] = ll[0]; Lon[i] = ll[1]; }
	}

	// Point i and its latitude and longitude as a new one-point Xys
	public Xys GetLatLonFromUtm(int i, int cmrd, boolean north, int ellipsoid) {
		Xys xy = new Xys(1);
		xy.SetXY(X[i], Y[i], 0);
		xy.FromUtmsToLatLon(cmrd, north, ellipsoid);
		return xy;
	}

	// Latitude and longitude as packed degrees.minutes-seconds: 51°02'30.12" is 51.023012; west
	// and south are negative.
	public double GetLat(int i) { return Dms(Lat[i]); }
	public double GetLon(int i) { return Dms(Lon[i]); }

	/**
	 * 51.0417 degrees gives d = 51, 0.0417 * 60 = 2.502 so m = 2, and 0.502 * 60 = 30.12 s, packed
	 * as 51.023012. The sign is taken off first and put back at the end.
	 */
	private static double Dms(double deg) {
		double a = Math.abs(deg);
		double d = Math.floor(a);
		double m = Math.floor((a - d) * 60.0);
		double s = ((a - d) * 60.0 - m) * 60.0;
		return Math.signum(deg) * (d + m / 100.0 + s / 10000.0);
	}

	//----< UtmToLatLon >---\\
	// Inverse transverse Mercator by Krüger's series in the third flattening n (to n^3: well
	// under a millimetre across a zone). Returns {latitude, longitude} in decimal degrees.
	private static double[] UtmToLatLon(double e, double nth, int cm, boolean north, int ell) {
		// n is the third flattening, about 0.00168 for WGS 84.
		double f = 1.0 / InvF[ell], n = f / (2.0 - f), n2 = n * n, n3 = n2 * n;
		// UTM scale 0.9996 times the rectifying radius: about 6,364,902 m for WGS 84.
		double ka = 0.9996 * A[ell] / (1.0 + n) * (1.0 + n2 / 4.0 + n2 * n2 / 64.0);
		double[] b = {n / 2.0 - 2.0 / 3.0 * n2 + 37.0 / 96.0 * n3, n2 / 48.0 + n3 / 15.0, 17.0 / 480.0 * n3};
		double[] d = {2.0 * n - 2.0 / 3.0 * n2 - 2.0 * n3, 7.0 / 3.0 * n2 - 8.0 / 5.0 * n3, 56.0 / 15.0 * n3};
		// Southern northings carry a 10,000,000 m false northing, and all eastings 500,000 m.
		double xi = (nth - (north ? 0.0 : 1.0E7)) / ka, eta = (e - 500000.0) / ka;
		double xp = xi, ep = eta;
		for (int j = 1; j <= 3; j++) {
			xp -= b[j-1] * Math.sin(2 * j * xi) * Math.cosh(2 * j * eta);
			ep -= b[j-1] * Math.cos(2 * j * xi) * Math.sinh(2 * j * eta); }
		double chi = Math.asin(Math.sin(xp) / Math.cosh(ep)), lat = chi;
		for (int j = 1; j <= 3; j++) lat += d[j-1] * Math.sin(2 * j * chi);
		// atan2 gives the offset from the central meridian cm.
		return new double[] {Math.toDegrees(lat), cm + Math.toDegrees(Math.atan2(Math.sinh(ep), Math.cos(xp)))};
	}

	//----< Lists for the dialogs >---\\
	// UTM zones 1 to 60 with their central meridians, item i selected
	public static MyComboBox GetCmrdComboBox(int i) {
		String[] items = new String[60];
		for (int z = 0; z < 60; z++) {
			int cm = GetCmrd(z);
			// For index 30: "Zone 31  -  Central Meridian 3 E".
			items[z] = "Zone " + GetUtmZone(z) + "  -  Central Meridian " + Math.abs(cm) + (cm < 0 ? " W" : cm > 0 ? " E" : ""); }
		return new MyComboBox(items, i);
	}

	public static MyComboBox GetEllipsoidsComboBox(int i) { return new MyComboBox(Ellipsoids, i); }
	// Central meridian (degrees, west negative) and zone number of zone list index i
	public static int GetCmrd(int i) { return -177 + 6 * i; }
	public static int GetUtmZone(int i) { return i + 1; }

	// ESRI WKT of the northern UTM zone on that ellipsoid's datum, for a shape file's .prj
	public static String GetWkt(int cmrd, int ellipsoid) {
		// cmrd is the zone list index. Axis and flattening are written as Java prints doubles, and
		// the central meridian as for example 3.0.
		return "PROJCS[\"" + Projcs[ellipsoid] + "_UTM_Zone_" + GetUtmZone(cmrd) + "N\",GEOGCS[\"GCS_" + Datum[ellipsoid]
			+ "\",DATUM[\"D_" + Datum[ellipsoid] + "\",SPHEROID[\"" + Spheroid[ellipsoid] + "\"," + A[ellipsoid] + "," + InvF[ellipsoid]
			+ "]],PRIMEM[\"Greenwich\",0.0],UNIT[\"Degree\",0.0174532925199433]],PROJECTION[\"Transverse_Mercator\"],"
			+ "PARAMETER[\"False_Easting\",500000.0],PARAMETER[\"False_Northing\",0.0],PARAMETER[\"Central_Meridian\","
			+ (double)GetCmrd(cmrd) + "],PARAMETER[\"Scale_Factor\",0.9996],PARAMETER[\"Latitude_Of_Origin\",0.0],UNIT[\"Meter\",1.0]]";
	}
}
