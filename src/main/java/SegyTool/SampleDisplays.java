package SegyTool;

import Segy.Segy_2;

import javax.swing.JFrame;

public class SampleDisplays extends JFrame {
	public SampleDisplays(JFrame owner, Segy_2 segy, int n, int first, int last) { throw new UnsupportedOperationException("issue 7: SegyTool and sample plots"); }
	public void Replot(Segy_2 segy) { throw new UnsupportedOperationException("issue 7: SegyTool and sample plots"); }
}
