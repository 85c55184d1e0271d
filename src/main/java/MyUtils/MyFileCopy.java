package MyUtils;

import SolraDor.CopyFilesDlg;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import javax.swing.JOptionPane;

// Copies files for CopyFilesDlg, with its link choice: 1 (PreserveLinks) copies a symbolic link
// as a link, 2 (BreakLinks) copies the file a link points to, 3 (MakeLinks) makes the
// destination a symbolic link to the source. An existing destination is replaced. A failed copy
// is reported in a message over Owner, the dialog's button.
public class MyFileCopy {
	private MyButton Owner;
	private int Links;

	public MyFileCopy(MyButton bt, int links) {
		Owner = bt;
		Links = links;
	}

	//-- True when the copy (or link) was made.
	public boolean CopyFile(File src, File dst) {
		Path from = src.toPath(), to = dst.toPath();
		try {
			if (Links == CopyFilesDlg.MakeLinks) {
				// isSameFile is asked only when the destination exists. It follows links, so an
				// existing link to the source is also kept.
				if (Files.exists(to) && Files.isSameFile(from, to))
					return true;    // a file linked onto itself stays as it is
				// createSymbolicLink fails on an existing file, hence the delete first.
				Files.deleteIfExists(to);
				// The target is absolute, so the link works from any folder.
				Files.createSymbolicLink(to, from.toAbsolutePath());
			} else if (Links == CopyFilesDlg.PreserveLinks)
				Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING, LinkOption.NOFOLLOW_LINKS);
			else
				Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			JOptionPane.showMessageDialog(Owner, "Could not copy " + src.getPath() + "\nto " + dst.getPath()
					+ "\n\n" + e, "SolraDor", JOptionPane.ERROR_MESSAGE);
			return false;
		}
	}
}
