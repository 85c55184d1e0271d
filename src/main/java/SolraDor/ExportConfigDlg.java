/*
 * Builds a modal Swing dialog with seven tabs, and writes the user's edits back into the
 * SegyColumnVector and SegyToolDefaults objects it was given. The first tab holds one row of
 * controls per column in the vector: a check box, a format combo, a decimals field and two byte
 * fields, kept in parallel arrays that share the row index. The other six tabs are seeded from the
 * defaults. The constructor shows the dialog modally, so it blocks until Export or Cancel hides
 * it. Export runs SetSegyColumns and then SetDefaults, changing those same objects in place, and
 * the caller reads the outcome afterwards.
 */
package SolraDor;

import MyUtils.MyButton;
import MyUtils.MyComboBox;
import MyUtils.MyFileChooser;
import MyUtils.MyTextField;
import MyUtils.MyUrl;

import SegyToolDefaults.SegyToolDefaults;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

/**
 * Modal dialog for editing which SEGY table columns are exported and how, plus the tool-wide
 * defaults held in SegyToolDefaults. The constructor does not return until the dialog is hidden,
 * so callers read the results through WasCancelled, ExportToOriginal and GetSegyColumns
 * afterwards.
 */
public class ExportConfigDlg extends JDialog
{
	/**
	 * Format codes for table columns. Each value equals the index of the matching entry in the
	 * seven-item list built in ShowSegyColumns, so a combo's selected index can be stored as the
	 * code. For example, IEEE_FLOAT is 3, the index of "IEEE float".
	 */
	public static final int SHORT_INT   = 0;
        public static final int LONG_INT    = 1;
        public static final int IBM_FLOAT   = 2;
        public static final int IEEE_FLOAT  = 3;
        public static final int SINGLE_BYTE = 4;
        public static final int EBCDIC      = 5;
        public static final int ASCII       = 6;

    // Display directions
        public static final int R2L         = 0;
        public static final int L2R         = 1;

    // Display scale types
        public static final int PEAK        = 0; // peak amplitude within scale window
        public static final int FIXED       = 1; // user entered fixed value

	/**
	 * Holds the seven tabs that initializeComponent places in the centre of the content pane.
	 */
	private JTabbedPane  TabbedPane;

	private JPanel  TopPanel;
	private JPanel  MidPanel;
	private JPanel  BotPanel;
	private JPanel  contentPane;

	/**
	 * TableColumns uses a BorderLayout. Every other tab panel uses absolute positions set through
	 * addComponent.
	 */
	private JPanel	TableColumns;
	private JPanel	HeaderValues;
	private JPanel	TraceDisplay;
	private JPanel	MapDisplay;
	private JPanel	FormatCodes;
	private JPanel	GraphDisplay;
	private JPanel	Directories;

	private JLabel  LbExport;
	private JLabel  LbFormat;
	private JLabel  LbStart;
	private JLabel  LbPercent;
	private JLabel  LbMaxAmp;
	private JLabel  LbEnd;
	private JLabel  LbDecimals;

	private JScrollPane Scroller;

	/**
	 * Holds one check box per table row. Its text is the column name, and SetSegyColumns uses that
	 * name as the key for lookup, replacement and removal in SegyColumns.
	 */
	private JCheckBox   ColumnNames[];

	/**
	 * Per-row format combos. Inside initializeComponent, a local String array with the same name
	 * hides this field, so a reference to Formats there means the five-entry list, not these
	 * combos.
	 */
	private MyComboBox  Formats[];
	private MyTextField Decimals[];
	/**
	 * For rows whose name starts with "Peak_", the StartBytes and EndBytes fields hold the peak
	 * percent and the maximum amplitude instead of byte positions.
	 */
	private MyTextField StartBytes[];
	private MyTextField EndBytes[];


	private MyButton    BtExport;
	private MyButton    BtCancel;
	private MyButton    BtHelp;

	private JRadioButton    RbOriginal;
	private JRadioButton    RbNewFile;

        protected JLabel       LbHeaderVals;
        protected JLabel       LbByteLocation;
        protected JLabel       LbHeaderFormat;
        protected JLabel       LbScalar;
        protected JLabel       LbShotpoint;
        protected JLabel       LbCdp;
        protected JLabel       LbX;
        protected JLabel       LbY;
        protected JLabel       LbInline;
        protected JLabel       LbXline;
        protected JLabel       LbTextHeader;

        protected MyTextField   TfSpByte;
        protected MyTextField   TfSpScalar;
        protected MyTextField   TfCdpByte;
        protected MyTextField   TfXByte;
        protected MyTextField   TfYByte;
        protected MyTextField   TfInlineByte;
        protected MyTextField   TfXlineByte;

        protected MyComboBox    CbSpFormat;
        protected MyComboBox    CbCdpFormat;
        protected MyComboBox    CbXFormat;
        protected MyComboBox    CbYFormat;
        protected MyComboBox    CbInlineFormat;
        protected MyComboBox    CbXlineFormat;
        protected MyComboBox    CbTextHeaderFormat;

        protected JLabel        LbWiggle;
        protected JLabel        LbTraceSpacing;
        protected JLabel        LbTimeScale;
        protected JLabel        LbAnnotInc;
        protected JLabel        LbDirection;
        protected JLabel        LbScaleType;
        protected JRadioButton  RbDisplayR2L;
        protected JRadioButton  RbDisplayL2R;
        protected JRadioButton  RbPeak;
        protected JRadioButton  RbFixed;
        protected JTextArea     ScaleSpiel;
        protected MyTextField   TfTraceSpacing;
        protected MyTextField   TfTimeScale;
        protected MyTextField   TfAnnotIncrement;
        protected MyTextField   TfFixed;

        protected JLabel        LbMap;
        protected JLabel        LbXyScalar;
        protected JCheckBox     CkAnnotLine;
        protected JCheckBox     CkAnnotSp;
        protected MyTextField   TfXyScalar;

