package MyUtils;

import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

// Opens help page "page" of application "app" in a window of its own, scrolled to "anchor"
// (null for the top). The pages are HTML resources beside this class:
// MyUtils/help/<app>/<page>.html. Links between the pages are followed in the same window.
public class MyUrl {
	public MyUrl(String app, String page, String anchor) {
		JEditorPane pane = new JEditorPane();
		pane.setEditable(false);
		pane.addHyperlinkListener(e -> {
			// Only clicks load a page; passing over a link does nothing.
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) Show(pane, e.getURL());
		});
		JFrame frame = new JFrame("SolraDor Help - " + page);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.getContentPane().add(new JScrollPane(pane));
		frame.setSize(700, 550);
		frame.setLocationByPlatform(true);
		// The path is relative to this class's package. A missing page gives null, and the pane
		// then shows an error text in place of the page.
		URL url = MyUrl.class.getResource("help/" + app + "/" + page + ".html");
		try {
			Show(pane, anchor == null ? url : new URL(url, "#" + anchor));
		} catch (IOException e) {
			pane.setText("No help page " + app + "/" + page + ": " + e);
		}
		frame.setVisible(true);
	}

	//-- Loads the page; the pane itself scrolls to the URL's #anchor once it is loaded.
	private static void Show(JEditorPane pane, URL url) {
		try {
			pane.setPage(url);
		} catch (IOException e) {
			pane.setText("Cannot open " + url + ": " + e);
		}
	}
}
