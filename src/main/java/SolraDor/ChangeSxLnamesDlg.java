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

/**
 * Dialog for changing the seisx line names of the SEGY files selected in
 * the main table. The files and their current line names are listed and the
 * user can edit the new line names manually or with the bulk editing
 * controls before the changes are applied with the Change button.
 */
public class ChangeSxLnamesDlg extends JDialog
{
  private MyButton PrependBtn;
  private MyTextField PrependBox;
  private MyButton AppendBtn;
  private MyTextField AppendBox;
  private JLabel label_1;
  private JLabel label_2;
  private JLabel label_3;
  private JLabel label_5;
  private MyButton ReplaceBtn;
  private MyTextField OrigBox;
  private JLabel label_4;
  private MyTextField ReplaceBox;
  private MyButton ChangeBtn;
  private MyButton CloseBtn;
  private MyButton BtHelp;
  private MyButton InsertBtn;
  private MyButton UseFnameBtn;
  private JLabel LbUseFname;
  private MyTextField InsertOriginal;
  private ButtonGroup cbg;
  private JRadioButton BeforeBtn;
  private JRadioButton AfterBtn;
  private MyTextField InsertReplace;
  private JScrollPane TableScroller;
  private MyButton SelectAllBtn;
  private MyButton SearchBtn;
  private MyButton RemoveBtn;
  private MyButton ResetBtn;
  private int pcol, fspcol, lspcol;
  private String[] NewPaths;
  private String[] ColumnNames =
  {"File name", "Current line name", "New line name"};
  private JTable WorkingSetTbl;
  private DefaultTableModel model;
  private boolean FullPath;
  private MyTable Table;
  private JPopupMenu PopupMenu;
  private ShowEbcdicDlg ShowEbcdic;
  private int[] Rows;

