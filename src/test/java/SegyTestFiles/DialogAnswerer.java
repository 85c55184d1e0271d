package SegyTestFiles;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

//----< DialogAnswerer >---\\
//-- Test helper: answers the modal dialogs a job opens, by pressing the
//-- button with the given text, so a test runs without a user.
public class DialogAnswerer extends Thread {

	private final String Answer;
	private volatile boolean Running = true;
	public final List<String> Messages = new ArrayList<String>(); // texts of the answered dialogs

	//-- answer: the text of the button to press, e.g. "OK", "Yes", "No", "Cancel"
	public DialogAnswerer(String answer) {
		Answer = answer;
		// A daemon thread, so a missed Stop does not keep the JVM running.
		setDaemon(true);
		start();
	}

	public void run() {
		while (Running) {
			try {
				Thread.sleep(100);
				// Checked again after the sleep so no button is pressed once Stop has been called.
				if (!Running)
					break;
				// Windows are searched and buttons clicked on the event thread.
				SwingUtilities.invokeAndWait(() -> {
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
							AbstractButton b = Find(w, Answer);
							if (b != null) {
								JOptionPane pane = FindPane(w);
								if (pane != null)
									Messages.add(String.valueOf(pane.getMessage()));
								b.doClick();
							}
						}
				});
			} catch (Exception e) {
			}
		}
	}

	//-- stops, and waits for the last pass unless called on the event thread
	public void Stop() {
		Running = false;
		// Joining on the event thread would deadlock, since the last pass waits on that thread
		// through invokeAndWait.
		if (!SwingUtilities.isEventDispatchThread())
			try {
				join();
			} catch (InterruptedException e) {
			}
	}

	public static AbstractButton Find(Container c, String text) {
		for (Component comp : c.getComponents()) {
			if (comp instanceof AbstractButton && text.equals(((AbstractButton) comp).getText()))
				return (AbstractButton) comp;
			if (comp instanceof Container) {
				AbstractButton b = Find((Container) comp, text);
				if (b != null)
					return b;
			}
		}
		return null;
	}

	private static JOptionPane FindPane(Container c) {
		for (Component comp : c.getComponents()) {
			if (comp instanceof JOptionPane)
				return (JOptionPane) comp;
			if (comp instanceof Container) {
				JOptionPane p = FindPane((Container) comp);
				if (p != null)
					return p;
			}
		}
		return null;
	}
}
