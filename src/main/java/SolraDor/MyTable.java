/*
 * Shows one SEGY file per row in a JTable whose columns, classes and editability come from a
 * SegyColumnVector, which is rebuilt in view order whenever a header drag moves a column. Cells
 * are read and written by view row and column, or by column name through GetColumnIndex. An
 * optional CellAttributesVector keyed by column name holds per-cell colours and locks; while it is
 * null every cell reads as unlocked with table colours. Cut, paste, fill, clear, reload and
 * decimal changes act on the highlighted block and skip locked cells, while the "Selected" Boolean
 * column keeps a separate checked state. Key strokes go to the parent SegyTable's HotKeys, popup
 * items to PopupSelected.
 */
package SolraDor;

import Segy.Segy;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableRowSorter;

/*
The base of the SEGY database tracker. 
Set up the column names and renderers and sets up the basic menu.
Cells mostly contain SegyCell objects which are holders
for a range of objects - see SegyCell class.

NB Attributes (cell colours and locks) may be null if there is no colour information present
NB ColumnNames is a reference to SegyColumns.GetColumnNamesVector()
*/

public class MyTable extends JTable
{ 
	public static final int SHORT_INT=0;
	public static final int LONG_INT=1;
	public static final int IBM_FLOAT=2;
	public static final int IEEE_FLOAT=3;
	public static final int SINGLE_BYTE=4;
	public static final int EBCDIC=5;
	public static final int ASCII=6;
	public static final int SEISX=7;
	
	public static final int EBCHEAD=0;
	public static final int BINARY=1;
	public static final int TRACE=2;
	public static final int SAMPLES=3;
	public static final int TABLE=4;
	
	public static final int FIXED=0;
	public static final int SINGLE=1;
	public static final int FIRST=2;
	public static final int LAST=3;
	public static final int MIN=4;
	public static final int MAX=5;
	public static final int EDITABLE=6;
	/**
	 * Built once by CreatePopupMenu and shown by MouseHandler on a right button press.
	 */
	private JPopupMenu PopupMenu;
	private MyDefaultTableModel Model;
	/**
	 * Names handed to the model at construction; RenameColumn writes a new name into it at the
	 * renamed column's model index.
	 */
	private Vector ColumnNames;
	/**
	 * Looked up by column name for each column's class and editability; mouseReleased replaces it
	 * with a copy ordered like the view after a column drag.
	 */
	private SegyColumnVector SegyColumns;
	private MyTableRowSorter Sorter;
	private CellAttributesVector Attributes; // used for colours etc - parrallel with Table
	// if there is a colour config column
	private int CurrentRow;
	private SegyTable MyParent;
	/**
	 * Start index of the current header drag, -1 when no drag is being tracked; columnMoved keeps
	 * the first from index it sees.
	 */
	private int OrigColIndx;
	/**
	 * Latest destination index of the current drag; mouseReleased compares it with OrigColIndx and
	 * then resets both to -1.
	 */
	private int NewColIndx;
	private int[] MsrLineIds;
	private InputMap inputmap; 
	
	/**
	 * scols must hold an entry for every name it lists, since each column's renderer and editor
	 * are chosen from it.
	 */
	public MyTable(SegyColumnVector scols, SegyTable parent)
	{
		super();
		MyParent = parent;
		OrigColIndx = -1;
		NewColIndx = -1;
		CurrentRow = -1;
		SegyColumns = scols;
		ColumnNames = SegyColumns.GetColumnNamesVector();
		Model = new MyDefaultTableModel(ColumnNames,0);
		setModel(Model);
		Sorter = new MyTableRowSorter(Model);
		setRowSorter(Sorter);
		this.setCellSelectionEnabled(true);
		this.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// setModel ran while automatic column creation was still on, so one TableColumn exists per
		// name; turning it off now keeps those columns, with their renderers, through later model
		// structure changes.
		setAutoCreateColumnsFromModel(false);
		// SetColumnRenderers finds columns by name, so it has to run after the columns exist.
		SetColumnRenderers();
		
		Attributes = null; // no attributes specified

		addMouseListener(new MouseHandler());
		CreatePopupMenu();
		// The menu keys that the table or a cell editor would take for itself go to the menu commands
		inputmap = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		// Each entry is "keystroke:command", e.g. "ctrl C:Copy" binds Ctrl+C to the action named
		// "Copy", which passes that name on to the parent's HotKeys.
		for (String key : new String[] {"ctrl C:Copy", "ctrl X:Cut", "ctrl V:Paste", "shift V:Fill", "ctrl DELETE:RemoveRows", "ctrl BACK_SPACE:RemoveColumns",
			"shift UP:Up", "shift DOWN:Down", "shift KP_UP:Up", "shift KP_DOWN:Down",
			"ctrl alt X:Clear", "ctrl alt E:EditColumn", "ctrl S:ChkAll", "ctrl shift S:UnchkAll", "ctrl H:HghltAll", "ctrl shift H:UnHghltAll"})
		{
			String[] k = key.split(":");
			inputmap.put(KeyStroke.getKeyStroke(k[0]), k[1]);
			getActionMap().put(k[1], new AbstractAction() { public void actionPerformed(ActionEvent e) { MyParent.HotKeys(k[1]); } });
		}
		
		JTableHeader header = getTableHeader();
		// Left presses on a header select whole columns and right presses drive sorting, see
		// HeaderMouseHandler.
		header.addMouseListener(new HeaderMouseHandler(this));
		header.setFocusable(true);
		setTableHeader(header);
		// Tracks header drags so SegyColumns can be reordered when the mouse is released.
		getColumnModel().addColumnModelListener(new MyTableColumnModelListener(this));
		MsrLineIds = null;
	}
	
	protected void SetRowCount(int count)
  {
   // DefaultTableModel drops rows past count or appends null-filled rows up to it; Attributes is
   // not resized here.
   Model.setRowCount(count);
  }

	protected void UpdateSegyColumns(SegyColumnVector scv)
	{
		// Replaces the column descriptions only; existing TableColumns, renderers and editors stay
		// as they were.
		SegyColumns = scv;
	}
		
	public void ResizeColumns()
  {
  	// Starts at view column 1, so the first view column keeps its width.
  	for (int i=1; i<getColumnCount(); i++)
  	{
			ResizeColumn(getColumnName(i));
    }
  }   
   
  public void ResizeColumn(String name)
  {
      TableColumn col = getColumn(name);
      int width = GetPreferredWidthForColumn(col);
      // Adds a tenth for margin with integer division, e.g. a widest content of 125 pixels gives
      // 137.
      width += (width/10);
      col.setPreferredWidth(width);
  }   
   
  /**
   * Returns the widest preferred width among every row's rendered cell and the header, so with no
   * rows the header width alone decides; the view index is used because renderers and values are
   * fetched in view coordinates.
   */
  private int GetPreferredWidthForColumn(TableColumn col)
  {
  	// get the column width of the table column
  	int c = convertColumnIndexToView(col.getModelIndex());
    
   	int width=0;
    int maxw=0;
    for (int r=0; r<getRowCount(); r++) 
   	{
			// get the cell at the view row and column
      TableCellRenderer rend = getCellRenderer(r, c);
      // Stamps the renderer with the real value so the width reflects the displayed text, not the
      // column's current width.
      Component comp = rend.getTableCellRendererComponent(this, getValueAt(r, c), false, false, r, c);
      // and save the width
      width = comp.getPreferredSize().width;
      maxw = width>maxw ? width : maxw;
    }
	
		TableCellRenderer rend = col.getHeaderRenderer();
		// Columns without their own header renderer are measured with the table's default String
		// renderer.
		if (rend==null)
			rend = getDefaultRenderer(String.class);
			
		Component comp = rend.getTableCellRendererComponent(this, col.getHeaderValue(), false, false, 0, c);
		int headerwidth = comp.getPreferredSize().width;
		return headerwidth>maxw ? headerwidth : maxw;
  }   
   
