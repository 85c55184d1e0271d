package MyUtils;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

// A file chooser set up in one call: type 0 opens, 1 saves; mode 0 picks files, 1 folders;
// multi allows several. Filters match file extensions, with '*' standing for any characters
// ("yd*" takes file.yd1 and file.ydx). Each GetSelected... shows the dialog and returns null
// when the user cancels.
public class MyFileChooser extends JFileChooser {
	private int Type;
	private FileFilter Current; // the filter SetFileFilter makes current

	public MyFileChooser(File dir, int type, int mode, String title, boolean multi) {
		super(dir);
		Type = type;
		// Any mode but DIRECTORIES_ONLY (1) picks files only.
		setFileSelectionMode(mode == DIRECTORIES_ONLY ? DIRECTORIES_ONLY : FILES_ONLY);
		setDialogTitle(title);
		setMultiSelectionEnabled(multi);
	}

	public void AddFilter(String ext, String desc, boolean current) { AddFilter(new String[] { ext }, desc, current); }

	//-- Adds a filter for the extensions; current marks the one SetFileFilter selects.
	public void AddFilter(String[] ext, String desc, boolean current) {
		FileFilter f = new ExtFilter(ext, desc);
		addChoosableFileFilter(f); // this also selects f, so SetFileFilter restores Current
		if (current) Current = f;
	}

	/**
	 * With no filter marked current, the last filter added stays selected.
	 */
	public void SetFileFilter() { if (Current != null) setFileFilter(Current); }

	public File GetSelectedFile(Component parent) { return Show(parent) ? getSelectedFile() : null; }
	public File[] GetSelectedFiles(Component parent) { return Show(parent) ? getSelectedFiles() : null; }
	/**
	 * The path of the first selected file, even when several may be picked.
	 */
	public String GetSelectedPath(Component parent) { return Show(parent) ? getSelectedFile().getPath() : null; }

	private boolean Show(Component parent) {
		// Any type but SAVE_DIALOG (1) shows an open dialog.
		int opt = Type == SAVE_DIALOG ? showSaveDialog(parent) : showOpenDialog(parent);
		return opt == APPROVE_OPTION;
	}

	//----< ExtFilter >---\\
	//-- Accepts folders, and files whose extension (case ignored) matches one of the patterns.
	static class ExtFilter extends FileFilter {
		private String[] Patterns;
		private String Desc;

		ExtFilter(String[] ext, String desc) {
			Patterns = new String[ext.length];
			for (int i = 0; i < ext.length; i++)
				Patterns[i] = ext[i].toLowerCase().replace("*", ".*");
			Desc = desc;
		}

		public boolean accept(File f) {
			if (f.isDirectory()) return true;
			String name = f.getName();
			int dot = name.lastIndexOf('.');
			// A name without a dot is never accepted; "file." has an empty extension, which only
			// "*" matches.
			if (dot < 0) return false;
			// Only the text after the last dot counts: "a.tar.gz" gives "gz".
			String ext = name.substring(dot + 1).toLowerCase();
			for (String p : Patterns)
				if (ext.matches(p)) return true;
			return false;
		}

		public String getDescription() { return Desc; }
	}
}
