/*
 * A non-modal dialog for changing how existing table columns are filled from trace headers,
 * covering SegyCell columns that have a format and a start byte, plus any column whose name starts
 * with "Peak_". ShowSegyColumns builds one row per column, made of a checkbox, a format combo, a
 * decimals field and start/end fields; for Peak_ columns, those last two hold the peak percent and
 * the max amplitude. RePopulate copies the checked rows into their SegyColumn objects and drops
 * the unchecked ones from the working vector. It then asks the parent table to repopulate, and
 * afterwards rebuilds the list from the table. The parallel field arrays are indexed by row and
 * are recreated on each rebuild.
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

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

//**********************************************************************
//**********************************************************************
//
//           ExistingColumnDlg -- Allows changing format
//                  and start byte
//
//**********************************************************************
//**********************************************************************

public class ExistingColumnDlg extends JDialog {
   //public variables
   public final static int SHORT_INT = 0;
   public final static int LONG_INT = 1;
   public final static int IBM_FLOAT = 2;
   public final static int IEEE_FLOAT = 3;
   public final static int SINGLE_BYTE = 4;
   public final static int EBCDIC = 5;
   public final static int ASCII = 6;
   //private variables:
   private JLabel LbColName;
   private JLabel LbFormat;
   private JLabel LbStart;
   private JLabel LbEnd;
   private JLabel LbDecimals;
   private JLabel LbPercent;
   private JLabel LbMaxAmp;
   private JScrollPane Scroller;
   private MyButton BtPopulate;
   private MyButton BtCancel;
   private MyButton BtHelp;
   /**
    * These five arrays run parallel to SegyColumns, with entry i belonging to row i; every call to
    * ShowSegyColumns replaces them.
    */
   JCheckBox [] ColumnNames;
   MyComboBox [] Formats;
   MyTextField [] Decimals;
   MyTextField [] StartBytes;
   MyTextField [] EndBytes;
   /**
    * Stays true until RePopulate is pressed; it is set to false on each RePopulate click, even one
    * that is rejected because nothing was checked.
    */
   private boolean Cancelled;
   private JPanel contentPane;
   /**
    * The working list of columns; SetSegyColumns removes the unchecked names from it before
    * passing it to the parent, and then replaces it with a fresh list.
    */
   private SegyColumnVector SegyColumns;
   private SegyTable MyParent;

   //---------- constructor ----------------------
   public ExistingColumnDlg(SegyTable parent) {
      super(parent.GetMyParent().GetFrame());
      MyParent = parent;
      Cancelled = true;
      SegyColumns = GetExistingColumns();
      // With no eligible columns, GetExistingColumns has already shown a message; the dialog is
      // neither built nor shown, so WasCancelled stays true and GetColumnVector returns null.
      if (SegyColumns == null) return;
      //
      initializeComponent();
      setModal(false);
      setLocationRelativeTo(MyParent);
      setVisible(true);
   }

   //--------------------- GetExistingColumns ----------------------
   //returns Segy columns that have format and start byte
   private SegyColumnVector GetExistingColumns() {
      // Builds a new vector on every call from the parent's current columns, so it reflects any
      // repopulation just done.
      SegyColumnVector scv = MyParent.GetSegyColumns();
      SegyColumnVector existing = new SegyColumnVector();
      for (int i=0; i<scv.size(); i++) {
         SegyColumn col = scv.Get(i);
         // A column qualifies if it holds SegyCell objects with both format and start byte other
         // than -1, or if its name starts with "Peak_", whatever its class.
         if
         (
            //has correct class
            (col.GetColumnClass() == SegyCell.class &&
            //has valid format and start byte
            col.GetFormat() != -1 && col.GetStartByte() != -1)
            //or is peak percent
            || col.GetColumnName().startsWith("Peak_")
         ) existing.add(col);
      }
      if (existing.size() == 0) {
         JOptionPane.showMessageDialog(this,
            "No eligible trace header columns in table",
            "SolraDor", JOptionPane.INFORMATION_MESSAGE);
         return null;
      } else return existing;
   }//end GetExistingColumns

   //---------- initializeComponent ----------------------
   private void initializeComponent() {
      LbColName = new JLabel("SEGY Column");
      LbFormat = new JLabel("Format");
      LbStart = new JLabel("Start Byte");
      LbEnd = new JLabel("End Byte");
      LbDecimals = new JLabel("Dec. Pts");
      LbPercent = new JLabel("/ Peak Percent");
      LbMaxAmp = new JLabel("/ Max Ampl");
      BtPopulate = new MyButton("RePopulate");
      BtCancel = new MyButton("Cancel");
      BtHelp = new MyButton("Help");
      // ShowSegyColumns creates the field arrays, so it must run before any button handler reads
      // them.
      Scroller = new JScrollPane(ShowSegyColumns());
      //-------------- action listeners ------------------------------------------
      BtPopulate.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // RePopulate and Cancel share one handler, with the flag telling them apart.
            Bt_actionPerformed(e, false);
         }
      });
      BtCancel.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) {
            Bt_actionPerformed(e, true);
         }
      });
      BtHelp.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(ActionEvent e) {
            BtHelp_actionPerformed(e);
         }
      });

      //-------------- layout components ------------------------------------------
      contentPane = (JPanel)this.getContentPane();
      contentPane.setLayout(null);
      addComponent(contentPane, LbColName, 23, 17, 132, 18);
      addComponent(contentPane, LbFormat, 306, 17, 102, 18);
      addComponent(contentPane, LbDecimals, 420, 17, 60, 18);
      addComponent(contentPane, LbStart, 505, 17, 74, 18);
      addComponent(contentPane, LbEnd, 600, 17, 60, 18);
      addComponent(contentPane, LbPercent, 500, 38, 90, 18);
      addComponent(contentPane, LbMaxAmp, 596, 38, 90, 18);

      addComponent(contentPane, Scroller, 21, 64, 676, 284);

      addComponent(contentPane, BtPopulate,  24, 358, 120, 46);
      addComponent(contentPane, BtHelp,   304, 358, 120, 46);
      addComponent(contentPane, BtCancel, 584, 358, 120, 46);

      setTitle("Repopulate Existing Column");
      setSize(new Dimension(728, 468));
   }

   //------------- addComponent ----------------------------
   private void addComponent(Container container, Component c,
    int x, int y, int width, int height) {
      c.setBounds(x, y, width, height);
      container.add(c);
   }

   //------------ Bt_actionPerformed -----------------------------
   private void Bt_actionPerformed(ActionEvent e, boolean cancelled) {
      Cancelled = cancelled;
      if (cancelled) {      //bt was cancel
         setVisible(false);
         return;
      }

      // With no row checked, an error is shown, the dialog stays open and nothing changes.
      int ncols=0;
      for (int i=0; i<ColumnNames.length; i++)
         if (ColumnNames[i].isSelected()) ncols++;
      if (ncols == 0) {
         JOptionPane.showMessageDialog(this,
            "No columns selected",
            "SolraDor", JOptionPane.ERROR_MESSAGE);
         return;
      }
      SetSegyColumns();
   }//end Bt_actionPerformed

   //------------ BtHelp_actionPerformed -----------------------------
   private void BtHelp_actionPerformed(ActionEvent e) {
      new MyUrl("solrador", "column", "alt-parms");
   }

   //---------- ShowSegyColumns --------------------------
   private JPanel ShowSegyColumns() {
      int ncols = SegyColumns.size();

      JPanel panel = new JPanel();
      // Rows sit 25 pixels apart starting at y = 10, so the height of 27 per row leaves room: for
      // 4 columns the panel is 108 high and the last row ends at 10+75+20 = 105.
      panel.setPreferredSize(new Dimension(646, ncols*27));
      panel.setLayout(null);
      //create components
      ColumnNames = new JCheckBox[ncols];
      Formats = new MyComboBox[ncols];
      StartBytes = new MyTextField[ncols];
      EndBytes = new MyTextField[ncols];
      Decimals = new MyTextField[ncols];
      //layout components
      final String [] formats = {"16 bit integer", "32 bit integer",
         "IBM float", "IEEE float", "8 bit integer", "EBCDIC", "ASCII"};
      final int x1=10;     //column names
      final int x2=270;    //combo box
      final int x5=410;    //decimal points
      final int x3=480;    //start byte
      final int x4=580;    //end byte
      final int y=10;      //top line

      for (int i=0; i<ncols; i++) {
         // A final copy of the loop index lets each combo listener refer to its own row.
         final int indx=i;
         SegyColumn col = SegyColumns.Get(i);
         String name = col.GetColumnName();
         //name
         ColumnNames[i] =  new JCheckBox(name, false);

         // For Peak_ columns the format is fixed at IEEE float and hidden; SetSegyColumns never
         // reads it for these columns, but it makes EnableDecimals enable the decimals field.
         if (name.startsWith("Peak_")) {       //invisible format box
            Formats[i] = new MyComboBox(formats, IEEE_FLOAT);
            Formats[i].setVisible(false);     //fixed format
         } else {
            Formats[i] = new MyComboBox(formats, col.GetFormat());
         }
         //format
         Formats[i].addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
               CbFmt_actionPerformed(e, indx);
            }
         });
         //
         Decimals[i] = new MyTextField(String.valueOf(col.GetDecimals()));
         // Must run after both the combo and the decimals field for row i have been created.
         EnableDecimals(i);
         //start byte
         if (name.startsWith("Peak_")) {
            // For Peak_ columns, the start and end fields show the peak percent and the max
            // amplitude, under the "/ Peak Percent" and "/ Max Ampl" labels.
            StartBytes[i] = new MyTextField(String.valueOf(col.GetPeakPercent()) );
            EndBytes[i] = new MyTextField(String.valueOf(col.GetPeakMaxAmp()) );
            EndBytes[i].setVisible(true);
         } else {
            StartBytes[i] = new MyTextField(String.valueOf(col.GetStartByte()) );
            //end byte
            int b = col.GetEndByte();
            EndBytes[i] = new MyTextField(String.valueOf(b));
            // An end byte of -1 hides the field, and SetSegyColumns then leaves the column's end
            // byte unchanged because it checks visibility.
            EndBytes[i].setVisible(b != -1);
         }
         //position all the components
         addComponent(panel, ColumnNames[i], x1, y+i*25, 250, 20);
         addComponent(panel, Formats[i], x2, y+i*25, 120, 20);
         addComponent(panel, Decimals[i], x5, y+i*25, 20, 20);
         addComponent(panel, StartBytes[i], x3, y+i*25, 60, 20);
         addComponent(panel, EndBytes[i], x4, y+i*25, 60, 20);
         //
      }
      return panel;
  }//end ShowSegyColumns


   //---------------- SetSegyColumns --------------------
   private void SetSegyColumns() {
      if (SegyColumns == null) return;   //no eligible columns
      try {
         for (int i=0; i<ColumnNames.length; i++) {
            // The checkbox text is the column name, and that name is the key used for Get, Replace
            // and Remove on SegyColumns.
            String name = ColumnNames[i].getText();
            if (ColumnNames[i].isSelected()) {
               SegyColumn col = SegyColumns.Get(name);
               if (name.startsWith("Peak_")) {
                  // The reminder appears once for each checked Peak_ column, before its fields are
                  // parsed.
                  JOptionPane.showMessageDialog(this,
                        "Be sure to rename column "+name+"\n"+
                        "with the Rename Column function",
                        "SolraDor", JOptionPane.INFORMATION_MESSAGE);
                  // Non-numeric field text throws NumberFormatException here and in the parses
                  // below. Columns handled earlier in the loop have already changed; the catch
                  // reports it.
                  col.SetPeakPercent( Float.parseFloat(StartBytes[i].getText()) );
                  col.SetPeakMaxAmp( Float.parseFloat(EndBytes[i].getText()) );
               } else {
                  // The format is stored as the combo index, in the order of the constants above.
                  col.SetFormat(Formats[i].getSelectedIndex());
                  col.SetStartByte( Integer.parseInt(StartBytes[i].getText()) );
                  if (EndBytes[i].isVisible())
                     col.SetEndByte( Integer.parseInt(EndBytes[i].getText()) );
               }
               // Decimals are read only while the field is enabled, that is, while IBM or IEEE
               // float is selected for that row.
               if (Decimals[i].isEnabled())
                  col.SetDecimals( Integer.parseInt(Decimals[i].getText()) );
               //replace old column
               SegyColumns.Replace(col, name);
            } else SegyColumns.Remove(name);  //deselected column
         }
      } catch (NumberFormatException nfe) {
         // The columns changed so far are still repopulated below, so the table matches them.
         JOptionPane.showMessageDialog(this, "Not a number: " + nfe.getMessage(),
            "SolraDor", JOptionPane.ERROR_MESSAGE);
      }
      MyParent.RepopulateExistingColumns(SegyColumns);
      // A fresh list is fetched because the working vector no longer holds the unchecked columns,
      // and those must appear again in the rebuilt rows.
      SegyColumns = GetExistingColumns();   //get current columns
      //reshow segy columns
      Scroller.setViewportView(ShowSegyColumns());
   }//end SetSegyColumns

   //-----------------GetColumnVector --------------------------
   protected SegyColumnVector GetColumnVector() {
      // After a RePopulate this is the refreshed list of all eligible columns, not the subset that
      // was checked.
      return SegyColumns;
   }

   //------------------ WasCancelled --------------------
   protected boolean WasCancelled() {
      return Cancelled;
   }

   //-------------- CbFmt_actionPerformed -----------------------------
   private void CbFmt_actionPerformed(ActionEvent e, int indx) {
      EnableDecimals(indx);
   }

   //------ EnableDecimals ------------------------------------
   private void  EnableDecimals(int indx) {
      int fmt = Formats[indx].getSelectedIndex();
      // For example, index 2 (IBM float) enables the field, while index 0 (16 bit integer)
      // disables it.
      Decimals[indx].setEnabled (fmt==IEEE_FLOAT || fmt==IBM_FLOAT);
   }

}//end ExistingColumnDlg
