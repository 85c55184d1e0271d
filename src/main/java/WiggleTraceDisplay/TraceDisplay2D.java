package WiggleTraceDisplay;

import MyUtils.MyDirectories;

import SolraDor.MyTable;

//----< TraceDisplay2D >---\\
//-- Wiggle display of a 2D line in trace order, annotated with the first annotation
//-- byte (SP) of each trace. The table, directories, label and last argument are not used.
public class TraceDisplay2D extends TraceDisplay {

	public TraceDisplay2D(MyTable table, TraceDisplayParameters parms, MyDirectories dirs, String label, Object extra) {
		super(parms, 0);
	}
}
