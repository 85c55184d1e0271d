package WiggleTraceDisplay;

import Segy.Segy;

import SegyToolDefaults.SegyToolDefaults;

//----< TraceDisplayParameters >---\\
//-- Settings of the wiggle trace displays: scaling, spacing, time scale, annotation,
//-- direction and replace mode, starting from the defaults, plus the figures of the file shown.
public class TraceDisplayParameters {

	public static final int PEAK = SegyToolDefaults.PEAK, FIXED = SegyToolDefaults.FIXED;
	public static final int R2L = SegyToolDefaults.R2L, L2R = SegyToolDefaults.L2R;

	protected int ScaleType;          // PEAK over the displayed traces or FIXED value
	protected float FixedValue;       // amplitude that deflects Excursion trace widths
	protected boolean Clip;           // FIXED: clip deflections larger than Excursion
	protected float Excursion;        // maximum excursion in trace widths
	protected int TraceSpacing;       // traces per inch
	protected float TimeScale;        // inches per second
	protected int AnnotIncrement;     // annotate every n traces
	protected int Direction;          // R2L or L2R
	protected boolean Replace;        // new display replaces the open one
	protected int[] AnnotByte = new int[3];    // 0 trace (SP), 1 inline, 2 xline
	protected int[] AnnotFormat = new int[3];  // 0..3: 16 bit, 32 bit, IBM, IEEE
	protected int Samples, SampleRate, Traces; // from the file; rate in microseconds
	protected String FileName;

	public TraceDisplayParameters(Segy segy, SegyToolDefaults defaults) {
		ScaleType = defaults.GetDisplayScaleType();
		FixedValue = defaults.GetDisplayConstantScalar();
		Clip = true;
		Excursion = 3f;
		TraceSpacing = defaults.GetDisplayTraceSpacing();
		TimeScale = defaults.GetDisplayTimeScale();
		AnnotIncrement = defaults.GetDisplayAnnotIncrement();
		Direction = defaults.GetDisplayDirection();
		Replace = true;
		AnnotByte = new int[] { defaults.GetSpByte(), defaults.GetInlineByte(), defaults.GetXlineByte() };
		AnnotFormat = new int[] { defaults.GetSpFormat(), defaults.GetInlineFormat(), defaults.GetXlineFormat() };
		NewSegy(segy);
	}

	public TraceDisplayParameters(TraceDisplayParameters p) {
		ScaleType = p.ScaleType;
		FixedValue = p.FixedValue;
		Clip = p.Clip;
		Excursion = p.Excursion;
		TraceSpacing = p.TraceSpacing;
		TimeScale = p.TimeScale;
		AnnotIncrement = p.AnnotIncrement;
		Direction = p.Direction;
		Replace = p.Replace;
		AnnotByte = p.AnnotByte.clone();
		AnnotFormat = p.AnnotFormat.clone();
		Samples = p.Samples;
		SampleRate = p.SampleRate;
		Traces = p.Traces;
		FileName = p.FileName;
	}
				// Take the figures of another file
	public void NewSegy(Segy segy) {
		Samples = segy.SamplesPerTrace();
		SampleRate = segy.SampleRate();
		Traces = segy.NumberOfTraces();
		FileName = segy.GetFileName();
	}
				// Deflection in trace widths of an amplitude: the peak (PEAK) or the
				//  fixed value (FIXED) deflects Excursion widths, others in proportion;
				//  FIXED with Clip stops at the excursion
	public float Deflection(float amp, float peak) {
		float d = amp * Excursion / (ScaleType == PEAK ? peak : FixedValue);
		if (ScaleType == FIXED && Clip)
			d = Math.max(-Excursion, Math.min(Excursion, d));
		return d;
	}

	public int GetAnnotByte(int i) { return AnnotByte[i]; }
	public int GetAnnotFormat(int i) { return AnnotFormat[i]; }
	public boolean GetReplace() { return Replace; }
}