 //------------------------------

	private class MouseHandler extends MouseAdapter
	{
		   public void mousePressed(MouseEvent e) 
		   { 
				// Right presses open the popup at the pointer position within the pressed
				// component.
				if ((e.getModifiers() & e.BUTTON3_MASK) != 0)
				{	
					PopupMenu.show(e.getComponent(), e.getX(), e.getY() );
				}
		   } 

			public void mouseClicked(MouseEvent e)
			{
				// CurrentRow holds the highlighted row from the last click, -1 at first; the
				// parent's windows refresh only when a click changes it, so repeated clicks on one
				// row do nothing.
				int NewRow = GetHighlightedRow();
				if (NewRow != CurrentRow)
				{
					CurrentRow = NewRow;
					MyParent.UpdateWindows();
				}
			}
	}
 //------------------------------

	private class HeaderMouseHandler extends MouseAdapter
	{
		/**
		 * Within this handler MyParent is the table itself, shadowing the outer SegyTable field of
		 * that name.
		 */
		private MyTable MyParent;	
		public HeaderMouseHandler(MyTable parent)
		{
			MyParent = parent;
		}
		
		public void mousePressed(MouseEvent e)
		{
			
			JTableHeader header = MyParent.getTableHeader();
			TableColumnModel columns = header.getColumnModel();
			// Column selection is on because the constructor enables cell selection; if it is
			// switched off, header presses are ignored.
			if (!columns.getColumnSelectionAllowed())
				return;
	
			int column = header.columnAtPoint(e.getPoint());
			if (column == -1)
				return;
			
			if ((e.getModifiers() & e.BUTTON3_MASK) != 0)
			{
				// A right press sorts by the pressed column, converted to a model index since the
				// sorter works on model columns, and leaves the selection alone.
				Sorter.MyToggleSortOrder(convertColumnIndexToModel(column));
				return;
			}

			if (e.getButton()!=MouseEvent.BUTTON1)
				return;
	
			// what we are doing here is forcing all the rows of the table
			// to be selected when a column header is selected ie Word style
			
			int count = MyParent.getRowCount();
			// The guard is needed because setRowSelectionInterval(0, -1) on an empty table throws
			// IllegalArgumentException.
			if (count!=0)
				MyParent.setRowSelectionInterval(0, count-1);

			ListSelectionModel selection = columns.getSelectionModel();

			// Shift extends from the anchor column; a plain press selects only the pressed column.
			if (e.isShiftDown()) 
			{
				int anchor = selection.getAnchorSelectionIndex();
				int lead = selection.getLeadSelectionIndex();

				if (anchor != -1) 
				{
					// Marks the changes as one adjusting sequence so listeners do not act on the
					// intermediate states, then restores the previous flag.
					boolean old = selection.getValueIsAdjusting();
					selection.setValueIsAdjusting(true);
					boolean anchorSelected = selection.isSelectedIndex(anchor);

					// The old anchor-to-lead range is undone and anchor-to-pressed applied with
					// the anchor's state, e.g. anchor 2 and lead 5 selected, shift press on 3,
					// removes 2..5 and adds 2..3, leaving columns 2 and 3.
					if (lead != -1) 
					{
						if (anchorSelected) // make sure we select the whole field
							selection.removeSelectionInterval(anchor, lead);
						else
							selection.addSelectionInterval(anchor, lead);
					}

					if (anchorSelected) 
						selection.addSelectionInterval(anchor, column);
					else 
						selection.removeSelectionInterval(anchor, column);

					selection.setValueIsAdjusting(old);
					}
				else
				{
					// Without an anchor there is nothing to extend from, so the press acts like a
					// plain one.
					selection.setSelectionInterval(column, column);
				}
			}
			else 
			{
				selection.setSelectionInterval(column, column);
			}
		}

 		public void mouseReleased(MouseEvent e)
 		{
 			// A drag leaves the two indices unequal, so SegyColumns is rebuilt to match the new
 			// view order. Both are reset so the next drag records its own start.
 			if (NewColIndx != OrigColIndx)
 				SegyColumns = GetSortedSegyColumns(SegyColumns);
 			OrigColIndx = NewColIndx = -1;
 		}
	}
 
 //------------------------------

	private void SetColumnRenderers()
	{	
		// Walks the names in model order; each must be found in SegyColumns, and as a TableColumn
		// by header value, for its renderer and editor to be set.
		for (int i=0; i<ColumnNames.size(); i++)
    {
    	String name = (String)ColumnNames.get(i);
    	SegyColumn scol = SegyColumns.Get(name);
    	SetColumnRenderer(scol);
    	SetColumnEditor(scol);
    }
	}
 	
	private void SetColumnRenderer(SegyColumn scol)
	{
    // getColumn matches the name against each TableColumn's identifier, which falls back to the
    // header value when none is set.
    TableColumn col = getColumn(scol.GetColumnName());
    Class cls = scol.GetColumnClass();

    // Boolean columns show check boxes, editable String columns text fields, and every other
    // column SegyCellRenderer, which expects SegyCell or null values.
    if (cls == Boolean.class) 
    	col.setCellRenderer(new BooleanRenderer());
    else if (cls == String.class && scol.IsEditable())
    	col.setCellRenderer(new StringRenderer());
    else
    	col.setCellRenderer(new SegyCellRenderer());
	}
 
	public void SetColumnEditor(SegyColumn scol)
	{
    // Editable columns get the table's default editor for their class, e.g. a check box editor for
    // Boolean.
    TableColumn col = getColumn(scol.GetColumnName());
    // only editable columns get an editor
    if (scol.IsEditable())
    	col.setCellEditor(getDefaultEditor(scol.GetColumnClass()));
	}
 	
	protected void AddAttributeRows()
	{
		// Needs Attributes set; pads it with rows until it has as many as the table has.
		while (Attributes.GetRowCount()<getRowCount())
			Attributes.AddRow(this);			
	}
	
	protected boolean AttributesSet()
	{
		return Attributes != null;
	}
	
	/**
	 * Appends one CellAttributes per SegyColumn, in SegyColumns order, to whatever the vector
	 * already holds.
	 */
	protected void SetColumnColours()
	{
		if (Attributes == null) // config vector may be initialized if config file is read
			Attributes = new CellAttributesVector();
	
		for (int i=0; i<SegyColumns.size(); i++)
		{
			SegyColumn sgc = SegyColumns.Get(i);
			Attributes.add(new CellAttributes(sgc.GetColumnName(), this));
		}
	}

	protected void SetColumnColours(CellAttributesVector cav)
	{	
		// Keeps the caller's vector itself, so later changes through either reference are shared.
		Attributes = cav;
	}
	
	public void AddRow(Object[] RowData)
	{
		// DefaultTableModel fits the row to the column count, padding with null or dropping extra
		// values; Attributes gets no row here, see AddAttributeRows.
		Model.addRow(RowData);
	}

