package WiggleTraceDisplay;

//----< TraceDisplayParmsInterface >---\\
//-- Told by TraceDisplayParmsDlg when the user applies new parameters.
public interface TraceDisplayParmsInterface {

	/**
	 * Called on the event thread for each accepted OK or Apply.
	 */
	public void UpdateDisplayParms(TraceDisplayParameters parms);
}