  public ChangeSxLnamesDlg(MyTable table)
  {
    super();
    ChangeSxLnamesDlgLayout customLayout = new ChangeSxLnamesDlgLayout();
    setModal(true);
    NewPaths = null;
    Table = table;
    pcol = table.GetColumnIndex("File Path");
    getContentPane().setFont(new Font("Helvetica", Font.PLAIN, 12));
    getContentPane().setLayout(customLayout);
    PrependBtn = new MyButton("Prepend");
    getContentPane().add(PrependBtn);
    PrependBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        BulkChangeBtnPressed("Prepend");
      }
    });
    PrependBox = new MyTextField("");
    getContentPane().add(PrependBox);
    AppendBtn = new MyButton("Append");
    getContentPane().add(AppendBtn);
    AppendBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        BulkChangeBtnPressed("Append");
      }
    });
    AppendBox = new MyTextField("");
    getContentPane().add(AppendBox);
    label_1 = new JLabel("Enter new line name manually or highlight multiple files ");
    getContentPane().add(label_1);
    label_2 = new JLabel("and use these controls for bulk name changes.");
    getContentPane().add(label_2);
    label_3 = new JLabel("Line names are not changed until Change button is pressed.");
    getContentPane().add(label_3);
    label_4 = new JLabel("Right click mouse to display EBCDIC header for highlighted SEGY file");
    getContentPane().add(label_4);
    ReplaceBtn = new MyButton("Replace");
    getContentPane().add(ReplaceBtn);
    ReplaceBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        BulkChangeBtnPressed("Replace");
      }
    });
    OrigBox = new MyTextField("");
    getContentPane().add(OrigBox);
    label_5 = new JLabel("with");
    getContentPane().add(label_5);
    ReplaceBox = new MyTextField("");
    getContentPane().add(ReplaceBox);
    ChangeBtn = new MyButton("Change");
    getContentPane().add(ChangeBtn);
    ChangeBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The dialog closes after the change pass even when the user chose Cancel in a read-only
        // prompt.
        ChangeLnames();
        setVisible(false);
      }
    });
    CloseBtn = new MyButton("Close");
    getContentPane().add(CloseBtn);
    CloseBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setVisible(false);
      }
    });
    BtHelp = new MyButton("Help");
    getContentPane().add(BtHelp);
    BtHelp.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(ActionEvent e) {
                BtHelp_actionPerformed(e);
              }
            });
    InsertBtn = new MyButton("Insert");
    getContentPane().add(InsertBtn);
    InsertBtn.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        BulkChangeBtnPressed("Insert");
      }
    });

    InsertOriginal = new MyTextField("");
    getContentPane().add(InsertOriginal);
    cbg = new ButtonGroup();

    BeforeBtn = new JRadioButton("before", false);

    BeforeBtn.setSelected(true);
    cbg.add(BeforeBtn);
    getContentPane().add(BeforeBtn);
    AfterBtn = new JRadioButton("after", false);

    cbg.add(AfterBtn);
    getContentPane().add(AfterBtn);
    InsertReplace = new MyTextField("");
    getContentPane().add(InsertReplace);
    UseFnameBtn = new MyButton("Use file name");
    getContentPane().add(UseFnameBtn);
    UseFnameBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        BulkChangeBtnPressed("UseFname");
      }
    });

    LbUseFname = new JLabel("Set line name equal to file name up to first dot");
    getContentPane().add(LbUseFname);

    SelectAllBtn = new MyButton("Select All");
    getContentPane().add(SelectAllBtn);
    SelectAllBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        SelectAllBtnPressed();
      }
    });
    SearchBtn = new MyButton("Search");
    getContentPane().add(SearchBtn);
    SearchBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        SearchBtnPressed();
      }
    });
    RemoveBtn = new MyButton("Remove");
    getContentPane().add(RemoveBtn);
    RemoveBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        RemoveBtnPressed();
      }
    });
    ResetBtn = new MyButton("Reset");
    getContentPane().add(ResetBtn);
    ResetBtn.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        ResetBtnPressed();
      }
    });
    /*
     * Create a table (inside a scroller pane) of file names with their
     * current and new line names.
     */
    TableScroller = new JScrollPane();
    getContentPane().add(TableScroller);

    model = new DefaultTableModel(ColumnNames, 0);

    WorkingSetTbl = new JTable(model)
    {
      // Only column 2, the new line name, can be edited. Columns 0 and 1 hold the file name and
      // current name that ChangeLnames compares against.
      public boolean isCellEditable(int r, int c)
      {
        /*
         * Only allow user to edit the new line names column.
         */
        return c == 2;
      }
    };

    WorkingSetTbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    
    WorkingSetTbl.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    
    TableScroller.setViewportView(WorkingSetTbl);

    /*
     * Put every selected file in the TableModel and set default line names.
     */
    Object[] RowData = new Object[ColumnNames.length];
    // Rows is kept for the life of the dialog. Later steps use it to map each row of this table
    // back to a row of the main table, so it must stay in the same order as the rows added below.
    Rows = Table.GetSelectedRows();
    for (int r = 0; r < Rows.length; r++)
    {
      String fname = new File((String) Table.GetSegyCell(Rows[r], pcol)).getName();
      RowData[0] = fname;
      String path = (String) Table.GetSegyCell(Rows[r], pcol);
      Segy segy = new Segy(new File(path), true);
      String lname = segy.GetSeisxLineName();
      segy.SegyClose();
      // An empty line name brings up a prompt. Choosing Continue still adds the row, with empty
      // current and new names. Choosing Cancel returns from the constructor before the dialog is
      // sized or shown.
      if (lname.isEmpty())
      {
        Object[] options =
        {"Continue", "Cancel"};
        int opt = JOptionPane.showOptionDialog(this,
            "Skip this file and continue or cancel  operation.", "Warning",
            JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null,
            options, options[0]);
        if (opt == JOptionPane.NO_OPTION)
        {
          return;
        }
      }
      // The new name starts out equal to the current name, so a row the user does not edit is
      // skipped by ChangeLnames.
      RowData[1] = lname;
      RowData[2] = lname;
      model.addRow(RowData);
    }
    TableColumn col = WorkingSetTbl.getColumn(ColumnNames[0]);
    int cw = 260;
    col.setPreferredWidth(cw);

    cw = 148;
    col = WorkingSetTbl.getColumn(ColumnNames[1]);
    col.setPreferredWidth(cw);

    col = WorkingSetTbl.getColumn(ColumnNames[2]);
    col.setPreferredWidth(cw);
    
    WorkingSetTbl.addMouseListener(new MouseHandler());
    /*
     * Create a popup menu used to show the EBCDIC header of a file.
     */
    CreatePopupMenu();
    
    setSize(getPreferredSize());
    setLocationRelativeTo(Table);
    // The dialog is modal, so this call blocks until the dialog is hidden. The window listener
    // below is only added after it returns.
    setVisible(true);
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {setVisible(false);}
    });
  }
  
  private void BtHelp_actionPerformed(ActionEvent e)
  {
    new MyUrl("solrador","edit","chng-sx-lname");
  }

  /*
   * Open the SEGY file of every changed row. If it is a seisx SEGY file,
   * change the line name to that in the table and close the file.
   * For read-only files the user can skip the file or cancel.
   */
  private boolean ChangeLnames()
  {
    /*
     * Somehow a JTable continues to accept changes in the last edited cell.
     * Editing must be terminated for the table to allow access to the data.
     */
    String curName,newName,path;

    // Starting an edit on a cell of a non-editable column ends any edit still open in the new line
    // name column, so the typed text reaches the model before the rows are read below.
    WorkingSetTbl.editCellAt(0, 0);
    for (int r = 0; r < WorkingSetTbl.getRowCount(); r++)
    {
      /*
       * Get the new line names for each SEGY file.
       */
      curName = (String) WorkingSetTbl.getValueAt(r, 1);
      newName = (String) WorkingSetTbl.getValueAt(r, 2);
      /*
       * Ignore rows removed by the user and unchanged line names.
       */
      curName = curName.trim();
      newName = newName.trim();
      // Rows cleared with Remove have "Skipped" in every column, so the change pass leaves them
      // alone. A new name the user types that begins with "Skipped" is also left alone.
      if (!newName.startsWith("Skipped"))
      {
        // Both names were trimmed above, so a change that only adds or removes spaces at the ends
        // is not written.
        if (!curName.equals(newName))
        {
          // Row r of this table was added in the order of Rows, so Rows[r] gives the matching row
          // in the main table.
          path = (String) Table.GetSegyCell(Rows[r], pcol);
          Segy segy = OpenSeisx(new File(path));
          if (segy != null)
          {
            // The file is closed before the prompt. Its path is still read from the object to
            // build the message.
            if (segy.IsReadOnly())
            {
              segy.SegyClose();
              Object[] options =
              {"Continue", "Cancel"};
              int opt = JOptionPane.showOptionDialog(this, "File  "
                  + segy.GetFilePath() + " is read-only.\n" +
                  "Skip this file and continue or cancel  operation.",
                  "Warning",
                  JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
                  null, options, options[0]);
              // Cancel stops the whole pass. Files written earlier in the pass keep their new
              // names, and the dialog still closes because the caller hides it whatever this
              // returns.
              if (opt == JOptionPane.NO_OPTION)
              {
                return false;
              }
            }
            else
            {
              // The file is opened by OpenSeisx and closed here after the write. ReloadSegy then
              // rereads it so the main table shows the new header value.
              segy.WriteSxLname(newName);
              segy.SegyClose();
              /*
               * Update segy file header field line name in
               * local segy table.
               */
              Table.ReloadSegy(Rows[r]);
            }
          }
        }
      }
    }
    return true;
  }

  /**
   * Try to open the supplied File and close it if it is not a Seisx SEGY
   * file.
   *
   * @param file File object to be tested.
   */
  private Segy OpenSeisx(File file)
  {
    // The caller must close the object this returns. A file that is not seisx is closed here and
    // null is returned, so such files are left out without any message.
    Segy segy = new Segy(file, true);
    if (!segy.IsSeisx())
    {
      segy.SegyClose();
      return null;
    }
    return segy;
  }

  /**
   * Applies a bulk change (Prepend, Append, Replace, Insert or use of the
   * file name) to the new line names of the highlighted rows.
   *
   * @param btn Reference to calling button.
   */
  private void BulkChangeBtnPressed(String btn)
  {
    /*
     * The user has the option of highlighting specific rows in the table on
     * which the change is to be performed.
     */
    int[] selected = WorkingSetTbl.getSelectedRows();
    // Only the highlighted rows change. With nothing highlighted the button does nothing.
    for (int r = 0; r < selected.length; r++)
    {
      String newName = (String) WorkingSetTbl.getValueAt(selected[r], 2);
      if (btn.equals("Prepend"))
      {
        // Leading spaces of the new name are kept, so the prefix goes in front of them. For
        // example, "AB" + " L1" gives "AB L1".
        newName = PrependBox.getText() + newName;
      }
      else if (btn.equals("Append"))
      {
        // For example, " L1 " with "_X" appended gives "L1_X", not " L1 _X".
        newName = newName.trim(); // Strip spaces so we don't append after any.
        newName = newName + AppendBox.getText(); 
      }
      else if (btn.equals("Replace"))
      {
        // The first occurrence of the first box's text, taken literally, becomes the second's.
        newName = newName.replaceFirst(Pattern.quote(OrigBox.getText()), Matcher.quoteReplacement(ReplaceBox.getText()));
      }
      else if (btn.equals("Insert"))
      {
        if(AfterBtn.isSelected())
        {

          // For "after", the matched text is put back followed by the new text. For example, with
          // "L" matching and "X" as new text, "L1" becomes "LX1". The text is matched literally.
          newName=newName.replaceFirst(Pattern.quote(InsertOriginal.getText()),
              Matcher.quoteReplacement(InsertOriginal.getText() + InsertReplace.getText()));
        }
        else
          newName=newName.replaceFirst(Pattern.quote(InsertOriginal.getText()),
              Matcher.quoteReplacement(InsertReplace.getText() + InsertOriginal.getText()));
      }
      else if (btn.equals("UseFname"))
      {
        // The name is cut at the first dot, not the last. For example, "line12.v2.sgy" gives
        // "line12", and a name with no dot is used whole.
        newName=(String)WorkingSetTbl.getValueAt(selected[r],0);//file name
        int dot=newName.indexOf('.');
        if(dot>=0)
          newName=newName.substring(0,dot);
      }
      // This writes through the table view. The selected indices are view rows, and they match
      // model rows only while the table is unsorted.
      WorkingSetTbl.setValueAt(newName, selected[r], 2);
    }
  }

  /*
   * Utilities for scanning for and selecting line names in the Line Name Table.
   */
  private void SelectAllBtnPressed()
  {
    WorkingSetTbl.selectAll();
  }
  
  private void SearchBtnPressed()
  {
    String search = JOptionPane.showInputDialog(this, "Search for");
    if (search == null)
    {
      return;
    }
    WorkingSetTbl.clearSelection();
    for (int i = 0; i < model.getRowCount(); i++)
    {
      // The search looks at the current line name (column 1), not the edited new name. The match
      // is case-sensitive. An empty search string matches and selects every row.
      String lineName = (String) model.getValueAt(i, 1);
      if (lineName.indexOf(search) != -1)
      {
        WorkingSetTbl.addRowSelectionInterval(i, i);
      }
    }
  }
  
  private void RemoveBtnPressed()
  {
    /*
     * The user highlight files to be removed from the table.
     */
    int[] rows = WorkingSetTbl.getSelectedRows();
    for (int i = 0; i < rows.length; i++)
    {
      // Rows are marked in place, not deleted, so row indices keep lining up with Rows.
      model.setValueAt("Skipped", rows[i], 0);
      model.setValueAt("Skipped", rows[i], 1);
      model.setValueAt("Skipped", rows[i], 2);
    }
  }
  
  private void ResetBtnPressed()
  {
    /*
     * Restore the current line name as new line name in highlighted rows.
     */
    int[] rows = WorkingSetTbl.getSelectedRows();
    for (int i = 0; i < rows.length; i++)
    {
      // Resetting a row that was removed copies "Skipped" back, because column 1 was overwritten
      // too. So the row stays removed.
      Object name=model.getValueAt(rows[i], 1);
      model.setValueAt(name, rows[i], 2);
    }
  }
  
  private class ChangeSxLnamesDlgLayout implements LayoutManager
  {
    public ChangeSxLnamesDlgLayout()
    {
    }

    public void addLayoutComponent(String name, Component comp)
    {
    }

    public void removeLayoutComponent(Component comp)
    {
    }

    public Dimension preferredLayoutSize(Container parent)
    {
      Dimension dim = new Dimension(0, 0);
      Insets insets = parent.getInsets();
      dim.width = 614 + insets.left + insets.right;
      dim.height = 699 + insets.top + insets.bottom;
      return dim;
    }

    /**
     * A zero minimum size lets the dialog shrink without limit. Controls keep their fixed
     * positions and are cut off rather than rearranged.
     */
    public Dimension minimumLayoutSize(Container parent)
    {
      Dimension dim = new Dimension(0, 0);
      return dim;
    }

    public void layoutContainer(Container parent)
    {
      Insets insets = parent.getInsets();
      Component c;
      c = TableScroller;
      if (c.isVisible())
      {
        // All positions are fixed pixel offsets inside the insets and match the 614 by 699 size
        // reported by preferredLayoutSize. Moving a control means editing both places.
        c.setBounds(insets.left + 24, insets.top + 16, 560, 186);
      }
      c = SelectAllBtn;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 24, insets.top + 216, 124, 40);
      }
      c = SearchBtn;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 164, insets.top + 216, 124, 40);
      }
      c = RemoveBtn;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 304, insets.top + 216, 124, 40);
      }
      c = ResetBtn;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 444, insets.top + 216, 124, 40);
      }
      c = label_1;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 64, insets.top + 266, 432, 18);
      }
      c = label_2;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 64, insets.top + 286, 432, 18);
      }
      c = label_3;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 64, insets.top + 306, 432, 18);
      }
      c = label_4;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 64, insets.top + 326, 432, 18);
      }
      c = PrependBtn;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 24, insets.top + 384, 96, 32);
      }
      c = PrependBox;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 144, insets.top + 384, 296, 32);
      }
      c = AppendBtn;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 24, insets.top + 424, 96, 32);
      }
      c = AppendBox;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 144, insets.top + 424, 296, 32);
      }
      c = ReplaceBtn;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 24, insets.top + 464, 96, 32);
      }
      c = OrigBox;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 144, insets.top + 464, 176, 32);
      }
      c = label_5;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 336, insets.top + 464, 72, 24);
      }
      c = ReplaceBox;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 424, insets.top + 464, 168, 32);
      }
      c = InsertBtn;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 24, insets.top + 504, 96, 32);
      }
      c = InsertReplace;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 144, insets.top + 504, 176, 32);
      }
      c = BeforeBtn;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 328, insets.top + 496, 72, 24);
      }
      c = AfterBtn;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 328, insets.top + 520, 72, 24);
      }
      c = InsertOriginal;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 424, insets.top + 504, 168, 32);
      }
      c = UseFnameBtn;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 24, insets.top + 544, 96, 32);
      }
      c = LbUseFname;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 144, insets.top + 547, 500, 22);
      }
      c = ChangeBtn;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 24, insets.top + 624, 124, 48);
      }
      c = CloseBtn;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 464, insets.top + 624, 128, 48);
      }
      c = BtHelp;
      if (c.isVisible())
      {
        c.setBounds(insets.left + 244, insets.top + 624, 128, 48);
      }
    }
  }

  private class MouseHandler extends MouseAdapter
  {
    public void mousePressed(MouseEvent e)
    {
      // The right button brings up the popup wherever it is pressed. It does not change the
      // selection, so the EBCDIC action uses the rows already highlighted.
      if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
      {
        PopupMenu.show(e.getComponent(), e.getX(), e.getY());
      }
    }
    
    /**
     * A click on a row moves an open EBCDIC window to the file that is now selected.
     */
    public void mouseClicked(MouseEvent e)
    {
      RefreshDialogs();
    }
  }

  /**
   * Build the popup menu *
   */
  private void CreatePopupMenu()
  {
    PopupMenu = new JPopupMenu();
        /*
         * Select one file header to be displayed in a scrolling text window.
         */
    JMenuItem item = new JMenuItem
        ("Show EBCDIC header for first highlighted SEGY file");
    item.setActionCommand("ShowEbcdic");
    AddPopupActionListener(item);
    PopupMenu.add(item);
  }

  /**
   * Adds a popup menu action listener *
   */
  private void AddPopupActionListener(JMenuItem item)
  {
    item.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        PopupMenuItemSelected_actionPerformed(e);
      }
    });
  }

  /**
   * The user choose to display an EBCDIC for the first selected file *
   */
  protected void PopupMenuItemSelected_actionPerformed(ActionEvent e)
  {
    String arg = e.getActionCommand();
    if (arg.equals("ShowEbcdic"))
    {
      if (WorkingSetTbl.getSelectedRowCount() == 0)
      {
        JOptionPane.showMessageDialog(this, "No cells highlighted", 
            "SolraDor", JOptionPane.ERROR_MESSAGE);
        return;
      }
      // getSelectedRow gives the first highlighted row of this table. It is used as an index into
      // the main table's current selection, not into Rows.
      int sel = WorkingSetTbl.getSelectedRow();
      int[] rows = Table.GetSelectedRows();
      // A new EBCDIC dialog is created each time. The field keeps only the latest one, which
      // RefreshDialogs updates.
      ShowEbcdic = new ShowEbcdicDlg(this, (String) Table.GetSegyCell
          (rows[sel], pcol));
    }
  }

  private void RefreshDialogs()
  {
    int sel = WorkingSetTbl.getSelectedRow();
    // The header is only refreshed while the window is open and a row is selected. getSelectedRow
    // returns -1 when nothing is selected.
    if (ShowEbcdic != null && ShowEbcdic.isVisible() && sel >= 0)
    {
      /*
       * Map the working table row to its row in the main table.
       */
      ShowEbcdic.RefreshEbcdicHeader
          ( (String) Table.GetSegyCell
          (Rows[sel],pcol));
    }
  }

}
