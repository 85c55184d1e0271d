package SegyDiagDisplay;

import Segy.Segy_2;

import SegyToolDefaults.SegyToolDefaults_2;

import javax.swing.JFrame;

public class SegyDiagDisplay_2 extends JFrame {
	public boolean Ok;
	public SegyDiagDisplay_2(JFrame frame, Segy_2 segy, String jarDir, SegyToolDefaults_2 defaults, int first, int last) { throw new UnsupportedOperationException("issue 8: dashboard and column charts"); }
	public void Refresh(Segy_2 segy, boolean flag, int first, int last) { throw new UnsupportedOperationException("issue 8: dashboard and column charts"); }
}