        protected JTextArea     FormatSpiel;
        protected JLabel        LbIeeeFloatCode;
        protected JLabel        LbSingleByteCode;
        protected JRadioButton  RbCsegIeeeFloat;
        protected JRadioButton  RbSegIeeeFloat;
        protected JRadioButton  RbCsegSingleByte;
        protected JRadioButton  RbSegSingleByte;

        protected JLabel        LbGraph;
        protected JLabel        LbGraphDir;
        protected JRadioButton  RbGraphR2L;
        protected JRadioButton  RbGraphL2R;

        private JLabel          LbJarDir;
        private JLabel          LbStartDir;
        private JLabel          LbImportDir;
        private JLabel          LbExportDir;
        private JLabel          LbConfigDir;

        protected MyTextField   TfJarDir;
        protected MyTextField   TfStartDir;
        protected MyTextField   TfImportDir;
        protected MyTextField   TfExportDir;
        protected MyTextField   TfConfigDir;

        private MyButton        BtJarDir;
        private MyButton        BtStartDir;
        private MyButton        BtImportDir;
        private MyButton        BtExportDir;
        private MyButton        BtConfigDir;

        protected ButtonGroup   btnGroup1;
        protected ButtonGroup   btnGroup2;
        protected ButtonGroup   btnGroup3;
        protected ButtonGroup   btnGroup4;

	/**
	 * The same object is read when the controls are seeded and written by SetDefaults. The caller
	 * sees any change without another call.
	 */
	private SegyToolDefaults Defaults;
	/**
	 * Set to true in the constructor, and changed only by Bt_actionPerformed. Closing the window
	 * from its title bar hides a JDialog by default, so that path leaves this value true.
	 */
	private boolean		Cancelled;
	/**
	 * Used only as text, in the RbOriginal label and in the overwrite prompt.
	 */
	private String		Fname;

	/**
	 * Held by reference. Export removes and replaces entries in this object, and GetSegyColumns
	 * returns the same object.
	 */
	private SegyColumnVector SegyColumns;

	/**
	 * Every result is in place by the time this constructor returns, because setVisible(true) on a
	 * modal dialog does not return until the dialog is hidden.
	 */
	public ExportConfigDlg(Frame w, SegyToolDefaults defs, SegyColumnVector scv, String fname)
	{
            super(w);

            SegyColumns = scv;
            Defaults    = defs;
            // Starts as cancelled, so every exit other than a completed Export reports a cancel.
            Cancelled   = true;
            Fname	= fname;

            // Must run after SegyColumns and Defaults are assigned, because building the controls
            // reads both of them.
            initializeComponent();

            // Modality has to be set before setVisible. Otherwise setVisible(true) would return at
            // once and the caller would read results that are not yet filled in.
            setModal(true);
            setLocationRelativeTo(w);
            setVisible(true);

        }

