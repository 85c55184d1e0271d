/*
 * Writes a column-configuration text file in four parts: a block of # comment lines explaining the
 * format, two fixed lines for the Selected and File Path columns, one entry for each remaining
 * column of the given SegyColumnVector in vector order, and finally the dialog defaults written by
 * SegyToolDefaults. The constructor does all the work. PrintColumn chooses each column's entry
 * type from its editability, class and byte range. A column's format code is checked against the
 * format constants to decide whether a decimal count is written.
 */
package SolraDor;

import MyUtils.MyArrays;
import MyUtils.MyDecoder;

import SegyToolDefaults.SegyToolDefaults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class ConfigFileExport
{
	public static final int SHORT_INT = 0;
	public static final int LONG_INT = 1;
	public static final int IBM_FLOAT = 2;
	public static final int IEEE_FLOAT = 3;
	public static final int SINGLE_BYTE = 4;
	public static final int EBCDIC = 5;
	public static final int ASCII = 6;
	public static final int SEISX = 7;
	public static final int EBCHEAD = 0;
	public static final int BINARY = 1;
	public static final int TRACE = 2;
	public static final int SAMPLES = 3;

	/**
	 * Column names captured by the constructor and read only by PrintPredefined.
	 */
	private String[] names;

	public ConfigFileExport(SegyToolDefaults defaults, File exp, SegyColumnVector SegyColumns)
	{
		names = SegyColumns.GetColumnNames();
		SegyColumn col;
		String name;

		try
		{
			// If the file cannot be opened, the IOException is caught by the empty handler at the
			// end. The constructor then returns without writing anything, and no error reaches the
			// caller.
			PrintWriter out = new PrintWriter(new FileOutputStream(exp));

			out.println("#  SolraDor Column Configuration");
			out.println("#");
			out.println("#  Lines starting with # are comments. Blank lines are ignored");
			out.println("#");
			out.println("#  DO NOT try to create this file manually. Use the column configuration export");
			out.println("#  function in SolraDor.");
			out.println("#");
			out.println("#  Be sure the formats and byte positions for traceheader values are set properly");
			out.println("#  Formats =  SHORT_INT, LONG_INT, IBM_FLOAT, IEEE_FLOAT, SINGLE_BYTE, ASCII, EBCDIC");
			out.println("#");
			out.println("#  Columns in the table will appear in the order found in this file. ");
			out.println("#  Move columns up or down to change column positions.\n");

			out.println("#  The following  two columns are mandatory. DO NOT alter the descriptions.\n");
			// These two entries are always written here, which is why the loop below skips columns
			// with these names: otherwise they would be listed twice.
			out.println("Column:    Fixed    Selected");
			out.println("Column:    Fixed    File Path\n");

			out.println("#  Some columns are optional with  built in methods for reading from SEGY files");
			out.println("#  DO NOT alter the descriptions. They will used for the column names ");
			out.println("#  and must not be changed");
			out.println("#  some pre-defined columns are in floating point and should set the number of decimals ");
			out.println("#  after the column name.  e.g.  'Sample Rate    1'  for one decimal place");
			out.println("#  Only columns flagged True will appear in the table\n");

			out.println("#  Some columns are populated with data read from SEGY headers");
			out.println("#  The Column name, format, header, start byte and/or end byte must be defined");
			out.println("#  The header options are EBCHEAD, BINARY or TRACE. The data is read using the start byte");
			out.println("#  and format in the column definition.");
			out.println("#  floating point columns should also define the number of decimal places to display");
			out.println("#  Number of decimal points appears at end of format name, e.g. 'IEEE_FLOAT    3' for 3 decimal places\n");

			out.println("#   Peak amplitude columns MUST start with 'Peak_' and must define");
			out.println("#   Name      decimals_pts    Percentage_ampl     Max_ampl\n");

			out.println("#  Each cell in the column will contain the data read from the SEGY, the byte position, and ");
			out.println("#  the format used to read the data");
			out.println("#  The user can select which of the three attributes to display");

			// Entries follow vector order, and the header text tells users that this file order
			// becomes the table's column order.
			for (int i = 0; i < SegyColumns.size(); i++)
			{
				col = SegyColumns.Get(i);
				name = col.GetColumnName();
				if (!name.equals("Selected") && !name.equals("File Path"))
					PrintColumn(out, col);
			}

			out.println("#    Set Defaults for SolraDor dialog boxes");
			defaults.PrintDefaults(out);

			out.flush();
			out.close();
		}
		catch (IOException e) { }
	}

	/**
	 * Builds a True or False predefined-column line depending on whether cname is among the
	 * captured names. Any index other than -1 from ContainsString counts as present.
	 */
	private String PrintPredefined(String cname)
	{
		if (MyArrays.ContainsString(names, cname) != -1)
			return "Column:    True    " + cname;

		return "Column:    False   " + cname;
	}

	/**
	 * Branches are tested in order and the first match wins: editable String columns, then
	 * non-editable String columns with an end byte, then non-editable columns with neither a start
	 * nor an end byte, then SegyCell columns. A column matching none of these writes nothing.
	 * Every entry starts with a blank line.
	 */
	private void PrintColumn(PrintWriter out, SegyColumn col)
	{
		String name;

		// User Editable columns
		if (col.IsEditable() && (col.GetColumnClass() == String.class))
		{
			out.println("");
			out.println("UserEditableColumn:    True    " + col.GetColumnName());
		}

		// text column (Special Column for reading textual headers)
		else if (!col.IsEditable() && (col.GetColumnClass() == String.class && col.GetEndByte() != -1))
		{
			out.println("");
			out.println("SegyTextColumn:    True     " + col.GetColumnName());
			// Header and format codes are written as names through MyDecoder. The end byte other
			// than -1 is what sends a String column here rather than to the predefined branch.
			out.println("Header       =     " + MyDecoder.HeaderToString(col.GetHeader()));
			out.println("StartByte    =     " + col.GetStartByte());
			out.println("EndByte      =     " + col.GetEndByte());
			out.println("Format       =     " + MyDecoder.FormatToString(col.GetFormat()));
		}

		// pre-defined columns
		else if (!col.IsEditable() && col.GetStartByte() == -1 && col.GetEndByte() == -1)
		{
			out.println("");
			name = col.GetColumnName();
			// Peak columns carry decimals, percentage and max amplitude. For example, Peak_Max
			// with 2 decimals, 90 and 1000 prints Column: True Peak_Max followed by 2, 90 and
			// 1000, each separated by three spaces. Because Peak_ is checked first, a Peak_ name
			// containing Amp still gets all three values.
			if (name.startsWith("Peak_"))
				out.println("Column:    True    " + name + "   " + col.GetDecimals() + "   " + col.GetPeakPercent() + "   " + col.GetPeakMaxAmp());
			else if (name.equals("Size MB") || name.equals("SRate") || name.indexOf("Amp") != -1)
				out.println("Column:    True    " + name + "   " + col.GetDecimals());
			else
				out.println("Column:    True    " + name);
		}

		// User defined columns
		else if (col.GetColumnClass() == SegyCell.class)
		{
			out.println("");
			out.println("UserColumn:    True \t" + col.GetColumnName());
			out.println("Header       =     " + MyDecoder.HeaderToString(col.GetHeader()));
			out.println("StartByte    =     " + col.GetStartByte());
			// Only the IBM and IEEE float codes get the decimal count appended. With 3 decimals,
			// the line ends in the decoded format name, four spaces and 3.
			if (col.GetFormat() == IEEE_FLOAT || col.GetFormat() == IBM_FLOAT)
				out.println("Format       =     " + MyDecoder.FormatToString(col.GetFormat()) + "    "+ col.GetDecimals());
			else
				out.println("Format       =     " + MyDecoder.FormatToString(col.GetFormat()));

		}
	}
}
