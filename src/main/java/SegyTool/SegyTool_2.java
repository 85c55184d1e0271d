package SegyTool;

import SegyAppInterface.SegyAppInterface_2;

import javax.swing.JFrame;

public class SegyTool_2 extends JFrame {
	public SegyTool_2(SegyAppInterface_2 app, String[] args) { throw new UnsupportedOperationException("issue 7: SegyTool and sample plots"); }
	public void AddFiles(String[] paths) { throw new UnsupportedOperationException("issue 7: SegyTool and sample plots"); }
}