	/**
	 * Creates every control, seeds each one from Defaults or SegyColumns, wires the listeners, and
	 * lays out the tabs with fixed pixel bounds. The dialog size is set only at the end.
	 */
	private void initializeComponent()
	{
		contentPane = (JPanel)this.getContentPane();
		contentPane.setLayout(new BorderLayout());

		TopPanel = new JPanel();
		// getWidth() is still 0 here because setSize runs last, so only the height counts.
		// BorderLayout stretches NORTH and SOUTH children to the full width anyway. The result is
		// a 10 pixel top strip and a 150 pixel button strip.
		TopPanel.setPreferredSize( new Dimension(getWidth(), 10));
		// With a null layout, a child is placed only through the bounds given in addComponent. A
		// child added with a plain add call would keep zero size.
		TopPanel.setLayout(null);

		MidPanel = new JPanel();
		MidPanel.setLayout( new BorderLayout());

		BotPanel = new JPanel();
		BotPanel.setPreferredSize( new Dimension(getWidth(), 150));
		BotPanel.setLayout( null);

		TableColumns = new JPanel();
		TableColumns.setBorder( BorderFactory.createRaisedBevelBorder());
		HeaderValues = new JPanel();
                HeaderValues.setBorder( BorderFactory.createRaisedBevelBorder());
		TraceDisplay = new JPanel();
                TraceDisplay.setBorder( BorderFactory.createRaisedBevelBorder());
		MapDisplay = new JPanel();
                MapDisplay.setBorder( BorderFactory.createRaisedBevelBorder());
		FormatCodes = new JPanel();
                FormatCodes.setBorder( BorderFactory.createRaisedBevelBorder());
		GraphDisplay = new JPanel();
                GraphDisplay.setBorder( BorderFactory.createRaisedBevelBorder());
		Directories = new JPanel();
                Directories.setBorder( BorderFactory.createRaisedBevelBorder());

                TableColumns.setLayout( new BorderLayout());
                HeaderValues.setLayout( null);
                TraceDisplay.setLayout( null);
                MapDisplay.setLayout( null);
                FormatCodes.setLayout( null);
                GraphDisplay.setLayout( null);
                Directories.setLayout( null);

                btnGroup1 = new ButtonGroup();
                btnGroup2 = new ButtonGroup();
                btnGroup3 = new ButtonGroup();
                btnGroup4 = new ButtonGroup();

		// This list has only the five numeric formats, so the header-value combos cannot offer
		// EBCDIC or ASCII. Their indices 0 to 4 line up with SHORT_INT through SINGLE_BYTE.
		String[] Formats = {"16 bit integer", "32 bit integer", "IBM float", "IEEE float", "8 bit integer" };

		LbExport = new JLabel("Export Column");
		LbFormat = new JLabel("Format");
		LbDecimals = new JLabel("Dec. Pts");
		LbStart  = new JLabel("Start Byte or");
		LbPercent  = new JLabel("Percent Ampl");

		LbEnd    = new JLabel("End Byte or");
		LbMaxAmp = new JLabel("Max Ampl");

		BtExport = new MyButton("Export");
		BtCancel = new MyButton("Cancel");
                BtHelp   = new MyButton("Help");

		// ShowSegyColumns fills the per-row arrays here. From this point on, every row control
		// exists for SetSegyColumns and EnableDecimals.
		Scroller = new JScrollPane(ShowSegyColumns());
		Scroller.setPreferredSize( new Dimension(710, 600));

                LbHeaderVals  = new JLabel("Header Values Parameters");
                LbByteLocation= new JLabel("Byte");
                LbHeaderFormat= new JLabel("Format");
                LbScalar      = new JLabel("Scalar");
                LbShotpoint   = new JLabel("Shotpoint");
                LbCdp         = new JLabel("CDP");
                LbX           = new JLabel("X Coord");
                LbY           = new JLabel("Y Coord");
                LbInline      = new JLabel("3D Inline");
                LbXline       = new JLabel("3D Xline");
                LbTextHeader  = new JLabel("Text Header");

                // Each stored value is shown through String.valueOf. SetDefaults parses these same
                // fields back with Integer.parseInt, so text such as "189.5" makes Export throw
                // NumberFormatException. The dialog then stays open and cancelled.
                TfSpByte      = new MyTextField(String.valueOf(Defaults.GetSpByte()));
                TfSpScalar    = new MyTextField(String.valueOf(Defaults.GetSpScalar()));
                TfCdpByte     = new MyTextField(String.valueOf(Defaults.GetCdpByte()));
                TfXByte       = new MyTextField(String.valueOf(Defaults.GetXByte()));
                TfYByte       = new MyTextField(String.valueOf(Defaults.GetYByte()));
                TfInlineByte  = new MyTextField(String.valueOf(Defaults.GetInlineByte()));
                TfXlineByte   = new MyTextField(String.valueOf(Defaults.GetXlineByte()));

                // The stored format code is passed as the second argument, the same way the
                // text-header combo gets its index. This relies on codes 0 to 4 matching the order
                // of the list.
                CbSpFormat    = new MyComboBox( Formats, Defaults.GetSpFormat());
                CbCdpFormat   = new MyComboBox( Formats, Defaults.GetCdpFormat());
                CbXFormat     = new MyComboBox( Formats, Defaults.GetXFormat());
                CbYFormat     = new MyComboBox( Formats, Defaults.GetYFormat());
                CbInlineFormat= new MyComboBox( Formats, Defaults.GetInlineFormat());
                CbXlineFormat = new MyComboBox( Formats, Defaults.GetXlineFormat());
                // Index 0 is EBCDIC and 1 is ASCII. This combo opens on the stored default.
                String[] text = {"EBCDIC", "ASCII" };
                CbTextHeaderFormat = new MyComboBox( text, Defaults.GetTextHeaderFormat() == ASCII ? 1 : 0);

                LbWiggle       = new JLabel("Trace Display Parameters");
                LbTraceSpacing = new JLabel("Traces per Inch");
                LbTimeScale    = new JLabel("Inches per Second");
                LbAnnotInc     = new JLabel("Annotation Increment");

                LbDirection    = new JLabel("Direction");
                LbScaleType    = new JLabel("Display Scale Type");

                RbDisplayR2L   = new JRadioButton("Right to Left");
                RbDisplayL2R   = new JRadioButton("Left to Right");
                RbPeak         = new JRadioButton("Peak Value over Window");
                RbFixed        = new JRadioButton("Fixed Value");
                // Grouping the two buttons makes them exclusive. Selecting one deselects the
                // other.
                ButtonGroup BgScaling = new ButtonGroup();
                BgScaling.add( RbPeak);
                BgScaling.add( RbFixed);

                // If the stored direction is neither R2L nor L2R, neither button starts selected.
                // SetDefaults checks only RbDisplayL2R, so it then writes R2L.
                RbDisplayR2L.setSelected(Defaults.GetDisplayDirection() == R2L);
                RbDisplayL2R.setSelected(Defaults.GetDisplayDirection() == L2R);

                ButtonGroup BgPlotDir = new ButtonGroup();
                BgPlotDir.add( RbDisplayR2L);
                BgPlotDir.add( RbDisplayL2R);

                // Same rule as the direction pair. A stored scale type that is neither PEAK nor
                // FIXED selects nothing here, and Export then saves PEAK, because only RbFixed is
                // tested.
                RbPeak.setSelected(Defaults.GetDisplayScaleType() == PEAK);
                RbFixed.setSelected(Defaults.GetDisplayScaleType() == FIXED);
                String spiel = "In the trace display window the maximum excursion (default 3 traces) is set to\n"
                             + "either the maximum amplitude within the scale window for the file\n"
                             + "( Peak Value option), or to a fixed user value.\n\n"
                             + "In both cases any sample with that value will deflect plus or minus 3 trace widths\n"
                             + "and all other samples will be scaled accordingly.\n\n"
                             + "For the peak option no sample will deflect more than the user defined excursion.\n\n"
                             + "For the Fixed Value option the user has the option to allow amplitudes greater\n"
                             + "than the fixed value to deflect more than the excursion or be clipped\n"
                             + "to the excursion width.";
                ScaleSpiel = new JTextArea( spiel);
                ScaleSpiel.setFont( LbTextHeader.getFont());
                ScaleSpiel.setEditable( false);
                // A read-only area with the label font and the dialog background shows the
                // multi-line explanation as plain text.
                ScaleSpiel.setBackground( this.getBackground());

                // On Export, trace spacing and annotation increment are parsed as int, while the
                // time scale and the fixed value are parsed as float. For example, "2.5" is
                // accepted for the time scale but rejected for trace spacing.
                TfTraceSpacing   = new MyTextField(String.valueOf(Defaults.GetDisplayTraceSpacing()));
                TfTimeScale      = new MyTextField(String.valueOf(Defaults.GetDisplayTimeScale()));
                TfAnnotIncrement = new MyTextField(String.valueOf(Defaults.GetDisplayAnnotIncrement()));
                TfFixed          = new MyTextField(String.valueOf(Defaults.GetDisplayConstantScalar()));


                LbMap       = new JLabel("Map Display Parameters");
                LbXyScalar  = new JLabel("X Y Scalar");
                CkAnnotLine = new JCheckBox("Annotate Linenames");
                CkAnnotSp   = new JCheckBox("Annotate Shotpoints");

                CkAnnotLine.setSelected(Defaults.GetMapAnnotLine());
                CkAnnotSp.setSelected(Defaults.GetMapAnnotSp());


                // Parsed with Float.parseFloat in SetDefaults.
                TfXyScalar  = new MyTextField(String.valueOf(Defaults.GetMapXyScalar()));

                String spiel2 = "There is a discrepancy in the format codes used to denote\n"
                                         +"IEEE Float and 8 bit integer data samples between Canada \n"
                                         +"and the U.S.\n\n"
                                         +"In Canada the CSEG has assigned a value of 6 to denote IEEE\n"
                                         +"floating point samples and a 5 to denote 8 bit integer samples\n\n"
                                         +"In the U.S. the SEG has assigned 5 as the code for IEEE float\n"
                                         +"and 8 for 8 bit integer.\n\n"
                                         +"SegyTool can deal with either situation when reading SEGY files.\n"
                                         +"However when writing SEGY files the codes assigned here will be used\n"
                                         +"unless the file is written is SeisX format in which case the Canadian\n"
                                         +"standard will be used.\n\n"
                                         +"The format code is written in bytes 25 and 26 as a 16 bit integer.\n"
                                         +"The value can be changed using the binary header Overwrite function\n";
                FormatSpiel = new JTextArea( spiel2);
                FormatSpiel.setFont( LbTextHeader.getFont());
                FormatSpiel.setEditable( false);
                FormatSpiel.setBackground( this.getBackground());

                LbIeeeFloatCode  = new JLabel("IEEE Float Format Code");
                LbSingleByteCode = new JLabel("8 Bit Integer Format Code");

                // The initial selection comes from the stored code. A code other than 6 or 5
                // leaves both buttons off, and SetDefaults then saves 6, because it switches to 5
                // only when RbSegIeeeFloat is selected.
                RbCsegIeeeFloat = new JRadioButton("6   CSEG Standard (Canada)", Defaults.GetIeeeFloatCode() == 6);
                RbSegIeeeFloat  = new JRadioButton("5   SEG Standard",           Defaults.GetIeeeFloatCode() == 5);
                ButtonGroup BgIeee = new ButtonGroup();
                BgIeee.add( RbCsegIeeeFloat);
                BgIeee.add( RbSegIeeeFloat);

                // For the same reason, a stored code other than 5 or 8 leaves both buttons off,
                // and Export saves 5.
                RbCsegSingleByte = new JRadioButton("5   CSEG Standard (Canada)", Defaults.GetSingleByteCode() == 5);
                RbSegSingleByte  = new JRadioButton("8   SEG Standard",           Defaults.GetSingleByteCode() == 8);
                ButtonGroup Bg8bit = new ButtonGroup();
                Bg8bit.add( RbCsegSingleByte);
                Bg8bit.add( RbSegSingleByte);

                LbGraph    = new JLabel("Graph Display Parameters");
                LbGraphDir = new JLabel("Plot Direction");
                RbGraphR2L = new JRadioButton("Right to Left");
                RbGraphL2R = new JRadioButton("Left to Right");

                // These buttons follow the same scheme as the trace-display direction. With
                // neither selected, SetGraphPlotDirection receives R2L.
                RbGraphR2L.setSelected(Defaults.GetGraphPlotDirection() == R2L);
                RbGraphL2R.setSelected(Defaults.GetGraphPlotDirection() == L2R);

                btnGroup3.add( RbGraphR2L);
                btnGroup3.add( RbGraphL2R);

                LbJarDir    = new JLabel("Jar file and license file directory");
                TfJarDir    = new MyTextField(Defaults.GetJarDir());
                BtJarDir    = new MyButton("Browse");
                // Each Browse listener passes its own text field, so one handler can fill
                // whichever field belongs to the pressed button.
                BtJarDir.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Browse_actionPerformed(e, TfJarDir);
			}
		});

                LbStartDir  = new JLabel("Start directory to open first SEGYs");
                TfStartDir  = new MyTextField(Defaults.GetStartDir());
                BtStartDir  = new MyButton("Browse");
                BtStartDir.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Browse_actionPerformed(e, TfStartDir);
			}
		});



                LbImportDir = new JLabel("Import directory for survey files etc.");
                TfImportDir = new MyTextField(Defaults.GetImportDir());
                BtImportDir = new MyButton("Browse");
                BtImportDir.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Browse_actionPerformed(e, TfImportDir);
			}
		});


                LbExportDir = new JLabel("Export directory for survey exports etc.");
                TfExportDir = new MyTextField(Defaults.GetExportDir());
                BtExportDir = new MyButton("Browse");
                BtExportDir.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Browse_actionPerformed(e, TfExportDir);
			}
		});

                LbConfigDir = new JLabel("Import / Export Directory for SolraDor Config files");
                TfConfigDir = new MyTextField(Defaults.GetConfigDir());
                BtConfigDir = new MyButton("Browse");
                BtConfigDir.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Browse_actionPerformed(e, TfConfigDir);
			}
		});





		// Starts on the new-file choice. ExportToOriginal reads RbOriginal directly, so it reports
		// the selection even after a Cancel.
		RbOriginal = new JRadioButton("Save this configuration to original file " + Fname, false);
		RbNewFile  = new JRadioButton("Export this column configuration to a new or existing file", true);

		ButtonGroup bg = new ButtonGroup();

		bg.add( RbOriginal);
		bg.add( RbNewFile);

		// Export and Cancel share one handler, and the flag tells it which button was pressed.
		// false means Export and true means Cancel.
		BtExport.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Bt_actionPerformed(e, false);
			}
		});

		BtCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Bt_actionPerformed(e, true);
			}
		});

		BtHelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				BtHelp_actionPerformed(e);
			}
		});

