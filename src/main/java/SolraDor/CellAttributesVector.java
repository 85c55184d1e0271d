/*
 * Holds one CellAttributes per table column, found by column name, and applies row additions and
 * removals to every column at once so all columns keep the same row count. AddCopiedRows builds a
 * new set from chosen rows of another one, copying the colours while leaving the copied rows
 * unlocked.
 */
package SolraDor;

import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

public class CellAttributesVector extends Vector implements Serializable
{
    public CellAttributesVector()
    {
    }
    public CellAttributesVector(int size)
    {
        super(size);
    }
    private  CellAttributes Get(int index)
    {
        return (CellAttributes) get(index);
    }
    public CellAttributes GetColours(int index)
    {
        return Get(index);
    }
    /**
     * Returns the first column with this name, or null if none matches.
     */
    public CellAttributes GetColours(String name)
    {
        for(int i = 0; i < this.size(); i++)
        {
            CellAttributes catt = Get(i);
            if(catt.GetColumnName().equals(name))return catt;
        }
        return null;
    }
    /**
     * Replaces every entry whose name matches att's; if none matches, nothing is added.
     */
    public void ReplaceColumn(CellAttributes att)
    {
        String name = att.GetColumnName();
        for(int i = 0; i < this.size(); i++)
        {
            CellAttributes catt = Get(i);
            if(catt.GetColumnName().equals(name))
            {
                set(i,att);
            }
        }
    }
    public void AddColumn(MyTable table, String name)
    {
        add(new CellAttributes(name, table));
    }
    public void AddColumn(String name)
    {
        add(new CellAttributes(name));
    }
    public void RemoveRow(MyTable table, int row)
    {
        for(int i = 0; i < this.size(); i++)
        {
            CellAttributes catt = Get(i);
            catt.RemoveRow(table, row);
            set(i,catt);
        }
    }
    /**
     * Each column gains a last row with the table's default colours, keeping all columns the same
     * length.
     */
    public void AddRow(MyTable table)
    {
        for(int i = 0; i < this.size(); i++)
        {
            CellAttributes catt = Get(i);
            catt.AddRow(table.getForeground(), table.getBackground());
            set(i,catt);
        }
    }
    private void AddRow(int col, Color fgc, Color bgc)
    {
        CellAttributes catt = Get(col);
        catt.AddRow(fgc, bgc);
        set(col, catt);
    }
    /**
     * Removes only the first column with this name.
     */
    public void RemoveColumn(String name)
    {
        for(int i = 0; i < this.size(); i++)
        {
            CellAttributes catt = Get(i);
            if(catt.GetColumnName().equals(name))
            {
                remove(i);
                return;
            }
        }
    }
    /**
     * Renames every matching column, unlike RemoveColumn, which stops after one.
     */
    public void RenameColumn(String name, String rename)
    {
        for(int i = 0; i < this.size(); i++)
        {
            CellAttributes catt = Get(i);
            if(catt.GetColumnName().equals(name))
            {
                catt.SetColumnName(rename);
                set(i,catt);
            }
        }
    }
    /**
     * Reads the count from the first column, so at least one column must exist; with none, get(0)
     * throws ArrayIndexOutOfBoundsException.
     */
    protected int GetRowCount()
    {
        CellAttributes catt = Get(0);
        return catt.GetSize();
    }
    //cav is assumed to be for same columns in same order with all the rows in ContentsVector
    //unless AddCopiedRows is called as part of insertion of new columns
    protected void AddCopiedRows(int rows[], CellAttributesVector cav, MyTable table)
    {
        // An empty target first gets one row-less column per column of cav, with the same names in
        // the same order.
        if(size() == 0)
        {
            for(int c = 0; c < cav.size(); c++)
            {
                CellAttributes ca = cav.Get(c);
                AddColumn(ca.GetColumnName());
            }
        }
        // rows holds view indices of table. For rows {4, 1}, each column gains two new last rows
        // with the colours of cav's view rows 4 and then 1, and AddRow leaves them unlocked.
        for(int c = 0; c < size(); c++)
        {
            for(int r = 0; r < rows.length; r++ )
            {
                CellAttributes ca = cav.Get(c);
                AddRow(c, ca.GetForeground(table, rows[r]),ca.GetBackground(table, rows[r]));
            }
        }
    }
 }
