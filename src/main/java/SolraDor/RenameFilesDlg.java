/*
 * Provides a modal dialog for renaming the files behind the rows selected in a MyTable. The dialog
 * lists each file's name twice, as the original and as an editable new name. The bulk buttons
 * (Prepend, Append, Replace, Insert) rewrite the new name of the highlighted working rows, and
 * Select All, Search, Remove and Reset change the selection or the new names. Nothing touches the
 * disk until Rename, which renames each changed file, renames its index file for 3D seismic files,
 * and writes the new path back into the main table. Row r of the working table always pairs with
 * main-table row Rows[r], and the right-click EBCDIC viewer relies on that pairing.
 */
package SolraDor;

import MyUtils.MyButton;
import MyUtils.MyTextField;
import MyUtils.MyUrl;

import Segy.Segy;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class RenameFilesDlg extends JDialog
{
	private MyButton				PrependBtn;		
	private MyTextField				PrependBox;
	private	MyButton				AppendBtn;
	private	MyTextField				AppendBox;			
	private	JLabel					label_1;
	private	JLabel					label_2;
	private	JLabel					label_3;
	private	JLabel					label_4;
	private	MyButton				ReplaceBtn;
	private	MyTextField				OrigBox;			
	private	JLabel					label_5;
	private	MyTextField				ReplaceBox;
	private	MyButton				RenameBtn;
	private	MyButton				CloseBtn;
	private MyButton				BtHelp;
	private	MyButton				InsertBtn;
	private	MyTextField				InsertOriginal;
	private	ButtonGroup				cbg;
	private	JRadioButton			BeforeBtn;
	private	JRadioButton			AfterBtn;
	private	MyTextField				InsertReplace;
	private	JScrollPane				TableScroller;
	private	MyButton				SelectAllBtn;
	private	MyButton				SearchBtn;
	private	MyButton				RemoveBtn;
	private	MyButton				ResetBtn;
	private	int						pcol;								// column containing file path
	private	int						fcol;								// column containing file name
	private	int						fspcol;
	private	int						lspcol;
	private	String					NewPaths[] = null;
	private	String					ColumnNames[] = {"Original file name","New file name"};
	/**
	 * Column 0 holds the original file name and column 1 the proposed new name. RemoveBtnPressed
	 * overwrites both columns with "Skipped".
	 */
	private	JTable					WorkingSetTbl;
	private	DefaultTableModel		model;
	private	boolean					FullPath;
	private	MyTable					Table;
	private	JPopupMenu				PopupMenu;
	/**
	 * Kept so that RefreshDialogs can point an already open EBCDIC dialog at a newly clicked row.
	 */
	private ShowEbcdicDlg			ShowEbcdic;
	/**
	 * Main-table row indices captured once in the constructor; index r here corresponds to
	 * working-table row r, and both RenameFiles and RefreshDialogs depend on that order.
	 */
	private int						Rows[];

	/**
	 * Because the dialog is modal, setVisible(true) near the end blocks, so the constructor
	 * returns only after the dialog has been hidden by Rename, Close or the window.
	 */
	public RenameFilesDlg(MyTable _Table)
	{
		RenameFilesDlgLayout	customLayout = new RenameFilesDlgLayout();
		setModal(true);
		NewPaths = null;

		// get column containing the file path
		Table = _Table;
		// fcol can be -1 when the table has no file-name column, which is why RenameFiles tests it
		// before writing. pcol is used without such a test.
		pcol = Table.GetColumnIndex("File Path");
		fcol = Table.GetColumnIndex("File Name");

		getContentPane().setFont(new Font("Helvetica", Font.PLAIN, 12));
		getContentPane().setLayout(customLayout);

		PrependBtn = new MyButton("Prepend");
		getContentPane().add(PrependBtn);
		PrependBtn.addActionListener(new ActionListener() 
			{ public void actionPerformed(ActionEvent e) 
			{ BulkRenameBtnPressed("Prepend");}});

		PrependBox = new MyTextField("");
		getContentPane().add(PrependBox);

		AppendBtn = new MyButton("Append");
		getContentPane().add(AppendBtn);
		AppendBtn.addActionListener(new ActionListener() 
			{ public void actionPerformed(ActionEvent e) 
			{ BulkRenameBtnPressed("Append");}});

		AppendBox = new MyTextField("");
		getContentPane().add(AppendBox);

		label_1 = new JLabel("Enter new file name manually or highlight multiple files ");
		getContentPane().add(label_1);

		label_2 = new JLabel("and use these controls for bulk name changes.");
		getContentPane().add(label_2);

		label_3 = new JLabel("Files are not renamed until Rename button is pressed.");
		getContentPane().add(label_3);

		label_4 = new JLabel("Right click mouse to display EBCDIC header for highlighted SEGY file");
		getContentPane().add(label_4);

		ReplaceBtn = new MyButton("Replace");
		getContentPane().add(ReplaceBtn);
		ReplaceBtn.addActionListener(new ActionListener() 
			{ public void actionPerformed(ActionEvent e) 
			{ BulkRenameBtnPressed("Replace");}});

		OrigBox = new MyTextField("");
		getContentPane().add(OrigBox);

		label_5 = new JLabel("with");
		getContentPane().add(label_5);

		ReplaceBox = new MyTextField("");
		getContentPane().add(ReplaceBox);

		RenameBtn = new MyButton("Rename");
		getContentPane().add(RenameBtn);
		RenameBtn.addActionListener(new ActionListener() 
			{ public void actionPerformed(ActionEvent e) 
			{ RenameFiles(); setVisible(false);}});

		CloseBtn = new MyButton("Close");
		getContentPane().add(CloseBtn);
		CloseBtn.addActionListener(new ActionListener() 
			{ public void actionPerformed(ActionEvent e) 
			{ setVisible(false);}});

		BtHelp = new MyButton("Help");
		this.getContentPane().add(BtHelp);
		BtHelp.addActionListener( new ActionListener() 
			{ public void actionPerformed(ActionEvent e) 
			{ BtHelp_actionPerformed(e); }});

		InsertBtn = new MyButton("Insert");
		getContentPane().add(InsertBtn);
		InsertBtn.addActionListener(new ActionListener() 
			{ public void actionPerformed(ActionEvent e) 
			{ BulkRenameBtnPressed("Insert");}});

		InsertOriginal = new MyTextField("");
		getContentPane().add(InsertOriginal);

		cbg = new ButtonGroup();
		BeforeBtn = new JRadioButton("before", false);
		// Insert defaults to placing the new text before the matched text.
		BeforeBtn.setSelected(true);
		cbg.add(BeforeBtn);
		getContentPane().add(BeforeBtn);
		AfterBtn = new JRadioButton("after", false);
		cbg.add(AfterBtn);
		getContentPane().add(AfterBtn);

		InsertReplace = new MyTextField("");
		getContentPane().add(InsertReplace);

		SelectAllBtn = new MyButton("Select All");
		getContentPane().add(SelectAllBtn);
		SelectAllBtn.addActionListener(new ActionListener() 
			{ public void actionPerformed(ActionEvent e) 
			{ SelectAllBtnPressed();}});

		SearchBtn = new MyButton("Search");
		getContentPane().add(SearchBtn);
		SearchBtn.addActionListener(new ActionListener() 
			{ public void actionPerformed(ActionEvent e) 
			{ SearchBtnPressed();}});

		RemoveBtn = new MyButton("Remove");
		getContentPane().add(RemoveBtn);
		RemoveBtn.addActionListener(new ActionListener() 
			{ public void actionPerformed(ActionEvent e) 
			{ RemoveBtnPressed();}});

		ResetBtn = new MyButton("Reset");
		getContentPane().add(ResetBtn);
		ResetBtn.addActionListener(new ActionListener() 
			{ public void actionPerformed(ActionEvent e) 
			{ ResetBtnPressed();}});

		TableScroller = new JScrollPane();
		getContentPane().add(TableScroller);

		model = new DefaultTableModel(ColumnNames, 0);
		WorkingSetTbl = new JTable(model)
		{
			// Only the new-name column is editable, so the original names in column 0 stay
			// available as the source for Reset and Search.
			public boolean isCellEditable(int r, int c)
			{
				return (c == 1);
			}
		};
		WorkingSetTbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		WorkingSetTbl.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		TableScroller.setViewportView(WorkingSetTbl);

		// add rows to working set table
		Object RowData[] = new Object[ColumnNames.length];
		Rows = Table.GetSelectedRows();
			for(int r = 0; r < Rows.length; r++)	
			{
				// The displayed name is taken from the full path in the path column, not from the
				// file-name column. For example, "/data/line7.sgy" shows as "line7.sgy" in both
				// columns.
				String fname = new File((String)Table.GetSegyCell(Rows[r], pcol)).getName();
				RowData[0] = fname;
				RowData[1] = fname;
				model.addRow(RowData);
			}

		TableColumn col = WorkingSetTbl.getColumn(ColumnNames[0]);
		int cw = 280;
		col.setPreferredWidth(cw);
		col = WorkingSetTbl.getColumn(ColumnNames[1]);
		col.setPreferredWidth(cw);

		WorkingSetTbl.addMouseListener(new MouseHandler());
		CreatePopupMenu();

		// The size comes from RenameFilesDlgLayout.preferredLayoutSize, a fixed 614 by 679 content
		// area plus insets.
		setSize(getPreferredSize());
		setLocationRelativeTo(Table);
		setVisible(true);
		addWindowListener(new WindowAdapter() 
			{public void windowClosing(WindowEvent we) 
			{ setVisible(false);	}});
	}

	// respond to help button
	private void BtHelp_actionPerformed(ActionEvent e)
	{
		new MyUrl("solrador", "edit", "rename-file");
	}

	/**
	 * Walks every working row and renames only rows whose new name differs from the original and
	 * is not marked Skipped. A failed rename, or a target that already exists, leaves that row's
	 * main-table cells unchanged. The result is always true.
	 */
	private boolean	RenameFiles()
	{
		// Column 0 is not editable, so this call only stops an editor that is open on column 1 and
		// commits its text before the values are read.
		WorkingSetTbl.editCellAt(0,0);	// terminate any editing in progress
		String OldName, NewName, path;

		for(int r = 0; r < WorkingSetTbl.getRowCount(); r++)
		{
			OldName = (String)WorkingSetTbl.getValueAt(r, 0);		// old name
			NewName = (String)WorkingSetTbl.getValueAt(r, 1);		// new name

			// Any new name beginning with "Skipped" is passed over, including one typed by hand.
			if(!NewName.startsWith("Skipped") && !OldName.equals(NewName))	// do nothing if skipped or old=new
			{
				path = (String)Table.GetSegyCell(Rows[r], pcol);	
				File f1 = new File(path);

				// create f2 with new name
				path = path.substring(0, path.lastIndexOf(File.separator)+1);
				path += (NewName);
				File f2 = new File(path);
				// An existing file of the new name is not replaced
				if (f2.exists() && !f2.equals(f1)) continue;

				// The 3D check opens f1 at its old path, so it must run before f1.renameTo. The
				// index file is renamed ahead of the data file.
				if(IsSeisx3D(f1))
					RenameIndexFile(f1.getPath(), f2.getPath());

				// The table is updated to the new path only when the rename succeeded on disk.
				if (!f1.renameTo(f2)) continue;
				Table.PutSegyCell(f2.getPath(), Rows[r], pcol);
				// The file-name column is updated only when the table has one.
				if (fcol != -1)
					Table.PutSegyCell(f2.getName(), Rows[r], fcol);
			}
		}
		return(true);
	}

	// return true if the file is a 3D seismic file with an accompanying index file
	private boolean IsSeisx3D(File f1)
	{
		boolean	sx3d = false;
		Segy	segy;
		// The Segy handle is closed before returning, ahead of the caller's rename of the same
		// file.
		segy = new Segy(f1, true);
		sx3d = segy.Seisx3D();
		segy.SegyClose();
		return(sx3d);
	}

	/**
	 * The regex replaces the last dot-extension of word characters at the end of the path, or
	 * appends one when there is none. "/d/line1.sgy" becomes "/d/line1.indx" and "/d/line1"
	 * becomes "/d/line1.indx". The same rule builds the new index path from NewPath.
	 */
	private void RenameIndexFile(String OldPath, String NewPath)
	{
		// create the name of the index file: the extension, if any, becomes .indx
		OldPath = OldPath.replaceFirst("(\\.\\w*)?$", ".indx");

		// verify that this index file exists
		File f1 = new File(OldPath);
		// A missing index file is only reported, and the caller still renames the data file
		// afterwards.
		if(f1.exists())
		{
			File f2 = new File(NewPath.replaceFirst("(\\.\\w*)?$", ".indx"));
			f1.renameTo(f2);
		}
		else
			JOptionPane.showMessageDialog(this, new String("Index file " +OldPath+" not found"),"Rename Proc Year Rename",JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Applies one bulk edit to the current new name of each highlighted row, so repeated presses
	 * compound: pressing Append twice with "_x" adds "_x_x". Replace and Insert quote both the
	 * search text and the replacement, so characters such as '.', '$' or '\' are literal. Only the
	 * first occurrence is changed, and a row without a match is left as is.
	 */
	private void BulkRenameBtnPressed(String btn)
	{
		// for each row selected
		int selected[] = WorkingSetTbl.getSelectedRows();
		for(int r = 0; r < selected.length; r++)
		{
			String	NewName = (String)WorkingSetTbl.getValueAt(selected[r], 1);
			// Insert example: for "line12.sgy" with original text "12" and inserted text "_v2",
			// "after" gives "line12_v2.sgy" and "before" gives "line_v212.sgy". An empty search
			// box matches at position 0, so Replace then prefixes the replacement text.
			if(btn.compareTo("Prepend") == 0)
				NewName = PrependBox.getText() + NewName;
			else if(btn.compareTo("Append") == 0)
				NewName += AppendBox.getText();
			else if(btn.compareTo("Replace") == 0)
				NewName = NewName.replaceFirst(Pattern.quote(OrigBox.getText()), Matcher.quoteReplacement(ReplaceBox.getText()));
			else if(btn.compareTo("Insert") == 0)
				if(AfterBtn.isSelected())
					NewName = NewName.replaceFirst(Pattern.quote(InsertOriginal.getText()), Matcher.quoteReplacement(InsertOriginal.getText() + InsertReplace.getText()));
				else
					NewName = NewName.replaceFirst(Pattern.quote(InsertOriginal.getText()), Matcher.quoteReplacement(InsertReplace.getText() + InsertOriginal.getText()));

			// Writing through the JTable updates column 1 of the model, which RenameFiles later
			// reads.
			WorkingSetTbl.setValueAt(NewName, selected[r], 1);
		}
	}

	private void SelectAllBtnPressed()
	{
		WorkingSetTbl.selectAll();
	}

	/**
	 * Replaces the selection with every row whose original name contains the entered text. Cancel
	 * returns null and leaves the selection untouched.
	 */
	private void SearchBtnPressed()
	{
		String search = JOptionPane.showInputDialog(this, "Search for");
		if(search == null)
			return;

		// clear current selection
		WorkingSetTbl.clearSelection();

		for(int i = 0; i < model.getRowCount(); i++)
		{
			String str = (String)model.getValueAt(i, 0);	// column 0 contains original file names
			// The match is a case-sensitive substring test, and an empty entry matches every row.
			// Rows already removed now read "Skipped" in column 0 and are matched on that word.
			if(str.indexOf(search) != -1)
				WorkingSetTbl.addRowSelectionInterval(i, i);
		}
	}

	/**
	 * Marks the highlighted rows so RenameFiles passes over them. Column 0 is overwritten too, so
	 * Reset can't bring back the original name afterwards.
	 */
	private void RemoveBtnPressed()
	{
		int[] rows = WorkingSetTbl.getSelectedRows();
		for(int i = 0; i < rows.length; i++)
		{
			model.setValueAt("Skipped", rows[i], 0);
			model.setValueAt("Skipped", rows[i], 1);
		}
	}

	/**
	 * Restores the new name of each highlighted row to its column 0 value, discarding any bulk or
	 * manual edits.
	 */
	private void ResetBtnPressed()
	{
		// for each row selected
		int rows[] = WorkingSetTbl.getSelectedRows();
		for(int i = 0; i < rows.length; i++)
			model.setValueAt(model.getValueAt(rows[i], 0), rows[i], 1);
	}

	// user pressed mouse somewhere in the table
	private class MouseHandler extends MouseAdapter
	{
		public void mousePressed(MouseEvent e)
		{
			// Only a press that includes the right (third) mouse button opens the popup, whatever
			// the selection.
			if((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)		// right click
				PopupMenu.show(e.getComponent(), e.getX(), e.getY());	// show generic popup menu
		}

		public void mouseClicked(MouseEvent e)
		{
			// Any click, including the right click that opens the popup, re-points an open EBCDIC
			// dialog at the current selection.
			RefreshDialogs();
		}
	}

	/**
	 * The menu holds one item whose action command "ShowEbcdic" is what
	 * PopupMenuItemSelected_actionPerformed dispatches on.
	 */
	private void CreatePopupMenu()
	{
		//Create the popup menu.
		PopupMenu = new JPopupMenu();

		JMenuItem item = new JMenuItem("Show EBCDIC header for first highlighted SEGY file");
		item.setActionCommand("ShowEbcdic");
		AddPopupActionListener(item);
		PopupMenu.add(item);
	}

	private void	AddPopupActionListener(JMenuItem item)
	{
		item.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				PopupMenuItemSelected_actionPerformed(e);
			}
		});
	}

	// a popup menu item has been selected
	protected void	PopupMenuItemSelected_actionPerformed(ActionEvent e)
	{
		String arg = e.getActionCommand();

		if(arg.equals("ShowEbcdic"))
		{	
			// verify there are some cells highlighted
			if(WorkingSetTbl.getSelectedRowCount() == 0)
			{
				JOptionPane.showMessageDialog(this, "No cells highlighted", "SolraDor", JOptionPane.ERROR_MESSAGE);	
				return;
			}	

			// get path of first selected cell
			int sel = WorkingSetTbl.getSelectedRow();
			// The working row index is used against the main table's current selection, which
			// lines up with the working rows only while that selection is the one captured in the
			// constructor.
			int rows[] = Table.GetSelectedRows();

			// Each use creates a new dialog and keeps the latest one in ShowEbcdic for later
			// refreshes.
			ShowEbcdic = new ShowEbcdicDlg(this, (String)Table.GetSegyCell(rows[sel], pcol)); 
		}
	}

	// refresh any currently displayed dialogs with the currently selected SEGY file
	private void RefreshDialogs()
	{
		// Nothing happens unless an EBCDIC dialog has been opened and is still visible.
		if((ShowEbcdic != null) && ShowEbcdic.isVisible())
		{
			// getSelectedRow gives the lowest selected index, or -1 when nothing is selected,
			// which the next line rejects.
			int sel = WorkingSetTbl.getSelectedRow();
			if(sel < 0)
				return;
			// map the working set row to the row in the main table
			ShowEbcdic.RefreshEbcdicHeader((String)Table.GetSegyCell(Rows[sel], pcol));
		}
	}

	//	Layout the dialog.
	private class RenameFilesDlgLayout implements LayoutManager
	{
		public RenameFilesDlgLayout()
		{}

		public void addLayoutComponent(String name, Component comp)
		{}

		public void removeLayoutComponent(Component comp)
		{}

		/**
		 * The fixed 614 by 679 size fits the lowest row of buttons, which ends at y = 632 after
		 * starting at 584 with a height of 48.
		 */
		public Dimension preferredLayoutSize(Container parent)
		{
			Dimension dim = new Dimension(0, 0);
			Insets insets = parent.getInsets();
			dim.width = 614 + insets.left + insets.right;
			dim.height = 679 + insets.top + insets.bottom;
			return dim;
		}

		/**
		 * A zero minimum means the dialog can be shrunk until components are clipped.
		 */
		public Dimension minimumLayoutSize(Container parent)
		{
			Dimension dim = new Dimension(0, 0);
			return dim;
		}

		public void layoutContainer(Container parent)
		{
			Insets insets = parent.getInsets();

			Component c = TableScroller;		// JScrollPane
			// A hidden component keeps its previous bounds rather than being repositioned.
			if (c.isVisible())
				c.setBounds(24 + insets.left, 16 + insets.top, 560, 186);

			c = label_1;		// JLabel
			if (c.isVisible())
				c.setBounds(64 + insets.left, 266 + insets.top, 432, 18);

			c = label_2;		// javax.swing.JLabel
			if (c.isVisible())
				c.setBounds(64 + insets.left, 286 + insets.top, 432, 18);

			c = label_3;		// javax.swing.JLabel
			if (c.isVisible())
				c.setBounds(64 + insets.left, 306 + insets.top, 432, 18);

			c = label_4;		// javax.swing.JLabel
			if (c.isVisible())
				c.setBounds(64 + insets.left, 326 + insets.top, 432, 18);

			c = PrependBtn;
			if (c.isVisible())
				c.setBounds(24 + insets.left, 384 + insets.top, 96, 32);

			c = SelectAllBtn;
			if (c.isVisible())
				c.setBounds(24 + insets.left, 216 + insets.top, 124, 40);

			c = SearchBtn;
			if (c.isVisible())
				c.setBounds(164 + insets.left, 216 + insets.top, 124, 40);

			c = RemoveBtn;
			if (c.isVisible())
				c.setBounds(304 + insets.left, 216 + insets.top, 124, 40);

			c = ResetBtn;
			if (c.isVisible())
				c.setBounds(444 + insets.left, 216 + insets.top, 124, 40);

			c = PrependBox;
			if (c.isVisible())
				c.setBounds(144 + insets.left, 384 + insets.top, 296, 32);

			c = AppendBtn;
			if (c.isVisible())
				c.setBounds(24 + insets.left, 424 + insets.top, 96, 32);

			c = AppendBox;
			if (c.isVisible())
				c.setBounds(144 + insets.left, 424 + insets.top, 296, 32);

			c = ReplaceBtn;
			if (c.isVisible())
				c.setBounds(24 + insets.left, 464 + insets.top, 96, 32);

			c = OrigBox;
			if (c.isVisible())
				c.setBounds(144 + insets.left, 464 + insets.top, 176, 32);

			c = label_5;
			if (c.isVisible())
				c.setBounds(336 + insets.left, 464 + insets.top, 72, 24);

			c = ReplaceBox;
			if (c.isVisible())
				c.setBounds(424 + insets.left, 464 + insets.top, 168, 32);

			c = InsertBtn;
			if (c.isVisible())
				c.setBounds(24 + insets.left, 504 + insets.top, 96, 32);

			c = InsertReplace;
			if (c.isVisible())
				c.setBounds(144 + insets.left, 504 + insets.top, 176, 32);

			c = BeforeBtn;
			if (c.isVisible())
				c.setBounds(328 + insets.left, 496 + insets.top, 72, 24);

			c = AfterBtn;
			if (c.isVisible())
				c.setBounds(328 + insets.left, 520 + insets.top, 72, 24);

			c = InsertOriginal;
			if (c.isVisible())
				c.setBounds(424 + insets.left, 504 + insets.top, 168, 32);

			c = RenameBtn;
			if (c.isVisible())
				c.setBounds(24 + insets.left, 584 + insets.top, 124, 48);

			c = CloseBtn;
			if (c.isVisible())
				c.setBounds(464 + insets.left, 584 + insets.top, 128, 48);

			c = BtHelp;
			if (c.isVisible())
				c.setBounds(244 + insets.left, 584 + insets.top, 128, 48);
		}
	}
}
