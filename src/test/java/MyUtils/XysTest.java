package MyUtils;

import static org.junit.Assert.*;

import org.junit.Test;

//----< XysTest >---\\
//-- UTM to latitude/longitude against conversions made independently (GDAL/PROJ), on each
//-- ellipsoid of the list, north and south, and the packed degrees.minutes-seconds the writers print.
public class XysTest {

	// packed D.MMSSss back to decimal degrees
	static double Deg(double p) {
		// The small epsilons keep floor from losing a digit to binary rounding. For 51.023012 this
		// gives 51, then 2 minutes, then 30.12 seconds: 51 + 2/60 + 30.12/3600 = 51.041700.
		double a = Math.abs(p), d = Math.floor(a + 1e-12), m = Math.floor((a - d) * 100 + 1e-9);
		return Math.signum(p) * (d + m / 60 + ((a - d) * 100 - m) * 100 / 3600);
	}

	@Test
	public void UtmToLatLonMatchesKnownConversions() {
		// {easting, northing, zone index, ellipsoid index, north, latitude, longitude}
		double[][] pts = {
			{451654.461, 3291009.506, 14, 2, 1, 29.75, -93.5},        // NAD 27, zone 15
			{447940.778, 5705695.829, 30, 0, 1, 51.5, 2.25},          // WGS 84, zone 31
			{444076.886, 3673619.656, 10, 1, 1, 33.2, -117.6},        // NAD 83, zone 11
			{684623.673, 7466421.401, 22, 0, 0, -22.9, -43.2}};       // WGS 84, zone 23 south
		Xys xys = new Xys(pts.length);
		for (int i = 0; i < pts.length; i++) {
			double[] p = pts[i];
			xys.SetXY(p[0], p[1], i);
			// The zone index is the zone minus one, so 14 is zone 15, as the row comments show.
			Xys ll = xys.GetLatLonFromUtm(i, (int)p[2], p[4] == 1, (int)p[3]);
			// 1e-7 degrees is about a centimetre
			assertEquals("lat " + i, p[5], Deg(ll.GetLat(0)), 1e-7);
			assertEquals("lon " + i, p[6], Deg(ll.GetLon(0)), 1e-7);
		}
		// converting the whole buffer keeps X/Y in UTM for the X/Y columns
		xys.FromUtmsToLatLon(14, true, 2);
		assertEquals(29.75, Deg(xys.GetLat(0)), 1e-7);
		assertEquals(451654.461, xys.GetDoubleX(0), 1e-9);
	}

	@Test
	public void LatLonArePackedDegreesMinutesSeconds() {
		// 51°02'30.12"N 1°27'15.50"W, WGS 84 zone 30
		Xys xys = new Xys(1);
		xys.SetXY(608360.770, 5655598.810, 0);
		xys.FromUtmsToLatLon(29, true, 0);
		// The packed value 51.023012 reads as 51°02'30.12".
		assertEquals(51.023012, xys.GetLat(0), 1e-8);
		assertEquals(-1.271550, xys.GetLon(0), 1e-8);
	}
}
