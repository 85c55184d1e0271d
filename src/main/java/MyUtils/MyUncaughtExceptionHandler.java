package MyUtils;

import javax.swing.JOptionPane;

// Reports an exception no code caught: its stack trace to the console, and a message to the user.
public class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
	public void uncaughtException(Thread t, Throwable e) {
		e.printStackTrace();
		// With a null parent the message has no owner window and is centred on the screen.
		JOptionPane.showMessageDialog(null, "An unexpected error occurred in thread " + t.getName() + ":\n\n" + e,
				"SolraDor error", JOptionPane.ERROR_MESSAGE);
	}
}
