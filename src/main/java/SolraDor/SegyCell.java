/*
 * Holds one value for a SEGY header table cell, together with the header byte position it came
 * from and its sample format code. A cell can show its value, its byte position or a format name;
 * cells without a byte position always fall back to showing the value. The value's runtime class,
 * recorded at construction, drives the numeric conversions. toString formats Float and Double
 * values to the cell's number of decimals.
 */
package SolraDor;

import MyUtils.MyFormat;

import java.io.Serializable;

public class SegyCell implements Serializable
{
    public static final int SHORT_INT = 0;
    public static final int LONG_INT  = 1;
    public static final int IBM_FLOAT = 2;
    public static final int IEEE_FLOAT= 3;
    public static final int SINGLE_BYTE=4;
    public static final int EBCDIC     =5;
    public static final int ASCII     =6;

    
    /**
     * -1 both marks a cell that did not come from a header and disables the byte-position and
     * format views.
     */
    private int BytePos;     // SEGY header byte position, -1 if none
    private int Format;    // SegyCell.IEEE_FLOAT, SegyCell.LONG_INT ...
    protected Object Value;    //Object or String
    private Object Displayed;  //Object or String
    /**
     * Holds VALUE, BYTEPOS or FORMAT.
     */
    private int Selected;   // 0 = table value, 1 = byte position, 2 = format string
    private int Decimals;   // for floats and doubles
    private Class CellClass;
    
    public static final int VALUE = 0;
    public static final int BYTEPOS = 1;
    public static final int FORMAT = 2;

    
    
    public SegyCell(Object value,int bytepos, int format,int decimals)
    {
        Value=value;
        BytePos=bytepos;
        Format=format;
        Displayed=Value;
        Selected=VALUE;
        Decimals=decimals;
        // Value must not be null, because its class is read here and is kept for later
        // conversions.
        SetCellClass(Value.getClass());
    }
    public SegyCell(Object value,int bytepos, int format)
    {
        Value=value;
        BytePos=bytepos;
        Format=format;
        Displayed=Value;
        Selected=VALUE;
        // Float formats default to 3 decimals and all other formats to 0.
        if(Format==SegyCell.IBM_FLOAT  || Format==SegyCell.IEEE_FLOAT) Decimals=3; else Decimals=0;
        SetCellClass(Value.getClass());
    }
    public SegyCell(Object value,int decimals)
    {
        Value=value;
        BytePos=-1;
        // Without a byte position, SetDisplayed can only ever show the value.
        Format=-1;
        Displayed=Value;
        Selected=VALUE;
        Decimals=decimals;
        SetCellClass(Value.getClass());
    }
    public SegyCell(Object value)
    {
        Value=value;
        BytePos=-1;
        Format=-1;
        Displayed=Value;
        Selected=VALUE;
        // Only a Float value defaults to 3 decimals; a Double gets 0 unless the decimals
        // constructor is used.
        if(Value.getClass().equals(Float.class)) Decimals=3; else Decimals=0;
        SetCellClass(Value.getClass());
    }
    public void SetDisplayed(int disp)
    {
        Selected=disp;
        // Any request falls back to the value when BytePos is -1, so Selected never ends up as
        // BYTEPOS or FORMAT for such a cell.
        if( Selected==VALUE ||  BytePos==-1 )   {Displayed=Value; Selected=VALUE;}
        else if( Selected==BYTEPOS && BytePos!=-1 ) { Displayed=BytePos; Selected=BYTEPOS; }
        else if(  Selected==FORMAT && BytePos!=-1 ) {Displayed=GetFormatString(); Selected=FORMAT;}
    }
    private String GetFormatString()
    {
        String fmt="";
        // EBCDIC, ASCII and -1 match none of these branches and give an empty string.
        if( Format==SegyCell.SINGLE_BYTE ) fmt="8 bit Integer";
        else if(  Format==SegyCell.SHORT_INT ) fmt="16 bit Integer";
        else if(  Format==SegyCell.LONG_INT  )fmt="32 bit Integer";
        else if(  Format==SegyCell.IBM_FLOAT )fmt="IBM Float";
        else if(  Format==SegyCell.IEEE_FLOAT )fmt="IEEE Float";
          
        return fmt;
    }
    
    public Object GetDisplayed()
    {
        return Displayed;
    }
    public int GetSelected()
    {
        return Selected;
    }
    public int GetBytePosition(){return BytePos;}
    protected void SetCellClass(Class cls){CellClass=cls;}
    protected Class GetCellClass(){return CellClass;}      
    public String toString() 
    { 
       // The pattern is built from Decimals, so 3 decimals gives "%.3f".
       MyFormat fmtflt=new MyFormat("%."+Decimals+"f");                      
       // Decimal formatting applies only in the value view; byte positions and format names use
       // plain toString.
       if (Selected==VALUE && Displayed.getClass()==Float.class)
       {
             float f = ((Float)Displayed).floatValue();
             return fmtflt.format( f);
       }
       else if(Selected==VALUE && Displayed.getClass()==Double.class)
       {
             double f = ((Double)Displayed).doubleValue();
             return fmtflt.format( f);
       }
       else
       {
             return Displayed.toString();
       }
   }

    public float GetValueAsFloat()
    {
        float flt=0.0f;
        // Branches on the class recorded at construction; a String or other non-numeric value
        // gives 0, and a Double is narrowed to float.
        if(CellClass==Byte.class){Byte b=(Byte)Value; flt=b.byteValue();}
        else if(CellClass==Short.class){Short s=(Short)Value; flt=s.shortValue();}
        else if(CellClass==Integer.class){Integer i=(Integer)Value; flt=i.intValue();}
        else if(CellClass==Double.class){Double f=(Double)Value; flt=(float)f.doubleValue();}
        else if(CellClass==Float.class){Float f=(Float)Value; flt=f.floatValue();}
        return flt;
    }
    
    public double GetValueAsDouble()
    {
        double dbl=0.0;
        if(CellClass==Byte.class){Byte b=(Byte)Value; dbl=b.byteValue();}
        else if(CellClass==Short.class){Short s=(Short)Value; dbl=s.shortValue();}
        else if(CellClass==Integer.class){Integer i=(Integer)Value; dbl=i.intValue();}
        else if(CellClass==Double.class){Double f=(Double)Value; dbl=f.doubleValue();}
        else if(CellClass==Float.class){Float f=(Float)Value; dbl=f.floatValue();}
        return dbl;
    }
    
    
    public String GetValueAsString()
    {
        // Gives null for any value that is not a String.
        if(Value.getClass()==String.class)return (String)Value;    
        else return null;
    }
   protected int GetDecimals(){return Decimals;}
   protected void SetDecimals(int decimals){Decimals=decimals;}
    
}
