/*
 * Fills one column of a file table by reading a value for each selected row's SEG-Y file.
 * GetBuffer picks one of three paths from the column settings. Editable columns get blank strings,
 * and user-defined byte ranges are read as text. Every other column is dispatched by its name,
 * then by its header kind, to a SegyReader method. Errors reported by each row's reader are
 * gathered into one list, which the caller reads after GetBuffer through SegyFileReadError and
 * GetSegyReadErrorList.
 */
package SolraDor;

import MyUtils.MyArrayList;

import Segy.Segy;

public class SegyColumnReader
{
 public final static int SHORT_INT = 0;
 public final static int LONG_INT = 1;
 public final static int IBM_FLOAT = 2;
 public final static int IEEE_FLOAT = 3;
 public final static int SINGLE_BYTE = 4;
 public final static int EBCDIC = 5;
 public final static int ASCII = 6;
 public final static int SEISX = 7;

 public final static int EBCHEAD = 0; 
 public final static int BINARY = 1; 
 public final static int TRACE = 2; 
 public final static int SAMPLES = 3; 

 /**
  * Settings of the column being filled; its name is cached in ColumnName for the dispatch in
  * GetBuffer.
  */
 private SegyColumn ColumnParameters; 
 private String ColumnName; 
 /**
  * Stays null until some row reports a read error, so callers get null when no error occurred.
  */
 private MyArrayList SegyReadErrorList;
 private boolean SegyReadError;
 /**
  * Table that supplies the row count, the row selection and the SEG-Y file for each row.
  */
 private MyTable Parent; 

 public SegyColumnReader(MyTable parent, SegyColumn columnParams)
 {
  Parent = parent; 
  SegyReadErrorList = null; 

  ColumnParameters = columnParams; 
  ColumnName = ColumnParameters.GetColumnName(); 
 } 

