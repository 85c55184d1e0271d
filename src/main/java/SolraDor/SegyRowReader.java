package SolraDor;

import MyUtils.MyArrayList;

import Segy.Segy;

//
// This Class contains row vector of segy tables (vector of header records and values)
//
public class SegyRowReader {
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

	// List of non-fatal errors occurring in reading a file
	private MyArrayList SegyReadErrorList;
	private boolean SegyReadError;
	private Object row[];       // vector of table values for this row
//
//=========================== constructor =======================================
//
	public SegyRowReader(SegyColumnVector SegyColumns, Segy segy)
	{
		// One row entry per column, in the same order as SegyColumns.
		row    = new Object[SegyColumns.size()];
		SegyReader reader = new SegyReader(segy);

		for (int i = 0; i< SegyColumns.size(); i++) {
			SegyColumn column = SegyColumns.Get(i);
			String name = column.GetColumnName();

			// Editable columns start as empty text, whatever their name.
			if (column.IsEditable() && !name.equals("Selected"))
				row[i] = "";   // user entered data, initialize to nothing
			// Order matters: exact names are tested first, then prefixes. "Min " and "Max " keep
			// their trailing space, so they do not match "Max_Neg Amp" or "Max_Pos Amp", which are
			// tested earlier anyway.
			else if (name.equals("Selected"))
				row[i] = reader.GetSelected(false); // new row, selected not set
			else if (name.equals("File Path"))
				row[i] = reader.GetSegyPath();
				else if (name.equals("File Name"))
					row[i] = reader.GetSegyName();
					else if (name.equals("Traces"))
						row[i] = reader.GetSegyTraces();
						else if(name.equals("Size MB"))
							row[i] = reader.GetSegyFileSize(column.GetDecimals());
							else if (name.equals("Rec Len"))
								row[i] = reader.GetSegyRecordLength();
								else if (name.equals("SRate"))
									row[i] = reader.GetSegySampleRate(column.GetDecimals());
									else if (name.equals("SFmt"))
										row[i] = reader.GetSegySampleFormat();
										else if (name.equals("High Byte"))
											row[i] = reader.GetSegyHighByteOrder();
											else if (name.equals("SeisX / SeisWare Version"))
												row[i] = reader.GetSeisxVersion();
												else if (name.equals("SeisX / SeisWare Lname"))
													row[i] = reader.GetSeisxLinename();
													else if (name.equals("SeisX / SeisWare Desc"))
														row[i] = reader.GetSeisxDescription();
														else if (name.equals("EPSG Code"))
															row[i] = reader.GetEpsgCode();
															else if (name.equals("Linked To"))
																row[i] = reader.GetLinkTarget();
																else if (name.equals("Rd Only"))
																	row[i] = reader.GetReadOnly();
																	else if (name.startsWith("Peak_"))
																		row[i] = reader.GetSegyPeakAmplitude(column.GetDecimals(), column.GetPeakPercent(), column.GetPeakMaxAmp());
																		else if (name.equals("Avg Amp"))
																			row[i] = reader.GetSegyAvgAmplitude(column.GetDecimals());
																			else if (name.equals("RMS Amp"))
																				row[i] = reader.GetSegyRmsAmplitude(column.GetDecimals());
																				else if (name.equals("Max_Neg Amp"))
																					row[i] = reader.GetSegyMaxAmplitude(column.GetDecimals(), false);
																					else if (name.equals("Max_Pos Amp"))
																						row[i] = reader.GetSegyMaxAmplitude(column.GetDecimals(), true);
																						else if (name.startsWith("First"))
																							row[i] = reader.GetTraceValue(column, 1);
																							else if (name.startsWith("Last"))
																								row[i] = reader.GetTraceValue(column, segy.NumberOfTraces());
																								else if (name.startsWith("Min "))
																									{	row[i] = reader.GetMinValue(column);
																									    // The min and max cache in SegyReader is not tied to
																									    // a column. Clearing it makes the next "Min " column
																									    // rescan its own bytes.
																									    reader.ResetMin();}
																									else if (name.startsWith("Max "))
																										{	row[i] = reader.GetMaxValue(column);
																										    // This clears the max cache for the same reason as
																										    // ResetMin above.
																										    reader.ResetMax();}
																										else if (column.GetColumnClass() == String.class && column.GetEndByte() != -1)               // ascii or ebcdic format
																											row[i] = reader.GetSegyTextValue(column);
																											else
																												row[i] = reader.GetSingleValue(column); // will be numeric, byte or text
		} // end for each table column
		// Errors are collected only after every column is filled, because the getters add errors
		// while the row is built.
		SegyReadError     = reader.SegyFileReadError();
		SegyReadErrorList = reader.GetSegyReadErrorList();
	} // end constructor
//
//============================= GetRow =============================
// Returns the table values for this row
//
public Object[] GetRow()
{
	return row;
}
//
//============================= GetSegyReadErrorList ================================
// Returns list of segy read errors, null if none occurred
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
