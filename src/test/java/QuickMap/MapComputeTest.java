package QuickMap;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

// What the quick map computes: extent and scale of the drawing, 3D corners, shotpoint step
public class MapComputeTest {

	static QdMap.MapItem Item(double[] x, double[] y) {
		QdMap.MapItem it = new QdMap.MapItem("L", "p", x.length, false);
		it.X = x;
		it.Y = y;
		return it;
	}

	@Test
	public void extentCoversAllLinesAndFitKeepsOneScaleCentred() {
		double[] e = QdMap.Extent(Arrays.asList(Item(new double[] {500000, 502000}, new double[] {6000000, 6000000}),
				Item(new double[] {501000, 501000}, new double[] {5999000, 6000500})));
		assertArrayEquals(new double[] {500000, 502000, 5999000, 6000500}, e, 0);
		double[] f = QdMap.Fit(e, 900, 700);
		// height limits: (700 - 120) / 1500; X is centred in the width
		assertEquals(580.0 / 1500, f[0], 1e-12);
		assertEquals((900 - 2000 * f[0]) / 2, f[1], 1e-9);
		assertEquals(QdMap.MARGIN, f[2], 1e-9);
		// a north-south line (no X range) scales by Y; a single point gets scale 1 at the centre
		assertEquals(580.0 / 1500, QdMap.Fit(new double[] {7, 7, 0, 1500}, 900, 700)[0], 1e-12);
		assertArrayEquals(new double[] {1, 450, 350}, QdMap.Fit(new double[] {7, 7, 3, 3}, 900, 700), 0);
	}

	@Test
	public void cornersAreTheTracesAtTheInlineXlineExtremesOrNearest() {
		// inlines 10..12 x xlines 20..23, stored xline-major
		int[] il = new int[12], xl = new int[12];
		for (int i = 0; i < 12; i++) {
			il[i] = 10 + i % 3;
			xl[i] = 20 + i / 3;
		}
		assertArrayEquals(new int[] {0, 9, 11, 2}, QdMap.Corners(il, xl));
		// without traces at (12, 22) and (12, 23) the nearest one, (11, 23), stands for that corner
		il[8] = il[11] = 11;
		xl[8] = xl[11] = 22;
		assertArrayEquals(new int[] {0, 9, 10, 2}, QdMap.Corners(il, xl));
	}

	@Test
	public void shotpointStepGivesAboutTenRoundLabels() {
		assertEquals(500, QdMap.SpStep(new double[] {1, 5000}), 0);
		assertEquals(20, QdMap.SpStep(new double[] {100, 250}), 0);
		assertEquals(1, QdMap.SpStep(new double[] {101, 105}), 0);
	}
}
