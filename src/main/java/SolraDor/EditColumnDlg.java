/*
 * A non-modal dialog that rewrites the text of the highlighted cells in the selected table column
 * and can restore that column once. Edit copies the whole column into UndoColumn and then sends
 * the text of each selected, unlocked row through EditString. EditString applies the one operation
 * chosen among the radio buttons, reading its parameters from the text fields through GetText,
 * which removes enclosing quotes. Undo writes the saved copy back and clears it, so only the
 * latest Edit can be undone, and only once.
 */
package SolraDor;

import MyUtils.MyButton;
import MyUtils.MyTextField;
import MyUtils.MyUrl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

//**********************************************************************
//**********************************************************************
//
//                            EditColumnDlg
//
//  This class has functions that will edit the text strings
//  in the highlighted cells of a table column.
//
//**********************************************************************
//**********************************************************************

public class EditColumnDlg extends JDialog {
   //variables:
   private JLabel LbQuotes;
   private JLabel LbWith;
   private JRadioButton RbTerminateString;
   private JRadioButton RbStartString;
   private JRadioButton RbReplace;
   private JRadioButton RbUpperCase;
   private JRadioButton RbLowerCase;
   private JRadioButton RbAppend;
   private JRadioButton RbInsert;
   private MyTextField TfTerminateString;
   private MyTextField TfStartString;
   private MyTextField TfReplace;
   private MyTextField TfReplaceWith;
   private MyTextField TfAppend;
   private MyTextField TfInsert;
   private MyButton BtEdit;
   private MyButton BtUndo;
   private MyButton BtClose;
   private MyButton BtHelp;
   private JPanel contentPane;
   private ButtonGroup btnGroup1;
   /**
    * The SegyTable that owns the grid; every edit and undo goes through the MyTable returned by
    * its GetTable.
    */
   private SegyTable ThisTable;
   /**
    * Null means there is nothing to undo; each Edit overwrites it, and each Undo resets it to
    * null.
    */
   private Object[] UndoColumn;
   private String UndoName;

   //---------- constructor ----------------------
   public EditColumnDlg(SegyTable table) {
      super(table.GetMyParent().GetFrame());
      ThisTable = table;
      UndoColumn = null;                 //nothing to undo yet
      initializeComponent();
      // Non-modal, so the user can change the row and column selection between edits while the
      // dialog stays open; the constructor itself makes the dialog visible.
      setModal(false);
      setLocationRelativeTo(ThisTable);
      setVisible(true);
   }

