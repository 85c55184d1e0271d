package Segy;

public class SegyPeakRmsAvg {
	private static final String ISSUE = "issue 3: Segy package";
	public SegyPeakRmsAvg(Segy_2 segy, int firstTrace, int lastTrace, int firstSample, int lastSample, boolean flag) { throw new UnsupportedOperationException(ISSUE); }
	public float GetAvg() { throw new UnsupportedOperationException(ISSUE); }
	public float GetRms() { throw new UnsupportedOperationException(ISSUE); }
	public float GetMaxAmp() { throw new UnsupportedOperationException(ISSUE); }
	public float GetMaxPosAmp() { throw new UnsupportedOperationException(ISSUE); }
	public float GetMaxNegAmp() { throw new UnsupportedOperationException(ISSUE); }
	public float GetPercentPeak(Segy_2 segy, float percent, float maxamp) { throw new UnsupportedOperationException(ISSUE); }
}