//----------------------
//Table panel Columns
//----------------------
                JPanel p1 = new JPanel();
                p1.setLayout(null);
                // The 60 pixel heading strip has room for two-line captions over the byte columns.
                p1.setPreferredSize( new Dimension(getWidth(), 60));

                JPanel p2 = new JPanel();
                p2.setLayout(null);
                p2.setPreferredSize( new Dimension(getWidth(), 10));


                // The headings are positioned by hand over the row fields that ShowSegyColumns
                // places at x 270, 410, 480 and 580. Moving a row field means moving its heading
                // too.
                addComponent( p1, LbExport, 23, 17, 132, 18);
                addComponent( p1, LbFormat, 300, 17, 102, 18);
                addComponent( p1, LbDecimals, 400, 17, 50, 20);

                addComponent( p1, LbStart, 485, 17, 88, 18);
                // The captions read "Start Byte or / Percent Ampl" and "End Byte or / Max Ampl"
                // because "Peak_" rows reuse those two fields for peak values.
                addComponent( p1, LbPercent, 485, 36, 88, 18);

                addComponent( p1, LbEnd, 594, 17, 88, 18);
                addComponent( p1, LbMaxAmp, 594, 36, 88, 18);


                TableColumns.add( p1, BorderLayout.NORTH);

                // Only the rows scroll. The heading strip stays fixed above them.
                TableColumns.add( Scroller, BorderLayout.CENTER);
                TableColumns.add( p2, BorderLayout.SOUTH);

