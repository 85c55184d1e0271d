package Segy;

import java.util.Arrays;

//
// Amplitude statistics of a SEG-Y file over traces firstTrace to lastTrace (from 1) and samples
// firstSample up to but not including lastSample (from 0): average, RMS, largest absolute, largest
// positive and largest negative amplitude; GetPercentPeak gives an amplitude percentile.
// skipDead leaves out dead traces (trace identification code 2 at trace byte 29).
//
public class SegyPeakRmsAvg {
	private int FirstTrace, LastTrace, FirstSample, LastSample;
	private boolean SkipDead;
	private long Count = 0;
	private double Sum = 0, SumSq = 0;
	/**
	 * Starting at 0, MaxPos never goes below 0 nor MaxNeg above 0: all-positive data give MaxNeg
	 * 0.
	 */
	private float MaxAmp = 0, MaxPos = 0, MaxNeg = 0;

	public SegyPeakRmsAvg(Segy segy, int firstTrace, int lastTrace, int firstSample, int lastSample, boolean skipDead)
	{
		FirstTrace = firstTrace;
		LastTrace = lastTrace;
		FirstSample = firstSample;
		LastSample = lastSample;
		SkipDead = skipDead;
		for (int t = FirstTrace; t <= LastTrace; t++) {
			float[] s = Samples(segy, t);
			if (s == null) continue;
			// Samples past the end of a trace are not read.
			for (int i = FirstSample; i < Math.min(LastSample, s.length); i++) {
				float v = s[i];
				Sum += v;
				SumSq += (double)v * v;
				Count++;
				MaxPos = Math.max(MaxPos, v);
				MaxNeg = Math.min(MaxNeg, v);
			}
		}
		MaxAmp = Math.max(MaxPos, -MaxNeg);
	}

	// samples of trace t, null when it is a dead trace left out
	private float[] Samples(Segy segy, int t)
	{
		if (SkipDead) {
			segy.ReadTrace(t);
			// Byte 29 read as a 16-bit integer; code 2 marks a dead trace.
			if (segy.ReadTraceValue(29, Segy.SHORT_INT) == 2) return null;
		}
		return segy.ReadTraceSamples(t);
	}

	/**
	 * When no samples were counted (Count 0) this and GetRms give NaN.
	 */
	public float GetAvg() { return (float)(Sum / Count); }
	public float GetRms() { return (float)Math.sqrt(SumSq / Count); }
	public float GetMaxAmp() { return MaxAmp; }
	public float GetMaxPosAmp() { return MaxPos; }
	public float GetMaxNegAmp() { return MaxNeg; }

	// the absolute amplitude that percent per cent of the absolute amplitudes lie at or under,
	// leaving out those above maxamp (maxamp 0 or less: none left out); NaN when none are left
	public float GetPercentPeak(Segy segy, float percent, float maxamp)
	{
		// Rereads the same traces and samples as the constructor, so Count is room enough.
		float[] a = new float[(int)Count];
		int n = 0;
		for (int t = FirstTrace; t <= LastTrace; t++) {
			float[] s = Samples(segy, t);
			if (s == null) continue;
			for (int i = FirstSample; i < Math.min(LastSample, s.length); i++) {
				float v = Math.abs(s[i]);
				if (maxamp <= 0 || v <= maxamp) a[n++] = v;
			}
		}
		if (n == 0) return Float.NaN;
		Arrays.sort(a, 0, n);
		// Example: n = 200 at 95 per cent gives k = 189, the 190th smallest; percent 0 gives the
		// smallest.
		int k = (int)Math.ceil(percent / 100.0 * n) - 1;
		return a[Math.max(0, Math.min(n - 1, k))];
	}
}
