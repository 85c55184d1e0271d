package WiggleTraceDisplay;

import MyUtils.MyDirectories;

import javax.swing.JTable;

public class TraceDisplay3D extends TraceDisplay {
	public TraceDisplay3D(JTable table, TraceDisplayParameters parms, MyDirectories dirs, String label, Object extra) { throw new UnsupportedOperationException("issue 5: wiggle trace displays"); }
}