//----------------------
//Header Values
//----------------------
                addComponent( HeaderValues, LbHeaderVals, 138, 21, 176, 18);

                addComponent( HeaderValues, LbByteLocation, 119, 49, 60, 18);
                addComponent( HeaderValues, LbHeaderFormat, 230, 49, 60, 18);
                addComponent( HeaderValues, LbScalar, 380, 49, 60, 18);

                addComponent( HeaderValues, LbShotpoint, 13, 76, 80, 21);
                addComponent( HeaderValues, LbCdp, 13, 110, 60, 18);
                addComponent( HeaderValues, LbX, 13, 140, 60, 18);
                addComponent( HeaderValues, LbY, 11, 169, 60, 18);
                addComponent( HeaderValues, LbInline, 9, 198, 60, 18);
                addComponent( HeaderValues, LbXline, 9, 229, 60, 18);

                // Each byte field sits on the same y as its label and its format combo. Together
                // they form one row for each header value.
                addComponent( HeaderValues, TfSpByte, 106, 77, 63, 22);
                addComponent( HeaderValues, TfSpScalar, 370, 77, 68, 22);
                addComponent( HeaderValues, TfCdpByte, 106, 108, 63, 22);
                addComponent( HeaderValues, TfXByte, 106, 140, 63, 22);
                addComponent( HeaderValues, TfYByte, 106, 171, 63, 22);
                addComponent( HeaderValues, TfInlineByte, 106, 203, 63, 22);
                addComponent( HeaderValues, TfXlineByte, 106, 234, 63, 22);

                addComponent( HeaderValues, CbSpFormat, 189, 77, 145, 22);
                addComponent( HeaderValues, CbCdpFormat, 189, 108, 145, 22);
                addComponent( HeaderValues, CbXFormat, 189, 140, 145, 22);
                addComponent( HeaderValues, CbYFormat, 189, 171, 145, 22);
                addComponent( HeaderValues, CbInlineFormat, 189, 203, 145, 22);
                addComponent( HeaderValues, CbXlineFormat, 189, 234, 145, 22);

                addComponent( HeaderValues, LbTextHeader, 9, 265, 145, 22);
                addComponent( HeaderValues, CbTextHeaderFormat, 189, 265, 145, 22);

//----------------------
// Wiggle Panel
//----------------------
                addComponent( TraceDisplay, LbWiggle, 146, 21, 192, 18);

                addComponent( TraceDisplay, LbTraceSpacing, 8, 57, 129, 18);
                addComponent( TraceDisplay, LbTimeScale, 8, 88, 130, 18);
                addComponent( TraceDisplay, LbAnnotInc, 8, 119, 160, 18);

                addComponent( TraceDisplay, TfTraceSpacing,183, 57, 45, 22);
                addComponent( TraceDisplay, TfTimeScale,   183, 85, 45, 22);
                addComponent( TraceDisplay, TfAnnotIncrement, 183, 115, 45, 22);

                addComponent( TraceDisplay, LbDirection, 8, 155, 60, 18);

                addComponent( TraceDisplay, RbDisplayR2L, 183, 155, 150, 18);
                addComponent( TraceDisplay, RbDisplayL2R, 183, 175, 150, 24);

                addComponent( TraceDisplay, LbScaleType, 8, 224, 124, 18);

                addComponent( TraceDisplay, RbPeak, 8, 254, 227, 24);
                addComponent( TraceDisplay, RbFixed, 8, 280, 100, 24);
                addComponent( TraceDisplay, TfFixed, 183, 280, 100, 22);

                // The explanation text takes the lower part of the tab, below the scale-type
                // controls.
                addComponent( TraceDisplay, ScaleSpiel, 8, 320, 530, 200);