	/**
	 * Counts rows whose "Selected" check box holds true. This count is separate from highlighted
	 * rows.
	 */
	public int GetSelectedRowCount()
	{
		int count = 0;
		for (int r=0; r<getRowCount(); r++)
		{
			// equals(true) compares with Boolean.TRUE, so false or any non-Boolean value counts as
			// unchecked.
			if (GetCell(r, "Selected").equals(true))
				count++;
		}
		return count;
	}
	
	/**
	 * Row indices returned are view indices of the rows whose "Selected" check box is ticked.
	 */
	public int[] GetSelectedRows()
	{
		// Counts first to size the array, then scans again to fill it, so the table is read twice.
		int[] selected = new int[GetSelectedRowCount()];
		int n=0;
		for (int r=0; r<getRowCount(); r++)
		{
			if (GetCell(r, "Selected").equals(true))
				selected[n++]=r;
		}
		return selected;
	}
	
	public boolean IsRowSelected(int row)
	{
		// row is a view index; this is the check box state, not the highlight.
		return GetCell(row, "Selected").equals(true);
	}
	
	// get the row the user highlighted
	public int GetHighlightedRow()
	{
		// The lowest highlighted view row, or -1 when none is highlighted.
		return getSelectedRow();
	}
	
	// how many rows are highlighted? based on mouse clicks
	protected int GetHighlightedRowCount()
	{
		return getSelectedRowCount();
	}
	
	protected int[] GetHighlightedRows()
	{
		return getSelectedRows();
	}
	
	public int GetColumnIndex(String name)
	{
		// Linear search over view columns by header name; returns the first match or -1.
		for (int i=0; i<getColumnCount(); i++)
		{
			if (name.equals(getColumnName(i)))
				return i;
		}
		return -1;
	}
	
	public boolean isCellEditable(int row, int col)
	{
    // Editability is per column, looked up by the view column's name, and is the same for every
    // row.
    SegyColumn scol = SegyColumns.Get(getColumnName(col));
    return scol.IsEditable();
	}

	public void RemoveColumn(String name)
 {
		int index = GetColumnIndex(name);
		TableColumn col = getColumnModel().getColumn(index);
		int colindex = col.getModelIndex();
   	Vector data = Model.getDataVector();
   	Vector colIds = Model.getColumnIdentifiers();
   	// The TableColumn is dropped from the view before model indices are shifted, so the loop below
   	// never touches it.
   	removeColumn(col);  
   	colIds.removeElementAt(colindex);
		if (Attributes != null)
			Attributes.RemoveColumn(name);

    // Deletes the value at the model index from every row vector, keeping rows aligned with the
    // shortened identifier list.
    for (int r = 0; r < data.size(); r++)
    {
    	Vector row = (Vector)data.get(r);
            row.removeElementAt(colindex);
    }

    // Reinstalls the edited vectors; with automatic column creation off, the remaining
    // TableColumns survive the structure change.
    Model.setDataVector(data, colIds);
		Enumeration enumer = getColumnModel().getColumns();
		while (enumer.hasMoreElements())
		{
			TableColumn c = (TableColumn)enumer.nextElement();
			// Columns after the removed one move down one model index, e.g. removing model column
			// 3 makes model column 4 become 3, so each view column still points at its own data.
			if (c.getModelIndex()>=colindex)
				c.setModelIndex(c.getModelIndex()-1); 
		}
 	Model.fireTableStructureChanged(); 
 }

	// return the object held in the cell
	public Object GetCell(int row, int col)
	{
		return getValueAt(row, col);
	}

	// return the object held in the cell
	public Object GetCell(int row, String col)
	{
		return getValueAt(row, GetColumnIndex(col));
	}
 	
	// return primitive object eg int, String, boolean
	public Object GetSegyCell(int row, String col)
	{
		Object obj = getValueAt(row, GetColumnIndex(col));
		// Exact class test, so only SegyCell itself is unwrapped to its displayed value; any other
		// object, including Strings and Booleans, is returned unchanged.
		if (obj.getClass()==SegyCell.class)
		{
			SegyCell cell = (SegyCell)obj;
			return cell.GetDisplayed();
		}
		else
			return obj;
	}
 
	// return primitive object eg int, String, boolean
 public Object GetSegyCell(int row, int col)
	{
		Object obj = getValueAt(row, col);
		if (obj.getClass()==SegyCell.class)
		{
			SegyCell cell = (SegyCell)obj;
			return cell.GetDisplayed();
		}
		else
			return obj;

	}
 
	// put a primitive object into a particular cell
	public void PutSegyCell(Object obj, int row, int col)
	{
		// Wraps the value in a new SegyCell so SegyCellRenderer can draw it.
		SegyCell cell = new SegyCell(obj);
		setValueAt(cell, row, col);
	}
	
	public void PutSegyCell(Object obj, int row, String col)
	{
		SegyCell cell = new SegyCell(obj);
		setValueAt(cell, row, GetColumnIndex(col));
	}

	// replace object in cell 
	public void PutCell(Object obj, int row, int col)
	{
		// Stores the object unwrapped, e.g. Booleans for the "Selected" column or a SegyCell
		// already built.
		setValueAt(obj, row, col);
	}
	
	public void PutCell(Object obj, int row, String col)
	{
		setValueAt(obj, row, GetColumnIndex(col));
	}

	public void SetMsrLineIds(int count)
	{
		// Replaces any earlier array with count zeros.
		MsrLineIds = new int[count];
	}

