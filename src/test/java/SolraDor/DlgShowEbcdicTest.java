/*
 * Writes one SEG-Y file with an EBCDIC text header and one with an ASCII header. It opens the
 * header dialog on the first, then refreshes the same dialog with the second, and each time checks
 * the header text and that the title names the encoding.
 */
package SolraDor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import SegyTestFiles.SegyFileWriter;

// Display > Show EBCDIC header: 40 lines of 80 characters of the file's text header, EBCDIC or
// ASCII as the file holds it; stepping to another row shows that file's header.
public class DlgShowEbcdicTest {

	@Rule
	public TemporaryFolder Tmp = new TemporaryFolder();

	@Test
	public void ShowsEbcdicThenAsciiHeader() throws Exception {
		SegyFileWriter w = new SegyFileWriter();
		w.TextHeader = "C 1 CLIENT ACME OIL";
		// SetText takes a 1-based character offset into the 3200-character header, so 81 starts
		// the second 80-character card and 3121 (39 × 80 + 1) starts the fortieth.
		w.SetText(81, "C 2 LINE 12-34");
		File ebcdic = w.Write(Tmp.newFile("e.sgy"));
		w = new SegyFileWriter();
		w.AsciiText = true;
		w.TextHeader = "C 1 ASCII SURVEY";
		w.SetText(3121, "C40 END EBCDIC");
		File ascii = w.Write(Tmp.newFile("a.sgy"));

		JFrame frame = new JFrame();
		ShowEbcdicDlg dlg = new ShowEbcdicDlg(frame, ebcdic.getPath());
		JTextArea text = (JTextArea) dlg.getContentPane().getComponent(0);
		// The limit of -1 keeps trailing empty strings, so a newline after the fortieth card would
		// give 41 entries and fail the count.
		String[] lines = text.getText().split("\n", -1);
		assertEquals(40, lines.length);
		for (String l : lines)
			assertEquals(80, l.length());
		assertTrue(lines[0].startsWith("C 1 CLIENT ACME OIL "));
		assertTrue(lines[1].startsWith("C 2 LINE 12-34 "));
		assertTrue(dlg.getTitle().startsWith("EBCDIC"));

		dlg.RefreshEbcdicHeader(ascii.getPath());
		lines = text.getText().split("\n", -1);
		assertTrue(lines[0].startsWith("C 1 ASCII SURVEY "));
		assertTrue(lines[39].startsWith("C40 END EBCDIC "));
		assertTrue(dlg.getTitle().startsWith("ASCII"));
		dlg.dispose();
		frame.dispose();
	}
}
