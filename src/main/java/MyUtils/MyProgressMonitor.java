package MyUtils;

import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

// A modeless window with N progress bars (hidden until ShowBar) and a Cancel button. Its callers
// are worker threads, so the bars are changed on the event thread. Cancel sets IsCancelled and
// interrupts the thread that made the monitor: SegyTable.AddFiles stops on that interrupt.
public class MyProgressMonitor extends JDialog {
	private JProgressBar[] Bars;
	private volatile boolean Cancelled = false;
	/**
	 * Taken while the constructor runs, so the monitor must be built on the worker thread that
	 * Cancel is to interrupt.
	 */
	private Thread Worker = Thread.currentThread();

	public MyProgressMonitor(Window owner, int bars, String title) {
		super(owner, title);
		// Placed by setBounds, bars 35 pixels apart: with 2 bars the window is 95 + 70 = 165
		// pixels high.
		getContentPane().setLayout(null);
		Bars = new JProgressBar[bars];
		for (int i = 0; i < bars; i++) {
			Bars[i] = new JProgressBar();
			Bars[i].setStringPainted(true);
			Bars[i].setVisible(false);
			Bars[i].setBounds(15, 15 + 35 * i, 360, 22);
			getContentPane().add(Bars[i]);
		}
		JButton cancel = new JButton("Cancel");
		cancel.setBounds(150, 20 + 35 * bars, 90, 25);
		// Cancel only flags and interrupts; the window stays until its owner closes it.
		cancel.addActionListener(e -> {
			Cancelled = true;
			Worker.interrupt();
		});
		getContentPane().add(cancel);
		// The window's close box does nothing, so stopping goes through Cancel.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setSize(400, 95 + 35 * bars);
		setLocationRelativeTo(owner);
	}

	public boolean IsCancelled() { return Cancelled; }
	/**
	 * Each setter only queues its change on the event thread: changes from one thread apply in
	 * order, but after the call has returned.
	 */
	public void SetIndeterminate(int bar, boolean ind) { SwingUtilities.invokeLater(() -> Bars[bar].setIndeterminate(ind)); }
	public void SetRange(int bar, int min, int max) {
		SwingUtilities.invokeLater(() -> { Bars[bar].setMinimum(min); Bars[bar].setMaximum(max); });
	}
	public void SetString(int bar, String s) { SwingUtilities.invokeLater(() -> Bars[bar].setString(s)); }
	public void SetValue(int bar, int v) { SwingUtilities.invokeLater(() -> Bars[bar].setValue(v)); }
	public void ShowBar(int bar, boolean show) { SwingUtilities.invokeLater(() -> Bars[bar].setVisible(show)); }
}
