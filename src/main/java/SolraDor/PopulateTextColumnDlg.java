/*
 * Non-modal Swing dialog that gathers settings for filling a column of the parent SegyTable with
 * text: a header choice, a start and end byte, a character format, and either a new column name
 * with an insert position or an existing column. On OK it builds a SegyColumn from these values
 * and hands it to the parent's AddTextColumn with a target index and a flag saying whether the
 * column already exists. The dialog stays open after OK, so several columns can be added in turn,
 * and only Cancel hides it.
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

public class PopulateTextColumnDlg extends JDialog
{
 /**
  * Format codes returned by GetFormat; GetFormat yields only EBCDIC or ASCII.
  */
 public static final int EBCDIC=5;
 public static final int ASCII=6;
 public static final int SEISX=7;
 /**
  * Header codes returned by GetHeader, either EBCHEAD or BINARY.
  */
 public static final int EBCHEAD=0;
 public static final int BINARY=1;
 //**************************************************************
 private JLabel			LbHeader;
 private JLabel			LbFormat;
 private JLabel			LbStart;
 private JLabel			LbEnd;
 private JLabel			LbInsert;
 private JRadioButton	RbEbcdicHeader;
 private JRadioButton	RbBinaryHeader;
 private JRadioButton	RbEbcdicFormat;
 private JRadioButton	RbAscii;
 private JRadioButton	RbNewColumn;
 private JRadioButton	RbExistingColumn;
 private MyTextField	TfStartByte;
 private MyTextField	TfEndByte;
 private MyTextField	TfColumnName;
 private MyComboBox		CbExistingColumns;
 private MyComboBox		CbInsertAfter;
 private MyButton		BtOk;
 private MyButton		BtHelp;
 private MyButton		BtCancel;
 private JPanel			contentPane;
 private ButtonGroup	btnGroup1;
 private ButtonGroup	btnGroup2;
 private ButtonGroup	btnGroup3;
 //**************************************************************
 private boolean	Cancelled;
 private SegyTable	MyParent;
 /**
  * Index shared by the OK handler and ResetDialog; the handler sets it from GetInsertColumnIndex
  * before ResetDialog inserts the new name there.
  */
 private int		ColIndex;
 
 //**************************************************************

 public PopulateTextColumnDlg(SegyTable parent,String [] ColumnNames)
 {
  super(parent.GetMyParent().GetFrame());
  MyParent=parent;
  // Starts at the last column, so with columns A, B and C it is 2. An empty array gives -1.
  ColIndex=ColumnNames.length - 1;
  initializeComponent(ColumnNames);
  Cancelled=true;
  // Non-modal, so the table stays usable while the dialog is open.
  this.setModal(false);
  this.setLocationRelativeTo(parent);
  this.setVisible(true);
 }

 private void initializeComponent(String [] ColumnNames)
 {
  LbHeader=new JLabel("Read data from");
  LbFormat=new JLabel("Format");
  LbStart=new JLabel("Start Byte (Within header)");
  LbEnd=new JLabel("End Byte");
  RbEbcdicHeader=new JRadioButton("EBCDIC Header",false);
  RbBinaryHeader=new JRadioButton("Binary Header",true);
  RbEbcdicFormat=new JRadioButton("EBCDIC",false);
  RbAscii=new JRadioButton("ASCII",true);
  RbNewColumn=new JRadioButton("Populate selected rows of  new column called",true);
  RbExistingColumn=new JRadioButton("Populate selected rows of existing column",false);
  TfStartByte=new MyTextField();
  TfEndByte=new MyTextField();
  TfColumnName=new MyTextField();
  // Disabled at first because "new column" is the default choice in the third button group.
  CbExistingColumns=new MyComboBox(ColumnNames,1);
  CbExistingColumns.setEnabled(false);
  LbInsert=new JLabel("Insert new column after column");
  CbInsertAfter=new MyComboBox(ColumnNames,ColIndex);
  BtOk=new MyButton("OK");
  BtHelp=new MyButton("Help");
  BtCancel=new MyButton("Cancel");
  contentPane=(JPanel) this.getContentPane();
  btnGroup1=new ButtonGroup();
  btnGroup2=new ButtonGroup();
  btnGroup3=new ButtonGroup();
  // event handling 
  RbNewColumn.addItemListener(new ItemListener(){ 
    public void itemStateChanged(ItemEvent e){
      EnableNewOrExisting();}});
  RbExistingColumn.addItemListener(new ItemListener(){ 
    public void itemStateChanged(ItemEvent e){
      EnableNewOrExisting();}});
  BtOk.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent e)
    {
     Bt_actionPerformed(e,false);
    }
});
  BtHelp.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent e)
    {
     BtHelp_actionPerformed(e);
    }
});
  BtCancel.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent e)
    {
     Bt_actionPerformed(e,true);
    }
});
  // Null layout: every control is placed by absolute bounds through addComponent, and the window
  // size is fixed below to match.
  contentPane.setLayout(null);
  addComponent(contentPane,LbHeader,28,32,106,18);
  addComponent(contentPane,LbFormat,325,32,94,18);
  addComponent(contentPane,LbStart,28,105,172,18);
  addComponent(contentPane,LbEnd,28,136,131,18);
  addComponent(contentPane,RbEbcdicHeader,167,18,138,24);
  addComponent(contentPane,RbBinaryHeader,167,42,120,24);
  addComponent(contentPane,RbEbcdicFormat,407,18,100,24);
  addComponent(contentPane,RbAscii,407,42,100,24);
  addComponent(contentPane,RbNewColumn,28,185,310,24);
  addComponent(contentPane,RbExistingColumn,28,218,310,24);
  addComponent(contentPane,TfStartByte,221,104,100,22);
  addComponent(contentPane,TfEndByte,221,135,100,22);
  addComponent(contentPane,TfColumnName,346,185,271,22);
  addComponent(contentPane,CbExistingColumns,349,218,272,22);
  addComponent(contentPane,LbInsert,32,290,272,22);
  addComponent(contentPane,CbInsertAfter,349,290,272,22);
  addComponent(contentPane,BtOk,36,345,120,42);
  addComponent(contentPane,BtHelp,274,345,120,42);
  addComponent(contentPane,BtCancel,512,345,120,42);
  // Each group makes its pair exclusive: header source, character format, and new versus existing
  // column.
  btnGroup1.add(RbEbcdicHeader);
  btnGroup1.add(RbBinaryHeader);
  btnGroup2.add(RbEbcdicFormat);
  btnGroup2.add(RbAscii);
  btnGroup3.add(RbNewColumn);
  btnGroup3.add(RbExistingColumn);
  this.setTitle("Populate Column with text data");
  this.setSize(new Dimension(668,452));
 }
  
 private void addComponent(Container container,Component c,int x,int y,
                           int width,int height)
 {
  c.setBounds(x,y,width,height);
  container.add(c);
 }

 /**
  * Enables the name field and the insert-after controls only for a new column, and the
  * existing-column list only for an existing one.
  */
 private void EnableNewOrExisting()
 {
  TfColumnName.setEnabled(RbNewColumn.isSelected());
  CbExistingColumns.setEnabled(!RbNewColumn.isSelected());
  LbInsert.setEnabled(RbNewColumn.isSelected());
  CbInsertAfter.setEnabled(RbNewColumn.isSelected());
 }

 private void Bt_actionPerformed(ActionEvent e,boolean cancelled)
 {
  // Cancel only hides the dialog; no column is created.
  if(cancelled)
  {
   setVisible(false);
  }
  else
  {
   String name=GetColumnName();
   boolean existing=PopulateExisting();
   // GetStartByte and GetEndByte use Integer.parseInt, so an empty or non-numeric field throws
   // NumberFormatException here. That happens before anything reaches the parent.
   SegyColumn col=new SegyColumn
     (name,GetHeader(),GetStartByte(),GetEndByte(),GetFormat());
   ColIndex=GetInsertColumnIndex();
   // Only an existing string-class column can take text data; the dialog stays open with its
   // settings so the user can choose again.
   if(existing&&(MyParent.GetSegyColumns().Get(name).GetColumnClass()!=String.class))
   {
     JOptionPane.showMessageDialog(this,
       "Cannot populate column "+name+" with text data","SolraDor",
       JOptionPane.INFORMATION_MESSAGE);
     return;
   }
   MyParent.AddTextColumn(col,ColIndex,existing);
   // After a new column is added, its name is inserted into both lists at the index it was given
   // and selected in the "insert after" list, so the next new column goes right after it by default.
   if(!existing)ResetDialog(name);
  }
 }
 
 private void BtHelp_actionPerformed(ActionEvent e)
 {
  new MyUrl("solrador","column","pop-ebc");
 }

 /**
  * Example: with columns A, B and C and "after C" chosen, ColIndex is 3. The name goes in at index
  * 3 in both lists, and 3 becomes the insert-after selection, so the next new column gets index 4.
  * Both lists are built from the same ColumnNames, so they share indexing.
  */
 private void ResetDialog(String name)
 {
   CbExistingColumns.insertItemAt(name,ColIndex);
   CbInsertAfter.insertItemAt(name,ColIndex);
   CbInsertAfter.setSelectedIndex(ColIndex);
   TfColumnName.setText("");
 }

 /**
  * True when "existing column" is selected. The OK handler then checks the target's class and
  * passes this flag to AddTextColumn.
  */
 public boolean PopulateExisting()
 {
   return RbExistingColumn.isSelected();
 }
 
 /**
  * Takes the name from whichever control matches the selected mode. An empty text field gives an
  * empty name.
  */
 public String GetColumnName()
 {
  if(RbExistingColumn.isSelected())
    return (String) CbExistingColumns.getSelectedItem();
  else
    return TfColumnName.getText();
 }

 public int GetFormat()
 {
   if(RbEbcdicFormat.isSelected())return EBCDIC;
   else return ASCII;
 }

 public int GetHeader()
 {
  if(RbEbcdicHeader.isSelected())return EBCHEAD;
  else return BINARY;
 }
 public int GetStartByte()
 {
   return Integer.parseInt(TfStartByte.getText());
 }
 public int GetEndByte()
 {
   return Integer.parseInt(TfEndByte.getText());
 }
 /**
  * For an existing column this returns its own position in the list. For a new column it returns
  * the slot after the chosen column, so choosing index 3 gives 4.
  */
 public int GetInsertColumnIndex()
 {
   if(RbExistingColumn.isSelected())
     return CbExistingColumns.getSelectedIndex();
   else
     return CbInsertAfter.getSelectedIndex()+1;
 }
}
