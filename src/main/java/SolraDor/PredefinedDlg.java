/*
 * A non-modal dialog lets the user tick predefined SEGY attribute columns on three tabs and
 * inserts them into the parent SegyTable after a chosen column. On OK, GetSelectedColumnNames
 * collects the ticked checkbox texts and drops any already in ColumnNames. Every decimals,
 * percentage and max field of the remaining columns is then parsed. Only after that is a
 * SegyColumn built for each one and handed to the table. ColumnNames and the combo box both grow
 * with each addition, so a later OK in the same dialog sees the earlier columns. Cancel only hides
 * the dialog.
 */
package SolraDor;

import MyUtils.MyArrayList;
import MyUtils.MyArrays;
import MyUtils.MyButton;
import MyUtils.MyComboBox;
import MyUtils.MyTextField;
import MyUtils.MyUrl;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class PredefinedDlg extends JDialog
{
	private JTabbedPane 	TabPane;
	private JLabel LbUseage, LbAmpWarning, LbDecimals, LbAmpDec, LbAmpPercent, LbAmpMax,
		LbAmpDesc1, LbAmpDesc2;
	private JCheckBox CkFileName, CkNtraces, CkFileSize, CkRecLen, CkSrate, CkSmpFormat,
		CkHighByte, CkReadOnly, CkLinkedTo,
		CkPeak1Amp, CkPeak2Amp, CkPeak3Amp, CkAvgAmp, CkRmsAmp,
		CkMaxNegAmp, CkMaxPosAmp, CkSxVersion, CkSxLine,
		CkSxDesc, CkEpsg;
	/**
	 * Decimals fields are parsed as int; percentage and max fields are parsed as float, and the
	 * percentage text also becomes part of the peak column name.
	 */
	private MyTextField TfSizeDecimals, TfSrateDecimals, TfPeak1Decimals, TfPeak2Decimals,
		TfPeak3Decimals, TfAvgDecimals, TfRmsDecimals, TfMaxNegDecimals, TfMaxPosDecimals,
		TfAmpPercent1, TfAmpPercent2, TfAmpPercent3, TfAmpMax1, TfAmpMax2, TfAmpMax3;
	private JLabel LbNewColumn;
	private MyComboBox CbExistingColumns;
	private MyButton BtOk, BtCancel, BtHelp;
	private JPanel contentPane, Bottom;
	private ButtonGroup btnGroup1;
	/**
	 * Holds the table's column names plus every name added here, appended at the end; it is used
	 * only for membership tests, so its order need not match the table.
	 */
	private String[] ColumnNames;
	/**
	 * The table that receives the new columns; its GetMyParent().GetFrame() owns this dialog.
	 */
	SegyTable MyParent;

	public PredefinedDlg(SegyTable myparent, String[] cnames)
	{
		super (myparent.GetMyParent().GetFrame());
		MyParent = myparent;
		ColumnNames = MyArrays.CopyArray(cnames);
		initializeComponent();
		setModal(false);
		// This runs after initializeComponent has set the size, so the centring uses the final
		// size and replaces the (0, 0) location set there. Because the dialog is non-modal, the
		// constructor returns while it is still showing.
		setLocationRelativeTo(myparent);
		setVisible(true);
	}

	private void initializeComponent()
	{
		LbUseage  = new JLabel("Select one or more SEGY attributes to populate columns");
		LbDecimals  = new JLabel("Use text boxes after column names to set number of decimals to display");
		LbAmpWarning  = new JLabel("Peak, Average, and RMS amplitude options can be slow on large files.");
		LbAmpDec  = new JLabel("Decimals");
		LbAmpPercent  = new JLabel("Percentage Amps");
		LbAmpMax  = new JLabel("Max Amp in scan. Zero to use all samples");
		LbAmpDesc1  = new JLabel("Peak amplitude column name will include the percentage value.");
		LbAmpDesc2  = new JLabel("The above columns would be called Peak_100%, Peak_99.5%, Peak_99.995%");
		CkFileName = new JCheckBox("File Name");
		CkNtraces = new JCheckBox("Traces");
		CkFileSize = new JCheckBox("Size MB");
		CkRecLen = new JCheckBox("Rec Len");
		CkSrate = new JCheckBox("SRate");
		CkSmpFormat = new JCheckBox("SFmt");
		CkHighByte = new JCheckBox("High Byte");
		CkReadOnly = new JCheckBox("Rd Only");
		CkLinkedTo = new JCheckBox("Linked To");
		CkPeak1Amp = new JCheckBox("Peak Amplitude_1");
		CkPeak2Amp = new JCheckBox("Peak Amplitude_2");
		CkPeak3Amp = new JCheckBox("Peak Amplitude_3");
		CkAvgAmp = new JCheckBox("Avg Amp");
		CkRmsAmp = new JCheckBox("RMS Amp");
		CkMaxNegAmp = new JCheckBox("Max_Neg Amp");
		CkMaxPosAmp = new JCheckBox("Max_Pos Amp");
		CkSxVersion = new JCheckBox("SeisX / SeisWare Version");
		CkSxLine = new JCheckBox("SeisX / SeisWare Lname");
		CkSxDesc = new JCheckBox("SeisX / SeisWare Desc");
		CkEpsg = new JCheckBox("EPSG Code");
		LbNewColumn = new JLabel("Insert new column(s) after ");
		// The combo box is filled from the copy made at construction; each column added later is
		// inserted into it at its table position.
		CbExistingColumns = new MyComboBox(ColumnNames, 1);
		TfSizeDecimals = new MyTextField("3");
		TfSrateDecimals = new MyTextField("1");
		TfPeak1Decimals = new MyTextField("3");
		TfPeak2Decimals = new MyTextField("3");
		TfPeak3Decimals = new MyTextField("3");
		TfAvgDecimals = new MyTextField("3");
		TfRmsDecimals = new MyTextField("3");
		TfMaxNegDecimals = new MyTextField("3");
		TfMaxPosDecimals = new MyTextField("3");
		// Each percentage is placed into the name exactly as typed, so the default text gives
		// "Peak_100.000%" rather than the "Peak_100%" shown in the label.
		TfAmpPercent1 = new MyTextField("100.000");
		TfAmpPercent2 = new MyTextField("99.995");
		TfAmpPercent3 = new MyTextField("99.500");
		// A max of 0 is still passed on to the column, because only -1 means "no value" in
		// Bt_actionPerformed.
		TfAmpMax1 = new MyTextField("0");
		TfAmpMax2 = new MyTextField("0");
		TfAmpMax3 = new MyTextField("0");
		BtOk = new MyButton("OK");
		BtCancel = new MyButton("Cancel");
		BtHelp = new MyButton("Help");

		contentPane = (JPanel) getContentPane();

		BtOk.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent e) { Bt_actionPerformed(e, false); } } );
		BtCancel.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent e) { Bt_actionPerformed(e, true); } } );
		BtHelp.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent e) { BtHelp_actionPerformed(e); } } );

		JPanel Standard = new JPanel(), Amplitudes = new JPanel();
		// All four panels use absolute positioning, so each component shows only where
		// addComponent's bounds put it; moving or adding a control means editing those coordinates
		// by hand.
		Standard.setLayout(null);
		Amplitudes.setLayout(null);
		JPanel Seisx = new JPanel();
		Seisx.setLayout(null);
		Bottom = new JPanel();
		contentPane.setLayout(new BorderLayout());
		Bottom.setLayout(null);

		addComponent(Standard, CkFileName,  27,  10, 150, 24);
		addComponent(Standard, CkNtraces,  27,  38, 150, 24);
		addComponent(Standard, CkFileSize,  27,  66, 130, 24);
		addComponent(Standard, CkRecLen,  27,  94, 150, 24);
		addComponent(Standard, CkSrate,  27,  122, 120, 24);
		addComponent(Standard, CkSmpFormat,  228,  10, 140, 24);
		addComponent(Standard, CkHighByte,  228,  38, 140, 24);
		addComponent(Standard, CkReadOnly,  228,  66, 140, 24);
		addComponent(Standard, CkLinkedTo,  228,  94, 151, 24);
		addComponent(Standard, TfSizeDecimals, 160,  66, 20, 20);
		addComponent(Standard, TfSrateDecimals, 160,  122, 20, 20);

		addComponent(Amplitudes, LbAmpDec,  160,  0, 70, 20);
		addComponent(Amplitudes, LbAmpPercent,  260,  0, 170, 20);
		addComponent(Amplitudes, LbAmpMax,  410,  0, 280, 20);
		addComponent(Amplitudes, CkPeak1Amp,  27,  25, 151, 24);
		addComponent(Amplitudes, CkPeak2Amp,  27,  50, 151, 24);
		addComponent(Amplitudes, CkPeak3Amp,  27,  75, 151, 24);
		addComponent(Amplitudes, TfPeak1Decimals, 180,  25, 20, 20);
		addComponent(Amplitudes, TfPeak2Decimals, 180,  50, 20, 20);
		addComponent(Amplitudes, TfPeak3Decimals, 180,  75, 20, 20);
		addComponent(Amplitudes, TfAmpPercent1, 280,  25, 70, 20);
		addComponent(Amplitudes, TfAmpPercent2, 280,  50, 70, 20);
		addComponent(Amplitudes, TfAmpPercent3, 280,  75, 70, 20);
		addComponent(Amplitudes, TfAmpMax1, 430,  25, 70, 20);
		addComponent(Amplitudes, TfAmpMax2, 430,  50, 70, 20);
		addComponent(Amplitudes, TfAmpMax3, 430,  75, 70, 20);
		addComponent(Amplitudes, CkAvgAmp,  27,  105, 151, 24);
		addComponent(Amplitudes, CkRmsAmp,  27,  130, 151, 24);
		addComponent(Amplitudes, TfAvgDecimals, 180,  105, 20, 20);
		addComponent(Amplitudes, TfRmsDecimals, 180,  130, 20, 20);
		addComponent(Amplitudes, CkMaxNegAmp,  27,  155, 151, 24);
		addComponent(Amplitudes, CkMaxPosAmp,  27,  180, 151, 24);
		addComponent(Amplitudes, TfMaxNegDecimals, 180,  155, 20, 20);
		addComponent(Amplitudes, TfMaxPosDecimals, 180,  180, 20, 20);
		addComponent(Amplitudes, LbAmpDesc1,  260,  105, 400, 20);
		addComponent(Amplitudes, LbAmpDesc2,  260,  130, 500, 20);

		addComponent(Seisx, CkSxVersion,  27,  10, 351, 24);
		addComponent(Seisx, CkSxLine,  27,  38, 351, 24);
		addComponent(Seisx, CkSxDesc,  27,  66, 351, 24);
		addComponent(Seisx, CkEpsg,  27,  94, 351, 24);

		addComponent(Bottom, LbUseage,  31,  30, 525, 18);		
		addComponent(Bottom, LbDecimals,  31,  55, 525, 18);		
		addComponent(Bottom, LbAmpWarning,  31,  80, 525, 18);		
		addComponent(Bottom, LbNewColumn,  31,  130, 170, 24);
		addComponent(Bottom, CbExistingColumns,  208,  130, 274, 22);
		addComponent(Bottom, BtOk,  40,  180, 120, 42);
		addComponent(Bottom, BtCancel,  589,  180, 120, 42);
		addComponent(Bottom, BtHelp,  314,  180, 120, 42);

		TabPane = new JTabbedPane();
		TabPane.add("Standard", Standard);
		TabPane.add("Amplitudes", Amplitudes);
		TabPane.add("Seisx / SeisWare", Seisx);
		TabPane.setPreferredSize(new Dimension(749, 275));
		// The two preferred heights, 275 and 240, add up to the 515 given to setSize below.
		Bottom.setPreferredSize(new Dimension(749, 240));
		contentPane.add(TabPane, BorderLayout.NORTH);
		contentPane.add(Bottom, BorderLayout.SOUTH);


		setTitle("Populate column with predefined data from SEGY");
		setLocation(new Point(0, 0));
		setSize(new Dimension(749, 515));
	}

	/**
	 * setBounds takes effect only because every target container has a null layout.
	 */
	private void addComponent(Container container,
							  Component c,
							  int x, int y, int width, int height)
	{
		c.setBounds(x, y, width, height);
		container.add(c);
	}

	/**
	 * The same handler serves OK and Cancel, with the flag choosing between them. Cancel hides the
	 * dialog without disposing it.
	 */
	private void Bt_actionPerformed(ActionEvent e, boolean cancelled)
	{
		if (cancelled) {
			setVisible(false); 
			return;
		}
		String[] names = GetSelectedColumnNames();
		// names is null when nothing was ticked or when every ticked column already exists. The
		// boxes are cleared in both cases, duplicates included.
		if (names == null || names.length == 0) {
			JOptionPane.showMessageDialog(this, "No columns selected", 
				"SolraDor", JOptionPane.INFORMATION_MESSAGE);
			ResetCheckBoxes();
			return;
		}
		// Every decimals, percentage and max field of the ticked columns is read before any column
		// is added, so a field that is not a number adds none of them.
		try {
			for (int i = 0; i < names.length; i++) {
				GetDecimals(names[i]);
				GetAmpPercent(names[i]);
				GetAmpMax(names[i]);
			}
		} catch (NumberFormatException nfe) {
			JOptionPane.showMessageDialog(this, "Decimals, percentage and max amp must be numbers\n" + nfe.getMessage(),
				"SolraDor", JOptionPane.INFORMATION_MESSAGE);
			// This return skips ResetCheckBoxes, so the ticks stay in place for the user to
			// correct the field and press OK again.
			return;
		}
		// The index is read once, so all new columns are placed relative to the column selected
		// when OK was pressed.
		int index = GetInsertColumnIndex();
		for (int i = 0; i < names.length; i++) {
			SegyColumn col = new SegyColumn(names[i]);
			int decimals = GetDecimals(names[i]);
			// -1 marks a column with no decimals field, so a user who types -1 into a decimals box
			// gets the same result as having no setting.
			if (decimals != -1) col.SetDecimals(decimals);
			float percent = GetAmpPercent(names[i]);
			if (percent != -1) col.SetPeakPercent(percent);
			float max = GetAmpMax(names[i]);
			// Only the three peak columns return something other than -1 here. For example, Peak
			// Amplitude_2 with the default text is renamed "Peak_99.995%" and then given its max.
			if (max != -1) {
				col.SetColumnName(GetPeakName(names[i]));
				col.SetPeakMaxAmp(max);
			}
			// The post-increment keeps the new columns in selection order, one after another,
			// starting right after the chosen column; the combo box gains each at the same index.
			MyParent.AddPredefinedColumn(col, index);
			CbExistingColumns.insertItemAt(col.GetColumnName(), index++);
			// The renamed name replaces the checkbox text, so ColumnNames records the name the
			// table actually holds.
			names[i] = col.GetColumnName();
		}
		// Adding the names as added (peak columns under their Peak_<percent>% name) to the local
		// list lets a later OK in this non-modal dialog detect them as duplicates.
		AddNewColumnNames(names);
		ResetCheckBoxes();
	}

	private void BtHelp_actionPerformed(ActionEvent e)
	{
		// Help is handled entirely by constructing a MyUrl with these three keys, and the object
		// is not kept.
		new MyUrl("solrador", "column", "pop-pre-def");
	}

	private void AddNewColumnNames(String[] names)
	{
		// indx is the old length, so the new names fill the slots added past the previous end.
		int indx = ColumnNames.length;
		ColumnNames = MyArrays.IncreaseArrayLength(ColumnNames, names.length);
		for (int i = 0; i < names.length; i++) ColumnNames[indx + i] = names[i];
	}

	/**
	 * Only the ticks are cleared; decimals, percentage and max fields keep whatever the user
	 * typed.
	 */
	private void ResetCheckBoxes()
	{
		CkFileName.setSelected(false);
		CkNtraces.setSelected(false);
		CkFileSize.setSelected(false);
		CkRecLen.setSelected(false);
		CkSrate.setSelected(false);
		CkSmpFormat.setSelected(false);
		CkHighByte.setSelected(false);
		CkReadOnly.setSelected(false);
		CkLinkedTo.setSelected(false);
		CkPeak1Amp.setSelected(false);
		CkPeak2Amp.setSelected(false);
		CkPeak3Amp.setSelected(false);
		CkAvgAmp.setSelected(false);
		CkRmsAmp.setSelected(false);
		CkMaxNegAmp.setSelected(false);
		CkMaxPosAmp.setSelected(false);
		CkSxVersion.setSelected(false);
		CkSxLine.setSelected(false);
		CkSxDesc.setSelected(false);
		CkEpsg.setSelected(false);
	}

	/*
	 * Returns null if no selected columns
	 */
	protected String[] GetSelectedColumnNames()
	{
		// mlist gathers new checkbox texts and existing gathers the names that are already
		// present.
		MyArrayList mlist = new MyArrayList();
		MyArrayList existing = new MyArrayList();
		// The scan goes through the tabs in order and then through each tab's children in the
		// order they were added. That sets the selection order, and so the order in which columns
		// are inserted.
		for (int i = 0; i < TabPane.getComponentCount(); i++) {
			Container tab = (Container)TabPane.getComponent(i);
			for (int j = 0; j < tab.getComponentCount(); j++) {
				Component cmp = tab.getComponent(j);
				// This exact class test only finds plain JCheckBox instances placed directly on a
				// tab panel; subclasses and nested boxes are skipped.
				if (cmp.getClass() == JCheckBox.class) {
					JCheckBox CkBox = (JCheckBox)cmp;
					if (CkBox.isSelected()) {
						String colname = CkBox.getText(); 
						String realname = colname;
						// Peak boxes are checked for duplicates under their Peak_<percent>% name,
						// but mlist keeps the checkbox text so that GetDecimals, GetAmpPercent and
						// GetAmpMax can still match it.
						if (realname.startsWith("Peak Amplitude_"))				
							realname = GetPeakName(colname);
						if (MyArrays.ContainsString(ColumnNames, realname) != -1) 
							existing.add(realname);
						else 
							mlist.add(colname);
					}
				}
			}
		}
		// The duplicate message is shown even when some other columns will still be added.
		if (existing.size() > 0) { // display duplicate column messages
			String err = "The following selected columns already exist in the table\n";
			for (int i = 0; i < existing.size(); i++) err += "\n       " + existing.GetString(i);
			err += "\n\nDuplicate columns will  not be added";
			JOptionPane.showMessageDialog(this, err, "SolraDor", JOptionPane.INFORMATION_MESSAGE);
		}
		if (mlist.size() == 0) return null;
		return mlist.GetStringArray();
	}

	protected int GetInsertColumnIndex()
	{
		// Adding 1 places the new columns after the selected item. A result of -1 from
		// getSelectedIndex becomes 0, which inserts at the front.
		return CbExistingColumns.getSelectedIndex() + 1;
	}


	/**
	 * The result is returned from the field that matches the checkbox text, and -1 when the column
	 * has no decimals field. Text that is not an integer, such as "3.5", throws
	 * NumberFormatException, which the OK handler catches during its validation pass.
	 */
	protected int GetDecimals(String cname)
	{
		if (cname.equals("Size MB")) return Integer.parseInt(TfSizeDecimals.getText());
		if (cname.equals("SRate")) return Integer.parseInt(TfSrateDecimals.getText());
		if (cname.equals("Peak Amplitude_1")) return Integer.parseInt(TfPeak1Decimals.getText());
		if (cname.equals("Peak Amplitude_2")) return Integer.parseInt(TfPeak2Decimals.getText());
		if (cname.equals("Peak Amplitude_3")) return Integer.parseInt(TfPeak3Decimals.getText());
		if (cname.equals("Avg Amp")) return Integer.parseInt(TfAvgDecimals.getText());
		if (cname.equals("RMS Amp")) return Integer.parseInt(TfRmsDecimals.getText());
		if (cname.equals("Max_Neg Amp")) return Integer.parseInt(TfMaxNegDecimals.getText());
		if (cname.equals("Max_Pos Amp")) return Integer.parseInt(TfMaxPosDecimals.getText());
		return -1;
	}

	/**
	 * Only the three peak columns have a percentage; every other name gets -1, and text that is
	 * not a number throws NumberFormatException.
	 */
	protected float GetAmpPercent(String cname)
	{
		if (cname.equals("Peak Amplitude_1")) return Float.parseFloat(TfAmpPercent1.getText());
		if (cname.equals("Peak Amplitude_2")) return Float.parseFloat(TfAmpPercent2.getText());
		if (cname.equals("Peak Amplitude_3")) return Float.parseFloat(TfAmpPercent3.getText());
		return -1;
	}

	/**
	 * This works like GetAmpPercent but reads the max-amplitude fields.
	 */
	protected float GetAmpMax(String cname)
	{
		if (cname.equals("Peak Amplitude_1")) return Float.parseFloat(TfAmpMax1.getText());
		if (cname.equals("Peak Amplitude_2")) return Float.parseFloat(TfAmpMax2.getText());
		if (cname.equals("Peak Amplitude_3")) return Float.parseFloat(TfAmpMax3.getText());
		return -1;
	}

	/**
	 * The percentage field text is inserted verbatim between "Peak_" and "%". The callers shown
	 * pass only the three peak checkbox texts, so they never reach the "Peak Amplitude" fallback.
	 */
	protected String GetPeakName(String cname)
	{
		if (cname.equals("Peak Amplitude_1")) return "Peak_" + TfAmpPercent1.getText() + "%";
		if (cname.equals("Peak Amplitude_2")) return "Peak_" + TfAmpPercent2.getText() + "%";
		if (cname.equals("Peak Amplitude_3")) return "Peak_" + TfAmpPercent3.getText() + "%";
		return "Peak Amplitude";
	}
}
