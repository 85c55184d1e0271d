/*
 * Builds the ordered list of table column definitions, which always begins with the fixed
 * "Selected" and "File Path" columns unless a ready vector is supplied. The file constructor reads
 * the configuration line by line and skips empty lines and lines that start with '#' or a space. A
 * "Column:" line adds a predefined column. UserColumn:, SegyTextColumn: and UserEditableColumn:
 * lines first read 3, 4 or 0 following key=value lines, and they add a column only when their
 * second token is True. Callers fetch the result through GetSegyColumns.
 */
package SolraDor;

import MyUtils.MyBufferedReader;
import MyUtils.MyDecoder;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

//
// Class to contain utility data regarding SegyColumn data
//
public class ColumnConfig
{
    //
    // Data format codes and header section codes
    //
    public static final int SHORT_INT   = 0;
    public static final int LONG_INT    = 1;
    public static final int IBM_FLOAT   = 2;
    public static final int IEEE_FLOAT  = 3;
    public static final int SINGLE_BYTE = 4;
    public static final int EBCDIC      = 5;
    public static final int ASCII       = 6;
    public static final int SEISX       = 7;

    public static final int EBCHEAD     = 0;
    public static final int BINARY      = 1;
    public static final int TRACE       = 2;
    public static final int SAMPLES     = 3;

    //
    // Class fields
    //
    private String[] FixedColumnNames = {"Selected", "File Path"};

    private SegyColumnVector SegyColumns;

    //
    // Constructors
    //
    public ColumnConfig()
    {
	SegyColumns = new SegyColumnVector(FixedColumnNames.length);
	for (int i=0; i<FixedColumnNames.length; i++)
	{
	    SegyColumns.Add(new SegyColumn(FixedColumnNames[i]));
	}
    }

    /**
     * The supplied vector is adopted as it is, and the fixed columns are not added.
     */
    public ColumnConfig(SegyColumnVector scv)
    {
	SegyColumns = scv;
    }

    public ColumnConfig(JFrame parent,File cf)
    {
	SegyColumns = new SegyColumnVector();
	for (int i=0; i<FixedColumnNames.length; i++)
	{
	    SegyColumns.Add(new SegyColumn(FixedColumnNames[i]));
	}

	try (MyBufferedReader reader = new MyBufferedReader(new FileReader(cf)))
	{	
	    String buff  = reader.readLine();
	    while (buff != null)
	    {
		// Skip blank lines and comment lines
		if (buff.startsWith("#") || buff.startsWith(" ") || buff.length() == 0)
		{			    
		}
		else
		{
		    // Tokens are split on runs of whitespace, so tokens[1] is the True or False flag for
		    // every kind of entry.
		    String [] tokens = buff.split("\\s+");
		    // Predefined columns
		    if (tokens[0].equalsIgnoreCase("Column:") && tokens[1].equalsIgnoreCase("True"))
		    {
			SegyColumns.Add(GetPredefinedColumn(tokens));
		    }
		    // User defined columns
		    else if (buff.startsWith("UserColumn:"))
		    {
			// The three value lines are read even when the column is disabled, so a disabled block
			// is skipped as a whole and its lines are not parsed as entries.
			String [] cbuffs = new String[3];
			for (int i=0; i<cbuffs.length; i++)
			{
			    String str = reader.readLine();
			    if (str == null) throw new IOException("File ends inside " + buff);
			    // Only the text after the first '=' is kept; if a line has no '=', indexOf gives
			    // -1 and the whole line is kept.
			    str = str.substring(str.indexOf("=") + 1);
			    cbuffs[i] = str.trim();
			}
			AddUserColumns(buff,cbuffs);
		    }
		    // Text columns
		    else if (buff.startsWith("SegyTextColumn:"))
		    {
			String [] cbuffs = new String[4];
			for (int i=0; i<cbuffs.length; i++)
			{
			    String str = reader.readLine();
			    if (str == null) throw new IOException("File ends inside " + buff);
			    str = str.substring(str.indexOf("=") + 1);
			    cbuffs[i] = str.trim();
			}
			AddTextColumn(buff,cbuffs);
		    }
		    // User Editable columns
		    else if (buff.startsWith("UserEditableColumn:"))
		    {
			AddUserEditableColumn(buff);
		    }
		}
		buff = reader.readLine();
	    }
	}
	// A read error or a number that does not parse is reported, leaving whatever columns were
	// parsed before the failure.
	catch (IOException | NumberFormatException e)
	{
	    // A read error or a number that fails to parse is shown to the user, and the columns
	    // parsed so far are kept.
	    JOptionPane.showMessageDialog(parent, "Error reading column configuration " + cf + "\n" + e.getMessage(),
		"SolraDor", JOptionPane.ERROR_MESSAGE);
	}
    }

