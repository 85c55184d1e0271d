package SolraDor;

import MyUtils.MyArrayList;

import Segy.SegyPeakRmsAvg;
import Segy.Segy;

import java.io.File;
import java.io.IOException;

//
// This Class contains methods to retrieve information from a single segy file
// It is used by the SegyRowReader class to provide one row of a table containing
// the information for all of the files loaded into SolraDor
//
public class SegyReader {
	//
	// Format codes for segy data
	//
	public static final int SHORT_INT  = 0;
	public static final int LONG_INT   = 1;
	public static final int IBM_FLOAT  = 2;
	public static final int IEEE_FLOAT = 3;
	public static final int SINGLE_BYTE= 4;
	public static final int EBCDIC     = 5;
	public static final int ASCII      = 6;
	public static final int SEISX      = 7;
	//
	// Record types to specify where to retrieve sample values
	//
	public static final int EBCHEAD = 0;
	public static final int BINARY  = 1;
	public static final int TRACE   = 2;
	public static final int SAMPLES = 3;

	private Object Min;
	private Object Max;
	private SegyPeakRmsAvg Pra; // gets average, rms and peak amplitude values together
	private Segy segy;        // open segy file containing data

	// List of non-fatal errors occurring in reading a file
	private MyArrayList SegyReadErrorList;
	private boolean SegyReadError;
//
//=========================== constructor =======================================
//
	public SegyReader(Segy sgy)
	{
		segy = sgy;
		Pra = null;   // remains null unless needed
		Min = null;   // remains null unless set
		Max = null;
		SegyReadErrorList = null;  // remains null until error occurs
		SegyReadError = false;
	}
//
//========================== GetSelected ========================================
//	Sets Boolean indicating whether this row is selected
//  Called by SegyRowReader for each row after SegyReader is created
//
public Object GetSelected(boolean set)
{
	return new Boolean(set);
}
//
//========================= GetSegyPath =======================================
//	Get table cell containing full name for this file
//
public Object GetSegyPath()
{
	return new SegyCell(segy.GetFilePath());
}
//
//========================= GetSegyName ====================================
//	Get table cell containing filename for this file
//
//	used by SegyRowReader
//
public Object GetSegyName()
{
	return new SegyCell(new File(segy.GetFilePath()).getName());
}
//
//========================= GetSegyTraces ========================================
//	Get table cell containing number of traces in this file
//
public Object GetSegyTraces()
{
	return new SegyCell(new Integer(segy.NumberOfTraces()));
}
//
//========================= GetSegyFileSize =======================================
//	Get table cell containing length of file in megabytes
//
public Object GetSegyFileSize(int dec)
{
// File.length() gives bytes, and 0 if the file is gone. The divisor is decimal MB: 52,428,800
// bytes shows as 52.4288 before rounding to dec places.
float len = new File(segy.GetFilePath()).length();
return new SegyCell(new Float(len/1E06), dec); // convert to MB
}
//
//========================= GetSegyRecordLength ==================================
//	Get table cell containing recordlength of this file
//
public Object GetSegyRecordLength()
{
	return new SegyCell(new Integer(segy.RecordLength()));
}
//
//========================= GetSegySampleRate ===================================
//	Get table cell containing sample rate of this file
//
public Object GetSegySampleRate(int dec)
{
	// The header gives the rate in microseconds; 2000 shows as 2.0 ms.
	return new SegyCell(new Double(segy.SampleRate()/1000.0), dec);
	// convert sample rate in microseconds to milleseconds
}
//
//========================= GetSegySampleFormat ================================
//	Get table cell containing sample format of this file
//
public Object GetSegySampleFormat()
{
	String format = "";
	int fmt = segy.FormatCode();

	// Codes outside 0-4 fall through and leave the label empty, so only the "(n)" suffix appears.
	switch (fmt) {
			case SHORT_INT:
			    format = "I16";
				break;
			case LONG_INT:
			    format = "I32";
				break;
			case IBM_FLOAT:
			    format = "IBM";
				break;
			case IEEE_FLOAT:
			   format = "IEEE";
				break;
			case SINGLE_BYTE:
			   format = "I8";
			   break;
			default:
	}
	// does the file have valid format code 1-10 in bytes 25-26?
	int fcode = segy.ReadBinaryShort(25);
	if ((fcode < 1) || (fcode > 10)) {
		AddSegyReadError(new String("Invalid format code for loaded file " + segy.GetFilePath()));
		fcode = 0;
		format = "BadFmtCode";
	}
	format = format.concat(" (" + fcode + ")");
    return new SegyCell(format);
}
//
//========================= GetSegyHighByteOrder ==============================
//    Returns Boolean indicating high byte in sample order
//
public Object GetSegyHighByteOrder()
{
	return new Boolean(segy.HighByteOrder());
}
//
//========================= GetSeisxVersion ===================================
//	Gets seisx version (2D or 3D and major version) from the seisx flag
//  if data does not have seisx metadata, return empty string
//
public Object GetSeisxVersion()
{
	String str = "";
	byte flag = segy.GetSeisxFlag();
	// A zero flag means the file has no seisx metadata, so the cell stays empty.
	if (flag == 0)
		return new SegyCell(str);

	if (segy.Seisx3D())
	   str = "3D_";
	 else
	   str = "2D_";

	// A nonzero flag other than 90-92 gives only the dimension prefix, for example "3D_".
	if (flag == 90)
       str += "2.xx";
    else if (flag == 91)
	   str += "3.xx";
	else if (flag == 92)
       str += "4.xx";

	return new SegyCell(str);
}
//
//========================= GetSeisxLinename ===================================
//	Gets seisx line name
//  if data does not have seisx metadata, return empty string
//
public Object GetSeisxLinename()
{
	if (segy.GetSeisxFlag() == 0)
		return new SegyCell("");

	return new SegyCell(segy.GetSeisxLineName().trim());
}
//
//========================= GetSeisxDescription ===================================
//	Gets seisx Description field starting at byte 3120. Always 80 bytes long string
//  If data does not have seisx metadata, return empty string
//
public Object GetSeisxDescription()
{
	if (segy.GetSeisxFlag() == 0)
		return new SegyCell("");

	return new SegyCell(segy.ReadString(EBCHEAD, 3120, 80).trim());
}
//
//========================= GetEpsgCode ====================================
//	Get table cell containing EPSG Code if any
//
//	used by SegyRowReader
//
public Object GetEpsgCode()
{
	return new SegyCell(new Integer(segy.GetEpsgCode()));
}
//
//========================= GetLinkTarget ===================================
//	Get table cell containing target link path if any
//
//	used by SegyRowReader
//
public Object GetLinkTarget()
{
	// test for symbolic link
	//
	try {
		String path = segy.GetFilePath();
		String canon = new File(path).getCanonicalPath();
		// Any difference between the given and the canonical path shows the canonical one. The
		// path need not be a link; a relative path also differs. If resolving fails, the cell is
		// empty.
		if (canon.equals(path)) {
			return new SegyCell("");  // not a symbolic link
		}else
			return  new SegyCell(canon);
		} catch (IOException e) { return  new SegyCell(""); }
}
//
//========================= GetReadOnly ====================================
//	Get table cell containing readonly status true/false
//  returns true if file is not writable (by file permissions)
//
//	used by SegyRowReader
//
public Object GetReadOnly()
{
	File f = new File(segy.GetFilePath());
	if (f.canWrite())
	  return new Boolean(false);  // write permission OK
	else
	  return new Boolean(true);  // write permission not OK
}
//
//========================= GetSegyPeakAmplitude =================================
//	Get table cell containing percentage of peak amplitude, for example, 99%
//	of the maximum for this file
//  or the maximum amplitude
//
public Object GetSegyPeakAmplitude(int dec, float percent, float maxamp)
{
	// Read data once, amplitude statistics are kept for later calls
	//
	if (Pra == null)
		Pra = new SegyPeakRmsAvg(segy, 1, segy.NumberOfTraces(), 0, segy.SamplesPerTrace(), false);
	// Pra is built on the first amplitude request of any kind, over all traces 1..NumberOfTraces
	// and samples 0..SamplesPerTrace. It is then shared by the peak, average, RMS and max getters,
	// so only the first call pays for the full read.
	float peak;
	// At exactly 100 percent the stored maximum is used and no percentile is computed. Other
	// percents go to GetPercentPeak with maxamp.
	if (percent == 100f)
		peak = Pra.GetMaxAmp();
	else
		peak = Pra.GetPercentPeak(segy, percent, maxamp);
	// A non-finite result is logged as a read error and shown as 0, so the table never displays
	// NaN or Infinity.
	if (Float.isInfinite(peak) || Float.isNaN(peak)) {
		AddSegyReadError(new String("Can't get peak amplitude value for loaded file " + segy.GetFilePath()));
		peak = 0f;
	}
	return new SegyCell(new Float(peak), dec);
}
//
//========================= GetSegyAvgAmplitude =================================
//	Get table cell containing average amplitude for this file
//
public Object GetSegyAvgAmplitude(int dec)
{
	// Read data once, amplitude statistics are kept for later calls
	//
	if (Pra == null)
		Pra = new SegyPeakRmsAvg(segy, 1, segy.NumberOfTraces(), 0, segy.SamplesPerTrace(), false);
	float avg = Pra.GetAvg();
	// Non-finite averages are logged and shown as 0, the same as in the peak getter.
	if (Float.isInfinite(avg) || Float.isNaN(avg)) {
		AddSegyReadError(new String("Can't get average amplitude value for loaded file " + segy.GetFilePath()));
		avg = 0f;
	}
	return new SegyCell(new Float(avg), dec);
}
//
//========================= GetSegyRmsAmplitude =================================
//	Get table cell containing RMS amplitude for this file
//
public Object GetSegyRmsAmplitude(int dec)
{
	// Read data once, amplitude statistics are kept for later calls
	//
	if (Pra == null)
		Pra = new SegyPeakRmsAvg(segy, 1, segy.NumberOfTraces(), 0, segy.SamplesPerTrace(), false);
	float rms = Pra.GetRms();
	if (Float.isInfinite(rms) || Float.isNaN(rms)) {
		AddSegyReadError(new String("Can't get RMS amplitude value for loaded file " + segy.GetFilePath()));
		rms = 0f;
	}
	return new SegyCell(new Float(rms), dec);
}
//
//========================= GetSegyMaxAmplitude =================================
// Get table cell containing maximum positive or negative amplitude for this file
//
public Object GetSegyMaxAmplitude(int dec, boolean pos)
{
	// Read data once, amplitude statistics are kept for later calls
	//
	if (Pra == null)
		Pra = new SegyPeakRmsAvg(segy, 1, segy.NumberOfTraces(), 0, segy.SamplesPerTrace(), false);
	float max;
	if (pos)
		max = Pra.GetMaxPosAmp();
	else
		max = Pra.GetMaxNegAmp();

	// pos picks the positive or the negative extreme. A non-finite value is logged and shown as 0.
	if (Float.isInfinite(max) || Float.isNaN(max)) {
		AddSegyReadError(new String("Can't get Max positive or negative  amplitude value for loaded file " + segy.GetFilePath()));
		max = 0f;
	}
	return new SegyCell(new Float(max), dec);
}
//
//===================== GetSegyTextValue =======================================
//  Gets a value from a segy file for display in a SegyTable
//  Gets a series of ascii or ebcdic characters for segy text
//
public Object GetSegyTextValue(SegyColumn column)
{
	int format = column.GetFormat();
	int header = column.GetHeader();
	int sb = column.GetStartByte();
	int eb = column.GetEndByte();

  	// The byte range is inclusive: start 1, end 80 reads 80 characters. Any format other than
  	// EBCDIC is read as ASCII.
  	return new SegyCell(segy.ReadString(header, sb, eb - sb + 1, format==EBCDIC));
}
//
//================================ GetSingleValue ============================
// Gets a single value from corresponding place in segy file
// returns an empty string if editable (these should be empty in table)
// If this value comes from a segy trace, get from trace 1
// otherwise it must be from the binary header
//
// this method is called by SegyRowReader to retrieve column values to put in a table row
//
public Object GetSingleValue(SegyColumn column)
{
   // Editable columns hold user input, so a plain empty String is returned rather than a SegyCell.
   if (column.IsEditable())
      return new String("");

   int header = column.GetHeader();
   // Only TRACE columns are read from a trace, always trace 1. EBCHEAD, BINARY and SAMPLES columns
   // all go to the binary header.
   if (header == SegyReader.TRACE)
   	   return GetTraceValue(column, 1);
   else
   	   return GetBinaryValue(column);
}
//
// ================ GetTraceValue ===============
//  Gets a value from segy file for display in a segy table row
//
public Object GetTraceValue(SegyColumn column, int trace)
{
   int sb = column.GetStartByte();
   int format = column.GetFormat();
   SegyCell cell;

   // The trace must be loaded before ReadTraceValue. Trace numbers start at 1.
   segy.ReadTrace(trace);
   double f = segy.ReadTraceValue(sb, format);

   // The value arrives as a double and is narrowed to the column's type. Out-of-range values wrap,
   // as Java casts do.
   if (format == SegyReader.SINGLE_BYTE) {
   	  byte b = (byte)f;
   	  cell = new SegyCell(new Byte(b), sb, format);
   } else
   if (format == SegyReader.SHORT_INT) {
   	   short s = (short)f;
   	   cell = new SegyCell(new Short(s), sb, format);
   }else
	  if (format == SegyReader.LONG_INT) {
		 int i = (int)f;
		  cell = new SegyCell(new Integer(i), sb, format);

	  } else {
		 // Any format not listed above, including IBM and IEEE, is shown as a float with the
		 // column's decimals.
		 float ft = (float)f;
		 cell = new SegyCell(new Float(ft), sb, format, column.GetDecimals());
	  }

  	return cell;
}
//
//==========================getBinaryValue===========================
//  Gets a value from the Binary header
//
public Object GetBinaryValue(SegyColumn column)
{
	int sb = column.GetStartByte();
	int format = column.GetFormat();
	SegyCell cell;

	if (format == SegyReader.SINGLE_BYTE) {
		byte b = segy.ReadBinaryByte(sb);
		cell = new SegyCell(new Byte(b), sb, format);
	} else
	if (format == SegyReader.SHORT_INT) {
		short s = segy.ReadBinaryShort(sb);
		cell = new SegyCell(new Short(s), sb, format);
	} else
	  if(format == SegyReader.LONG_INT) {
		int i = segy.ReadBinaryInt(sb);
		cell = new SegyCell(new Integer(i), sb, format);
      } else { // ibm or ieee float value
		// Every format other than byte, short and int is read as a float. The flag selects IBM
		// decoding rather than IEEE.
		float f = segy.ReadBinaryFloat(sb,(format == SegyReader.IBM_FLOAT));
		cell = new SegyCell(new Float(f), sb, format);
      }
	return cell;
}
//
//======================================= GetMinMaxValues ==============================
// Should be used only in limited applications - may be VERY slow
// Gets all trace values and notes min and max values
//
private void GetMinMaxValues(SegyColumn column)
{
	double min, max, f;
	int format = column.GetFormat();
	int sbyte = column.GetStartByte();

	// get value in trace 1 as first min and max
	segy.ReadTrace(1);
	min = segy.ReadTraceValue(sbyte, format);
	max = min;

	// go through other traces inspecting values
    for (int i = 1; i < segy.NumberOfTraces(); i++) {
      segy.ReadTrace(i+1);
	  f = segy.ReadTraceValue(sbyte, format);
      min = Math.min(min, f);
      max = Math.max(max, f);
	}
	// Both results are narrowed to the column's type, matching GetTraceValue.
	if (format == SegyReader.SINGLE_BYTE) {
		  byte s = (byte)min;
		  Min = new Byte(s);
		  s = (byte)max;
		  Max = new Byte(s);
	} else
	if (format == SegyReader.SHORT_INT) {
		short s = (short)min;
		Min = new Short(s);
		s = (short)max;
		Max = new Short(s);
	} else
		if (format == SegyReader.LONG_INT) {
			int s = (int)min;
			Min = new Integer(s);
			s = (int)max;
			Max = new Integer(s);
		} else {
			float f1 = (float)min;
			Min = new Float(f1);
			f1 = (float)max;
			Max = new Float(f1);
		}
}
//
//========================= GetMinValue =======================================
//	Gets minimum value found in this trace column of segy file. Scans all values
//  at this column.
//
public Object GetMinValue(SegyColumn column)
{
	int sb = column.GetStartByte();
	int format = column.GetFormat();

	// Note: GetMinMaxValues sets both min and max each time it is called
	if (Min == null)
		GetMinMaxValues(column);

	// Only float formats carry a decimals setting; integer cells are built without one.
	if ((format == SegyReader.IEEE_FLOAT) ||
	    (format == SegyReader.IBM_FLOAT))
		return new SegyCell(Min, sb, format, column.GetDecimals());
	else
		return new SegyCell(Min, sb, format);
}
//
//========================= GetMaxValue =======================================
//	Gets maximum value found in this trace column of segy file. Scans all values
//	at this column.
//
public Object GetMaxValue(SegyColumn column)
{
	int sb = column.GetStartByte();
	int format = column.GetFormat();

	// see note in previous function GetMinValue()
	if (Max == null)
		GetMinMaxValues(column);

	if ((format == SegyReader.IEEE_FLOAT) ||
	    (format == SegyReader.IBM_FLOAT))
	  return new SegyCell(Max , sb, format, column.GetDecimals());
	else
      return new SegyCell(Max , sb, format);
}
//
//============================= ResetMin ================================
// Called by segyRowreader after retrieving minimum value
//
public void ResetMin()
{
  	Min = null;
}
//
//============================= ResetMax ================================
// Called by segyRowreader after retrieving maximum value
//
public void ResetMax()
{
  	Max = null;
}
//
//===================== AddSegyReadError ===================================
//   General error adding function
//   Used to record an error in reading or otherwise examining a single segy file
//
private void AddSegyReadError(String error)
{
    // The list is created only on the first error, so GetSegyReadErrorList returns null when
    // nothing failed.
    if  (SegyReadErrorList == null)    // create only if needed
      SegyReadErrorList = new MyArrayList();
    SegyReadErrorList.add(error);      // add this error to list
	SegyReadError = true;
}
//
//============================= GetSegyReadErrorList ================================
// Called by SegyRowReader to report on segy read errors
//
public MyArrayList	GetSegyReadErrorList()
{
	return SegyReadErrorList;
}
//
//============================= SegyFileReadError =================================
// returns true if error reading segy file
//
public boolean SegyFileReadError()
{
	return SegyReadError;
}
}