	protected void RenameColumn()
	{
		// Acts on the lowest highlighted view column.
		String name = getColumnName(getSelectedColumn());
		if (SegyColumnVector.IsRestrictedName(name))
		{
			JOptionPane.showMessageDialog(MyParent, "This column cannot be renamed", "SolraDor", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The warning does not stop the rename.
		if (name.startsWith("Peak_"))
		{
			JOptionPane.showMessageDialog(MyParent, 
			"Column names starting with \"Peak_\"\n" +
			"indicate a peak amplitude column. If \n" +
			"this column is saved to a config file \n" +
			"it will be recognized as a peak amplitude\n" +
			"column and will be populated correctly\n" +
			"Renaming the column is possible but the\n" + 
			"new name should start with \"Peak_\" to \n" +
			"preserve the column integrity",
			"SolraDor", JOptionPane.WARNING_MESSAGE);
		}
		String rename = JOptionPane.showInputDialog("Rename column to", name);
		// Cancel returns null and leaves everything unchanged; an empty name is accepted.
		if (rename != null)
		{
			int col = getSelectedColumn();
			// Header, SegyColumns, ColumnNames and Attributes are all renamed, since lookups by
			// name go through each of them; Attributes must be set.
			getColumnModel().getColumn(col).setHeaderValue(rename);
			getTableHeader().resizeAndRepaint();
			SegyColumns.RenameColumn(name, rename);
			// ColumnNames is in model order, hence the conversion from the view index.
			ColumnNames.set(convertColumnIndexToModel(col), rename);	
			Attributes.RenameColumn(name, rename);
		}
	}

	public Vector GetColumnNames()
	{
		// Names in current view order, which can differ from ColumnNames after drags.
		Vector cnames = new Vector(getColumnCount());
		for (int i=0; i<getColumnCount(); i++)
			cnames.add(getColumnName(i));
		return cnames;
	}

	protected String[] GetViewColumnNames()
	{
		int ncols = getColumnCount();
		String[] names = new String[ncols];
		for (int i=0; i<ncols; i++)
			names[i] = getColumnName(i);
		return names;
	}
	
	// returns the cell objects of a column in view row order
	protected Object[] GetColumnData(String name)
	{
		Object[] buff = new Object[getRowCount()];
		// Uses view rows, so the order follows the current sort.
		for (int r=0; r<getRowCount(); r++)
			buff[r] = GetCell(r, name);

		return buff;
	}
	
	protected Object[] GetRowData(int row)
	{
		// Values come in view column order.
		Object[] buff = new Object[getColumnCount()];
		for (int c=0; c<getColumnCount(); c++)
			buff[c] = GetCell(row, c);
		
		return buff;
	}

 	public SegyTable GetMyParent()
 	{
 		return MyParent;
 	}

	protected boolean IsViewColumnEditable(int c)
	{
		// c is a view index; the column is found by its name.
		SegyColumn col = SegyColumns.Get(getColumnName(c));
		return col.IsEditable();
	}
	
	// adds an empty editable column at the given view index
	public void AddEditableColumn(SegyColumn scol, int index)
	{
  	// add to the model
  	String ColumnName = scol.GetColumnName();
		// Needs Attributes set; the new column gets its own CellAttributes entry by name.
		Attributes.add(new CellAttributes(scol.GetColumnName(), this));
		Object[] obs = new Object[getRowCount()];
		// Every row starts with an empty String, which the editable String column's renderer shows
		// as blank.
		Arrays.fill(obs, "");
	 	// The new TableColumn takes the next model index, e.g. with 10 columns it is model index
	 	// 10, the slot Model.addColumn creates below; this relies on the view showing every model
	 	// column. It is appended to the view, then moved to index.
	 	TableColumn col = new TableColumn(getColumnCount());
	 	col.setHeaderValue(ColumnName);
	 	addColumn(col);
	 	Model.addColumn(ColumnName, obs);
	 	SetColumnRenderer(scol);
	 	SetColumnEditor(scol);
 		// Resize runs before the move; both find the column by its header value.
 		ResizeColumn(ColumnName);
 		moveColumn(getColumnCount()-1, index);
   	Model.fireTableStructureChanged(); 
	}
	
	private void AddSingleColumn(SegyColumn scol, int index, Object[] buff)
	{
  	// add to the model
		String name = scol.GetColumnName();
		// Same steps as AddEditableColumn, but buff supplies the cell values, one per model row in
		// order.
		Attributes.add(new CellAttributes(name, this));
		TableColumn col = new TableColumn(getColumnCount());
    col.setHeaderValue(name);
  	addColumn(col);
		Model.addColumn(name, buff);
		SetColumnRenderer(scol);
		SetColumnEditor(scol);
		ResizeColumn(name);
		moveColumn(getColumnCount()-1, index);
   	Model.fireTableStructureChanged();
	}

	// index -1 fills the existing column of that name, otherwise a new column is added
	public void AddSegyTextColumn(SegyColumn scol, Object[] buff, int index)
	{
		if (index==-1)
			PopulateColumn(scol.GetColumnName(), buff);
		else
			AddSingleColumn(scol, index, buff);
	}

	public void AddSegyColumn(SegyColumn scol, Object[] buff, int index)
	{
		// Unlike AddSegyTextColumn, index is always the view position for a new column.
		AddSingleColumn(scol, index, buff);
	}

	public void ReloadSegy(int row)
	{
		// The path is the displayed value of the "File Path" cell, which must be a String.
		String path = (String)GetSegyCell(row, "File Path");
		Segy segy = new Segy(new File(path), true, true);
		if (!segy.IsValid())
			JOptionPane.showMessageDialog(this, "Cannot create SEGY object for file path  " + path + "\nbecause " + segy.GetInvalidFile(), "MyTable", JOptionPane.ERROR_MESSAGE);
		else
		{
			// The row reader is built while the file is open; the Segy is closed before the row is
			// copied into the table.
			SegyRowReader srh = new SegyRowReader(SegyColumns, segy);
			segy.SegyClose();
			RefreshRow(srh.GetRow(), row);
		}
	}
	
	public void RefreshRow(Object[] data, int row)
	{
   	// data[c] is taken as the value for view column c; editable columns and locked cells keep what
   	// they hold, so user entries survive a reload.
   	for (int c=0; c<getColumnCount(); c++)
   		if (!IsViewColumnEditable(c) && CellUnlocked(row, c))
   			PutCell(data[c], row, c);
	}
	
	// returns a copy of the cell attributes
	protected CellAttributesVector GetSortedAttributes()
	{
		// Each entry is copied into a new CellAttributes, in the same order as Attributes.
		CellAttributesVector sorted = new CellAttributesVector (Attributes.size());
		for (int i=0; i<Attributes.size(); i++)
			sorted.add(new CellAttributes((CellAttributes)Attributes.get(i), this));	
		return sorted;
	}
	
	protected CellAttributesVector GetAttributes()
	{
		return Attributes;
	}
	
	protected SegyColumnVector GetSegyColumns()
	{			
		// Returns a new vector ordered like the view; the SegyColumn entries themselves are
		// shared.
		return GetSortedSegyColumns(SegyColumns);
	}
	
	// returns the columns ordered according to the view's column order
	protected SegyColumnVector GetSortedSegyColumns(SegyColumnVector scv)
	{
		SegyColumnVector reorder = new SegyColumnVector();
		for (int i=0; i<getColumnCount(); i++)
			reorder.add(scv.Get(getColumnName(i)));

		return reorder;
	}
	
	protected void PopulateColumn(String name, Object[] buff)
	{
		// buff is indexed by view row; locked cells keep their values.
		for (int r=0; r<getRowCount(); r++)
		{
			if (CellUnlocked(r, name))
				PutCell(buff[r], r, name);
		}
		ResizeColumn(name);
	}
	
	protected void RemoveRow(int r)
	{
		// Attributes is told about the row by its view index, before the model row is deleted.
		if (Attributes != null)
			Attributes.RemoveRow(this, r);
		// The model needs its own index, which differs from r whenever the view is sorted.
		Model.removeRow(convertRowIndexToModel(r));
	}

	protected void SearchColumn(String cname, String search)
	{
		// Earlier highlights are cleared so only matching rows end up highlighted.
		clearSelection();
		boolean found = false;
		int c = GetColumnIndex(cname);
		for (int r=0; r<getRowCount(); r++)
		{
			Object ob = GetCell(r, c);
			String str;
			if (ob.getClass() == String.class)
				str = (String)ob;
			else
			{
				SegyCell sc = (SegyCell)ob;
				str = sc.toString();
			}
			// Case-sensitive substring match, e.g. "12" matches "3120"; each matching row is
			// highlighted across every column and scrolled to, so the last match ends in view.
			if (str.indexOf(search) != -1)
			{
				found = true;
				this.addRowSelectionInterval(r,r);
				this.addColumnSelectionInterval(0, getColumnCount()-1);
				this.scrollRectToVisible(getCellRect(r, 0, true));
			}
		}
		
		if (!found)
			JOptionPane.showMessageDialog(this, "Search string not found", "SolraDor", JOptionPane.ERROR_MESSAGE);
	}
	
	protected void ShowUniqueCells(String cname)
	{
		SegyColumn scol = SegyColumns.Get(cname);
		if (scol.GetColumnClass()==Boolean.class)
		{	
			JOptionPane.showMessageDialog(this, "This function cannot be used for boolean class columns","SolraDor", JOptionPane.ERROR_MESSAGE);
			return;
		}
		ArrayList Unique = new ArrayList();
		int c = GetColumnIndex(cname);
		for (int r=0; r<getRowCount(); r++)
		{
			// Displayed values are compared with equals through ArrayList.contains, so each row
			// costs a scan of the values already seen.
			Object cell = GetSegyCell(r,c);
			if (!Unique.contains(cell))
			{
				// The first row for each value is added to the current highlight, which is not
				// cleared first, e.g. values A, B, A, C highlight rows 0, 1 and 3.
				this.addRowSelectionInterval(r,r);
				this.addColumnSelectionInterval(0, getColumnCount()-1);
				this.scrollRectToVisible(getCellRect(r, c, true));
				Unique.add(cell);
			}
		}	
	}

 //----------------
 //POPUP MENU
 // check highlighted rows
 // uncheck highlighted rows
 // check all
 // uncheck all
 // higlight all
 // unhighlight all
 // resize highlighted columns

 	private void CreatePopupMenu()
 	{
 		PopupMenu = new JPopupMenu();
  	// Each item's action command is the string PopupSelected compares against.
  	PopupMenu.add(BuildMenuItem("Check all highlighted", "ChkHlght"));
  	PopupMenu.add(BuildMenuItem("Uncheck all highlighted", "UnchkHlght"));
  	PopupMenu.add(BuildMenuItem("Check all", "ChkAll"));
  	PopupMenu.add(BuildMenuItem("Uncheck all", "UnchkAll"));
  	PopupMenu.add(BuildMenuItem("Highlight all", "HghltAll"));
  	PopupMenu.add(BuildMenuItem("UnHighlight all", "UnHghltAll"));
		PopupMenu.add(BuildMenuItem("Resize highlighted column(s)", "ResCol"));

 	}
	
 	private JMenuItem BuildMenuItem(String label, String action)
	{
		JMenuItem item = new JMenuItem(label);
		item.setActionCommand(action);
		AddPopupActionListener(item);
		return item;
	}
 	
	private void AddPopupActionListener(JMenuItem item)
	{
		item.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent e)
			{ 
				PopupMenuItemSelected_actionPerformed(e); 
			} 
		});
	}

 
	protected void PopupMenuItemSelected_actionPerformed(ActionEvent e)
	{
		String arg = e.getActionCommand();
		PopupSelected(arg);
	}
	
	protected void PopupSelected(String arg)
	{
	  // The check box column is found by its name, "Selected", wherever it has been dragged.
	  if (arg.equals("ChkHlght"))
		{
		  	// Highlighted view rows have their check boxes ticked, whatever their locks.
		  	int[] rows = getSelectedRows();
				for (int r=0; r<rows.length; r++)
					PutCell(true, rows[r], "Selected");
		}
			
	  if (arg.equals("UnchkHlght"))
		{
		  	int[] rows = getSelectedRows();
				for (int r=0; r<rows.length; r++)
					PutCell(false, rows[r], "Selected");
		}
	
		else if (arg.equals("ChkAll"))
			SelectAllRows(true);
	
		else if (arg.equals("UnchkAll"))
			SelectAllRows(false);
	
		else if (arg.equals("HghltAll"))
			selectAll();

		else if (arg.equals("UnHghltAll"))
			clearSelection();

		else if (arg.equals("ResCol"))
		{
			// Resizes as many columns as are highlighted, counting up from the lowest, so it
			// expects a contiguous block, e.g. columns 2 to 4 highlighted resize 2, 3 and 4.
			for (int c=0; c<getSelectedColumnCount(); c++)
				ResizeColumn(getColumnName(getSelectedColumn()+c));
		}
	}
	
	protected void SetCellColours(String arg)
	{
		// The lowest highlighted row and column supply the colours the dialog starts with;
		// "RemoveColours" instead writes the table's own colours over the highlighted cells.
		int row = getSelectedRow();
		int col = getSelectedColumn();
		
		if (arg == "SetColours")
		{
			ColourCellDlg dlg = new ColourCellDlg(this, GetCellForeground(row, col), GetCellBackground(row, col));
			if (!dlg.WasCancelled())
				ColourCells(dlg.GetForeground(), dlg.GetBackground());
		}
		
		else if (arg == "RemoveColours")
			ColourCells(getForeground(), getBackground());
		 
	}

	private Color GetCellForeground(int r, int c)
	{
		// Needs Attributes set; a missing stored colour falls back to the table's foreground.
		CellAttributes att = Attributes.GetColours(getColumnName(c));
		Color fgc = att.GetForeground(this, r);
		if (fgc == null)
			fgc = this.getForeground();
		return fgc;
	}

	private Color GetCellBackground(int r, int c)
	{
		CellAttributes att = Attributes.GetColours(getColumnName(c));
		Color bgc = att.GetBackground(this, r);
		if (bgc == null)
			bgc = this.getBackground();
		return bgc;
	}
	
	private void ColourCells(Color fgc, Color bgc)
	{
		// Scans the bounding box from the lowest to the highest highlighted row and column but
		// changes only cells isCellSelected confirms, so gaps in a multi-interval highlight are
		// left alone.
		int RowIndexStart = getSelectedRow();
		int RowIndexEnd   = getSelectionModel().getMaxSelectionIndex();
		int ColIndexStart = getSelectedColumn();
		int ColIndexEnd   = getColumnModel().getSelectionModel().getMaxSelectionIndex();

		for (int r=RowIndexStart; r<=RowIndexEnd; r++)
		{
			for (int c=ColIndexStart; c<=ColIndexEnd; c++)
			{
				if (isCellSelected(r, c))
				{
					CellAttributes att = Attributes.GetColours(getColumnName(c));
					att.SetColours(this, r, fgc, bgc);
					Attributes.ReplaceColumn(att);
				}
			}
	  }
	  // Highlighted cells draw in selection colours, so the highlight is cleared to show the new
	  // colours at once.
	  clearSelection();
	}
	
	protected void SetCellDisplay(String arg)
	{
		int RowIndexStart = getSelectedRow();
		int RowIndexEnd   = getSelectionModel().getMaxSelectionIndex();
		int ColIndexStart = getSelectedColumn();
		int ColIndexEnd   = getColumnModel().getSelectionModel().getMaxSelectionIndex();

		for (int r=RowIndexStart; r<=RowIndexEnd; r++)
		{
			for (int c=ColIndexStart; c<=ColIndexEnd; c++)
			{
				if (isCellSelected(r, c))
				{
					Object ob = GetCell(r, c);
					// Only SegyCell values have display modes; other cells are skipped.
					if (ob.getClass()==SegyCell.class)
					{
						SegyCell cell = (SegyCell)ob;
						// Any argument other than the two named here selects the format display.
						if (arg.equals("DisplayValue"))
							cell.SetDisplayed(SegyCell.VALUE);
						else if (arg.equals("DisplayBytePos"))
							cell.SetDisplayed(SegyCell.BYTEPOS);
						else 
							cell.SetDisplayed(SegyCell.FORMAT);
						// The same cell object is written back so the model fires an update and
						// the cell repaints.
						PutCell(cell, r, c);
					}
				}
			}
	  }
		// Columns from view index 1 on are resized because the displayed text, and so its width,
		// may have changed.
		ResizeColumns();
	}
	
	public Segy GetSegy(int row)
	{
		String path = (String)GetSegyCell(row, "File Path");
		// A fresh Segy is opened on each call and returned to the caller.
		return new Segy(new File(path), true, true);
	}
	
	protected String[] GetSegyToolFiles()
	{
		// Uses highlighted rows, not checked ones; each "File Path" cell must hold a SegyCell.
		int[] rows = getSelectedRows();
		String[] files = new String[rows.length];
		for (int r=0; r<rows.length; r++)
		{
			SegyCell cell = (SegyCell)GetCell(rows[r], "File Path");
			files[r] = cell.GetValueAsString();
		}
		return files;
	}

	protected void CreateCharts()
	{
		new ColumnChartDlg(this);
	}

	protected void CutCopyPaste(String command)
	{
		Clipboard system = Toolkit.getDefaultToolkit().getSystemClipboard();
		if (command.equals("Copy"))
		{
			StringBuffer sbf=new StringBuffer();
			//Check to ensure we have selected only a contiguous block of 
			//cells
			int numcols=getSelectedColumnCount();
			int numrows=getSelectedRowCount();
			int[] rowsselected=getSelectedRows();
			int[] colsselected=getSelectedColumns();
			// A block is contiguous when the span from first to last index equals the count minus
			// one and the array holds count entries, e.g. rows 2, 3, 4 pass and rows 2 and 4 fail.
			if (!((numrows-1==rowsselected[rowsselected.length-1]-rowsselected[0] && numrows==rowsselected.length) && (numcols-1==colsselected[colsselected.length-1]-colsselected[0] && numcols==colsselected.length)))
			{
				JOptionPane.showMessageDialog(this, "Invalid Copy Selection",
						  "Invalid Copy Selection",
						  JOptionPane.ERROR_MESSAGE);
					return;
			}
			// Builds tab-separated text with a newline after every row, the last included;
			// SegyCells contribute their toString text.
			for (int i=0;i<numrows;i++)
			{
				for (int j=0;j<numcols;j++)
				{
					Object ob = GetCell(rowsselected[i], colsselected[j]);
					if (ob.getClass()==SegyCell.class)
					{
						SegyCell cell = (SegyCell)ob;
						sbf.append(cell.toString());
					}
					else sbf.append(getValueAt(rowsselected[i], colsselected[j]));
					if(j<numcols-1)
						sbf.append("\t");
				}
				sbf.append("\n");
			}
			StringSelection stsel  = new StringSelection(sbf.toString());
			system = Toolkit.getDefaultToolkit().getSystemClipboard();
			// The StringSelection serves as both the contents and the clipboard owner.
			system.setContents(stsel,stsel);
		}
		if (command.equals("Cut"))
		{
			// The first selected column must be editable; read-only columns in the block are copied
			// but keep their value.
			if (!IsViewColumnEditable(getSelectedColumn()))
			{
				JOptionPane.showMessageDialog(this, "Cut not allowed on this column",
						  "SolraDor",
						  JOptionPane.ERROR_MESSAGE);
					return;
			}
			StringBuffer sbf=new StringBuffer();
			//Check to ensure we have selected only a contiguous block of 
			//cells
			int numcols=getSelectedColumnCount();
			int numrows=getSelectedRowCount();
			int[] rowsselected=getSelectedRows();
			int[] colsselected=getSelectedColumns();
			if (!((numrows-1==rowsselected[rowsselected.length-1]-rowsselected[0] && numrows==rowsselected.length) && (numcols-1==colsselected[colsselected.length-1]-colsselected[0] && numcols==colsselected.length)))
			{
				JOptionPane.showMessageDialog(this, "Invalid Copy Selection",
						  "Invalid Copy Selection",
						  JOptionPane.ERROR_MESSAGE);
					return;
			}
			for (int i=0;i<numrows;i++)
			{
				for (int j=0;j<numcols;j++)
				{
					Object ob = GetCell(rowsselected[i], colsselected[j]);
					if (ob.getClass()==SegyCell.class)
					{
						SegyCell cell = (SegyCell)ob;
						sbf.append(cell.toString());
						// Blanked cells keep the SegyCell wrapper type, holding an empty value.
						if (CellUnlocked(rowsselected[i], colsselected[j]) && IsViewColumnEditable(colsselected[j]))  PutCell(new SegyCell(""), rowsselected[i], colsselected[j]);
					}
					else 
					{
						sbf.append(getValueAt(rowsselected[i], colsselected[j]));
						// Other values become an empty String.
						if (CellUnlocked(rowsselected[i], colsselected[j]) && IsViewColumnEditable(colsselected[j]))  PutCell("", rowsselected[i], colsselected[j]);
					}
					if(j<numcols-1)
						sbf.append("\t");
				}
				sbf.append("\n");
			}
			StringSelection stsel  = new StringSelection(sbf.toString());
			system = Toolkit.getDefaultToolkit().getSystemClipboard();
			system.setContents(stsel,stsel);
		}
		if (command.equals("Paste")) 
		{
			int startRow=getSelectedRows()[0];
			int startCol=getSelectedColumns()[0];
			if (!IsViewColumnEditable(startCol))
			{
				JOptionPane.showMessageDialog(this, "Cannot paste into this column",
						  "SolraDor",
						  JOptionPane.INFORMATION_MESSAGE);
					return;
			}
			try
			{
				// Pastes tab-separated rows from the selection's top-left cell. Values outside the
				// table, in locked cells or in read-only columns are dropped, and strings are written
				// without a SegyCell wrapper.
				String trstring= (String)(system.getContents(this).getTransferData(DataFlavor.stringFlavor)); 
				// split drops trailing empty strings, so the newline Copy leaves after the last
				// row adds no empty row, and empty cells at a line's end give fewer tokens.
				String[] tokensrow = trstring.split("\n");
				for(int i=0;i<tokensrow.length;i++) 
				{
					String[] tokenscol = tokensrow[i].split("\t");
					for(int j=0;j<tokenscol.length;j++)
					{			
						String value=tokenscol[j];
						if (startRow+i < getRowCount() && startCol+j < getColumnCount()
							&& CellUnlocked(startRow+i, startCol+j) && IsViewColumnEditable(startCol+j)) 
								setValueAt(value,startRow+i,startCol+j);
					}
				}
				// Only the first highlighted column is resized.
				ResizeColumn(getColumnName(getSelectedColumn()));
			}
			catch(Exception ex){ex.printStackTrace();}	
		}
		
		if (command.equals("Fill"))
		{
			int startRow=getSelectedRows()[0];
			int startCol=getSelectedColumns()[0];	
			// Every highlighted column counting up from the first must be editable, or nothing is
			// filled.
			for (int i=0; i< getSelectedColumnCount(); i++)
			{
				if (!IsViewColumnEditable(startCol+i))
				{
					JOptionPane.showMessageDialog(this, "Cannot paste into this column",
							  "SolraDor",
							  JOptionPane.INFORMATION_MESSAGE);
						return;
				}
			}
			try
			{
				String trstring= (String)(system.getContents(this).getTransferData(DataFlavor.stringFlavor)); 
				String[] tokensrow = trstring.split("\n");
				String[] tokenscol = tokensrow[0].split("\t");
				// The buffer is sized from the first clipboard row's width times the row count and
				// filled row by row.
				String[] fill = new String[tokensrow.length*tokenscol.length];
				int n = 0;
				for (int r=0; r<tokensrow.length; r++)
				{
					tokenscol = tokensrow[r].split("\t");
					for (int c=0; c<tokenscol.length; c++)
						fill[n++] = tokenscol[c];
				}
				
				n = 0;
				int rows[] = getSelectedRows();
				int[] cols = getSelectedColumns();
				for (int r=0; r<getSelectedRowCount(); r++)
				{
					for (int c=0; c<getSelectedColumnCount(); c++)
					{
						// Clipboard values repeat across the highlighted cells in row order, e.g.
						// "a\tb" over a block three columns wide gives a, b, a then b, a, b.
						if (n==fill.length) // wrap around to the start of the clipboard data
							n = 0; 
						// A locked cell consumes no clipboard value, so the pattern moves on to
						// the next cell.
						if (CellUnlocked(rows[r], cols[c]))
							setValueAt(fill[n++],rows[r],cols[c]);
					}
				}
				for (int c=0; c<getSelectedColumnCount(); c++)
					ResizeColumn(getColumnName(getSelectedColumn()+c));
			}
			catch(Exception ex){ex.printStackTrace();}
		}

	}
	
	protected void TraverseRows(String cmd)
	{
		int row = getSelectedRow();
		// With no highlight, moving starts from row 0.
		if (row == -1)
			row = 0;
		
		// Stays put at the first or last row rather than wrapping.
		if (cmd.equals("Up") && row > 0) row--;
		if (cmd.equals("Down") && row < getRowCount()-1) row++;
		// Only the row highlight is set; the column highlight is left as it was.
		setRowSelectionInterval(row, row);
		MyParent.UpdateWindows();
	}
	
	public void UpdateWindows()
	{
		MyParent.UpdateWindows();
	}
	
  protected boolean CellUnlocked(int row, String name)
  {
  	if (Attributes == null)
  		return true; // assume unlocked if no columns colours are set
  	
  	CellAttributes att = Attributes.GetColours(name);
  	return att.IsUnlocked(this, row);
  }
  
  protected boolean CellUnlocked(int row, int col)
  {
  	if (Attributes == null)
  		return true; // assume unlocked if no columns colours are set 	
  	
  	CellAttributes att = Attributes.GetColours(getColumnName(col));
  	return att.IsUnlocked(this, row);
  }
  
	protected void LockCells(boolean lock)
	{
		// Needs Attributes set; only highlighted cells in each highlighted column change lock, and
		// the column entry is stored back after its rows.
		int[] cols = getSelectedColumns();
		for (int i=0; i<cols.length; i++)
		{
			CellAttributes att = Attributes.GetColours(getColumnName(cols[i]));
			for (int r=0; r<getRowCount(); r++)
			{
				if (isCellSelected(r, cols[i]))
					att.SetLock(this, r, lock);
			}
			Attributes.ReplaceColumn(att);
		}
		// Renderers show locked cells as disabled, so the table is repainted.
		repaint();
	}

  protected void ClearCells()
  {
    int startRow=getSelectedRows()[0];
    int startCol=getSelectedColumns()[0];
 
    if (!IsViewColumnEditable(startCol))
		{
			JOptionPane.showMessageDialog(this, "Cannot clear this column",
					 "SolraDor",
					 JOptionPane.INFORMATION_MESSAGE);
				return;
		}
 	
    // Clears a rectangle from the first selected cell using the selection counts; read-only
    // columns in it keep their values.
    for (int r=0; r<getSelectedRowCount(); r++)
    {
    	for (int c=0; c<getSelectedColumnCount(); c++)
				if (CellUnlocked(startRow+r, startCol+c) && IsViewColumnEditable(startCol+c))
					setValueAt("", startRow+r, startCol+c);
    }
  }
  
	public void SelectAllRows(boolean select)
	{
		// Writes the Boolean into every view row, locked or not.
		for (int r=0; r<getRowCount(); r++)
			PutCell(select, r, "Selected");
	}
	
	protected void SetDecimals()
	{
		int[] Rows = getSelectedRows();
		int[] Cols = getSelectedColumns();
		SegyCell cell = null;
		
		// The type check uses the first highlighted cell, and its current decimals fill the
		// prompt.
		Object obj = GetCell(Rows[0], Cols[0]);
		Class cls = obj.getClass();
		if (cls == SegyCell.class)
		{
			cell = (SegyCell)obj;
			cls = cell.GetCellClass();
		}
	
		if (cls != Float.class && cls != Double.class)
		{
			JOptionPane.showMessageDialog(this, "Can only set decimals for floating point values", "SolraDor", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		String decstr = JOptionPane.showInputDialog(this, "Set Decimal places", String.valueOf(cell.GetDecimals()));
		
		if (decstr==null)
			return;
		
		int decimals = Integer.parseInt(decstr);

		for (int r=0; r<Rows.length; r++)
		{
			for (int c=0; c<Cols.length; c++)
			{
				// Each unlocked Float or Double cell gets the new count; other cells in the block
				// are left as they are.
				if (CellUnlocked(Rows[r], Cols[c]))
				{
					obj = GetCell(Rows[r], Cols[c]);
					cls = obj.getClass();
					if (cls == SegyCell.class)
					{
						cell = (SegyCell)obj;
						cls = cell.GetCellClass();
					}
					
					if (cls == Float.class || cls == Double.class)
					{
						cell.SetDecimals(decimals);
						PutCell(cell, Rows[r], Cols[c]);
					}
				}
			}
		}
	}

//******************
	// compares SegyCells according to what the first cell currently displays
  public class SegyCellSorter implements Comparator<SegyCell> 
	{
		public int compare(SegyCell cell1, SegyCell cell2)
		{
			// The comparison mode comes from cell1 alone: value, byte position or displayed text.
			if (cell1.GetSelected()==SegyCell.VALUE)
			{
				// string must be sorted alphabetically
				if (cell1.GetCellClass() == String.class)
					return cell1.GetValueAsString().compareTo(cell2.GetValueAsString());
				else // Int, Float,
				{
					// Non-string values compare as floats, e.g. 2.5 sorts before 10, where text
					// order would put "10" first.
					float f1 = cell1.GetValueAsFloat();
					float f2 = cell2.GetValueAsFloat();
					if (f1 > f2) return 1;
					else if (f1 < f2) return -1;
					else return 0;
				}
			}
			
			else if (cell1.GetSelected()==SegyCell.BYTEPOS)
			{
				// Byte positions compare by subtraction.
				return cell1.GetBytePosition()-cell2.GetBytePosition();
			}
			
			else 
			{
				// Other modes compare the displayed text alphabetically.
				return cell1.GetDisplayed().toString().compareTo(cell2.GetDisplayed().toString());
			}
		}

		public boolean equals(SegyCell cell)
		{
			return super.equals(cell);
		}
		
	}
	
//---------------
  // Renders Boolean columns as check boxes, eg the Selected column
  private class BooleanRenderer extends JCheckBox implements TableCellRenderer 
  {

      public Component getTableCellRendererComponent(JTable table, Object value,
          boolean isSelected, boolean hasFocus, int row, int col) 
      {
      	boolean unlocked = true;
       	// Selected cells use the table's selection colours and stay enabled even when locked;
       	// stored colours and locks apply only to unselected cells.
       	if (isSelected) 
        {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        }
        else
        {
        	Color fgc = table.getForeground();
        	Color bgc = table.getBackground();
        	if (Attributes != null)
        	{
        		CellAttributes att = Attributes.GetColours(table.getColumnName(col));
        		fgc = att.GetForeground((MyTable)table, row);
        		bgc = att.GetBackground((MyTable)table, row);
        		unlocked = att.IsUnlocked((MyTable)table, row);
        		// If either stored colour is missing both fall back to table colours, so a cell
        		// never mixes a stored and a default colour.
        		if (fgc==null || bgc==null)
        		{
        			fgc=table.getForeground();
        			bgc=table.getBackground();
        		}
            }
       	 		setForeground(fgc);
        		setBackground(bgc);
        }
       	setEnabled(unlocked);
        // The value must be a Boolean.
        setSelected((Boolean) value);
				setHorizontalAlignment(SwingConstants.CENTER);
        return this;
      }
  }
  
  // Renderer for editable String columns
  private class StringRenderer extends JTextField implements TableCellRenderer 
  {
  		
      public Component getTableCellRendererComponent(JTable table, Object value,
          boolean isSelected, boolean hasFocus, int row, int col) 
      {
      	boolean unlocked = true;
       	if (isSelected) 
        {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        }
        else
        {
        	Color fgc = table.getForeground();
        	Color bgc = table.getBackground();
        	if (Attributes != null)
        	{
        		CellAttributes att = Attributes.GetColours(table.getColumnName(col));
        		fgc = att.GetForeground((MyTable)table, row);
        		bgc = att.GetBackground((MyTable)table, row);
        		unlocked = att.IsUnlocked((MyTable)table, row);
        		if (fgc==null || bgc==null)
        		{
        			fgc=table.getForeground();
        			bgc=table.getBackground();
        		}
            }
       	 		setForeground(fgc);
        		setBackground(bgc);
        }
       	setEnabled(unlocked);
        // The value must be a String or null.
        setText((String) value);
        setHorizontalAlignment(SwingConstants.CENTER);
        return this;
      }
  }

	// This renderer will not work unless the setting for
	// setAutoCreateColumnsFromModel - ie user defined columns
	// attribute is strictly adhered to. If not the table.getColumnName(col)
	// of the editor does not line up with the addColumn(?).setHeaderName(?)
  private class SegyCellRenderer extends JLabel implements TableCellRenderer
  {
  	/**
  	 * These fields keep the values from the last getTableCellRendererComponent call, since paint
  	 * uses them when the label is drawn.
  	 */
  	private boolean CellSelected;
  	private JTable TheTable;
  	SegyCell Cell;
  	int row; int column; CellAttributes att;
  	Color fgc = null; Color bgc = null; 
  	boolean unlocked = true; // initialise to default condition

  	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int r, int c)
    {
 			CellSelected = isSelected;
 			TheTable = table;
 			row = r;
 			column = c;
 			unlocked = true;
 			
 			Cell = (SegyCell)value;
 			if (Cell==null)
 				this.setText("");
 			else
 			{
 				// Strings align to the leading edge, numbers and other values to the trailing
 				// edge.
 				if (Cell.GetCellClass()==String.class)
 					this.setHorizontalAlignment(LEADING);
 				else
 					this.setHorizontalAlignment(TRAILING);
 				this.setText(Cell.toString());
 			}
 			setFont(TheTable.getFont());

 			// For a selected cell only the foreground is set here; paint supplies the selection
 			// background.
 			if (isSelected)
 				setForeground(table.getSelectionForeground());
 	 		else
 	 	  {
 	 	  	fgc = table.getForeground();
 	  	  bgc = table.getBackground();
 		   	if (Attributes != null)
		  	{
		  		CellAttributes att = Attributes.GetColours(table.getColumnName(c));
		  		fgc = att.GetForeground((MyTable)table, row);
		  		bgc = att.GetBackground((MyTable)table, row);
		  		unlocked = att.IsUnlocked((MyTable)table, row);
		    	if (fgc==null || bgc==null)
		    	{
		    		fgc=table.getForeground();
		    		bgc=table.getBackground();
		    	}
           }
 		   	setForeground(fgc);
	  	  }
 	 	  setEnabled(unlocked);
       return this;
    }
     
  	// Unless paint is overriden, the background paint  will be transparent
    public void paint(Graphics g)
    {
      // bgc is left over from the last unselected cell unless replaced here, so selected cells
      // always get the selection background.
      if (CellSelected)
        bgc = TheTable.getSelectionBackground();
    	
    	g.setColor(bgc);
      g.fillRect(0, 0, getWidth()-1, getHeight()-1);
      super.paint(g);
    }
   
    /**
     * Empty, like the overrides below, so stamping the label into many cells does no layout work.
     */
    public void validate() 
    {
    }
    
    public void revalidate() 
    {
    }
    
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) 
    {
    }
    
    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) 
    {
    	// overridden with nothing to speed up rendering
    }
  }

  private class MyTableRowSorter extends TableRowSorter
	{
		private MyTableRowSorter(DefaultTableModel model)
		{
			super(model);
		}
    
		/**
		 * Left empty so the header's usual click sorting does nothing; sorting only runs through
		 * MyToggleSortOrder.
		 */
		public void toggleSortOrder(int column) 
		{
		}
		
		/**
		 * Cycles a column through ascending, descending, then unsorted. The SegyCellSorter
		 * comparator is installed on each call for a SegyCell column (others sort by their text), and when the primary key is already this column in
		 * descending order the keys are cleared instead of toggled back to ascending.
		 */
		public void MyToggleSortOrder(int column)
	 	{
			SortOrder so=SortOrder.UNSORTED;
       if ((column >= 0) && (column < getModelWrapper().getColumnCount()) && isSortable(column)) 
       {
       	// Installed again on every toggle, and only for columns whose class is SegyCell.
       	if (SegyColumns.Get(Model.getColumnName(column)).GetColumnClass()==SegyCell.class) setComparator(column, new SegyCellSorter());
       	List<RowSorter.SortKey> keys = new ArrayList<>(getSortKeys());
            if (!keys.isEmpty()) 
            {
                RowSorter.SortKey sortKey = keys.get(0);
                if (sortKey.getColumn() == column) 
                {
                    so=sortKey.getSortOrder();
                    if (so==SortOrder.DESCENDING) 
                    {
                       // The third press on the primary column clears the keys, returning rows to
                       // model order: ascending, descending, then unsorted.
                       setSortKeys(null);
                       return;
                    }
                }
            }
      }
      // Calls the inherited toggle directly, since this class's own toggleSortOrder is empty.
      super.toggleSortOrder(column);
     }
	};

	private class MyTableColumnModelListener implements TableColumnModelListener
	{
		JTable table;
	
		public MyTableColumnModelListener (JTable jtable)
		{
			table = jtable;
		}
		
		public void columnAdded(TableColumnModelEvent e)
		{
		}
	
		public void columnRemoved(TableColumnModelEvent e)
		{
		}
	
		public void columnMoved(TableColumnModelEvent e)
		{
			// During a drag moves arrive step by step, e.g. 2 to 3, 3 to 4, 4 to 5; Orig keeps 2
			// and New ends at 5, while dragging away and back leaves both equal and no rebuild
			// happens.
			if (OrigColIndx ==-1) OrigColIndx = e.getFromIndex();
			NewColIndx = e.getToIndex();
		}
	
		public void columnMarginChanged(ChangeEvent e)
		{
	
		}
	
		public void columnSelectionChanged(ListSelectionEvent e)
		{
	
		}
	}
	
	private class MyDefaultTableModel extends DefaultTableModel
	{
		public MyDefaultTableModel(Vector names, int rows)
		{
			super (names, rows);
		}
		
	 	public Vector getColumnIdentifiers()
	 	{
	 		// Returns the model's identifier vector itself, so RemoveColumn can edit it in place.
	 		return columnIdentifiers;
	 	}
	}
}
