/*
 * Copies, moves or symbolically links the SEGY files of the checked table rows into a directory
 * chosen in a modal dialog. The constructor blocks in setVisible until Copy or Cancel hides the
 * dialog. Bt_actionPerformed checks the choice and passes a link mode to CopyFiles, which does the
 * file work through MyFileCopy; for a move it also deletes sources and removes their rows from the
 * table. Afterwards the caller reads WasCancelled and GetCopyDir, whose values were set while the
 * dialog was showing.
 */
package SolraDor;

import MyUtils.MyButton;
import MyUtils.MyFileChooser;
import MyUtils.MyFileCopy;
import MyUtils.MyTextField;
import MyUtils.MyUrl;

import Segy.Segy;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Dialog that copies, moves or links the table's selected SEGY files into a destination directory.
 * The constructor shows it modal, so afterwards callers read WasCancelled and GetCopyDir.
 */
public class CopyFilesDlg extends JDialog
{
	/**
	 * Link modes passed to MyFileCopy; the three link radio options map to the first three values.
	 */
	public static final int PreserveLinks = 1;
	public static final int BreakLinks = 2;
	public static final int MakeLinks = 3;
	public static final int ReverseLinks = 4;

	private MyTable TheTable;
	/**
	 * Starts as the constructor's directory and is replaced by the text field's path when Copy is
	 * pressed.
	 */
	protected File CopyDir;
	private File CurrentDir;
	private JLabel jLabel1;
	private JRadioButton RbPreserveLinks;
	private JRadioButton RbBreakLinks;
	private JRadioButton RbCreateLinks;
	private JRadioButton RbMoveFiles;
	private MyTextField TfCopyDir;
	private MyButton BtBrowse;
	private MyButton BtCopy;
	private MyButton BtHelp;
	private MyButton BtCancel;
	private JPanel contentPane;
	private ButtonGroup btnGroup1;
	private boolean Cancelled;

	public CopyFilesDlg(MyTable table, File dir, File currdir)
	{
		super(table.GetMyParent().GetMyParent().GetFrame(), true);
		TheTable = table;
		CurrentDir = currdir;
		CopyDir = dir;
		// Starts true, so closing the window without pressing a button still reports a cancel.
		Cancelled = true;
		initializeComponent();
		setLocationRelativeTo(table);
		// Because the dialog is modal, this call blocks until the dialog is hidden, so the
		// constructor returns only after the work is done or abandoned.
		setVisible(true);
	}