 /**
  * buff is indexed by table row and must hold at least Parent.getRowCount() entries; entries of
  * unselected rows keep their old values, and the same array is returned.
  */
 protected Object[] GetBuffer(Object[] buff)
 { 
  // Editable columns are not read from files; each selected row starts with an empty string.
  if(ColumnParameters.IsEditable()) //editable column
  {
   //initialize buffer
   for (int i=0; i<Parent.getRowCount(); i++) 
   {
    if(Parent.IsRowSelected(i)) //row is selected
     buff[i] = ""; 
   }
  }
  else if(ColumnParameters.GetColumnClass() == java.lang.String.class && ColumnParameters.GetEndByte() != -1) //user-defined header field
  {
   for (int i=0; i<Parent.getRowCount(); i++) 
   {
    if(Parent.IsRowSelected(i)) //row is selected
    {
     // A new SegyReader is built for each row, so reader state never carries over from one file to
     // the next.
     Segy segy = Parent.GetSegy(i);
     SegyReader reader = new SegyReader(segy); 
     buff[i] = reader.GetSegyTextValue(ColumnParameters);
     segy.SegyClose();
    }
   }
  }
  else //not editable column nor user-defined header field
  {
   for (int i=0; i<Parent.getRowCount(); i++) 
   {
    if(Parent.IsRowSelected(i)) //row is selected
    {
     Segy segy = Parent.GetSegy(i);
     SegyReader reader = new SegyReader(segy); 

     // Exact names are tested before the prefix tests, so "Max_Neg Amp" and "Max_Pos Amp" are
     // caught here and never reach the "Max" prefix branch below.
     if(ColumnName.equals("Selected"))
      buff[i] = reader.GetSelected(false); 
     else if(ColumnName.equals("File Path"))
      buff[i] = reader.GetSegyPath(); 
     else if(ColumnName.equals("File Name")) 
      buff[i] = reader.GetSegyName(); 
     else if(ColumnName.equals("Traces")) 
      buff[i] = reader.GetSegyTraces(); 
     else if(ColumnName.equals("Size MB")) 
      buff[i] = reader.GetSegyFileSize(ColumnParameters.GetDecimals()); 
     else if(ColumnName.equals("Rec Len")) 
      buff[i] = reader.GetSegyRecordLength(); 
     else if(ColumnName.equals("SRate")) 
      buff[i] = reader.GetSegySampleRate(ColumnParameters.GetDecimals()); 
     else if(ColumnName.equals("SFmt")) 
      buff[i] = reader.GetSegySampleFormat(); 
     else if(ColumnName.equals("High Byte")) 
      buff[i] = reader.GetSegyHighByteOrder(); 
     else if(ColumnName.equals("SeisX / SeisWare Version")) 
      buff[i] = reader.GetSeisxVersion(); 
     else if(ColumnName.equals("SeisX / SeisWare Lname")) 
      buff[i] = reader.GetSeisxLinename(); 
     else if(ColumnName.equals("SeisX / SeisWare Desc")) 
      buff[i] = reader.GetSeisxDescription();
     else if(ColumnName.equals("EPSG Code")) 
      buff[i] = reader.GetEpsgCode(); 
     else if(ColumnName.equals("Linked To")) 
      buff[i] = reader.GetLinkTarget();
     else if(ColumnName.equals("Rd Only")) 
      buff[i] = reader.GetReadOnly(); 
     else if(ColumnName.startsWith("Peak_")) //peak amplitude
      buff[i] = reader.GetSegyPeakAmplitude(ColumnParameters.GetDecimals(), ColumnParameters.GetPeakPercent(), ColumnParameters.GetPeakMaxAmp());
     else if(ColumnName.equals("Avg Amp")) //avg amp
      buff[i] = reader.GetSegyAvgAmplitude(ColumnParameters.GetDecimals()); 
     else if(ColumnName.equals("RMS Amp")) //rms amp
      buff[i] = reader.GetSegyRmsAmplitude(ColumnParameters.GetDecimals()); 
     else if(ColumnName.equals("Max_Neg Amp")) //max negative amplitude
      buff[i] = reader.GetSegyMaxAmplitude(ColumnParameters.GetDecimals(), false); 
     else if(ColumnName.equals("Max_Pos Amp")) //max positive amplitude
      buff[i] = reader.GetSegyMaxAmplitude(ColumnParameters.GetDecimals(), true); 
     else if(ColumnName.startsWith("First")) //read first trace headers
     {
      // Trace numbers start at 1; the last trace is numbered segy.NumberOfTraces().
      buff[i] = reader.GetTraceValue(ColumnParameters, 1);  
      segy.SegyClose(); 
     }
     else if(ColumnName.startsWith("Last")) //read last trace headers
     {
      buff[i] = reader.GetTraceValue(ColumnParameters, segy.NumberOfTraces());  
      segy.SegyClose(); 
     }
     else if(ColumnName.startsWith("Min")) //read all traces
     {
      // Min and Max scan every trace; the reader's running minimum or maximum is reset after the
      // value is taken.
      buff[i] = reader.GetMinValue(ColumnParameters);  
      segy.SegyClose(); 
      reader.ResetMin();      
     }
     else if(ColumnName.startsWith("Max")) 
     {
      buff[i] = reader.GetMaxValue(ColumnParameters);  
      segy.SegyClose(); 
      reader.ResetMax();      
     }
     else if(ColumnParameters.GetHeader() == BINARY) //binary header value
     {
      buff[i] = reader.GetSingleValue(ColumnParameters);  
      segy.SegyClose(); 
     }
     else //first trace header
     {
      buff[i] = reader.GetTraceValue(ColumnParameters, 1);  
      segy.SegyClose(); 
     }

     // once set by any row, the flag stays set so the caller reports the listed errors
     if(reader.SegyFileReadError())
     {
      SegyReadError = true; 
      // The list is created on the first error and then extended with each failing file's errors
      // in row order.
      if(SegyReadErrorList == null)
          SegyReadErrorList = new MyArrayList(); 
      SegyReadErrorList.addAll(reader.GetSegyReadErrorList()); 
     }
    }
   }
  } 

  return buff; 
 }

 public MyArrayList GetSegyReadErrorList()
 {
  return SegyReadErrorList; 
 }

 /**
  * True when any selected row's reader reported an error during GetBuffer; pair it with
  * GetSegyReadErrorList for the details.
  */
 public boolean SegyFileReadError()
 {
  return SegyReadError; 
 }

}
