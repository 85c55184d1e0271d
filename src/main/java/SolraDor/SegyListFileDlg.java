/*
 * Modal dialog that writes a sorted text listing of SEGY files to a file the user picks. Files
 * come either from rows of a table (all rows or only selected ones) or from a recursive search of
 * directories, which are picked in a chooser or read from a text file. The OK handler resets the
 * shared state (FileList, Directories, Widest, NumLinks), opens the error log ErrorOut, and feeds
 * paths to ScanDir. ScanDir applies the radio-button filters and appends one entry per accepted
 * file. The entries are then sorted, and WriteSortFile writes a header followed by column-aligned
 * rows.
 */
package SolraDor;

import MyUtils.MyBufferedReader;
import MyUtils.MyButton;
import MyUtils.MyFileChooser;
import MyUtils.MyFormat;
import MyUtils.MyTextField;
import MyUtils.MyUrl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class SegyListFileDlg extends JDialog {
	/**
	 * CurrentDir is the starting folder for every chooser; SegyList is the output file and stays
	 * null until the first Browse, which blocks OK.
	 */
	private File CurrentDir, SegyList;
	/**
	 * Longest file name or line name among collected entries, excluding paths; WriteSortFile turns
	 * it into the column width.
	 */
	private int Widest;	
	private JLabel jLabel1;
	private JRadioButton RbTable, RbSelected, RbSearch, RbAllFiles, RbSeisxFiles, RbSxZeroFiles, RbNonSeisxFiles, RbDirsInFile, RbUserSelected;
	private MyTextField TfSegyListFile;
	private JList SearchDirList;	
	private JScrollPane SpDirList;	
	private MyButton BtSegyListFile, BtBrowse, BtClearList, BtRemoveDir, BtOk, BtHelp, BtCancel;	
	private JPanel contentPane;	
	private ButtonGroup bg1, bg2;
	private File ErrorFile;
	private PrintWriter ErrorOut;
	private DefaultListModel model;
	/**
	 * FileList holds strings of the form "lname |fname|path"; Directories holds the directories
	 * named in the header, each written once per run.
	 */
	private List FileList, Directories;
	/**
	 * Count of accepted files whose canonical path differs from their absolute path.
	 */
	int NumLinks;
	/**
	 * Null when the dialog is opened from the tabbed pane; the table-based options are then
	 * disabled.
	 */
	MyTable TheTable;
	
	/**
	 * Because the dialog is modal, setVisible(true) blocks until it is hidden by Cancel.
	 */
	public SegyListFileDlg(JTabbedPane myparent, File dir) {
		setModal(true);
		TheTable = null;
		CurrentDir = dir;
		NumLinks = 0;
		initializeComponent();
		setSize(new Dimension(570, 766));
		this.setLocationRelativeTo(myparent);
		this.setVisible(true);
	}

	public SegyListFileDlg(MyTable table, File dir) {
		TheTable = table;
		setModal(true);
		CurrentDir = dir;
		NumLinks = 0;
		initializeComponent();
		setSize(new Dimension(570, 766));
		this.setLocationRelativeTo(table);
		this.setVisible(true);
	}

	/**
	 * Builds every control with absolute positions and wires each button to its handler.
	 */
	private void initializeComponent() {
		jLabel1 = new JLabel("SegyList File");
		RbTable = new JRadioButton("List all files in current table",false);
		// The table sources can only be chosen when a table was supplied, so the table branch of
		// OK only runs with a non-null TheTable.
		RbTable.setEnabled(TheTable != null);
		RbSelected = new JRadioButton("List all selected files in current table",false);
		RbSelected.setEnabled(TheTable != null);		
		RbSearch = new JRadioButton("Search for SEGY files in",true);
		RbTable.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				EnableDirList();
			}
		});
		RbSelected.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				EnableDirList();
			}
		});
		RbSearch.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				EnableDirList();
			}
		});
		ButtonGroup bg3 = new ButtonGroup();
		bg3.add(RbTable);
		bg3.add(RbSelected);		
		bg3.add(RbSearch);		
		
		RbAllFiles = new JRadioButton("All SEGY Files", true);
		RbSeisxFiles = new JRadioButton("SeisX Files Only");
		RbSxZeroFiles = new JRadioButton("SeisX Version Zero Files Only");
		RbNonSeisxFiles = new JRadioButton("Non-SeisX files Only");
		RbDirsInFile = new JRadioButton("Directories from text file");
		RbUserSelected = new JRadioButton("User Selected Directories", true);
		TfSegyListFile = new MyTextField("");
		model = new DefaultListModel();
		SearchDirList = new JList(model);
		SpDirList = new JScrollPane();
		BtSegyListFile = new MyButton("Browse", "Browse for outout SegyList file");
		BtBrowse = new MyButton("Browse", "Browse for directory file or directories to search");
		BtClearList = new MyButton("Clear", "Remove all entries from list");
		BtRemoveDir = new MyButton("Remove Directory", "Remove selected entry from list");
		BtOk = new MyButton("OK", "Create SegyList File");
		BtHelp = new MyButton("Help");
		BtCancel = new MyButton("Cancel", "Close this dialog");
		contentPane = (JPanel) getContentPane();
		this.bg1 = new ButtonGroup();
		this.bg2 = new ButtonGroup();
		// Must come after all controls it toggles exist; calling it earlier would hit null fields.
		this.EnableDirList();

		// set component properties
		SpDirList.setViewportView(this.SearchDirList);

		// add listener methods
		BtSegyListFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BtSegyListFile_actionPerformed(e);
			}
		});
		BtBrowse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BtBrowse_actionPerformed(e);
			}
		});
		BtClearList.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BtClearList_actionPerformed(e);
			}
		});
		BtRemoveDir.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BtRemoveDir_actionPerformed(e);
			}
		});
		BtOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BtOk_actionPerformed(e);
			}
		});
		BtCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BtCancel_actionPerformed(e);
			}
		});
		BtHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BtHelp_actionPerformed(e);
			}
		});

		// add components to content pane
		contentPane.setLayout(null);
		// With the null layout above, each control is shown only at the bounds given here.
		this.addComponent(contentPane, jLabel1, 112, 40, 150, 18);

		this.addComponent(contentPane, RbTable, 40, 269, 312, 18);
		this.addComponent(contentPane, RbSelected, 40, 299, 312, 18);
		this.addComponent(contentPane, RbSearch, 40, 329, 312, 18);

		this.addComponent(contentPane, RbAllFiles, 156, 124, 374, 24);
		this.addComponent(contentPane, RbSeisxFiles, 156, 150, 379, 24);
		this.addComponent(contentPane, RbSxZeroFiles, 156, 176, 391, 24);
		this.addComponent(contentPane, RbNonSeisxFiles, 156, 202, 394, 24);
		this.addComponent(contentPane, RbDirsInFile, 100, 356, 401, 24);
		this.addComponent(contentPane, RbUserSelected, 100, 382, 284, 24);
		this.addComponent(contentPane, TfSegyListFile, 158, 79, 388, 22);
		this.addComponent(contentPane, SpDirList, 203, 428, 334, 152);

		this.addComponent(contentPane, BtSegyListFile, 33, 72, 93, 33);
		this.addComponent(contentPane, BtBrowse, 52, 435, 123, 35);
		this.addComponent(contentPane, BtClearList, 49, 505, 123, 35);
		this.addComponent(contentPane, BtRemoveDir, 49, 545, 123, 35);
		this.addComponent(contentPane, BtOk, 35, 647, 119, 48);
		this.addComponent(contentPane, BtHelp, 222, 647, 119, 48);
		this.addComponent(contentPane, BtCancel, 410, 647, 119, 48);

		// RbAllFiles and RbUserSelected were created selected, so each group starts with a default
		// choice.
		bg1.add(this.RbAllFiles);
		bg1.add(this.RbSeisxFiles);
		bg1.add(this.RbSxZeroFiles);
		bg1.add(this.RbNonSeisxFiles);
		bg2.add(this.RbDirsInFile);
		bg2.add(this.RbUserSelected);
		this.setTitle("SegyListFile");
	}

	private void addComponent(Container container, Component c, int x, int y, int width, int height) {
		c.setBounds(x, y, width, height);
		container.add(c);
	}

	/**
	 * Directory controls only matter in search mode, so they follow RbSearch; the list itself
	 * stays enabled and only its scroll pane changes.
	 */
	private void EnableDirList() {
		boolean enabled = RbSearch.isSelected();
		RbDirsInFile.setEnabled(enabled);
		RbUserSelected.setEnabled(enabled);
		BtBrowse.setEnabled(enabled);
		BtClearList.setEnabled(enabled);
		BtRemoveDir.setEnabled(enabled);
		SpDirList.setEnabled(enabled);
	}

	private void BtSegyListFile_actionPerformed(ActionEvent e) {
		MyFileChooser chooser = new MyFileChooser(CurrentDir, 1, 0, "select output SegyList file", false);
		chooser.AddFilter(new String[] { "sgylst" }, "SegyList file  (*.sgylst)", true);
		chooser.AddFilter(new String[] { "lst" }, "List file  (*.lst)", false);
		chooser.AddFilter(new String[] { "txt" }, "Text files (*.txt)", false);
		chooser.SetFileFilter();
		SegyList = chooser.GetSelectedFile(this);
		if (SegyList == null)
			return;
		// Asking here means OK later overwrites without a second prompt.
		if (SegyList.exists()) {
			Object[] options = { "OK", "CANCEL" };
			// Returns the index of the pressed option, 0 for "OK", or -1 when the dialog is
			// closed.
			int opt = JOptionPane.showOptionDialog(this, new String("File " + SegyList.getPath() + " exists.\nOverwrite?"), "SolraDor", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options,
					options[0]);
			// anything but the "OK" option cancels
			if (opt != 0)
				return;
		}
		TfSegyListFile.setText(SegyList.getPath());
		// The error log is always named SegyList_Error.log and lives in the chooser's current
		// directory, so each run replaces the previous log there.
		ErrorFile = new File(chooser.getCurrentDirectory(), "SegyList_Error.log");
	}

	/**
	 * Appends to the directory list; existing entries are kept, and duplicates are not filtered.
	 */
	private void BtBrowse_actionPerformed(ActionEvent e) {
		boolean user = RbUserSelected.isSelected();
		MyFileChooser chooser = new MyFileChooser(CurrentDir, 0, 0, "", false);

		if (user) {
			// open single or multiple directories
			chooser.setMultiSelectionEnabled(true);
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			chooser.setDialogTitle("Select directories to search");
			File[] Dirs = chooser.GetSelectedFiles(this);
			if (Dirs == null)
				return;
			// Starting at the current size makes each add an append after the existing entries.
			int n = model.getSize();
			for (int i = 0; i < Dirs.length; i++)
				model.add(n++, Dirs[i].getPath());
		}
		else { // read user directory list file
			chooser.setMultiSelectionEnabled(false);
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			chooser.setDialogTitle("Select file containing list of directories to search");
			File DirList = chooser.GetSelectedFile(this);
			if (DirList == null)
				return;
			int n = model.getSize();		
			try {
				MyBufferedReader ImportBuffer = new MyBufferedReader(new FileReader(DirList));
				String str;
				while ((str = ImportBuffer.readLine()) != null) {
					// Lines mentioning "snapshot" are skipped, matching ScanDir's exclusion; other
					// lines, even blank ones, are added as they are.
					if (str.indexOf("snapshot") == -1)
						model.add(n++, str);
				}
				ImportBuffer.close();
			} catch (IOException ex) {
				// Lines read before a read failure stay in the list.
				return;
			}
		}
	}

	private void BtClearList_actionPerformed(ActionEvent e) {
		model.clear();
	}

	/**
	 * Selected indices come in ascending order, and each removal shifts later rows down by one.
	 * For selection {1,3}, row 1 is removed first, then the former row 3 is at 3-1=2.
	 */
	private void BtRemoveDir_actionPerformed(ActionEvent e) {
		int[] selected = SearchDirList.getSelectedIndices();
		for (int i = 0; i < selected.length; i++)
			model.removeElementAt(selected[i] - i);
	}

	private void BtOk_actionPerformed(ActionEvent e) {
		// Resetting here keeps counts from an earlier run out of this listing.
		Widest = NumLinks = 0;
		if (SegyList == null) {
			JOptionPane.showMessageDialog(this, "No SegyList file selected", "SolraDor", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		if (!RbSearch.isSelected()) {
			FileList = new ArrayList();
			Directories = new ArrayList();
			try {
				ErrorOut = new PrintWriter(new BufferedWriter(new FileWriter(ErrorFile)));
			} catch (IOException ioe) {
				JOptionPane.showMessageDialog(this, "Cannot create " + ErrorFile.getPath(), "SolraDor", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			for (int r=0; r<TheTable.getRowCount(); r++) {
				// With RbTable every row qualifies; otherwise RbSelected is chosen and only
				// selected rows qualify.
				if (RbTable.isSelected() || TheTable.IsRowSelected(r)) {
					String path = (String) TheTable.GetSegyCell(r, "File Path");
					// A file path goes through the same type filters as a searched file, so rows
					// can be dropped from the listing.
					ScanDir(new File(path));
					// For "/data/a/x.sgy" the recorded directory is "/data/a".
					String dir = path.substring(0, path.lastIndexOf(File.separator));
					if (!Directories.contains(dir))
						Directories.add(dir);
				}
			}
		} else {
			int n = model.getSize();
			if (n == 0) {
				JOptionPane.showMessageDialog(this, "No directories to search ", "SolraDor", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			String[] UserDirs = new String[n];
			for (int i = 0; i < UserDirs.length; i++)
				UserDirs[i] = (String) model.getElementAt(i);
			// False only when the error log cannot be created.
			if (!OpenDirs(UserDirs))
				return;
		}
		// Both branches reach this point with ErrorOut open; it is closed before the listing is
		// written.
		ErrorOut.close();
		// Natural string order on the whole entry, so it sorts by line name, then file name, then
		// path, case-sensitively. Because " |" follows the name, "AB |…" sorts before "ABC |…"
		// (space precedes letters).
		Collections.sort(FileList);
		if (!WriteSortFile())
			return;
		JOptionPane.showMessageDialog(this, new String("Segy listing file " + SegyList.getName() + " created."), "SolraDor", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Records every top-level directory for the header, even one that does not exist. Each entry
	 * inside it is then scanned recursively. False when the error log cannot be created.
	 */
	private boolean OpenDirs(String[] UserDirs) {
		FileList = new ArrayList();
		Directories = new ArrayList();
		try {
			ErrorOut = new PrintWriter(new BufferedWriter(new FileWriter(ErrorFile)));
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, "Cannot create " + ErrorFile.getPath(), "SolraDor", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		for (int i = 0; i < UserDirs.length; i++) {
			Directories.add(UserDirs[i]);
			File Dir = new File(UserDirs[i]);
			if (Dir.exists()) {
				// Null when the path is not a directory or cannot be listed; such top-level
				// entries and empty directories are skipped without a log line.
				String[] FileNames = Dir.list();
				if ((FileNames == null) || (FileNames.length == 0))
					continue;
				else {
					for (int j = 0; j < FileNames.length; j++) {
						File tf = new File(Dir.getPath(), FileNames[j]);
						// Each child path includes the top-level directory, so a top-level name
						// containing "snapshot" makes ScanDir skip every subdirectory, though
						// plain files directly inside are still scanned.
						ScanDir(tf);
					}
				}
			} else
				ErrorOut.println(new String("Cannot open " + Dir.getPath()));
		}
		return true;
	}

	/**
	 * Recurses through directories depth-first. It requires FileList, Directories and an open
	 * ErrorOut, and logs each problem instead of throwing.
	 */
	protected void ScanDir(File tf) {
		String lname = null;
		// The test is on the whole path, so any directory below a "snapshot" ancestor is skipped
		// as well; plain files are never excluded this way.
		if (tf.isDirectory() && (tf.getPath().indexOf("snapshot") != -1))
			return;
		if (tf.isDirectory()) {
			try {
				if (!tf.canRead()) {
					ErrorOut.println(new String("Cannot open directory " + tf.getPath()));
					return;
				}
				String[] FileNames = tf.list();
				if (FileNames == null) {
					ErrorOut.println(new String(tf.getPath() + " is not a valid directory."));
					return;
				}
				for (int i = 0; i < FileNames.length; i++) {
					File tf2 = new File(tf.getPath(), FileNames[i]);
					ScanDir(tf2);
				}
			} catch (Exception e) {
				ErrorOut.println(new String("Exception thrown opening directory " + tf.getPath()));
				return;
			}
		} else {
			try {
				String fname = tf.getName();
				// Only these four exact-case extensions count (".Sgy" does not), and names
				// containing "SYN" are ignored.
				if ((fname.endsWith(".sgy") || fname.endsWith(".SGY") || fname.endsWith(".segy") || fname.endsWith(".SEGY"))
						&& (fname.indexOf("SYN") == -1)) {
					// This mode filters by name alone, accepting only ".0.sgy" or ".0.SGY", so
					// ".segy" files are always rejected, and the header byte below does not affect
					// the choice.
					if (RbSxZeroFiles.isSelected() && (!fname.endsWith(".0.sgy") && !fname.endsWith(".0.SGY")))
						return;
					// A SEG-Y file starts with a 3200-byte text header and a 400-byte binary
					// header, so 3600 bytes or fewer cannot reach the data checked next.
					if (tf.length() <= 3600) {
						ErrorOut.println(new String("File " + tf.getPath() + " has length of only " + tf.length() + " bytes"));
						return;
					}
					RandomAccessFile segy = new RandomAccessFile(tf, "r");
					segy.seek(3598);
					// The file is treated as SeisX when this byte of the binary header is 90, 91
					// or 92.
					byte sx = segy.readByte();
					boolean seisx = false;
					if ((sx == 90) || (sx == 91) || (sx == 92)) {
						seisx = true;
					}

					// Allow only the file types selected by the user
					if (RbNonSeisxFiles.isSelected() && seisx) {
						segy.close();
						return;
					}
					if (RbSeisxFiles.isSelected() && !seisx) {
						segy.close();
						return;
					}

					if (seisx) {
						// The line name comes from 20 bytes at offset 3500 decoded with the
						// platform charset. If a NUL byte is found, the name is cut there and
						// trimmed, which may leave it empty; otherwise its first 19 characters are
						// kept untrimmed.
						byte[] buff = new byte[20];
						segy.seek(3500);
						segy.readFully(buff);
						lname = new String(buff);
						int term = lname.indexOf(0);
						if (term != -1) {
							lname = lname.substring(0, term);
							lname = lname.trim();
						} 
						else if (lname.length() == 0)
							lname = "No_LineName";
						else
							lname = lname.substring(0, 19);
					}
					else 
						lname = fname.substring(0, fname.indexOf('.'));
					segy.close();

					String fpath = tf.getAbsolutePath();
					// The two paths differ when the file is reached through a symbolic link. The
					// entry's path then becomes, for example, "/d/x.sgy     Linked to   /m/x.sgy".
					String canonpath=tf.getCanonicalPath();
					if (canonpath.compareTo(fpath) != 0) {
						NumLinks++;
						fpath += "     Linked to   " + canonpath;
					}

					// WriteSortFile splits entries at the first " |" and then at the next "|", so
					// this layout must match that parsing.
					FileList.add(new String(lname + " |" + fname + "|" + fpath));
					this.Widest = Math.max(Widest, Math.max(fname.length(), lname.length()));
				}
			} catch (IOException e) {
				ErrorOut.println(new String("Cannot read " + tf.getPath()));
				return;
			}
		}
		// Flushing after each call puts log lines on disk as the scan proceeds.
		ErrorOut.flush();
	}

	private boolean WriteSortFile() {
		// Adds five columns of spacing and keeps it in the field, so the "#Begin" line reports the
		// padded width: a longest name of 12 gives the pattern "%-17s" for both name columns.
		Widest += 5;
		String wide = new String("%-" + String.valueOf(Widest) + "s");
		MyFormat lnm = new MyFormat(wide);
		MyFormat fnm = new MyFormat(wide);
		MyFormat pth = new MyFormat("%-s");
		PrintWriter out;
		try {
			out = new PrintWriter(new BufferedWriter(new FileWriter(SegyList)));
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, "Cannot write " + SegyList.getPath(), "SolraDor", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		WriteHeaders(out);
		for (int i = 0; i < FileList.size(); i++) {
			String str = (String) FileList.get(i);
			// For "L101 |L101.sgy|/d/L101.sgy", indx is 4, lname is "L101", the rest splits into
			// fname "L101.sgy" and path "/d/L101.sgy".
			int indx = str.indexOf(" |");
			String lname = str.substring(0, indx);
			str = str.substring(indx + 2);
			indx = str.indexOf('|');
			String fname = str.substring(0, indx);
			String path = str.substring(indx + 1);
			str = lnm.format(lname);
			str += fnm.format(fname);
			str += pth.format(path);
			out.println(str);
		}
		out.close();
		return true;
	}


	private void WriteHeaders(PrintWriter out) {
		out.println("**************************************  SEGY file listing from SolraDor. ************************************");
		out.println();
		out.println("                          SolraDor created by Example Geodata Company.");
		out.println();
		out.println();
		out.println(" ______________________________________________________________________________________________________________");
		out.println("|                                                                                                              |");
		// 12-hour time with an AM/PM marker.
		SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd, yyyy, 'at' hh:mm a");
		String DateString = formatter.format(new Date());
		String str = "|                                  Listing created on " + DateString;
		String blanks = "                                                                                                              |";
		// Appending blanks from index length-1 gives every line the length of blanks plus one
		// whatever the date length, so the closing "|" lines up with the box edge.
		int inx = str.length();
		str += blanks.substring(--inx);
		out.println(str);
		out.println("|                                                                                                              |");
		out.println("|                             Sorted by Line name (From binary header if SeisX file), File name, path          |");
		out.println("|______________________________________________________________________________________________________________|");
		out.println();
		out.println();
		// Version-zero mode falls through to the "all SEGY files" wording.
		if(RbSeisxFiles.isSelected())
			str = "The following directories were searched for SeisX SEGY files.";
		else if(RbNonSeisxFiles.isSelected())
			str = "The following directories were searched for Non-SeisX SEGY files.";
		else
			str = "The following directories were searched for all SEGY files.";
		out.println(str);
		out.println();
		// Directories are joined with two spaces and a line is printed once it passes 100
		// characters, so a printed line can be longer than 100.
		String LineOfDirs="";
		for(int i=0; i<Directories.size(); i++) {
			String dir=(String) Directories.get(i);
			LineOfDirs += dir + "  ";
			if(LineOfDirs.length()>100) {
				out.println(LineOfDirs);
				LineOfDirs="";
			}
		}
		// Prints the remaining partial line, which is empty when the last directory filled a line.
		if(LineOfDirs.length() <= 100)
			out.println(LineOfDirs);
		out.println();
		// Counts only files that passed every filter, not all files seen.
		str = "Found total of " + FileList.size() + " files in above directories";
		out.println(str);
		if (NumLinks > 0) {
			str = "Found total of " + NumLinks + " links in above directories";
			out.println(str);
		}
		out.println();
		// Marks where the entry rows start and gives the padded column width used for them.
		str = "#Begin  " + Widest;
		out.println(str);
	}

	private void BtCancel_actionPerformed(ActionEvent e) {
		// Hiding the dialog ends the modal wait in the constructor; the dialog is not disposed.
		setVisible(false);
	}

	private void BtHelp_actionPerformed(ActionEvent e) {
		new MyUrl("solrador", "search", "segylist");
	}
}