//----------------------
// Map Panel
//----------------------

                addComponent( MapDisplay, LbMap, 132, 20, 174, 18);

                addComponent( MapDisplay, CkAnnotLine, 8, 54, 189, 24);
                addComponent( MapDisplay, CkAnnotSp, 8, 84, 160, 24);

                addComponent( MapDisplay, LbXyScalar, 8, 124, 80, 18);
                addComponent( MapDisplay, TfXyScalar, 102, 124, 64, 22);

//----------------------
// Format Panel
//----------------------
                addComponent( FormatCodes, LbIeeeFloatCode, 8, 40, 200, 18);
                addComponent( FormatCodes, RbCsegIeeeFloat, 208, 40, 250, 18);
                addComponent( FormatCodes, RbSegIeeeFloat, 208, 70, 250, 18);

                addComponent( FormatCodes, LbSingleByteCode, 8, 120, 200, 18);
                addComponent( FormatCodes, RbCsegSingleByte, 208, 120, 250, 18);
                addComponent( FormatCodes, RbSegSingleByte, 208, 150, 250, 18);

                // The explanation of the format codes fills the space below the two radio pairs.
                addComponent( FormatCodes, FormatSpiel, 8, 240, 500, 280);

//----------------------
// Graph Panel
//----------------------
                addComponent( GraphDisplay, LbGraph, 132, 20, 253, 18);

                addComponent( GraphDisplay, LbGraphDir, 31, 68, 110, 18);
                addComponent( GraphDisplay, RbGraphR2L, 125, 54, 200, 24);
                addComponent( GraphDisplay, RbGraphL2R, 125,  83, 200, 24);

//----------------------
// Directories Panel
//----------------------
                addComponent( Directories, LbJarDir,    116,  27, 317, 18);
                addComponent( Directories, BtJarDir,     12,  48, 83, 28);
                addComponent( Directories, TfJarDir,    110,  49, 330, 22);

                addComponent( Directories, LbStartDir,    116,  77, 337, 18);
                addComponent( Directories, BtStartDir,     12,  97, 83, 28);
                addComponent( Directories, TfStartDir,    110,  99, 330, 22);

                addComponent( Directories, LbImportDir,    116,  127, 337, 18);
                addComponent( Directories, BtImportDir,     12,  147, 83, 28);
                addComponent( Directories, TfImportDir,    110,  149, 330, 22);

                addComponent( Directories, LbExportDir,    116,  177, 337, 18);
                addComponent( Directories, BtExportDir,     12,  197, 83, 28);
                addComponent( Directories, TfExportDir,    110,  199, 330, 22);

                addComponent( Directories, LbConfigDir,    116,  227, 337, 18);
                addComponent( Directories, BtConfigDir,     12,  247, 83, 28);
                addComponent( Directories, TfConfigDir,    110,  249, 330, 22);





//----------------------
// Button Panel
//----------------------
		addComponent( BotPanel, RbOriginal, 80,  10, 600, 20);
		addComponent( BotPanel, RbNewFile,  80,  30, 600, 20);

		addComponent( BotPanel, BtExport,  24,   80, 120, 46);
		addComponent( BotPanel, BtCancel, 584,   80, 120, 46);
		addComponent( BotPanel, BtHelp,   304,   80, 120, 46);

