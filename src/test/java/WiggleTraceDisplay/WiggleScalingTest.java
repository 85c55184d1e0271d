package WiggleTraceDisplay;

import static org.junit.Assert.assertEquals;

import Segy.Segy;
import SegyTestFiles.SegyFileWriter;
import SegyToolDefaults.SegyToolDefaults;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

//-- The scaling rule of the help text: the peak or the fixed value deflects the excursion
//-- (3 trace widths), other amplitudes in proportion; fixed may clip or exceed it.
public class WiggleScalingTest {

	@Rule public TemporaryFolder Tmp = new TemporaryFolder();

	private TraceDisplayParameters Parms(int type) throws Exception {
		// Set before the defaults are built, so any settings under user.home come from the
		// temporary folder.
		System.setProperty("user.home", Tmp.getRoot().getPath());
		Segy segy = new Segy(new SegyFileWriter().Write(Tmp.newFile("a.sgy")), false);
		SegyToolDefaults def = new SegyToolDefaults();
		def.SetDisplayScaleType(type);
		def.SetDisplayConstantScalar(10f);
		TraceDisplayParameters p = new TraceDisplayParameters(segy, def);
		segy.SegyClose();
		return p;
	}

	@Test public void PeakDeflectsTheExcursion() throws Exception {
		TraceDisplayParameters p = Parms(SegyToolDefaults.PEAK);
		// The peak 250 deflects 3. Half of it, -125, deflects -1.5.
		assertEquals(3f, p.Deflection(250f, 250f), 1e-6);
		assertEquals(-1.5f, p.Deflection(-125f, 250f), 1e-6);
	}

	@Test public void FixedClipsOrExceeds() throws Exception {
		TraceDisplayParameters p = Parms(SegyToolDefaults.FIXED);
		// With the fixed value 10, 5 gives 5 / 10 × 3 = 1.5. -40 would give -12 but is clipped to
		// -3.
		assertEquals(1.5f, p.Deflection(5f, 999f), 1e-6);      // the peak plays no part
		assertEquals(-3f, p.Deflection(-40f, 999f), 1e-6);     // clipped by default
		p.Clip = false;
		assertEquals(12f, p.Deflection(40f, 999f), 1e-6);
	}
}
