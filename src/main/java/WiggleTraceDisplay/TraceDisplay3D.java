package WiggleTraceDisplay;

import MyUtils.MyDirectories;

import Segy.Segy;

import SolraDor.MyTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

//----< TraceDisplay3D >---\\
//-- Wiggle display of a 3D volume one inline at a time (traces grouped by the inline
//-- byte), annotated with xlines; Previous / Next or a typed inline choose the inline.
//-- The table, directories, label and last argument are not used.
public class TraceDisplay3D extends TraceDisplay {

	protected ArrayList<int[]> Inlines;   // {inline, first trace, last trace}
	protected int Current;
	protected JTextField TfInline = new JTextField(6);
	protected JLabel LbInline = new JLabel();

	public TraceDisplay3D(MyTable table, TraceDisplayParameters parms, MyDirectories dirs, String label, Object extra) {
		super(parms, 2);
		JButton prev = new JButton("Previous"), next = new JButton("Next");
		prev.addActionListener(e -> { if (Current > 0) ShowInline(Current - 1); });
		next.addActionListener(e -> { if (Current < Inlines.size() - 1) ShowInline(Current + 1); });
		TfInline.addActionListener(e -> GotoInline(TfInline.getText().trim()));
		JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bar.add(prev);
		bar.add(new JLabel("Inline"));
		bar.add(TfInline);
		bar.add(next);
		bar.add(LbInline);
		getContentPane().add(bar, BorderLayout.NORTH);
	}
				// Group the file's traces by inline and show the first inline
	public void ReDisplay(Segy segy) {
		OpenCopy(segy);
		Inlines = new ArrayList<int[]>();
		for (int t = 1; t <= MySegy.NumberOfTraces(); t++) {
			int il = (int)MySegy.ReadSegyValue(Segy.TRACE, Parms.GetAnnotFormat(1), Parms.GetAnnotByte(1), t);
			if (Inlines.isEmpty() || Inlines.get(Inlines.size() - 1)[0] != il)
				Inlines.add(new int[] { il, t, t });
			else
				Inlines.get(Inlines.size() - 1)[2] = t;
		}
		ShowInline(0);
	}

	protected void ShowInline(int k) {
		Current = k;
		int[] il = Inlines.get(k);
		ReDisplay(MySegy, il[1], Math.min(il[2], il[1] + MAXTRACES - 1));
		TfInline.setText(String.valueOf(il[0]));
		LbInline.setText((k + 1) + " of " + Inlines.size() + " inlines, " + Inlines.get(0)[0] + " to " + Inlines.get(Inlines.size() - 1)[0]);
	}
				// Show the typed inline, beep if the file has none such
	protected void GotoInline(String text) {
		for (int k = 0; k < Inlines.size(); k++)
			if (String.valueOf(Inlines.get(k)[0]).equals(text)) {
				ShowInline(k);
				return;
			}
		Toolkit.getDefaultToolkit().beep();
	}
}