	private void initializeComponent()
	{
		jLabel1 = new JLabel("Copy selected files to");
		RbPreserveLinks = new JRadioButton("Copy selected files preserving symbolic links", true);
		RbBreakLinks = new JRadioButton("Copy selected files, if links copy target files");
		RbCreateLinks = new JRadioButton("Create symbolic links to selected files in target directory");
		RbMoveFiles = new JRadioButton("Move Files. (Copy selected files to destination. Delete source files after copy)");

		TfCopyDir = new MyTextField(CopyDir.getPath());
		BtBrowse = new MyButton("Browse", "Browse for destination directory");
		BtBrowse.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				BtBrowse_actionPerformed(e);
			}
		});
		BtCopy = new MyButton("Copy", "Copy selected files");
		BtCopy.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Bt_actionPerformed(e, false);
			}
		});
		BtCancel = new MyButton("Cancel", "Close dialog without copying files.");
		BtCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Bt_actionPerformed(e, true);
			}
		});
		BtHelp = new MyButton("Help");
		BtHelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				BtHelp_actionPerformed(e);
			}
		});


		contentPane = (JPanel) getContentPane();
		// With a null layout, every component is placed by the absolute bounds given to
		// addComponent, so these bounds must fit the dialog size set at the end.
		contentPane.setLayout(null);


		addComponent(contentPane, jLabel1,              99,   13,  449,  18);

		// On Windows only the plain-copy and move buttons are placed. The two link buttons are
		// created and grouped but never shown, so the mode passed on there is always
		// PreserveLinks.
		String os = System.getProperty("os.name");
		if (os != null && os.startsWith("Windows"))
		{
			RbPreserveLinks.setText("Copy files to destination. Leave source files untouched");
			addComponent(contentPane, RbPreserveLinks,  140, 108,  602,  24);
			addComponent(contentPane, RbMoveFiles,      140, 135,  602,  24);
		}
		else
		{
			addComponent(contentPane, RbMoveFiles,      140, 108,  602,  24);
			addComponent(contentPane, RbPreserveLinks,  140, 135,  508,  24);
			addComponent(contentPane, RbBreakLinks,     140, 161,  518,  24);
			addComponent(contentPane, RbCreateLinks,    140, 187,  482,  24);
		}
		addComponent(contentPane, TfCopyDir,            140,  55,  517,  31);
		addComponent(contentPane, BtBrowse,             23,   51,  100,  40);
		addComponent(contentPane, BtCopy,               23,   237, 100,  40);
		addComponent(contentPane, BtHelp,               323,  237, 100,  40);
		addComponent(contentPane, BtCancel,             623,  237, 100,  40);

		btnGroup1 = new ButtonGroup();
		btnGroup1.add(RbMoveFiles);
		btnGroup1.add(RbPreserveLinks);
		btnGroup1.add(RbBreakLinks);
		btnGroup1.add(RbCreateLinks);

		setTitle("Copy Files");
		setSize(new Dimension(746, 320));
	}

	private void addComponent(Container container, Component c, int x, int y, int width, int height)
	{
		c.setBounds(x, y, width, height);
		container.add(c);
	}

	private void BtBrowse_actionPerformed(ActionEvent e)
	{
		MyFileChooser chooser = new MyFileChooser(CurrentDir, 0, 1, "Select destination directory for selected SEGY files", false);
		String str = chooser.GetSelectedPath(this);
		// A null path means the chooser was dismissed, and the text field keeps its current value.
		if (str == null)
			return;
		TfCopyDir.setText(str);
	}

	private void BtHelp_actionPerformed(ActionEvent e)
	{
		new MyUrl("solrador","edit", "copy-files");
	}

	/**
	 * Shared by Copy (cancelled false) and Cancel (cancelled true). A missing destination turns
	 * the result into cancelled, and so does not answering Yes to the move warning, which returns
	 * without hiding the dialog, so the user can pick again.
	 */
	private void Bt_actionPerformed(ActionEvent e, boolean cancelled)
	{
		// Move and plain copy both keep PreserveLinks. A move differs only in the source deletions
		// that CopyFiles makes when RbMoveFiles is selected.
		int links = PreserveLinks;
		int opt;
		Cancelled = cancelled;

		if (!Cancelled)
		{
			if (RbMoveFiles.isSelected())
			{
				opt = JOptionPane.showConfirmDialog(this,
						new String("Warning! This operation will delete all source  " +
								"files.\n\nafter copying them to destination\n\nContinue?"),
								"SolraDor", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
				if (opt != JOptionPane.YES_OPTION)
				{
					Cancelled = true;
					return;
				}
			}

			// The destination is read from the text field at this point, so a typed path works
			// just as well as one picked with Browse.
			CopyDir = new File(TfCopyDir.getText());
			if (!CopyDir.exists())
			{
				JOptionPane.showMessageDialog(this, new String("Destination directory " + CopyDir.getPath()) +
						"\ndoes not exist.", "CopyFilesDlg", JOptionPane.INFORMATION_MESSAGE);
				Cancelled = true;
			}
			else
			{
				if (RbBreakLinks.isSelected())
					links = BreakLinks;
				else if (RbCreateLinks.isSelected())
					links = MakeLinks;
				CopyFiles(links);
			}
		}

		// This line is also reached after a missing directory and after CopyFiles returns. That
		// includes the case where the user declines the overwrite prompt, in which Cancelled stays
		// false.
		setVisible(false);
	}

	protected boolean WasCancelled()
	{
		return Cancelled;
	}

	protected File GetCopyDir()
	{
		return CopyDir;
	}

	/**
	 * Collects the selected paths and counts destination clashes, asks once if any exist, then
	 * copies each file. A file that is its own destination is skipped. For a move, a source is
	 * deleted only when its copy succeeded.
	 */
	protected void CopyFiles(int Links)
	{
		PrintWriter ExistingLinkLog = null;

		String SourcePath = null;
		Vector Paths = new Vector();
		File Source, Dest;
		Segy segy;
		boolean sx3d = false, copy;
		MyFileCopy MyCopy;
		String path;
		boolean SkipAll = false;
		boolean OverwriteAll = false;
		int opt;
		int checked = 0, exists = 0;

		// The first pass only gathers paths and counts name clashes, so the user is asked once
		// before anything is copied. For example, five checked rows with two names already in the
		// destination produce the prompt 2 of 5 files exist.
		for (int r = 0; r < TheTable.getRowCount(); r++)
		{
			if (TheTable.getValueAt(r, TheTable.GetColumnIndex("Selected")).equals(Boolean.TRUE))
			{
				SourcePath = (String) TheTable.GetSegyCell(r, TheTable.GetColumnIndex("File Path"));
				Source = new File(SourcePath);

				Dest = new File(CopyDir,  Source.getName());

				checked++;
				Paths.add(SourcePath);

				if (Dest.exists())
				{
					exists++;
				}
			}
		}
		if (exists > 0)
		{
			opt = JOptionPane.showConfirmDialog(this,
					new String(exists + " of " + checked + " files exist in destination directory.\n\nContinue?"),
					"Warning", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
			if (opt != JOptionPane.YES_OPTION)
				return;
		}

		MyCopy = new MyFileCopy(BtBrowse, Links);
		for (int i = 0; i < Paths.size(); i++)
		{
			copy = true;
			SourcePath = (String) Paths.elementAt(i);

			Source = new File(SourcePath);
			Dest = new File(CopyDir,  Source.getName());
			// Each file is opened, before it may be moved, only to learn whether it is a Seisx 3D
			// file, then closed again.
			segy = new Segy(Source, true);
			sx3d = segy.Seisx3D();
			segy.SegyClose();
			// Files.isSameFile throws when the destination does not exist yet, and the catch
			// leaves copy true. copy becomes false only when both paths resolve to the same file,
			// as when copying into the source's own directory.
			try { copy = !Files.isSameFile(Source.toPath(), Dest.toPath()); } catch (IOException e) { }

			if (copy)
			{
				copy = MyCopy.CopyFile(Source, Dest);
				if (RbMoveFiles.isSelected() && copy)
					Source.delete();

				// if the file is a sx3D, copy it's indx also
				if (sx3d && copy)
				{
					// The companion index file is the file's path with its extension, if any, as ".indx".
					Source = new File(SourcePath.replaceFirst("(\\.\\w*)?$", ".indx"));
					// For example, /data/cube.sgy yields /data/cube.indx. An index file that does
					// not exist is skipped without notice.
					if (Source.exists())
					{
						Dest = new File(CopyDir, Source.getName());


						if (MyCopy.CopyFile(Source, Dest) && RbMoveFiles.isSelected())
							Source.delete();
					}
				}

			}
		}

		// if files were moved, must remove them from table
		if (RbMoveFiles.isSelected())
		{
			// Rows are walked from the end because RemoveSingleRow shifts the indices of later
			// rows. A checked row is dropped only once its file is gone, so files whose move
			// failed stay listed.
			for (int r = TheTable.getRowCount()-1; r >= 0; r--)
			{
				if (TheTable.getValueAt(r, TheTable.GetColumnIndex("Selected")).equals(Boolean.TRUE))
				{
					path = (String) TheTable.GetSegyCell(r, TheTable.GetColumnIndex("File Path"));
					Source = new File(path);
					if (!Source.exists())
						TheTable.GetMyParent().RemoveSingleRow(r);
				}
			}
			// When no rows are left, the grandparent removes the whole table.
			if (TheTable.getRowCount() == 0)
				TheTable.GetMyParent().GetMyParent().RemoveTable();
		}

		if (ExistingLinkLog != null)
		{
			ExistingLinkLog.flush();
			ExistingLinkLog.close();
		}

		JOptionPane.showMessageDialog(this, "Copy completed", "SolraDor.CopyFiles", JOptionPane.INFORMATION_MESSAGE);
	}

	// swaps the parts of the file name before and after the first underscore
	private File DevonReverseLinkName(File Dest)
	{
		// For example, /d/L1_S2.sgy splits into L1, S2 and .sgy and becomes /d/S2_L1.sgy in the
		// same directory. The name needs an underscore before its first dot; otherwise substring
		// throws StringIndexOutOfBoundsException.
		String SxName = Dest.getName();

		String  s1 = SxName.substring(0, SxName.indexOf('_')),
		s2 =  SxName.substring(SxName.indexOf('_') + 1, SxName.indexOf('.')),
		s3 = SxName.substring(SxName.indexOf('.'));

		SxName = s2 + "_" + s1 + s3;
		String DestPath = Dest.getPath();
		DestPath = DestPath.substring(0, DestPath.lastIndexOf(File.separator)  + 1);
		DestPath = DestPath + SxName;

		return new File(DestPath);
	}

	// replaces the last underscore in the file name with a dash
	private File DevonUnderScoreToDash(File Dest)
	{
		// For example, /d/a_b_c.sgy becomes /d/a_b-c.sgy: only the last underscore changes. A name
		// without any underscore makes substring throw StringIndexOutOfBoundsException.
		String path = Dest.getPath();
		path = path.substring(0, path.lastIndexOf(File.separator)  + 1);
		String fname = Dest.getName();

		String newname = fname.substring(0, fname.lastIndexOf('_')) + "-";
		newname = newname.concat(fname.substring(fname.lastIndexOf('_') + 1));

		return new File(path, newname);
	}
}