//
//	MidPanel
// 
		TabbedPane = new JTabbedPane();
		// With a null-layout tab, only the tab's overall size comes from here. The controls inside
		// keep their fixed bounds.
		TabbedPane.setPreferredSize( new Dimension( getWidth(), 600));

		TabbedPane.addTab( "Segy Table Columns", TableColumns);
                TabbedPane.addTab( "Header Values    ", HeaderValues);
                TabbedPane.addTab( "Trace Display ", TraceDisplay);
                TabbedPane.addTab( "Map Display   ", MapDisplay);
                TabbedPane.addTab( "Format Codes  ", FormatCodes);
                TabbedPane.addTab( "Graph Display ", GraphDisplay);
                TabbedPane.addTab( "Directories ", Directories);

		MidPanel.add( TabbedPane, BorderLayout.CENTER);

		contentPane.add( TopPanel, BorderLayout.NORTH);
		contentPane.add( MidPanel, BorderLayout.CENTER);
		contentPane.add( BotPanel, BorderLayout.SOUTH);

		setTitle("Export Column Defaults");
		// The final size is set here. Every earlier getWidth() call in this method saw the unsized
		// dialog.
		setSize( new Dimension( 728, 750));
	}

	/**
	 * Fixes the pixel bounds of a child and adds it to a container. This is used only for
	 * containers with a null layout, where nothing else sets those bounds.
	 */
	private void addComponent(Container container, Component c, int x, int y, int width, int height) 
	{
                c.setBounds(x, y, width, height);
                container.add(c);
        }

	/**
	 * Shared handler for Export and Cancel. On Export with "original file" chosen, answering No to
	 * the overwrite prompt, or closing it, returns with the dialog still open so the user can pick
	 * again.
	 */
	private void Bt_actionPerformed( ActionEvent e, boolean cancelled)
	{
		if( !cancelled)
		{
			if( RbOriginal.isSelected())
			{
				// Only an explicit Yes continues. Both No and closing the prompt, which return
				// values other than YES_OPTION, leave the method before anything is saved.
				if( JOptionPane.showConfirmDialog(this, "Overwrite column configuration file " + Fname + "\nAre you sure?", "Exit", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
					return;
			}

			// Columns are saved before defaults. If a column field fails to parse, SetDefaults
			// never runs.
			SetSegyColumns();
                        SetDefaults();
		}

		// Set only once the settings are saved, so a No or a failed parse stays cancelled.
		Cancelled = cancelled;
		setVisible( false);
	}

        private void BtHelp_actionPerformed(ActionEvent e)
        {
            // Builds a MyUrl from these three strings. The created object is not kept.
            new MyUrl("solrador", "column", "exp-conf");
        }

	/**
	 * Opens a chooser and copies the chosen path into the given field. If the chooser returns
	 * null, the field keeps its old text.
	 */
	private void Browse_actionPerformed(ActionEvent e, MyTextField tf)
	{
            // The chooser always starts in the process working directory from user.dir, not at the
            // path already in the field.
            MyFileChooser chooser = new MyFileChooser
                    (new File(System.getProperty("user.dir")), 0, 1,
                     "Select directory for this file type", false);

            String path = chooser.GetSelectedPath(this);
            if (path == null) {
                return;
            }
            tf.setText(path);
	}

	/**
	 * Builds the scrollable grid for the first tab. It has one row per entry in SegyColumns and
	 * fills the five parallel arrays at the same index. An empty vector gives zero-length arrays
	 * and a panel of zero height, and Export then changes nothing in the vector.
	 */
	private JPanel ShowSegyColumns()
	{
		int ncols = SegyColumns.size();

		JPanel panel = new JPanel();
		// Gives the scroll pane its extent at 27 pixels per row, while rows are placed 25 pixels
		// apart from y = 10. With 20 columns the panel is 540 high, and the last row spans 485 to
		// 505.
		panel.setPreferredSize( new Dimension( 690, ncols * 27));
		panel.setLayout( null);

		ColumnNames = new JCheckBox[ncols];
		Formats     = new MyComboBox[ncols];

		Decimals    = new MyTextField[ncols];
		StartBytes  = new MyTextField[ncols];
		EndBytes    = new MyTextField[ncols];

		// The order must match the code constants. EnableDecimals compares the selected index with
		// IEEE_FLOAT and IBM_FLOAT, and SetSegyColumns stores the index as the format.
		String[] formats = {"16 bit integer", "32 bit integer", "IBM float", "IEEE float", "8 bit integer", "EBCDIC", "ASCII" };

		int x1 = 10;
		int x2 = 270;

		int x5 = 410;
		int x3 = 480;
		int x4 = 580;

		int y  = 10;

		for( int i = 0; i < ncols; i++)
		{
			SegyColumn col = SegyColumns.Get(i);
			// A format of -1 marks a column with no binary format. An end byte of -1 marks a
			// column without an end position. Both values decide which fields are visible below.
			int f=col.GetFormat();
			int b=col.GetEndByte();
			String name = col.GetColumnName();

			ColumnNames[i] = new JCheckBox( name, true);
			// Rows named "Selected" and "File Path" cannot be unticked, so SetSegyColumns never
			// removes them.
			ColumnNames[i].setEnabled( !name.equals("Selected") && !name.equals("File Path"));
			// Starts at index 1. For columns with a format, the setSelectedIndex call below
			// replaces that index.
			Formats[i]     = new MyComboBox( formats, 1);

			final int indx = i;
			// The listener is registered before Decimals[i] exists. The selection change below is
			// made only after that field is created, because this listener reaches EnableDecimals,
			// which reads Decimals[i].
			Formats[i].addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					CbFmt_actionPerformed(e, indx);
				}
			});

			Decimals[i]     = new MyTextField( String.valueOf(col.GetDecimals()));

			// "Peak_" rows show their peak percent and maximum amplitude in the two byte fields.
			// All other rows show the start byte and the end byte.
			if( name.startsWith("Peak_"))
			{
				StartBytes[i] = new MyTextField( String.valueOf(col.GetPeakPercent()));
				EndBytes[i]   = new MyTextField( String.valueOf(col.GetPeakMaxAmp()));
			}
			else
			{
				StartBytes[i] = new MyTextField( String.valueOf(col.GetStartByte()));
				EndBytes[i]   = new MyTextField( String.valueOf(col.GetEndByte()));
                        }

			if( f != -1)
				Formats[i].setSelectedIndex( f);

			// A format of -1 hides the combo. This hidden state is what SetSegyColumns and
			// EnableDecimals later test to tell rows without a format apart.
			Formats[i].setVisible( f != -1);

			// Decimals appear on rows with a format and on a few rows picked by name: "Size MB",
			// "SRate", names starting with "Peak_", and names containing "Amp".
			Decimals[i].setVisible( name.equals("Size MB") || name.equals("SRate") || 
				name.startsWith("Peak_") || name.indexOf("Amp") != -1 || Formats[i].isVisible());

			// The start field is shown for formatted rows and for "Peak_" rows. The end field also
			// needs a real end byte unless the row is a "Peak_" row.
			StartBytes[i].setVisible( f != -1 || name.startsWith("Peak_"));
			EndBytes[i].setVisible( b != -1 || name.startsWith("Peak_"));

			// Must come after the combo's visibility is set, because a hidden combo leaves the
			// decimals field enabled.
			EnableDecimals( i);

			// Rows are placed at y + i * 25. For example, row 3 starts at y = 85.
			addComponent(panel, ColumnNames[i], x1, y + i * 25, 250, 20);
			addComponent(panel, Formats[i], x2, y + i * 25, 120, 20);

			addComponent(panel, Decimals[i], x5, y + i * 25, 20, 20);

			addComponent(panel, StartBytes[i], x3, y + i * 25, 60, 20);
			addComponent(panel, EndBytes[i], x4, y + i * 25, 60, 20);
		}

		return panel;
	}

	/**
	 * Copies the grid back into SegyColumns, row by row, using the check-box text as the key.
	 * Unticked rows are removed. Ticked rows are fetched, updated and replaced, but only if they
	 * show a decimals field or a format. Ticked rows showing neither are left unchanged.
	 */
	private void SetSegyColumns()
	{
		for( int i = 0; i < ColumnNames.length; i++)
		{
			String name = ColumnNames[i].getText();

			if( ColumnNames[i].isSelected())
			{
				if( Decimals[i].isVisible() || Formats[i].isVisible())
				{
					SegyColumn col = SegyColumns.Get(name);

					// A decimals field that is visible but disabled is skipped. For example, a row
					// set to "32 bit integer" keeps its previous decimal count.
					if( Decimals[i].isVisible() && Decimals[i].isEnabled()) 
						col.SetDecimals( Integer.parseInt(Decimals[i].getText()));

					if( Formats[i].isVisible())
					{
						// Saves the combo index directly as the format code, 0 to 6. The start
						// byte is always parsed here, and the end byte only when its field is
						// shown.
						col.SetFormat( Formats[i].getSelectedIndex());
						col.SetStartByte(Integer.parseInt(StartBytes[i].getText()));

						if( EndBytes[i].isVisible())
							col.SetEndByte(Integer.parseInt(EndBytes[i].getText()));
					}

					// "Peak_" rows hold the peak percent and max amplitude in the byte fields.
					if( name.startsWith("Peak_"))
					{
						col.SetPeakPercent( Float.parseFloat(StartBytes[i].getText()));
						col.SetPeakMaxAmp( Float.parseFloat(EndBytes[i].getText()));
					}

					// Writes the updated column back under the same name.
					SegyColumns.Replace( col, name);
				}
			}
			else
				SegyColumns.Remove( name);
		}
	}

        /**
         * Copies every settings tab into Defaults. Each radio pair becomes a code: the value of
         * the named button if it is selected, and otherwise the other value.
         */
        private void SetDefaults()
        {
            // Ieee float code
            int code = 6;
            if( RbSegIeeeFloat.isSelected())
                code = 5;
            Defaults.SetIeeeFloatCode( code);

            code = 5;
            if( RbSegSingleByte.isSelected())
                code = 8;
            Defaults.SetSingleByteCode( code);

        // Headers
            Defaults.SetSpByte( Integer.parseInt(TfSpByte.getText()));
            Defaults.SetSpFormat( CbSpFormat.getSelectedIndex());
            Defaults.SetSpScalar( Integer.parseInt(TfSpScalar.getText()));

            Defaults.SetCdpByte( Integer.parseInt(TfCdpByte.getText()));
            Defaults.SetCdpFormat( CbCdpFormat.getSelectedIndex());

            Defaults.SetXByte( Integer.parseInt(TfXByte.getText()));
            Defaults.SetXFormat( CbXFormat.getSelectedIndex());

            Defaults.SetYByte( Integer.parseInt(TfYByte.getText()));
            Defaults.SetYFormat( CbYFormat.getSelectedIndex());

            Defaults.SetInlineByte( Integer.parseInt(TfInlineByte.getText()));
            Defaults.SetInlineFormat( CbInlineFormat.getSelectedIndex());

            Defaults.SetXlineByte( Integer.parseInt(TfXlineByte.getText()));
            Defaults.SetXlineFormat( CbXlineFormat.getSelectedIndex());

            int format = CbTextHeaderFormat.getSelectedIndex();

            // Reverses the mapping used when the combo was built. Index 0 becomes EBCDIC (5), and
            // index 1 becomes ASCII (6).
            if( format == 0) // EBCDIC
                Defaults.SetTextHeaderFormat( EBCDIC);
            else
                Defaults.SetTextHeaderFormat( ASCII);

        // Trace display

            Defaults.SetDisplayTraceSpacing( Integer.parseInt(TfTraceSpacing.getText()));
            Defaults.SetDisplayTimeScale( Float.parseFloat(TfTimeScale.getText()));
            Defaults.SetDisplayAnnotIncrement( Integer.parseInt(TfAnnotIncrement.getText()));

            code = R2L;
            if( RbDisplayL2R.isSelected())
                code = L2R;
            Defaults.SetDisplayDirection( code);

            code = PEAK;
            if( RbFixed.isSelected())
                code = FIXED;
            Defaults.SetDisplayScaleType( code);

            Defaults.SetDisplayConstantScalar( Float.parseFloat(TfFixed.getText()));

        // Map display
            Defaults.SetMapXyScalar( Float.parseFloat(TfXyScalar.getText()));
            Defaults.SetMapAnnotLine(CkAnnotLine.isSelected());
            Defaults.SetMapAnnotSp(CkAnnotSp.isSelected());

        // Graph display
            code = R2L;
            if( RbGraphL2R.isSelected())
                code = L2R;
            Defaults.SetGraphPlotDirection( code);

        // Directories

            Defaults.SetJarDir( TfJarDir.getText());
            Defaults.SetStartDir( TfStartDir.getText());
            Defaults.SetImportDir( TfImportDir.getText());
            Defaults.SetExportDir( TfExportDir.getText());
            Defaults.SetConfigDir( TfConfigDir.getText());
        }

        /**
         * Returns the vector given to the constructor. After an Export, it holds the edits made by
         * SetSegyColumns.
         */
        protected SegyColumnVector GetSegyColumns()
        {
            return SegyColumns;
        }

        /**
         * Returns false only after Export has saved both columns and defaults.
         */
        protected boolean WasCancelled()
        {
            return Cancelled;
        }

        protected boolean ExportToOriginal()
        {
            return RbOriginal.isSelected();
        }

	/**
	 * Recomputes whether the decimals field is enabled each time the user picks another format for
	 * a row.
	 */
	private void CbFmt_actionPerformed(ActionEvent e, int indx)
	{
		EnableDecimals( indx);
	}

	/**
	 * A row whose format combo is hidden always keeps decimals editable. A row with a visible
	 * format allows decimals only for the float formats. For example, "IEEE float" (3) enables the
	 * field, while "16 bit integer" (0) disables it.
	 */
	private void EnableDecimals( int indx)
	{
		int fmt  = Formats[indx].getSelectedIndex();

		if( !Formats[indx].isVisible())
		{
			Decimals[indx].setEnabled( true);
		}
		else
			Decimals[indx].setEnabled( fmt == IEEE_FLOAT || fmt == IBM_FLOAT);
	}
}
