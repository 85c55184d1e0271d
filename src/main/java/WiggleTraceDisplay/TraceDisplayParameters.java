package WiggleTraceDisplay;

import Segy.Segy_2;

import SegyToolDefaults.SegyToolDefaults_2;

public class TraceDisplayParameters {
	public TraceDisplayParameters(Segy_2 segy, SegyToolDefaults_2 defaults) { throw new UnsupportedOperationException("issue 5: wiggle trace displays"); }
	public TraceDisplayParameters(TraceDisplayParameters parms) { throw new UnsupportedOperationException("issue 5: wiggle trace displays"); }
	public int GetAnnotByte(int i) { throw new UnsupportedOperationException("issue 5: wiggle trace displays"); }
	public int GetAnnotFormat(int i) { throw new UnsupportedOperationException("issue 5: wiggle trace displays"); }
	public boolean GetReplace() { throw new UnsupportedOperationException("issue 5: wiggle trace displays"); }
	public void NewSegy(Segy_2 segy) { throw new UnsupportedOperationException("issue 5: wiggle trace displays"); }
}
