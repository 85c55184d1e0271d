/*
 * Describes one table column of SEG-Y file data: which header (text, binary, trace or samples) a
 * value comes from, its byte range and number format, its display class and editability, and
 * display settings for decimals and peak amplitude. The four constructors choose the display
 * class. A name alone gives Boolean for checkbox names and SegyCell otherwise, and a name with a
 * flag gives String. A start byte gives SegyCell, and a start plus end byte gives String, the
 * pairing SegyColumnReader treats as a user-defined header field. Unset byte positions, format and
 * peak settings hold -1.
 */
package SolraDor;

import java.io.Serializable;

public class SegyColumn implements Serializable
{
 /**
  * Format codes stored in Format; SegyColumnReader declares the same values.
  */
 public final static int SHORT_INT = 0;
 public final static int LONG_INT = 1;
 public final static int IBM_FLOAT = 2;
 public final static int IEEE_FLOAT = 3;
 public final static int SINGLE_BYTE = 4;
 public final static int EBCDIC = 5;
 public final static int ASCII = 6;
 public final static int SEISX = 7;

 /**
  * Header codes stored in Header, compared with SegyColumnReader's matching constants.
  */
 public final static int EBCHEAD = 0; 
 public final static int BINARY = 1; 
 public final static int TRACE = 2; 
 public final static int SAMPLES = 3; 

 public final static int EDITABLE = 0;

 private int Header;
 private String ColumnName; 
 private boolean Editable;
 private Class ColumnClass; 
 private int Format;
 private int StartByte; 
 private int EndByte;
 private int Decimals; 
 private float PeakPercent; 
 private float PeakMaxAmp; 

 public SegyColumn(String name)
 {
  ColumnName = name;
  Header = TRACE; 
  // Only the built-in "Selected" column becomes editable through this constructor.
  Editable = ColumnName.equals("Selected");
  SetClass(); 
  Format = -1;
  StartByte = -1;
  EndByte = -1; 
  Decimals = 1; 
  PeakPercent = -1; 
  PeakMaxAmp = -1; 
 }

 public SegyColumn(String name, boolean editable)
 {
  ColumnName = name;
  Header = TRACE; 
  Editable = editable; 
  ColumnClass = String.class;
  Format = -1;
  StartByte = -1;
  EndByte = -1; 
  Decimals = 1; 
  PeakPercent = -1; 
  PeakMaxAmp = -1; 
 }

 /**
  * EndByte stays -1, so the reader does not take this column for a user-defined text field.
  */
 public SegyColumn(String name, int header, int startByte, int format)
 {
  ColumnName = name;
  Header = header;
  StartByte = startByte;
  EndByte = -1;
  Format = format;
  ColumnClass = SegyCell.class; 
  Editable = false; 
  Decimals = 1; 
  PeakPercent = -1; 
  PeakMaxAmp = -1; 
 }

 /**
  * A String class with an end byte other than -1 makes SegyColumnReader read this column through
  * GetSegyTextValue.
  */
 public SegyColumn(String name, int header, int startByte, int endByte, int format)
 {
  ColumnName = name;
  Header = header;
  StartByte = startByte;
  EndByte = endByte;
  Format = format;
  ColumnClass = String.class; 
  Editable = false; 
  Decimals = 1; 
  PeakPercent = -1; 
  PeakMaxAmp = -1; 
 }

 private void SetClass()
 {
  // Names must match exactly, case included; any other name yields SegyCell.
  if(ColumnName.equals("Selected") || ColumnName.equals("High Byte") || ColumnName.equals("Rd Only")) //for checkbox display
      ColumnClass = java.lang.Boolean.class;
  else
      ColumnClass = SegyCell.class; 
 }

 public void SetColumnClass(Class cls)
 {
  ColumnClass = cls; 
 }

 public int GetFormat()
 {
  return Format; 
 }

 public int GetStartByte()
 {
  return StartByte; 
 }

 public int GetEndByte()
 {
  return EndByte; 
 }

 public Class GetColumnClass()
 {
  return ColumnClass; 
 }

 public String GetColumnName()
 {
  return ColumnName; 
 }

 public int GetHeader()
 {
  return Header; 
 }

 public int GetDecimals()
 {
  return Decimals; 
 }

 public float GetPeakPercent()
 {
  return PeakPercent; 
 }

 public float GetPeakMaxAmp()
 {
  return PeakMaxAmp; 
 }

 public boolean IsEditable()
 {
  return Editable; 
 }

 public void SetFormat(int format)
 {
  Format = format; 
 }

 public void SetStartByte(int startByte)
 {
  StartByte = startByte; 
 }

 public void SetEndByte(int endByte)
 {
  EndByte = endByte; 
 }

 public void SetDecimals(int decimals)
 {
  Decimals = decimals; 
 }

 public void SetPeakPercent(float peakPercent)
 {
  PeakPercent = peakPercent; 
 }

 public void SetPeakMaxAmp(float peakMaxAmp)
 {
  PeakMaxAmp = peakMaxAmp; 
 }

 public void SetColumnName(String name)
 {
  ColumnName = name; 
 }
}
