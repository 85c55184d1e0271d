package QuickMap;

import java.awt.Window;

// Test helper: finds the showing quick map and describes what it holds
public class MapProbe {

	/**
	 * Returns the first showing map in window order, or null if none is showing.
	 */
	public static QdMap Showing() {
		for (Window w : Window.getWindows())
			if (w instanceof QdMap && w.isShowing())
				return (QdMap) w;
		return null;
	}

	public static int Count() {
		int n = 0;
		for (Window w : Window.getWindows())
			if (w instanceof QdMap && w.isShowing())
				n++;
		return n;
	}

	// "name:x,y label;x,y label;..." for each line or outline, one per line
	public static String Describe(QdMap m) {
		StringBuilder sb = new StringBuilder();
		for (QdMap.MapItem it : m.Items) {
			sb.append(it.Outline ? "3D " : "2D ").append(it.Name).append(':');
			for (int i = 0; i < it.X.length; i++)
				sb.append(QdMap.Num(it.X[i])).append(',').append(QdMap.Num(it.Y[i])).append(' ').append(it.Labels[i]).append(';');
			sb.append('\n');
		}
		return sb.toString();
	}
}
