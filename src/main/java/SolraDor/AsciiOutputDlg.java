package SolraDor;

import MyUtils.MyBufferedReader;
import MyUtils.MyButton;
import MyUtils.MyFileChooser;
import MyUtils.MyFormat;
import MyUtils.MyUrl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

//__________________________________________________________________________________________________
/**
 *   Define output format, choose comma delimited or columnar, then output all rows or selected
 *       rows.
 *
 */



public class AsciiOutputDlg extends JDialog
	{
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JRadioButton RbCsvFormat;
	private JRadioButton RbColumnarFormat;
	private JRadioButton RbAllRows;
	private JRadioButton RbSelectedRows;
	private JCheckBox CkHeader;
	private JList jList1;
	private JScrollPane jScrollPane1;
	private MyButton BtImport;
	private MyButton BtSave;
	private MyButton BtAddAllCols;
	private MyButton BtAdd;
	private MyButton BtRemove;
	private MyButton BtUp;
	private MyButton BtDown;
	private MyButton BtExport;
	private MyButton BtHelp;
	private MyButton BtClose;
	private JPanel contentPane;
	private ButtonGroup bg1;
	private MyTable table;
	private DefaultListModel model;			// model for list used to pick columns
	private java.io.File CurrentDir;			// remember directory for other dialogs
	

	//_________________________________________________
	/**
	 * Construction
	 */

	public AsciiOutputDlg(SegyTable w, MyTable tb, java.io.File dir)
		{
		// Owned by the main frame, so the dialog stays with that window. It is not modal, so the
		// table stays usable while the dialog is open.
		super(w.GetMyParent().GetFrame()); 
		CurrentDir = dir;
		table = tb;

		initializeComponent();
		setLocationRelativeTo(w);	// position this dialog over top the main window
		// Showing the dialog is part of construction, so creating it is enough to display it.
		setVisible(true);
		} // end constructor


	//_____________________________________
	/**
	 * Initialize GUI
	 */
	 
	private void initializeComponent()
		{
		//-----------------------------------------
		// Variable initialization
		//-----------------------------------------
		
		jLabel1 = new JLabel("Output format")  ;
		jLabel2 = new JLabel("Use Add, Remove, Up, Down buttons")  ;
		jLabel3 = new JLabel("to set output column order")  ;
		RbCsvFormat = new JRadioButton("Comma Delimited", true)  ;
		RbColumnarFormat = new JRadioButton("Columnar")  ;
		bg1 = new ButtonGroup() ;
		bg1.add(RbCsvFormat) ;
		bg1.add(RbColumnarFormat) ;
		RbAllRows = new JRadioButton("Export All Rows")  ;
		RbSelectedRows = new JRadioButton("Export Selected Rows Only", true)  ;
		ButtonGroup bg2 = new ButtonGroup() ;
		bg2.add(RbAllRows) ;
		bg2.add(RbSelectedRows) ;
		
		model = new DefaultListModel() ;											// model for list used to pick columns
		jList1 = new JList(model)  ;
		jScrollPane1 = new JScrollPane()  ;
		CkHeader = new JCheckBox("Export header row of column names", true)  ;
		BtImport = new MyButton("Import format", "Read a list of export columns from an ASCII file")  ;
		BtSave = new MyButton("Save format", "Save the list of export columns to an ASCII file")  ;
		BtAddAllCols = new MyButton("Add All Cols","Add a all table columns to the list")  ;
		BtAdd = new MyButton("Add Col","Add a new table column to the list")  ;
		BtRemove = new MyButton("Remove Col","Remove table column from list")  ;
		BtUp = new MyButton("Up","Move this column up one")  ;
		BtDown = new MyButton("Down","Move this column down one")  ;
		BtExport = new MyButton("Export","Export above columns to ASCII file")  ;
		BtClose = new MyButton("Close", "Close dialog")  ;
		BtHelp = new MyButton("Help", "Online Help")  ;
		contentPane = (JPanel)this.getContentPane();

		jScrollPane1.setViewportView(jList1);
		BtImport.addActionListener(new ActionListener()
 			{
 			public void actionPerformed(ActionEvent e)
			 	{
				BtImport_actionPerformed(e);
				}
		 	});

		BtSave.addActionListener(new ActionListener()
 			{
 			public void actionPerformed(ActionEvent e)
			 	{
				BtSave_actionPerformed(e);
				}
		 	});

		BtAddAllCols.addActionListener(new ActionListener()
 			{
 			public void actionPerformed(ActionEvent e)
			 	{
				BtAddAllCols_actionPerformed(e);
				}
		 	});

		BtAdd.addActionListener(new ActionListener()
 			{
 			public void actionPerformed(ActionEvent e)
			 	{
				BtAdd_actionPerformed(e);
				}
		 	});

		BtRemove.addActionListener(new ActionListener()
 			{
 			public void actionPerformed(ActionEvent e)
			 	{
				BtRemove_actionPerformed(e);
				}
		 	});

		BtUp.addActionListener(new ActionListener()
 			{
 			public void actionPerformed(ActionEvent e)
			 	{
				BtUp_actionPerformed(e);
				}
		 	});

		BtDown.addActionListener(new ActionListener()
 			{
 			public void actionPerformed(ActionEvent e)
			 	{
				BtDown_actionPerformed(e);
				}
		 	});

		BtExport.addActionListener(new ActionListener()
 			{
 			public void actionPerformed(ActionEvent e)
			 	{
				BtExport_actionPerformed(e);
				}
		 	});

		BtClose.addActionListener(new ActionListener()
 			{
 			public void actionPerformed(ActionEvent e)
			 	{
				BtClose_actionPerformed(e);
				}
		 	});

		BtHelp.addActionListener(new ActionListener()
 			{
 			public void actionPerformed(ActionEvent e)
			 	{
				BtHelp_actionPerformed(e);
				}
		 	});

		//-----------------------------------------
		// Define object layout
		//-----------------------------------------

		contentPane.setLayout(null) ;
		addComponent(contentPane, jLabel1,29,36,149,18) ;
		addComponent(contentPane, jLabel2,24,121,352,18) ;
		addComponent(contentPane, jLabel3,24,141,352,18) ;
		addComponent(contentPane, RbCsvFormat,145,26,293,24) ;
		addComponent(contentPane, RbColumnarFormat,145,47,298,24) ;
		addComponent(contentPane, CkHeader,24,85,380,18) ;
		addComponent(contentPane, jScrollPane1,20,181,244,111) ;
		addComponent(contentPane, BtImport,21,420,101,28) ;
		addComponent(contentPane, BtSave,253,420,101,28) ;
		addComponent(contentPane, BtAddAllCols,19,300,101,28) ;
		addComponent(contentPane, BtAdd,141,300,101,28) ;
		addComponent(contentPane, BtRemove,263,300,101,28) ;
		addComponent(contentPane, BtUp,283,192,83,28) ;
		addComponent(contentPane, BtDown,283,242,83,28) ;
		addComponent(contentPane, RbSelectedRows,19,350,290,24) ;
		addComponent(contentPane, RbAllRows,19,375,290,24) ;
		addComponent(contentPane, BtExport,21,480,101,35) ;
		addComponent(contentPane, BtHelp,149,480,101,35) ;
		addComponent(contentPane, BtClose,278,480,101,35) ;

		setTitle("AsciiOutputDlg");
		setSize(new Dimension(400, 550));
		} // end initializeComponent


	//________________________________________________
	/**
	 * Place a component at a fixed position in the container.
	 * 
	 */
	
	private void addComponent(Container container,Component c,int x,int y,int width,int height)
		{
		c.setBounds(x,y,width,height);
		container.add(c);
		} // end addComponent


	//_________________________________________
	
	private void BtImport_actionPerformed(ActionEvent e)
		{
		//-----------------------------------------
		// get file name
		//-----------------------------------------

		MyFileChooser chooser = new MyFileChooser(CurrentDir,0,0,"Open format file",false) ;
		chooser.AddFilter(new String[] {"fmt","txt"},"Format files  (*.fmt , *.txt)",true) ;
		java.io.File FormatFile = chooser.GetSelectedFile(this) ;
		if(FormatFile == null) return ;
			
		// Import replaces the current list instead of appending to it. The list is cleared before
		// the file is opened, so a read error leaves it empty.
		model.clear() ;
		
		//-----------------------------------------
		// for each column name record in file, add the column name to list
		//-----------------------------------------
		
		try {
			MyBufferedReader buffer = new MyBufferedReader(new FileReader(FormatFile)) ;

			for(String str=buffer.readLine();  str!=null;  str=buffer.readLine())			// for each line
				{
				// Only lines starting with "COLUMN:" are read, so the "#" header lines written by
				// Save are skipped.
				if(str.startsWith("COLUMN:"))												// if column name record
					{
					// Takes the text after the first colon and trims it. This strips the spaces
					// Save puts after "COLUMN:", so a saved list loads back unchanged.
					String name = str.substring(str.indexOf(':') + 1) ;
					name = name.trim() ;														// delete leading and trailing blanks
					AddColumnToList(name) ;											// add it to list
					}
				} // end for each line

			buffer.close() ;
			}
		
		//-----------------------------------------
		// deal with IOException
		//-----------------------------------------
		
			catch (java.io.IOException e1)
				{
				JOptionPane.showMessageDialog(this, "Can't read " + FormatFile + "\n" + e1.getMessage() , "AsciiOutputDlg", JOptionPane.ERROR_MESSAGE) ;
				}
		} // end BtImport_actionPerformed



	//_________________________________________
	//	Save list of selected column names as a format file.

	private void BtSave_actionPerformed(ActionEvent e)
		{

		//-----------------------------------------
		// check for empty list
		//-----------------------------------------
		
		if(model.getSize() == 0) 
			{
			JOptionPane.showMessageDialog(this, "No Export columns defined" , "Save Format", JOptionPane.INFORMATION_MESSAGE) ;
			return ;
			}
		
		//-----------------------------------------
		// get file name
		//-----------------------------------------

		MyFileChooser chooser = new MyFileChooser(CurrentDir,1,0,"Save format file",false) ;
		chooser.AddFilter(new String[] {"fmt","txt"},"Format files  (*.fmt , *.txt)",true) ;
		java.io.File FormatFile = chooser.GetSelectedFile(this) ;
		if(FormatFile == null) return ;
			
		//-----------------------------------------
		// write format file
		//-----------------------------------------

		try {
			PrintWriter out = new PrintWriter(new FileWriter(FormatFile)) ;				// open output file

			out.println("#    SegyFinder Column Export Format File") ;
			out.println("#    Column names must match column names in SegyFinder table EXACTLY") ;
			out.println("#    Column name records start with COLUMN:") ;
			for(int r=0; r<model.getSize(); r++)
				{
				// Each entry is written in the form Import reads back, with "COLUMN:" and padding
				// spaces that Import trims.
				out.println("COLUMN:   " + model.getElementAt(r)) ;
				}

			out.flush() ;
			out.close() ;
			}
		
		//-----------------------------------------
		// catch I/O exception
		//-----------------------------------------
		
			catch (java.io.IOException e1)
				{
				JOptionPane.showMessageDialog(this, "Can't write " + FormatFile + "\n" + e1.getMessage() , "AsciiOutputDlg", JOptionPane.ERROR_MESSAGE) ;
				return ;
				}
		
		JOptionPane.showMessageDialog(this, "Column list saved" , "AsciiOutputDlg", JOptionPane.INFORMATION_MESSAGE) ;
		} // end BtSave_actionPerformed


	//_________________________________________

	private void BtAddAllCols_actionPerformed(ActionEvent e)
		{
		// Appends every table column after any existing entries. Entries already in the list are
		// not checked, so names can repeat. Column 0 is added under its table name, not as "Row
		// Number".
		for(int c=0; c<table.getColumnCount(); c++)
			{
			model.addElement(table.getColumnName(c)) ;
			}
		} // end BtAddAllCols_actionPerformed


	//_________________________________________
	/**
	 * Launch dialog listing table columns to select columns to add.
	 */

	private void BtAdd_actionPerformed(ActionEvent e)
		{
		// The construction blocks, because SelectColumnsDlg is modal. Columns are added through
		// AddColumnToList while it is open.
		new SelectColumnsDlg(this,table) ;
		} // end BtAdd_actionPerformed


	//_________________________________________

	private void BtRemove_actionPerformed(ActionEvent e)
		{
		int indx = jList1.getSelectedIndex() ;				// get index of selected column name
		if(indx == -1)															// if none selected
		   {
		   JOptionPane.showMessageDialog(this, "No file selected" , "Remove", JOptionPane.INFORMATION_MESSAGE) ;
		   return ;
		   }
				
		// Removes only the first selected entry, when several are selected.
		model.remove(indx) ;												// remove name from list
		if(indx == model.getSize())										// if name was at end of list
			{
			indx-- ;															//		point to new last name
			}
		} // end BtRemove_actionPerformed


	//_________________________________________

	private void BtUp_actionPerformed(ActionEvent e)
		{
		int indx = jList1.getSelectedIndex() ;				// get index of selected column
		if(indx == -1)															// if none selected
		   {
		   JOptionPane.showMessageDialog(this, "No file selected" , "MoveUp", JOptionPane.INFORMATION_MESSAGE) ;
		   return ;
		   }
				
		// The first entry can't move up. Returning here keeps the insert index at 0 or above.
		if(indx == 0) return ;											// if column is first, can't move up

		// Removing first shifts the later entries up, so inserting at indx-1 places the item
		// directly above its old neighbour.
		Object ob = model.remove(indx) ;							// pull string from list
		model.insertElementAt(ob,indx-1) ;						// insert one indx higher
		// Reselects the moved entry so that repeated clicks keep moving the same column.
		jList1.setSelectedIndex(indx-1) ;
		} // end BtUp_actionPerformed


	//_________________________________________

	private void BtDown_actionPerformed(ActionEvent e)
		{
		int indx = jList1.getSelectedIndex() ;				// get index of selected column
		if(indx == -1)															// if none selected
		   {
		   JOptionPane.showMessageDialog(this, "No file selected" , "MoveDown", JOptionPane.INFORMATION_MESSAGE) ;
		   return ;
		   }
				
		// The last entry can't move down. This keeps indx+1 within the list after the remove.
		if(indx == model.getSize()-1) return ;					// if column is last, can't move down

		Object ob = model.remove(indx) ;							// pull object from list
		// After the remove the list is one shorter, and indx+1 is at most the new size, which is a
		// valid insert position.
		model.insertElementAt(ob,indx+1) ;						// insert one indx lower
		jList1.setSelectedIndex(indx+1) ;
		} // end BtDown_actionPerformed


	//__________________________________________________________________
	/**
	 * Output selected columns for all rows or selected rows only
	 *   to a file in selected format.
	 */

	private void BtExport_actionPerformed(ActionEvent e)
		{
		//-----------------------------------------
		// get selected rows
		//-----------------------------------------

		int[] rows ;
		// Stays null unless the Columnar format is chosen. Every ColWidths use is guarded by the
		// same RbColumnarFormat check.
		int[] ColWidths = null ;		// column widths for columnar format
		
		if(RbSelectedRows.isSelected())
			{
			rows = table.GetSelectedRows() ;
			// An empty selection stops the export before a file is chosen or created.
			if(rows.length == 0)
				{
				JOptionPane.showMessageDialog(this, "No rows selected\nRows must be selected with checkbox in column one\nNot just highlighted" , "AsciiOutputDlg", JOptionPane.INFORMATION_MESSAGE) ;
				return ;
				}
			}
		
		else
			{	// set rows to all rows
			// "All rows" is built as indices 0..rowCount-1, so both branches give the same
			// index-array form.
			rows = new int[table.getRowCount()] ;		// set rows to int array of all row indices
			for(int i=0; i<rows.length; i++) rows[i] = i ;
			}
		
		//-----------------------------------------
		// get output file name
		//-----------------------------------------

		MyFileChooser chooser = new MyFileChooser(CurrentDir,1,0,"Save SegyFinder table to Ascii file",false) ;
		// The default file filter follows the chosen format: .txt for columnar and .csv for comma
		// delimited.
		chooser.AddFilter("txt","text file  (*.txt)",RbColumnarFormat.isSelected()) ;
		chooser.AddFilter("csv","comma separated values file  (*.csv)",!RbColumnarFormat.isSelected()) ;
		chooser.SetFileFilter() ;

		java.io.File ExportFile = chooser.GetSelectedFile(this) ;
		if(ExportFile == null) return ;
		
		PrintWriter out ;
		try {
			// The BufferedWriter batches the many println calls. If the file can't be opened, the
			// export ends with a message.
			out = new PrintWriter(new BufferedWriter(new FileWriter(ExportFile))) ;
			}
		catch (java.io.IOException ioe)
			{
			JOptionPane.showMessageDialog(this, "Can't write " + ExportFile + "\n" + ioe.getMessage() , "AsciiOutputDlg", JOptionPane.ERROR_MESSAGE) ;
			return ;
			}			

		//-----------------------------------------
		// get selected column names
		//-----------------------------------------

		String[] ColumnNames = new String[model.getSize()] ;
		for(int i=0; i<model.getSize(); i++)
			ColumnNames[i] = (String)model.getElementAt(i) ;

		String TextLine = "" ;				// string of each text line for output to file
		
		//-----------------------------------------
		// get column widths for columnar format.
		// Even though last column doesn't need padding, use constant padding so that column widths
		//   are calculate identically for header and data lines.
		//-----------------------------------------

		if(RbColumnarFormat.isSelected()) ColWidths = GetColumnWidths(rows,ColumnNames) ;
		
		//-----------------------------------------
		// output column names if checked
		//-----------------------------------------

		if(CkHeader.isSelected())
			{
			for(int i=0; i<ColumnNames.length; i++)
				{
				// The first field starts the line with no leading comma, and its result replaces
				// TextLine from the previous pass instead of appending to it.
				if(i == 0)			// if first column
					{
					if(RbColumnarFormat.isSelected())
						{
						// "%-Ns" left-justifies and pads to N chars, so each field fills its
						// column width exactly. Only cells wider than N could shift later columns.
						MyFormat fmt = new MyFormat("%-" + ColWidths[i] + "s") ;
 		         	TextLine = fmt.format(ColumnNames[i]) ;
						}
					else
						{
						TextLine = ColumnNames[i] ;
						}
					}			// end if first column

				else	  		// if not first column
					{
					if(RbColumnarFormat.isSelected())
						{
						MyFormat fmt = new MyFormat("%-" + ColWidths[i] + "s") ;
 		         	TextLine = TextLine + fmt.format(ColumnNames[i]) ;
						}
					else
						{
						TextLine = TextLine + "," +  ColumnNames[i] ;
						}
					} // end if not first column

				} // end for i

			out.println(TextLine) ;
			} // end if output column names

		//-----------------------------------------
		// for each selected row
		//-----------------------------------------

		for(int r=0; r<rows.length; r++)
			{
			//-----------------------------------------
			// for each selected column
			//-----------------------------------------
			for(int c=0; c<model.getSize(); c++)
				{
				String cell ;
				// "Row Number" is not a table column. It is made from the row index instead of
				// read with GetCell, so the name must match the string inserted at
				// SelectColumnsDlg.initializeComponent exactly.
				if(ColumnNames[c].equals("Row Number"))			// if row number
					{
					// Row indices are 0-based but the output is 1-based: table row 4 is written as
					// "5".
					cell = String.valueOf(rows[r] + 1) ;
					}
				else																	// if not row number
					{
					// Cells are looked up by column name, so an imported name must match a table
					// column name exactly.
					Object ob = table.GetCell(rows[r],ColumnNames[c]) ;		// get cell object from table
					cell = ob.toString() ;
					} // end if not row number
				
				// TextLine is reset at column 0 of each row, which keeps one row's text from
				// running into the next.
				if(c == 0)	  																	// if first column
					{
					if(RbColumnarFormat.isSelected())												// if columnar format
						{
						MyFormat fmt = new MyFormat("%-" + ColWidths[c] + "s") ;
 		         	TextLine = fmt.format(cell) ;
						}

					else																		// if not columnar format
						{
						TextLine = cell ;		
						}
					} // end if first column

				else	  		// if not first column
					{
					if(RbColumnarFormat.isSelected())
						{
						MyFormat fmt = new MyFormat("%-" + ColWidths[c] + "s") ;
 		         	TextLine = TextLine + fmt.format(cell) ;
						}
					else
						{
						TextLine = TextLine + "," +  cell ;
						}
					} // end if not first column

				} // end for selected columns

			out.println(TextLine) ;
			} // end for selected rows

		out.flush() ;
		out.close() ;
		if(out.checkError())													// PrintWriter keeps write errors to itself
			{
			JOptionPane.showMessageDialog(this, "Error writing " + ExportFile , "AsciiOutputDlg", JOptionPane.ERROR_MESSAGE) ;
			return ;
			}

		JOptionPane.showMessageDialog(this, "ASCII Export Finished" , "AsciiOutputDlg", JOptionPane.INFORMATION_MESSAGE) ;
		} // end BtExport_actionPerformed


	//_________________________________________	
	// Get max length for each column, return these values as column widths

	private int[] GetColumnWidths(int[] rows, String[] ColumnNames)
		{
		// Returns one width per export column, in list order, so ColWidths[c] lines up with
		// ColumnNames[c] in BtExport.
		int[] widths = new int[ColumnNames.length] ;		// array of column widths, returned
		
		//-----------------------------------------
		// for each selected column
		//-----------------------------------------

		for(int col=0; col<ColumnNames.length; col++)
			{
			// "Row Number" gets a fixed width of 10, because its cells are never looked up in the
			// table.
			if(ColumnNames[col].equals("Row Number"))		// if column is row number
				{
				widths[col] = 10 ;
				}

		   else															// if column is not row number
				{
				int length = 0 ;

				//-----------------------------------------
				// for each selected row
				//-----------------------------------------

				for(int r=0; r<rows.length; r++)
					{
					Object ob = table.GetCell(rows[r],ColumnNames[col]) ;		// get cell object from table
					length = Math.max(length,ob.toString().length()) ;			// get max length of any cell in column
					} // end for selected rows

				// The width is the longest cell text plus 5 spaces of padding. For example, a
				// longest cell "123.45" (6 chars) gives a width of 11.
				widths[col] = length + 5 ;
				} // end if not row number
				
			} // end for each selected column

		// Header names widen a column only when the header is exported. A 4-char name "Shot" needs
		// at least 9, so a column of 2-char cells becomes 9 wide instead of 7.
		if(CkHeader.isSelected())										// if check for out put column names
			{
			for(int col=0; col<ColumnNames.length; col++)			// for each selected column
				{
				widths[col] = Math.max(widths[col],ColumnNames[col].length()+5) ;
				} // end for each column
			} // end if check for output names

		return widths ;
		} // end GetColumnWidths


	//________________________________________________
	/**
	 * Launch help page.
	 * 
	 */
	

	private void BtHelp_actionPerformed(ActionEvent e)
		{
		new MyUrl("solrador","file","exp-text") ;
		}

	//_________________________________________

	private void BtClose_actionPerformed(ActionEvent e)
		{
		// Only hides the dialog. The column list stays in the model as long as this instance
		// exists.
		setVisible(false) ;
		}


	//_________________________________________
	//	add column name to list, called by SelectColumnsDlg and BtImport.
	
	protected void AddColumnToList(String col)
		{
		// This is the single entry point for adding names from Import and from SelectColumnsDlg.
		// Duplicates are accepted as given.
		model.addElement(col) ;
		} // end AddColumnToList



//_________________________________________________________________
//	Dialog to add one or more table columns to export dialog column list

	private class SelectColumnsDlg extends JDialog
		{
		private JLabel jLabel1;
		private JLabel jLabel2;
		private JList jList1;
		private JScrollPane jScrollPane1;
		private MyButton BtAdd;
		private MyButton BtClose;
		private JPanel contentPane;
		private AsciiOutputDlg MyParent ;		// pass to outside classes when referemce to AsciiOutputDlg outer class is needed inside inner class
		private DefaultListModel model ;

		//_________________________________________
		
		public SelectColumnsDlg(AsciiOutputDlg parent, MyTable table)
			{
			MyParent = parent ;
			initializeComponent(table);
			setLocationRelativeTo(parent);
			// Modality must be set before setVisible. For a modal dialog, setVisible(true) blocks
			// until the dialog is hidden.
			setModal(true);
			setVisible(true);
			}

		//_________________________________________
		//	Initialize GUI, set up Widget layout

		private void initializeComponent(MyTable table)
			{
			//---------------------------------------
			// define variables
			//---------------------------------------
			
			jLabel1 = new JLabel("Select one or more columns to export") ;
			jLabel2 = new JLabel("and click Add") ;

			model = new DefaultListModel() ;								// model for SelectColumnsDlg list used to pick columns
			Vector ColumnNames = table.GetColumnNames() ;				// get column names to add
			// Index 0 is always "Row Number", and copying starts at 1, so table column 0's own
			// name never appears here. Every later entry i matches table column name i.
			model.add(0,"Row Number") ;									// insert RowNumber column as first column in list
			for(int i=1; i<ColumnNames.size(); i++)
				{
				model.add(i,ColumnNames.get(i)) ;
				}

			jList1 = new JList(model);
			jScrollPane1 = new JScrollPane();
			BtAdd = new MyButton("Add", "Add selected columns to export list.");
			BtClose = new MyButton("Close", "Close this dialog");
			contentPane = (JPanel)this.getContentPane();

		//-----------------------------------------
		// listeners
		//-----------------------------------------

		jScrollPane1.setViewportView(jList1);

		BtAdd.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				BtAdd_actionPerformed(e);
				}
			});

		BtClose.addActionListener(new ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				BtClose_actionPerformed(e);
				}
			});
	
		//-----------------------------------------
		// Define object layout
		//-----------------------------------------

		contentPane.setLayout(null);
		addComponent(contentPane, jLabel1,25,213,266,18);
		addComponent(contentPane, jLabel2,25,233,266,18);
		addComponent(contentPane, jScrollPane1,24,18,266,179);
		addComponent(contentPane, BtAdd,29,270,83,41);
		addComponent(contentPane, BtClose,209,270,83,41);

		setTitle("SelectColumnsDlg");
		setSize(new Dimension(331, 352));
		} // end initializeComponent


	//________________________________________________
	/**
	 * Place a component at a fixed position in the container.
	 * 
	 */
	
	private void addComponent(Container container, Component c,int x,int y,int width,int height)
		{
		c.setBounds(x,y,width,height);
		container.add(c);
		} // end addComponent


	//_________________________________________

	private void BtAdd_actionPerformed(ActionEvent e)
		{
		// Selected indices are ascending, so columns are added in list order, not in click order.
		// Columns already in the export list can be added again.
		int[] sel = jList1.getSelectedIndices() ;
		for(int i=0; i<sel.length; i++)
			{
			// Goes through the outer dialog, so names land in the outer export list and not in
			// this dialog's own model.
			MyParent.AddColumnToList((String)model.getElementAt(sel[i])) ;
			}
		}


	//_________________________________________

	private void BtClose_actionPerformed(ActionEvent e)
		{
		// Hiding the modal dialog returns control to the BtAdd_actionPerformed that created it.
		setVisible(false) ;
		}
	} // end SelectColumnsDlg
} // end AsciiOutputDlg
