/*
 * Keeps per-cell foreground colour, background colour and lock flag for one named table column, as
 * three parallel Vectors of equal length with one entry per model row. Callers pass view row
 * numbers along with the MyTable, and each row accessor converts them with convertRowIndexToModel,
 * so sorting the table keeps attributes with their rows. Rows are appended unlocked and removed by
 * position from all three Vectors together.
 */
package SolraDor;

import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

public class CellAttributes implements Serializable
{
  private Vector ForegroundColours;
  private Vector BackgroundColours;
  private Vector Locked;
  private String ColumnName;

  /**
   * Starts with one entry per current table row, using the table's default colours and no locks.
   */
  public CellAttributes(String name, MyTable table)
  {
    ColumnName = name;
    int nrows = table.getRowCount();
    ForegroundColours = new Vector(nrows);
    BackgroundColours = new Vector(nrows);
    Locked = new Vector(nrows);
    for(int i = 0; i < nrows; i++)
    {
      ForegroundColours.add(table.getForeground());
      BackgroundColours.add(table.getBackground());
      Locked.add(new Boolean(false));
    }

  }
  /**
   * Row r of the copy is read from att at view row r of table, so the copy holds att's rows in the
   * table's current display order rather than att's model order.
   */
  public CellAttributes(CellAttributes att, MyTable table)
  {
    ColumnName = att.GetColumnName();
    int nrows = att.GetSize();
    ForegroundColours = new Vector(nrows);
    BackgroundColours = new Vector(nrows);
    Locked = new Vector(nrows);
    for(int r = 0; r < nrows; r++)
    {

      ForegroundColours.add(att.GetForeground(table, r));
      BackgroundColours.add(att.GetBackground(table, r));
      Locked.add(att.GetLocked(table, r));
    }
  }
  /**
   * Starts with no rows; AddRow supplies them later.
   */
  public CellAttributes(String name)
  {
    ColumnName = name;
    ForegroundColours = new Vector();
    BackgroundColours = new Vector();
    Locked = new Vector();

  }
  public String GetColumnName()
  {
    return ColumnName;
  }
  public int GetSize()
  {
    // The three Vectors stay the same length, so the foreground count stands for all of them.
    return ForegroundColours.size();
  }
  public Color GetForeground(MyTable table, int row)
  {
    return (Color)ForegroundColours.get(table.convertRowIndexToModel(row));
  }
  public Color GetBackground (MyTable table, int row)
  {
    return (Color)BackgroundColours.get(table.convertRowIndexToModel(row));
  }
  private Boolean GetLocked(MyTable table, int row)
  {
   return (Boolean)Locked.get(table.convertRowIndexToModel(row));
  }
  public boolean IsUnlocked(MyTable table, int row)
  {
     Boolean locked = (Boolean)Locked.get(table.convertRowIndexToModel(row));
     return (!(locked.booleanValue()));
  }
  public void SetColours(MyTable table, int row, Color fgc, Color bgc)
  {
    ForegroundColours.set(table.convertRowIndexToModel(row), fgc);
    BackgroundColours.set(table.convertRowIndexToModel(row), bgc);
  }
  public void SetLock(MyTable table, int row, boolean lock)
  {
    Locked.set(table.convertRowIndexToModel(row), new Boolean(lock));
  }
  /**
   * The table is not changed between the three conversions, so each removes the same model row,
   * and every later row shifts down by one in all three Vectors.
   */
  public void RemoveRow(MyTable table, int row)
  {
    ForegroundColours.remove(table.convertRowIndexToModel(row));
    BackgroundColours.remove(table.convertRowIndexToModel(row));
    Locked.remove(table.convertRowIndexToModel(row));
  }
  /**
   * Appends a new last model row, always unlocked.
   */
  public void AddRow(Color fgc, Color bgc)
  {
    ForegroundColours.add(fgc);
    BackgroundColours.add(bgc);
    Locked.add(new Boolean(false));
  }

  public void SetColumnName(String name)
  {
    ColumnName = name;
  }


}
