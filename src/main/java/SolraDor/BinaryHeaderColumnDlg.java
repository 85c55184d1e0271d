/*
 * Shows a non-modal window for filling table rows with numbers read from a binary header. The user
 * enters a start byte and picks a number format, then either names a new column and where to
 * insert it, or picks an existing column. Pressing OK builds a SegyColumn from those fields and
 * hands it to the owning SegyTable through AddBinaryHeaderColumn. The window then stays open so
 * several columns can be added in turn, and each new column's name joins both column lists for
 * later choices. Cancel only hides the window and records that it was cancelled.
 */
package SolraDor;

import MyUtils.MyButton;
import MyUtils.MyComboBox;
import MyUtils.MyTextField;
import MyUtils.MyUrl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class BinaryHeaderColumnDlg extends javax.swing.JDialog

{

  public final static int EBCDIC = 5;
  public final static int ASCII = 6;
  public final static int SEISX = 7;
  public final static int EBCHEAD = 0;
  /**
   * BINARY is the second argument of each SegyColumn the OK handler builds.
   */
  public final static int BINARY = 1;

  private JLabel LbFormat;
  private JLabel LbStart;
  private JLabel LbInsert;
  private JRadioButton RbNewColumn;
  private JRadioButton RbExistingColumn;
  private MyTextField TfStartByte;
  private MyTextField TfColumnName;
  private MyComboBox CbFormat;
  private MyComboBox CbExistingColumns;
  private MyComboBox CbInsertAfter;
  private MyButton BtOk;
  private MyButton BtHelp;
  private MyButton BtCancel;
  private JPanel contentPane;
  private ButtonGroup btnGroup1;
    /**
     * The table that receives the columns built here and is asked for an existing column's class.
     */
    private SegyTable MyParent;
  private boolean Cancelled;
  /**
   * Holds the last column's index when the insert-after list is built, and afterwards the index
   * where the latest column went.
   */
  private int ColIndex;

    public BinaryHeaderColumnDlg(SegyTable parent, String[] ColumnNames)
  {

    // The owner frame comes from the parent table's own parent, so the window belongs to the
    // application frame rather than to the table.
    super(parent.GetMyParent().GetFrame());
      MyParent = parent;
      ColIndex = ColumnNames.length-1;
      contentPane = (JPanel) getContentPane();
    initializeComponent(ColumnNames);
    // Cancelled follows the last button pressed, so closing the window before pressing one counts
    // as cancelled.
    Cancelled = true;
    // Being non-modal, setVisible returns at once and the caller does not wait for OK or Cancel;
    // the work is done in the button handlers.
    setModal(false);
    this.setLocationRelativeTo(parent);
    setVisible(true);

  }

  private void initializeComponent(String[] ColumnNames)
  {
    // Each format's position here is the number GetFormat returns and the OK handler stores in the
    // column, so reordering entries changes the code each choice produces.
    String[] Formats;
    Formats = new String[5];
    Formats[0] = "16 bit integer";
    Formats[1] = "32 bit integer";
    Formats[2] = "IBM float";
    Formats[3] = "IEEE float";
    Formats[4] = "8 bit integer";

    CbFormat = new MyComboBox(Formats, 0 );
    LbFormat = new JLabel("Format");
    LbStart = new JLabel("Start Byte (Within header)");
    RbNewColumn =  new JRadioButton ("Populate selected rows of  new column called", true );
    RbExistingColumn = new JRadioButton ("Populate selected rows of existing column",  false );
    btnGroup1 = new ButtonGroup();
    btnGroup1.add(RbNewColumn);
    btnGroup1.add(RbExistingColumn);
    TfStartByte = new MyTextField();
    TfColumnName = new MyTextField();
    CbExistingColumns = new MyComboBox(ColumnNames, 1 );
      // The new-column choice starts selected, so the existing-column list starts disabled to
      // match it.
      CbExistingColumns.setEnabled(false);
    LbInsert = new JLabel("Insert new column(s) after column");
    CbInsertAfter = new MyComboBox(ColumnNames, ColIndex );
    BtOk = new MyButton( "OK");
    BtHelp = new MyButton( "Help");
    BtCancel = new MyButton( "Cancel");


    // Both radio buttons call the same method. One switch fires events on the button losing
    // selection and on the one gaining it, and recomputing from RbNewColumn each time gives the
    // same state.
    RbNewColumn.addItemListener(
        new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                EnableNewOrExisting();
            }
        }
    );
    RbExistingColumn.addItemListener(
        new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                EnableNewOrExisting();
            }
        }
    );
    BtOk.addActionListener(
      new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          Bt_actionPerformed(e, false);
        }
      }
    );
    BtCancel.addActionListener(
      new ActionListener()
      {
        public void actionPerformed (ActionEvent e)
        {
          Bt_actionPerformed(e, true);
        }
      }
    );
    BtHelp.addActionListener(
      new ActionListener()
      {
        public void actionPerformed (ActionEvent e)
        {
          BtHelp_actionPerformed(e);
        }
      }
    );

   // With no layout manager, each component sits at the fixed pixel bounds below, so the window
   // size set at the end must cover them all.
   contentPane.setLayout(null);

    addComponent(contentPane, LbStart, 28, 35, 172, 18);
    addComponent(contentPane, RbNewColumn, 28, 115, 310, 24);
    addComponent(contentPane, RbExistingColumn, 28, 148, 310, 24);
    addComponent(contentPane, TfStartByte, 221, 35, 100, 22);
    addComponent(contentPane, LbFormat, 28, 66, 131, 18);
    addComponent(contentPane, CbFormat, 221, 66, 120, 22);
    addComponent(contentPane, TfColumnName, 346, 115, 271, 22);
    addComponent(contentPane, CbExistingColumns, 349, 148, 272, 22);
    addComponent(contentPane, LbInsert, 32, 220, 272, 22);
    addComponent(contentPane, CbInsertAfter, 349, 220, 272, 22);
    addComponent(contentPane, BtOk, 36, 275, 120, 42);
    addComponent(contentPane, BtHelp, 274, 275, 120, 42);
    addComponent(contentPane, BtCancel, 512, 275, 120, 42);

    setTitle("Populate Column with data from binary header");
    setSize(new Dimension(668, 382));
  }
  private void addComponent(Container container, Component c, int x, int y,
    int width, int height)
    {
       c.setBounds(x,y,width,height);
       container.add(c);
    }
   private void EnableNewOrExisting()
   {
       // Name field and insert position apply only to a new column, the existing list only to an
       // existing one, so exactly one group is enabled at a time.
       TfColumnName.setEnabled(RbNewColumn.isSelected());
       CbExistingColumns.setEnabled(!RbNewColumn.isSelected());
       LbInsert.setEnabled(RbNewColumn.isSelected());
       CbInsertAfter.setEnabled(RbNewColumn.isSelected());
   }
  private void Bt_actionPerformed(ActionEvent e, boolean cancelled)
  {
    Cancelled = cancelled;
    if(cancelled)
    {
        setVisible(false);
    }
    else
    {
        // All inputs are read before anything changes. GetStartByte throws NumberFormatException
        // on empty or non-numeric text, which ends the handler before the column is built or
        // added.
        String name = GetColumnName();
        boolean existing = PopulateExisting();
        ColIndex = GetInsertColumnIndex();
        SegyColumn col = new SegyColumn(name, BINARY, GetStartByte(), GetFormat());
        // Numeric header values cannot go into a text column, so an existing column of String
        // class is refused with a message, and the window stays open for another choice.
        if(existing && (MyParent.GetSegyColumns().Get(name).GetColumnClass() == String.class))
        {
            JOptionPane.showMessageDialog(this,
              "Cannot populate text column "+name+" with numeric data", "SolraDor", JOptionPane.INFORMATION_MESSAGE);
              return;
        }
        else
        {
          // existing tells the parent whether ColIndex is a column to fill or the place to insert
          // a new one.
          MyParent.AddBinaryHeaderColumn(col, ColIndex, existing);

          // Only a new column changes the column list, so only then are the two lists
          // refreshed.
          if(!existing)	//update combo boxes to include new column name
          {
            ResetDialog(name);
          }

        }
    }
  }

  private void BtHelp_actionPerformed(ActionEvent e)
  {
    new MyUrl( "solrador", "column", "pop-bin"  );
  }
  /**
   * The new name goes in at the index the column was inserted at, in both lists. For example,
   * inserting after item 3 gives ColIndex 4, so the name lands at 4 and is selected in the
   * insert-after list. The next new column then defaults to going after it.
   */
  private void ResetDialog(String name)
  {
      CbExistingColumns.insertItemAt(name, ColIndex);
      CbInsertAfter.insertItemAt(name, ColIndex);
      CbInsertAfter.setSelectedIndex(ColIndex);
      TfColumnName.setText("");
  }

  public boolean WasCancelled()
  {
      return Cancelled;
  }
  public boolean PopulateExisting()
  {
      return (RbExistingColumn.isSelected());
  }
  public String GetColumnName()
  {

    // With an existing column chosen, the name is the selected list item; otherwise it is the
    // typed text, which may be empty.
    if(RbExistingColumn.isSelected()) return (String) CbExistingColumns.getSelectedItem();
    return TfColumnName.getText();
  }
  public int GetFormat()
  {
    return CbFormat.getSelectedIndex();
  }
  public int GetStartByte()
  {
    // Throws NumberFormatException when the field is empty or not a whole number.
    return Integer.parseInt(TfStartByte.getText());
  }
  /**
   * For an existing column, returns the index of its entry in the list. For a new column, returns
   * the position just after the chosen one, so choosing the entry at 2 gives 3.
   */
  public int GetInsertColumnIndex()
  {
    if(RbExistingColumn.isSelected()) return CbExistingColumns.getSelectedIndex();
    return CbInsertAfter.getSelectedIndex() + 1;
  }

}
