package SegyAppInterface;

//----< SegyAppInterface >---\\
//-- What a SEGY application that opens SegyTool hands to it: SegyTool
//-- reports its status, asks for an update and says when it is finished.
public interface SegyAppInterface {

	/**
	 * Called when the user closes the SegyTool window; the tool does not close itself.
	 */
	public void Finished();

	/**
	 * SegyTool passes 2 once its window is up and ready for files.
	 */
	public void SetStatus(int status);

	public void Update();
}
