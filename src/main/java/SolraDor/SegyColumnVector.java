/*
 * Holds a table's SegyColumn list in display order and looks columns up by name, with Add keeping
 * names unique. Most name-based operations resolve an index through GetColumnIndex, a linear scan
 * for the first exact name match, and then act on that index. The class also derives name lists
 * and the editable column indexes, and compares two lists by name and order.
 */
package SolraDor;

import MyUtils.MyArrayList;

import java.io.Serializable;
import java.util.Vector;

import javax.swing.JOptionPane;

public class SegyColumnVector extends Vector implements Serializable
{
 public SegyColumnVector()
 {
  super(); 
 }

 public SegyColumnVector(int size)
 {
  super(size); 
 }

 /**
  * Copies go through Add, so the new vector holds the same SegyColumn objects and skips any
  * repeated name in the source, showing a message for it.
  */
 public SegyColumnVector(SegyColumnVector source)
 {
  super(source.size()); 

  for(int i=0; i<source.size(); i++)
      Add(source.Get(i)); 
 }

 /**
  * Exact, case-sensitive match against the built-in names that SegyColumnReader fills by name;
  * prefixed names such as "Peak_" or "First" columns are not in the list.
  */
 public static boolean IsRestrictedName(String colname)
 {
  String[] RestrictedNames = {"Selected", "File Path", "File Name", "Traces", "Size MB", "Rec Len", "SRate", 
                              "SFmt", "High Byte", "SeisX / SeisWare Version", "SeisX / SeisWare Lname", "SeisX / SeisWare Desc", "EPSG Code", 
                              "Linked To", "Rd Only", "RMS Amp", "Avg Amp", "Max_Neg Amp", "Max_Pos Amp"}; 

  for(int i=0; i<RestrictedNames.length; i++) 
  {
   if(colname.equals(RestrictedNames[i]))
       return true; 
  }

  return false; 
 }

 public int GetColumnIndex(String name) 
 {
  for(int i=0; i<size(); i++)
  {
   SegyColumn col = (SegyColumn)get(i); 
   if(col.GetColumnName().equals(name))
       return i; 
  }

  return -1;
 }

 public String GetColumnName(int indx) 
 {
  SegyColumn col = (SegyColumn)get(indx); 
  return col.GetColumnName();
 }

 public SegyColumn Get(int indx)
 {
  return (SegyColumn)get(indx); 
 }

 public SegyColumn Get(String name)
 {
  int indx = GetColumnIndex(name);
  if(indx != -1)
      return (SegyColumn)get(indx); 

  return null; 
 }

 public boolean Add(SegyColumn col)
 {
  String name = col.GetColumnName();
  // A duplicate name shows a dialog and leaves the vector unchanged; the false return lets callers
  // stop.
  if(GetColumnIndex(name) != -1)
  {
   JOptionPane.showMessageDialog(null, new String("Column name " + name + " has already been used"), 
                       "SolraDor", JOptionPane.INFORMATION_MESSAGE);
   return false; 
  }

  add(col); 
  return true;
 }

 /**
  * The name must be present: a missing name gives index -1, which Vector rejects with
  * ArrayIndexOutOfBoundsException; Remove and RenameColumn have the same precondition.
  */
 public void Replace(SegyColumn col, String name)
 {
  setElementAt(col, GetColumnIndex(name)); 
 }

 public void InsertAt(SegyColumn col, int indx)
 {
  insertElementAt(col, indx); 
 }

 public void Remove(String name)
 {
  remove(GetColumnIndex(name)); 
 }

 public Object[] ToArray()
 {
  Object[] array = new Object[size()];
  return toArray(array);
 }

 public String[] GetColumnNames() 
 {
  String[] names = new String[size()]; 
  for(int i=0; i<size(); i++)
  {
   SegyColumn col = Get(i); 
   names[i] = col.GetColumnName(); 
  }
  return names; 
 }

 public Vector GetColumnNamesVector()
 {
  Vector names = new Vector(size());
  for(int i=0; i<size(); i++)
  {
   SegyColumn col = Get(i); 
   names.add(col.GetColumnName()); 
  }
  return names; 
 }

 public String[] GetSegyCellColumnNames()
 {
  MyArrayList lst = new MyArrayList(); 
  for(int i=0; i<size(); i++)
  {
   SegyColumn col = Get(i); 
   // Compared by identity, so only columns whose class is exactly SegyCell are listed.
   if(col.GetColumnClass() == SegyCell.class)
   {
    lst.add(col.GetColumnName());
   }
  }
  return lst.GetStringArray(); 
 }

 public int[] GetEditableColumns()
 {
  // Sized for the worst case, then trimmed: with five columns of which 0 and 3 are editable, count
  // ends at 2 and the result is {0, 3}.
  int[] indexes = new int[size()];
  int count = 0; 
  for(int i=0; i<size(); i++)
  {
   SegyColumn col = Get(i); 
   if(col.IsEditable())
   {
    indexes[count] = i; 
    count++; 
   }
  }
  int[] result = new int[count];
  System.arraycopy(indexes,0,result,0,count);
  return result; 
 }

 public void RenameColumn(String name, String rename)
 {
  int indx = GetColumnIndex(name);
  SegyColumn col = Get(indx);
  col.SetColumnName(rename);
  set(indx, col); 
 }

 /**
  * Equal only when both hold the same names in the same order; other column settings are not
  * compared.
  */
 protected boolean Compare(SegyColumnVector scv)
 {
  if(size() != scv.size())
      return false; 

  for(int i=0; i<size(); i++)
  {
   if(!GetColumnName(i).equals(scv.GetColumnName(i)))
       return false; 
  }
  return true; 
 }
}
