package WiggleTraceDisplay;

import Segy.Segy_2;

import java.util.ArrayList;

import javax.swing.JFrame;

public class TraceDisplay extends JFrame {
	public void ReDisplay(Segy_2 segy) { throw new UnsupportedOperationException("issue 5: wiggle trace displays"); }
	public void ReDisplay(Segy_2 segy, int first, int last) { throw new UnsupportedOperationException("issue 5: wiggle trace displays"); }
	public int GetFirstDisplayedTrace() { throw new UnsupportedOperationException("issue 5: wiggle trace displays"); }
	public int GetLastDisplayedTrace() { throw new UnsupportedOperationException("issue 5: wiggle trace displays"); }
	public Segy_2 GetSegy() { throw new UnsupportedOperationException("issue 5: wiggle trace displays"); }
	public void SetDisplayParameters(TraceDisplayParameters parms) { throw new UnsupportedOperationException("issue 5: wiggle trace displays"); }
	public void SetWindowId(ArrayList list, int id) { throw new UnsupportedOperationException("issue 5: wiggle trace displays"); }
}
