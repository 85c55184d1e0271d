package SegyDiagDisplay;

import static SolraDor.DiagDashboardTest.Value;
import static org.junit.Assert.*;

import Segy.Segy_2;

import SegyTestFiles.SegyFileWriter;

import SegyToolDefaults.SegyToolDefaults_2;

import java.io.File;


import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The dashboard's checks: file size against the size the headers imply, ranges, dead traces
public class DiagChecksTest {
	@Rule public TemporaryFolder Tmp = new TemporaryFolder();
	private SegyDiagDisplay_2 Dash;

	@After
	public void Close() {
		if (Dash != null) Dash.dispose();
	}

	private SegyDiagDisplay_2 Show(File f, SegyToolDefaults_2 defaults, int first, int last) {
		Segy_2 segy = new Segy_2(f, false);	// opened unchecked, as not every caller checks
		Dash = new SegyDiagDisplay_2(null, segy, "", defaults, first, last);
		segy.SegyClose();
		return Dash;
	}

	@Test
	public void SizeAgainstImpliedSize() throws Exception {
		SegyFileWriter w = new SegyFileWriter();	// 10 traces of 240 + 50 x 4 bytes
		w.TruncateBytes = 100;
		SegyDiagDisplay_2 d = Show(w.Write(Tmp.newFile("cut.sgy")), new SegyToolDefaults_2(), 1, 9);
		assertEquals("9", Value(d, "Traces"));
		assertEquals("7900 bytes", Value(d, "File size"));
		assertTrue(Value(d, "Size implied by header").endsWith("= 7560 bytes"));
		assertEquals("File differs by 340 bytes", Value(d, "Size check"));
	}

	@Test
	public void RangesDeadTracesAndAmplitudesOverTraceRange() throws Exception {
		SegyFileWriter w = new SegyFileWriter();
		w.FormatCode = 5;
		w.SetTraceValues(233, 2, new int[] {-900, 5, -7, 3, 8, 2, 4, 1, 6, 900});	// SP, 16 bit
		w.SetTraceValues(73, 4, SegyFileWriter.Range(-1000, 10, 10));	// X
		w.SetTraceValues(29, 2, new int[] {1, 2, 1, 1, 1, 1, 1, 1, 2, 1});	// traces 2 and 9 dead
		w.Amplitudes = (t, s) -> t * (s - 10);
		SegyToolDefaults_2 defaults = new SegyToolDefaults_2();
		defaults.SetSpByte(233);
		defaults.SetSpFormat(SegyDiagDisplay_2.SHORT_INT);
		SegyDiagDisplay_2 d = Show(w.Write(Tmp.newFile("dead.sgy")), defaults, 2, 9);
		assertTrue(d.Ok);
		assertEquals("16 bit Integer", Value(d, "SP format"));
		assertEquals("-7", Value(d, "SP min"));
		assertEquals("8", Value(d, "SP max"));
		assertEquals("-990", Value(d, "X min"));
		assertEquals("-920", Value(d, "X max"));
		assertEquals("2 of 8", Value(d, "Dead traces (code 2)"));
		// live traces 3..8: samples t x (s - 10), s 0..49
		assertEquals("312", Value(d, "Maximum positive"));
		assertEquals("-80", Value(d, "Maximum negative"));
		assertEquals("312", Value(d, "Maximum absolute"));
	}
}