    //
    // Checks
    //
    private boolean CheckFixedColumns()
    {
	Vector cnames = SegyColumns.GetColumnNamesVector();
	for (int i=0; i<FixedColumnNames.length; i++)
	{
	    if (!cnames.contains(FixedColumnNames[i]))
	    {
		return false;
	    }
	}
	return true;
    }

    //
    // Add columns from config file lines
    //
    private void AddUserColumns(String buff,String[] cbuffs)
    {
	// cbuffs holds the header section, the start byte and the format, in that order; the format
	// value may be followed by a decimal count.
	String[] tokens = buff.split("\\s+");
	if (tokens[1].equalsIgnoreCase("True"))
	{
	    String cname   = GetCname(tokens);
	    int header     = MyDecoder.StringToHeader(cbuffs[0]);
	    int sbyte      = Integer.parseInt(cbuffs[1]);
	    String[] ftks  = cbuffs[2].split("\\s+");
	    int format     = MyDecoder.StringToFormat(ftks[0]);
	    SegyColumn col = new SegyColumn(cname,header,sbyte,format);
	    // A second token after the format name sets the number of decimals shown.
	    if (ftks.length == 2) col.SetDecimals(Integer.parseInt(ftks[1]));
	    SegyColumns.Add(col);
	}
    }

    private void AddTextColumn(String buff,String[] cbuffs)
    {
	String[] tokens = buff.split("\\s+");
	if (tokens[1].equalsIgnoreCase("True"))
	{
	    String cname   = GetCname(tokens);
	    int header     = MyDecoder.StringToHeader(cbuffs[0]);
	    int sbyte      = Integer.parseInt(cbuffs[1]);
	    // A text column covers the byte range from sbyte to ebyte within its header section.
	    int ebyte      = Integer.parseInt(cbuffs[2]);
	    int format     = MyDecoder.StringToFormat(cbuffs[3]);
	    SegyColumns.Add(new SegyColumn(cname,header,sbyte,ebyte,format));
	}
    }

    private void AddUserEditableColumn(String buff)
    {
	String[] tokens = buff.split("\\s+");
	if (tokens[1].equalsIgnoreCase("True"))
	{
	    String cname = GetCname(tokens);
	    SegyColumns.Add(new SegyColumn(cname,true));
	}
    }

    /**
     * Joins the tokens from the third onward with single spaces, so "UserColumn: True Shot
     * Point" gives the name "Shot Point".
     */
    private String GetCname(String[] tokens)
    {
	String cname = tokens[2];
	for (int i=3; i<tokens.length; i++)
	{
	    cname += " " + tokens[i];
	}
	return cname;
    }

    /**
     * Names starting with "Peak_" take the decimals, peak percent and peak maximum amplitude from
     * tokens 3 to 5. Otherwise, when the fourth token is "MB" or "Amp" or the name is "SRate", the
     * last token is the decimal count and is dropped from the name; for example "Column: True
     * SRate 3" gives the name "SRate" with 3 decimals.
     */
    private SegyColumn GetPredefinedColumn(String[] tokens)
    {
	int decimals = -1;
	String cname = tokens[2];
	int len = tokens.length;
	SegyColumn col;
	if (tokens[2].startsWith("Peak_"))
	{
	    col = new SegyColumn(tokens[2]);
	    col.SetDecimals(Integer.parseInt(tokens[3]));
	    col.SetPeakPercent(Float.parseFloat(tokens[4]));
	    col.SetPeakMaxAmp(Float.parseFloat(tokens[5]));
	}
	else
	{
	    if (tokens.length > 3 && (tokens[3].equals("MB") || tokens[2].equals("SRate") || tokens[3].equals("Amp")))
	    {
		decimals = Integer.parseInt(tokens[tokens.length-1]);
		len--;
	    }
	    for (int i=3; i<len; i++)
	    {
		cname += " " + tokens[i];
	    }
	    col = new SegyColumn(cname);
	    // A value of -1 means no decimal count was given, so the column keeps its default.
	    if (decimals != -1)
	    {
		col.SetDecimals(decimals);
	    }
	}
	return col;
    }

    //
    // Accessor
    // 
    protected SegyColumnVector GetSegyColumns()
    {
	return SegyColumns;
    }
}
