package SegyAppInterface;

//----< SegyAppInterface_2 >---\\
//-- What a SEGY application that opens SegyTool hands to it: SegyTool
//-- reports its status, asks for an update and says when it is finished.
public interface SegyAppInterface_2 {

	public void Finished();

	public void SetStatus(int status);

	public void Update();
}
