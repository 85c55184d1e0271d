package QuickMap;

import Segy.Segy;

import SegyToolDefaults.SegyToolDefaults;

import javax.swing.JFrame;

// Settings of a quick 3D outline map: trace header byte and format of X, Y, inline and xline,
// the X/Y scalar and the annotations. Shows itself modally; OkToMap is true only after OK.
public class QuickMap3DSettingsDlg extends QuickMapSettingsDlg {
	/**
	 * seisx replaces the user's inline and xline positions and formats; X and Y always come from
	 * the defaults.
	 */
	public QuickMap3DSettingsDlg(boolean seisx, JFrame frame, SegyToolDefaults d) {
		// SeisX 3D files keep inline and xline in bytes 9 and 13 as IEEE floats
		super(frame, "Quick Map 3D", new String[] {"X Coord.", "Y Coord.", "Inlines", "Xlines"},
			new int[] {d.GetXByte(), d.GetYByte(), seisx ? 9 : d.GetInlineByte(), seisx ? 13 : d.GetXlineByte()},
			new int[] {d.GetXFormat(), d.GetYFormat(), seisx ? Segy.IEEE_FLOAT : d.GetInlineFormat(),
				seisx ? Segy.IEEE_FLOAT : d.GetXlineFormat()}, d,
			"Annotate survey names", "Annotate corner inlines/xlines");
		// The dialog is modal, so this returns only after OK or Cancel has hidden it.
		setVisible(true);
	}
}