   //---------- initializeComponent ----------------------
   private void initializeComponent() {
      LbQuotes = new JLabel("Enclose all text strings in double quotes, including blanks");
      LbWith = new JLabel("With");
      RbTerminateString = new JRadioButton("Terminate String at first occurrence of ");
      RbStartString = new JRadioButton("Start string at first occurrence of");
      // Replace starts selected, so one operation is active before the user picks any, and the
      // button group below keeps it to one.
      RbReplace = new JRadioButton("Replace each occurrence of", true);
      RbUpperCase = new JRadioButton("Set entire string to upper case");
      RbLowerCase = new JRadioButton("Set entire string to lower case");
      RbAppend = new JRadioButton("Append this to end of string");
      RbInsert = new JRadioButton("Insert this at begining of string");
      // Every field starts as a pair of double quotes, which GetText turns into an empty string;
      // with that text, Terminate gives an empty result and Start leaves the string unchanged.
      TfTerminateString = new MyTextField("\"\"");
      TfStartString = new MyTextField("\"\"");
      TfReplace = new MyTextField("\"\"");
      TfReplaceWith = new MyTextField("\"\"");
      TfAppend = new MyTextField("\"\"");
      TfInsert = new MyTextField("\"\"");
      BtEdit = new MyButton("Edit", "Edit highlighted cells");
      BtUndo = new MyButton("Undo", "Undo last edit");
      BtClose = new MyButton("Cancel", "Close this dialog");
      BtHelp = new MyButton("Help");
      //
      contentPane = (JPanel)this.getContentPane();
      btnGroup1 = new ButtonGroup();
      //-------------- action listeners ------------------------------------------
      BtEdit.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) {
            BtEdit_actionPerformed(e);
         }
      });
      BtUndo.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) {
            BtUndo_actionPerformed(e);
         }
      });
      BtClose.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) {
            BtClose_actionPerformed(e);
         }
      });
      BtHelp.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) {
            BtHelp_actionPerformed(e);
         }
      });
      //-------------- layout components ------------------------------------------
      contentPane.setLayout(null);
      addComponent(contentPane, LbQuotes, 62,  17, 432,  18);
      addComponent(contentPane, LbWith,   420, 53,  50,  18);

      addComponent(contentPane, RbReplace,         52,  50, 200, 24);
      addComponent(contentPane, RbTerminateString, 52,  80, 300, 24);
      addComponent(contentPane, RbStartString,     52, 110, 300, 24);
      addComponent(contentPane, RbUpperCase,       52, 200, 300, 24);
      addComponent(contentPane, RbLowerCase,       52, 230, 305, 24);
      addComponent(contentPane, RbAppend,   52, 140, 290, 24);
      addComponent(contentPane, RbInsert,   52, 170, 290, 24);

      addComponent(contentPane, TfTerminateString, 360,  80, 136, 22);
      addComponent(contentPane, TfStartString,     360, 110, 136, 22);
      addComponent(contentPane, TfReplace,         270,  50, 136, 22);
      addComponent(contentPane, TfReplaceWith,     480,  50, 136, 22);
      addComponent(contentPane, TfAppend, 360, 140, 100, 22);
      addComponent(contentPane, TfInsert, 360, 170, 100, 22);

      addComponent(contentPane, BtEdit,   33, 300, 131, 44);
      addComponent(contentPane, BtUndo,   237, 300, 131, 44);
      addComponent(contentPane, BtClose,   442, 300, 131, 44);
      addComponent(contentPane, BtHelp,    442, 245, 131, 44);

      // Order within the group does not matter, because EditString tests the buttons in its own
      // fixed order and only one can be selected.
      btnGroup1.add(RbTerminateString);
      btnGroup1.add(RbStartString);
      btnGroup1.add(RbReplace);
      btnGroup1.add(RbAppend);
      btnGroup1.add(RbInsert);
      btnGroup1.add(RbUpperCase);
      btnGroup1.add(RbLowerCase);

      setTitle("Edit highlighted columns");
      setSize(new Dimension(630, 404));
      // The notice is shown while the dialog is still being built, before it becomes visible, and
      // again each time a new dialog is created.
      JOptionPane.showMessageDialog(ThisTable,
         "This function edits the cell contents only." +
           " It does not alter the underlying SEGY data",
         "SolraDor", JOptionPane.INFORMATION_MESSAGE);
   }

   //------------- addComponent --------------------------------------
   private void addComponent(Container container, Component c,
    int x, int y, int width, int height) {
      c.setBounds(x, y, width, height);
      container.add(c);
   }

   //--------------------- BtEdit_actionPerformed --------------------------
   private void BtEdit_actionPerformed(ActionEvent e) {
      String str;
      Object obj;
      MyTable table = ThisTable.GetTable();
      // getSelectedColumn gives a single column index, so even when several columns are
      // highlighted, only that one is edited.
      int [] sel = table.getSelectedRows();        //array of highlighted rows
      int col = table.getSelectedColumn();
      if (col == -1) return;                       //no column highlighted
      // The snapshot is taken before any cell changes and covers the whole column, not just the
      // selected rows. The column's name is kept with it for Undo.
      UndoName = table.getColumnName(col);
      UndoColumn = table.GetColumnData(UndoName);
      // If no rows are selected the loop does nothing, but the snapshot above has already replaced
      // any earlier one.
      for (int r=0; r<sel.length; r++) {
         // Locked cells are skipped without any message.
         if (table.CellUnlocked(sel[r], col)) {  //can only change
            obj = table.GetCell(sel[r], col);      //unlocked cells
            // The class of the cell object decides the path: SegyCell objects are edited through
            // their displayed text and written back with PutSegyCell, while plain strings use
            // PutCell.
            if (obj.getClass() == SegyCell.class) {
               //table contains SegyCell ojects
               SegyCell cell = (SegyCell)obj;
               str = (String)cell.GetDisplayed();
               table.PutSegyCell(EditString(str), sel[r], col);
            } else {
               //table has Strings
               str = (String)obj;
               table.PutCell(EditString(str), sel[r], col);
            }
         }
      }
   }//end BtEdit_actionPerformed

   //--------------------- BtUndo_actionPerformed --------------------------
   private void BtUndo_actionPerformed(ActionEvent e) {
      // A second Undo does nothing until another Edit takes a new snapshot.
      if (UndoColumn != null) {
         MyTable table = ThisTable.GetTable();
         // The snapshot goes back into the column it was taken from, wherever the selection is now.
         table.PopulateColumn(UndoName, UndoColumn);
         UndoColumn = null;
      }
   }//end BtUndo_actionPerformed

   //------------ EditString ---------------------------------------
   private String EditString(String str) {
      // Tests the buttons in a fixed order and returns from the first one that is selected; if
      // none were selected, the string would come back unchanged.
      int indx;
      //Edit each string here
      if (RbTerminateString.isSelected()) {
         // For example, "LINE_12" terminated at "_" finds index 4 and gives "LINE".
         indx = str.indexOf(GetText(TfTerminateString));
         if (indx != -1)
            return str.substring(0,indx);
         else return str;
      }
      if (RbStartString.isSelected()) {
         // The match is kept in the result: "LINE_12" started at "_" gives "_12".
         indx = str.indexOf(GetText(TfStartString));
         if (indx != -1)
            return str.substring(indx);
         else return str;
      }
      // Every occurrence is replaced, as the button label says. Both texts are literal, so
      // characters such as . * ( $ \ stand for themselves.
      if (RbReplace.isSelected())
         return str.replace(GetText(TfReplace),GetText(TfReplaceWith));
      // For example, "A1" with append text "x" gives "A1x", and with insert text "x" it gives
      // "xA1".
      if (RbAppend.isSelected())
         return str+GetText(TfAppend);
      if (RbInsert.isSelected())
         return GetText(TfInsert)+str;
      // Case conversion uses the default locale of the JVM.
      if (RbUpperCase.isSelected())
         return str.toUpperCase();
      if (RbLowerCase.isSelected())
         return str.toLowerCase();
      return str;
   }

   //------------ GetText parses double quotes ----------------------
   private String GetText(MyTextField tf) {
       String str = tf.getText();
       // Edge cases: a lone quote gives end 0 and is returned as typed; any text after the last
       // quote is dropped, so quote-x-quote-yz gives "x".
       int end = str.lastIndexOf('\"');
       // Text between the first character and the last double quote. For example, "\"ab \"" gives
       // "ab ". Quotes let leading and trailing blanks survive; text not enclosed in them is taken
       // as typed.
       if (!str.startsWith("\"") || end < 1) return str;
       return str.substring(1, end);
   }

   //------ BtClose_actionPerformed ---------------------------
   private void BtClose_actionPerformed(ActionEvent e) {
      // Only hides the dialog; it is not disposed.
      this.setVisible(false);
   }

   //--------------------- BtHelp_actionPerformed --------------------------
   private void BtHelp_actionPerformed(ActionEvent e) {
      new MyUrl("solrador", "edit", "ed-txt");
   }

}//end EditColumnDlg
