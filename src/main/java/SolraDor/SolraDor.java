/*
 * Builds the main application window: a tabbed pane of SegyTable views, a toolbar, a menu bar and
 * a status bar. Menu and keystroke commands are routed by their command string through
 * ButtonPushed. At startup it reads a column configuration and tool defaults from a .cfg file in
 * the home directory, or in the directory given as the first argument, and falls back to built-in
 * defaults when neither file exists. Scans of directories, chosen files, history files and .pha
 * files each run on their own thread, show a progress monitor and add a new SegyTable tab built
 * from the current column configuration. Several fields hold state shared by these threads and the
 * command handlers: the current directory, the column configuration, the defaults and the open
 * SegyTool reference. Closing the window, or confirming exit, saves the invalid-file list before
 * the process ends.
 */
package SolraDor;

import MyUtils.InvalidSegys;
import MyUtils.MyBufferedReader;
import MyUtils.MyButton;
import MyUtils.MyFileChooser;
import MyUtils.MyProgressMonitor;
import MyUtils.MyUncaughtExceptionHandler;
import MyUtils.MyUrl;

import SegyTool.SegyTool;

import SegyToolDefaults.SegyToolDefaults;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//---------------------------------------------< SolraDor ] ----------\\
//--   Top level class for SolraDor.                                  --\\
//--------------------------------------------------------------------- --\\
//-------------------------------------------------------([ SolraDor ]-)

public class SolraDor extends JFrame {

	/**
	 * Public code constants, numbered 0 through 7, form one code set. The group starting at
	 * EBCHEAD reuses the values 0 to 3, plus 6, so a code is meaningful only together with the set
	 * it belongs to.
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
	 * A second code set. Its values overlap the first set (EBCHEAD and SHORT_INT are both 0), so
	 * the two sets must not be mixed in one comparison.
	 */
	public final static int EBCHEAD = 0;

	public final static int BINARY = 1;

	public final static int TRACE = 2;

	public final static int SAMPLES = 3;

	public final static int BLANK = 6;

	/**
	 * Unix is set once in the constructor from the os.name property.
	 */
	private boolean Unix, Devon, ITS, Encana;

	/**
	 * Starts at the defaults' start directory. Successful scans and config imports move it, and
	 * new file choosers open there.
	 */
	private File CurrentDir; //last directory accessed

	/**
	 * Holds the value returned by SegyTable.CopyFiles, so each copy begins where the previous one
	 * went.
	 */
	private File CopyDir; //directory from which Copy was last made. Copy to
							// directory defaults to previous copy to directory

	private String JarPath;

	/**
	 * Defaults to "The Licensee". InitWindow replaces it with the first line of Licensee.txt when
	 * that file exists under JarPath.
	 */
	private String Licensee;

	private JPanel contentPane;

	private TopMenuBar MenuBar;

	private MyButton BtNextRow, BtPreviousRow;

	private JPanel StatusBar;

	private JLabel StatusLabel, LbTraverse1, LbTraverse2, LbSort;

	private JTabbedPane TabPane;

	/**
	 * Supplies the column set for every table created by a scan. SetConfig, ImportConfigSelected
	 * and ExportColumnConfig replace it.
	 */
	private ColumnConfig Config; //user selected output columns configuration

	private String Version = "12.0"; //Current version

	/**
	 * Set by the SegyTool command and reset to null by SegyToolClosed. One tool instance is shared
	 * by all tables.
	 */
	private SegyTool ThisSegyTool; //reference to SegyTool if open, null if not

	/**
	 * Fixed at 50000 in the constructor and copied into each new SegyTable through
	 * SetMaxDisplayTraces.
	 */
	private int MaxDisplayTraces; //max number of traces to display in Sample
									// Plots.

	private TopToolBar ToolBars;

	/**
	 * Full path of the .cfg file used at startup. Only the part after the last separator is shown
	 * in SetConfigDlg and ExportConfigDlg.
	 */
	private String OriginalConfigFile;

	/**
	 * Built once after the window is initialised. It is passed to AddFiles for directory and file
	 * scans, but not for history or .pha scans.
	 */
	private ScanParmsDlg ScanParms; //dialog used to select SegyTable load

	// parameters

	private SegyToolDefaults Defaults;

	/**
	 * Both maps belong to contentPane and are filled by RegisterKeystrokes.
	 */
	private InputMap inputmap; //key stroke variables

	private ActionMap actionmap;

	private InvalidSegys BadSegys;

	/**
	 * The first tab, holding the licence notice. ButtonPushed removes it on the first command, so
	 * later casts of tab components to SegyTable do not meet it.
	 */
	private JTextArea Display; //SolraDor initial display

	/**
	 * Static and created lazily on the first directory scan, so later scans reuse the same chooser
	 * and its last location. The constructor resets it to null.
	 */
	private static MyFileChooser DirChooser; //filechooser for selected Directory

	/**
	 * Like DirChooser, created lazily on the first file scan and then reused, so its filters are
	 * added only once.
	 */
	private static MyFileChooser SegyChooser; //filechooser for Segys

	//-------------------------< new SolraDor >---\\
	public SolraDor(String[] ArgFiles) {

		// InitWindow sets the same title again.
		setTitle("SolraDor Version " + Version);

		MaxDisplayTraces = 50000; //default Maximum number of traces to display
									// in SamplePlot dialog

		//determine if Unix or Windows by checking the os.name property
		String os = System.getProperty("os.name");
		// A missing os.name counts as Windows. For example, "Linux" gives true and "Windows 10"
		// gives false.
		Unix = (os == null || os.startsWith("Windows")) ? false : true;

		//open the column configuration file
		OriginalConfigFile = System.getProperty("user.home") + File.separator
				+ "SolraDor_Config.cfg";
		// The lookup order is the home directory first, for example /home/u/SolraDor_Config.cfg,
		// then the first command-line argument used as a directory.
		File configFile = new File(OriginalConfigFile);
		// The fallback applies only when an argument was given; with no arguments the home path is
		// kept even if it does not exist.
		if (!configFile.exists() && ArgFiles.length > 0) {
			OriginalConfigFile = ArgFiles[0] + File.separator
					+ "SolraDor_Config.cfg";
			configFile = new File(OriginalConfigFile);
		}

		//if column configuration file is not found use the default Config and
		// SegyTool defaults defined in code
		if (!configFile.exists()) {
			// Both objects use their no-argument constructors, so columns and defaults come from
			// values built into those classes.
			Config = new ColumnConfig();
			Defaults = new SegyToolDefaults();
		} else { //read column configuration and SegyTool defaults from the
			//configuration file
			Config = new ColumnConfig(this, configFile);
			// The same file supplies both the column layout and the tool defaults.
			Defaults = new SegyToolDefaults(configFile);
		}

		// Defaults must be assigned on both branches above before this line runs.
		CurrentDir = new File(Defaults.GetStartDir());
		CopyDir = CurrentDir;

		// JarPath must be set before InitWindow, because InitWindow looks for Licensee.txt under
		// it.
		if (ArgFiles.length > 0) { //argument is path to command line Jar file
			JarPath = ArgFiles[0];
		} else
			JarPath = new String(Defaults.GetJarDir());

		try {
			// A failure here is printed and construction continues, so the frame may be shown with
			// only part of its widgets.
			InitWindow();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Created after InitWindow. The dialogs take this frame as their owner.
		ScanParms = new ScanParmsDlg(this, Defaults);
		BadSegys = new InvalidSegys(this); //def open Invalid Segy list dialog

		// Clears the static choosers so a new frame starts with fresh choosers at its own
		// CurrentDir.
		DirChooser = null;
		SegyChooser = null;

		setVisible(true);
	}

	//------------------------------------------< InitWindow >---\\
	//--   Initializes the UI widgets and menu bar             --\\
	//------------------------------------------------------<--->-\\
	private void InitWindow() throws Exception {

		// BorderLayout places the status bar at SOUTH, the tabs at CENTER and the toolbar panel at
		// NORTH.
		contentPane = (JPanel) this.getContentPane();
		contentPane.setLayout(new BorderLayout());
		// The window is only hidden here. processWindowEvent handles WINDOW_CLOSING and ends the
		// program.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

		this.setSize(new Dimension(1001, 690));
		// The frame width, 1001, is reused as the preferred width of the status bar, toolbar and
		// spacers.
		int width = this.getWidth();

		setTitle("SolraDor Version " + Version);

		//Status hbar at bottom of window initially wriiten with instructions to
		// select files
		StatusBar = new JPanel();
		StatusBar.setPreferredSize(new Dimension(width, 80));
		// A null layout means every child needs explicit bounds. The row buttons at x 850 and 900,
		// each 40 wide, end at 940, inside the 1001 frame width.
		StatusBar.setLayout(null);
		StatusLabel = new JLabel("");
		StatusLabel.setBounds(50, 10, 700, 20);
		StatusBar.add(StatusLabel);

		//buttons for traversing table rows using Shift-Up-Arrow and Shift-Down-
		// Arrow, hidden initially but appearse once files are loaded
		BtNextRow = new MyButton(
				new ImageIcon(TopToolBar.class.getResource("images/down_row.png")));
		BtNextRow
				.setToolTipText("select next row and refresh all open dialogs");
		BtNextRow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BtRowTraverse_actionPerformed(e, "Down");
			}
		});

		BtPreviousRow = new MyButton(new ImageIcon(TopToolBar.class.getResource(
				"images/up_row.png")));
		BtPreviousRow
				.setToolTipText("select previous row and refresh all open dialogs");
		BtPreviousRow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BtRowTraverse_actionPerformed(e, "Up");
			}
		});
		BtPreviousRow.setBounds(850, 10, 40, 60);
		BtNextRow.setBounds(900, 10, 40, 60);
		BtPreviousRow.setVisible(false);
		BtNextRow.setVisible(false);
		LbTraverse1 = new JLabel(
				"Traverse rows, updating open dialogs, using these buttons");
		LbTraverse2 = new JLabel("or 'Shift / Up' or 'Shift / Down' keys");
		LbSort = new JLabel("Right click column headers to sort column data");
		LbTraverse1.setBounds(450, 20, 400, 20);
		LbTraverse2.setBounds(450, 40, 400, 20);
		LbSort.setBounds(50, 40, 400, 20);
		LbTraverse1.setVisible(false);
		LbTraverse2.setVisible(false);
		LbSort.setVisible(false);
		StatusBar.add(BtPreviousRow);
		StatusBar.add(BtNextRow);
		StatusBar.add(LbTraverse1);
		StatusBar.add(LbTraverse2);
		StatusBar.add(LbSort);

		//JTabbedPane contains the SegyTables
		TabPane = new JTabbedPane();
		// Runs on every tab selection change. With two or more tabs it shows the selected table's
		// totals; with fewer it clears the label.
		TabPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				if (TabPane.getTabCount() > 1) {
					JTabbedPane pane = (JTabbedPane) e.getSource();
					SegyTable table = GetTable(pane.getSelectedIndex());
					WriteStatusLabel(table);
				} else
					ClearStatusLabel();
			}
		});
		Display = new JTextArea(); //JTextArea displayed until an actuall Table
									// is loaded
		Display.setFont(new Font("DIALOG", Font.BOLD, 18));

		//get the licensee name or use 'The Licensee' if no name found
		Licensee = "The Licensee";
		// Only the first line of Licensee.txt is read. An empty file makes readLine return null,
		// which the string below then shows as the text null.
		File licenseFile = new File(JarPath + File.separator + "Licensee.txt");
		if (licenseFile.exists()) { //read the Licensee String
			try {
				BufferedReader buff = new BufferedReader(new FileReader(
						licenseFile));
				Licensee = buff.readLine();
				buff.close();
			} catch (IOException ioe) {
				// A read error keeps the default licensee text and only writes a console message.
				System.out.println("IO Error reading file " + licenseFile.getPath());
			}
		}
		String Legal = new String("\n\n        This application is for the  " + "exclusive use of \n\n                  "
				+ Licensee + "\n\n    Useage by anyone other than " + "the above is prohibited\n");
		Display.setText(Legal);
		TabPane.add(Display);

		//create the menu bar and selections
		MenuBarSelections menuSelections = new MenuBarSelections();
		// The menu bar and toolbar share one MenuBarSelections instance.
		MenuBar = new TopMenuBar(this, menuSelections);
		setJMenuBar(MenuBar);

		//create the toolbar holding buttons for scanning directories and
		//SegyLists etc.
		ToolBars = new TopToolBar(this, menuSelections);
		// Index 0 selects the first toolbar page, which ShowBarHelp maps to the "file" help page.
		ToolBars.setSelectedIndex(0); //by default the File menu buttons are
		// selected
		ToolBars.setPreferredSize(new Dimension(width, 40));
		JPanel TopSpacer = new JPanel(); //spacer
		TopSpacer.setPreferredSize(new Dimension(width, 20));
		JPanel BottomSpacer = new JPanel(); //spacer
		BottomSpacer.setPreferredSize(new Dimension(width, 20));
		JPanel ToolBarPanel = new JPanel();
		ToolBarPanel.setPreferredSize(new Dimension(width, 100));
		ToolBarPanel.setLayout(new BorderLayout());
		ToolBarPanel.add(TopSpacer, BorderLayout.NORTH);
		ToolBarPanel.add(ToolBars, BorderLayout.CENTER);
		ToolBarPanel.add(BottomSpacer, BorderLayout.SOUTH);

		//add widgets to the window
		contentPane.add(StatusBar, BorderLayout.SOUTH);
		contentPane.add(TabPane, BorderLayout.CENTER);
		contentPane.add(ToolBarPanel, BorderLayout.NORTH);

		// Called last, because it reads contentPane's input and action maps.
		RegisterKeystrokes();
	}

	//--------------------------------------< RegisterKeystrokes >---\\
	//-- Register all keystrokes.                                   --\\
	//-----------------------------------------------------------<--->-\\
	private void RegisterKeystrokes() {

		// WHEN_IN_FOCUSED_WINDOW makes the shortcuts work whichever component in the frame has
		// focus.
		inputmap = contentPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		actionmap = contentPane.getActionMap();

		//TableMenuBar

		AddKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK, "Copy");
		// The third argument is the command string that ButtonPushed matches, the same string the
		// menus send through MenuItemSelected.
		AddKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK, "Cut");
		AddKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK, "Paste");
		AddKeyStroke(KeyEvent.VK_V, InputEvent.SHIFT_MASK, "Fill");
		AddKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK, "Up");
		AddKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK, "Down");
		// The keypad arrows reuse the "Up" and "Down" names, so both key sets trigger the same
		// action.
		AddKeyStroke(KeyEvent.VK_KP_UP, InputEvent.SHIFT_MASK, "Up"); //shifted
		// keypad Up
		// key
		AddKeyStroke(KeyEvent.VK_KP_DOWN, InputEvent.SHIFT_MASK, "Down"); //shifted
		// keypad Down
		// key
		AddKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK, "AddUserColumn");
		AddKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK, "AddSegyColumn");
		AddKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK, "HghltAll");
		// Modifier masks are separate bits, so adding them combines them. For example,
		// Ctrl+Shift+H is a different keystroke from Ctrl+H.
		AddKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK,
				"UnHghltAll");
		AddKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK, "ChkAll");
		AddKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK,
				"UnchkAll");
		AddKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_MASK, "RemoveRows");
		AddKeyStroke(KeyEvent.VK_BACK_SPACE, InputEvent.CTRL_MASK,
				"RemoveColumns");
		AddKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK,
				"DisplayValue");
		AddKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK,
				"DisplayBytePos");
		AddKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK,
				"DisplayFormat");
		AddKeyStroke(KeyEvent.VK_S, InputEvent.ALT_MASK, "SegyTool");
		AddKeyStroke(KeyEvent.VK_R, InputEvent.ALT_MASK, "ReloadSegy");
		AddKeyStroke(KeyEvent.VK_E, InputEvent.ALT_MASK, "ShowEbcdic");
		AddKeyStroke(KeyEvent.VK_2, InputEvent.SHIFT_MASK + InputEvent.ALT_MASK,
				"Map2D");
		AddKeyStroke(KeyEvent.VK_3, InputEvent.SHIFT_MASK + InputEvent.ALT_MASK,
				"Map3D");
		AddKeyStroke(KeyEvent.VK_2, InputEvent.ALT_MASK, "Wiggle2D");
		AddKeyStroke(KeyEvent.VK_3, InputEvent.ALT_MASK, "Wiggle3D");
		AddKeyStroke(KeyEvent.VK_P, InputEvent.ALT_MASK, "TrDispCfg");
		AddKeyStroke(KeyEvent.VK_D, InputEvent.ALT_MASK, "Dashboard");
		AddKeyStroke(KeyEvent.VK_H, InputEvent.ALT_MASK, "SamplePlots");
		AddKeyStroke(KeyEvent.VK_E, InputEvent.SHIFT_MASK + InputEvent.ALT_MASK,
				"ExportTable");
		AddKeyStroke(KeyEvent.VK_A, InputEvent.SHIFT_MASK + InputEvent.ALT_MASK,
				"AsciiExport");
		AddKeyStroke(KeyEvent.VK_X, InputEvent.SHIFT_MASK + InputEvent.ALT_MASK,
				"Xy2dExport");
		AddKeyStroke(KeyEvent.VK_B, InputEvent.SHIFT_MASK + InputEvent.ALT_MASK,
				"Xy3dExport");
		AddKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK, "LockCells");
		AddKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK,
				"UnlockCells");
		AddKeyStroke(KeyEvent.VK_C, InputEvent.ALT_MASK, "SetColours");
		AddKeyStroke(KeyEvent.VK_C, InputEvent.SHIFT_MASK + InputEvent.ALT_MASK,
				"RemoveColours");
		AddKeyStroke(KeyEvent.VK_PERIOD, InputEvent.ALT_MASK, "Decimals");
		AddKeyStroke(KeyEvent.VK_R, InputEvent.SHIFT_MASK + InputEvent.ALT_MASK,
				"RenameColumn");
		AddKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK + InputEvent.ALT_MASK, "Clear");
		AddKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK + InputEvent.ALT_MASK, "EditColumn");
		AddKeyStroke(KeyEvent.VK_4, InputEvent.SHIFT_MASK + InputEvent.ALT_MASK, "Chart");

		//SegyTableMenuBar and generic

		AddKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK,
				"CopyRows");
		AddKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK,
				"RenameTable");
		AddKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK + InputEvent.ALT_MASK,
				"RemoveTable");
		AddKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK + InputEvent.ALT_MASK,
				"RenameFiles");
		AddKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK + InputEvent.ALT_MASK,
				"ChangeSxLnames");
		AddKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK + InputEvent.ALT_MASK,
				"CopyFiles");
		AddKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK,
				"DeleteFiles");
		AddKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK + InputEvent.ALT_MASK,
				"SearchColumns");
		AddKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK, "ExitBar");

		//ToolBar Alternates

		AddKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK + InputEvent.ALT_MASK,
				"ScanParms");
		AddKeyStroke(KeyEvent.VK_D, InputEvent.SHIFT_MASK + InputEvent.ALT_MASK,
				"ScanDir");
		AddKeyStroke(KeyEvent.VK_S, InputEvent.SHIFT_MASK + InputEvent.ALT_MASK,
				"ScanFiles");
		AddKeyStroke(KeyEvent.VK_I, InputEvent.SHIFT_MASK + InputEvent.ALT_MASK,
				"ImportTable");
		AddKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK,
				"ExportConfig");
		AddKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK + InputEvent.SHIFT_MASK,
				"ImportConfig");
		AddKeyStroke(KeyEvent.VK_L, InputEvent.SHIFT_MASK + InputEvent.ALT_MASK,
				"SegyList");
		AddKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK + InputEvent.ALT_MASK,
				"SearchSegyList");
	}

	private void AddKeyStroke(int keyCode, int modifiers, String mnem) {

		// Binds the keystroke to the name in the input map, then binds the name to an action in
		// the action map. Registering a name twice replaces its action with an equivalent one.
		inputmap.put(KeyStroke.getKeyStroke(keyCode, modifiers), mnem);
		actionmap.put(mnem, new AbstractAction() {
			// mnem is captured by the anonymous action, so each action sends its own command name
			// to ButtonPushed.
			public void actionPerformed(ActionEvent e) {
				ButtonPushed(mnem);
			}
		});
	}

	//--------------------------------------< MenuItemSelected >---\\
	//-- The ActionListener that responds to the Menu selections.   --\\
	//-----------------------------------------------------------<--->-\\
	public void MenuItemSelected(ActionEvent e) {

		// Menu items use their action command as the command string, so menus and keystrokes share
		// one dispatcher.
		ButtonPushed(e.getActionCommand());
	}

	//---------------------------------------< ButtonPushed >---\\
	//-- The Command selector for file Menu functions.            --\\
	//-------------------------------------------------------<--->-\\
	protected void ButtonPushed(String command) {

		// table stays null when no tab is open. Only the Up and Down commands check for this;
		// every other table command requires an open tab.
		SegyTable table = null;

		// The first command of any kind removes the licence notice tab.
		if (TabPane.indexOfComponent(Display) != -1) //remove Initial display
			TabPane.remove(Display);
		if (TabPane.getTabCount() > 0)
			table = (SegyTable) TabPane.getComponentAt(TabPane.getSelectedIndex());

		// ExitSelected ends the process, so nothing after it runs when the command is Exit.
		if (command.equals("Exit"))
			ExitSelected();
		if (command.equals("ExitBar"))
			ExitBarSelected();
		else if (command.equals("ScanParms"))
			ScanParmsSelected();
		else if (command.equals("ScanDir"))
			ScanDirSelected();
		else if (command.equals("ScanFiles"))
			ScanFilesSelected();
		else if (command.equals("ImportTable"))
			ImportTableSelected();
		else if (command.equals("ImportConfig"))
			ImportConfigSelected();
		else if (command.equals("ExportConfig"))
			ExportColumnConfig();
		else if (command.equals("SxHistory"))
			ScanSxHistory();
		else if (command.equals("MapPha"))
			ScanMapPha();
		else if (command.equals("SegyList"))
			CreateSegyList();
		else if (command.equals("SearchSegyList"))
			SearchSegyList();
		else if (command.equals("Up") || command.equals("Down")) {
			if (table != null) //no table loaded yet
				table.TraverseRows(command);
		}
		else if (command.equals("ExportTable"))
			table.ExportTable();
		else if (command.equals("AsciiExport"))
			table.AsciiExport();
		else if (command.equals("Xy2dExport"))
			table.Xy2dExport();
		else if (command.equals("Xy3dExport"))
			table.Xy3dExport();

		// Call on this Table for further selections
		else if (command.equals("BadSegys"))
			BadSegys.ShowInvalidSegys();
		else if (command.equals("AddUserColumn"))
			table.ShowUserColumnDlg();
		else if (command.equals("AddSegyColumn")) {
			PopulateColumnDlg dlg = new PopulateColumnDlg(this);
			String selection = dlg.GetCommand();
			// Cancelling the dialog returns before any table call. Any other selection is matched
			// against the five column sources.
			if (selection == "Cancelled")
				return;
			if (selection.equals("HeaderText"))
				table.ShowTextColumnDlg();
			else if (selection.equals("Predefined"))
				table.ShowPredefinedColumnDlg();
			else if (selection.equals("TraceHeaders"))
				table.AddNewTraceHeaderColumn();
			else if (selection.equals("ExistingHeaders"))
				table.ShowExistingColumnDlg();
			else if (selection.equals("BinaryHeader"))
				table.ShowBinaryHeaderDlg();
		}

		else if (command.equals("EditColumn"))
			table.EditColumn();
		else if (command.equals("RenameColumn"))
			table.RenameColumn();
		else if (command.endsWith("Colours"))
			table.SetCellColours(command);

		else if (command.equals("DisplayValue")
				|| command.equals("DisplayBytePos")
				|| command.equals("DisplayFormat"))
			table.SetSegyCellDisplay(command);
		else if (command.equals("Decimals"))
			table.SetDecimals();

		else if (command.equals("Cut") || command.equals("Copy")
				|| command.equals("Paste") || command.equals("Fill"))
			table.CutCopyPaste(command);
		else if (command.equals("Clear"))
			table.ClearCells();

		else if (command.equals("RemoveColumns"))
			table.RemoveColumns();
		else if (command.equals("RemoveRows")) {
			// Rows are removed first so the status label shows the reduced counts.
			table.RemoveRows();
			WriteStatusLabel(table);
		} else if (command.equals("CopyRows")) {
			// Passes every tab name and the current tab's title, so the copy target can be chosen
			// among the open tables.
			table.CopyRowsToTable(this, GetTabNames(), TabPane
					.getTitleAt(TabPane.getSelectedIndex()));
		} else if (command.equals("LockCells"))
			table.LockCells(true);
		else if (command.equals("UnlockCells"))
			table.LockCells(false);
		else if (command.equals("RenameTable"))
			RenameTable();
		else if (command.equals("RemoveTable"))
			RemoveTable();
		else if (command.equals("RenameFiles"))
			table.RenameFiles();
		else if (command.equals("ChangeSxLnames"))
			table.ChangeSxLnames();
		else if (command.equals("CopyFiles"))
			CopyFiles(table);
		else if (command.equals("DeleteFiles"))
			DeleteFiles(table);
		else if (command.equals("SearchColumns"))
			table.SearchColumn();
		else if (command.endsWith("All"))
			table.GetTable().PopupSelected(command);

		else if (command.equals("SegyTool")) {
			// Status 2 is set on the current table only when a tool is already open, before the
			// tool reference is handed over.
			if (ThisSegyTool != null)
				table.SetStatus(2);
			// The returned reference is stored, so the next SegyTool command reuses the same tool
			// until SegyToolClosed clears it.
			ThisSegyTool = table.SegyTool(ThisSegyTool, JarPath);
		} else if (command.equals("ReloadSegy"))
			table.ReloadSegy();
		else if (command.equals("ShowEbcdic"))
			table.ShowEbcdic();

		else if (command.equals("Map2D"))
			table.Map2D();
		else if (command.equals("Map3D"))
			table.Map3D();
		else if (command.equals("TrDispCfg"))
			table.TraceDisplayConfig();
		else if (command.equals("Wiggle2D"))
			table.TraceDisplay2D();
		else if (command.equals("Wiggle3D"))
			table.TraceDisplay3D();
		else if (command.equals("Dashboard"))
			table.DiagDashboard();
		else if (command.equals("SamplePlots"))
			table.SamplePlots();

		else if (command.equals("Chart"))
			table.CreateCharts();

		else if (command.equals("ShowUnpadded3D"))
			table.ShowUnpadded3D();

		else if (command.equals("About"))
			ShowAbout();
		else if (command.equals("LicenseTerms"))
			ShowTerms();
		else if (command.equals("HomeDir")) {
			// Shows the user.home value, which is the first place the constructor looks for the
			// configuration file.
			JOptionPane.showMessageDialog(this, "My home directory is " + System
					.getProperty("user.home"), "SolraDor", JOptionPane.INFORMATION_MESSAGE);
		} else if (command.equals("Help"))
			ShowHelp();
		else if (command.equals("HelpBar"))
			ShowBarHelp();
		else if (command.equals("HelpMenuFile") || command.equals(
				"HelpMenuColumn") || command.equals("HelpMenuEdit")
				|| command.equals("HelpMenuView") || command.equals(
						"HelpMenuSearch") || command.equals("HelpMenuDisplay")
				|| command.equals("HelpMenuEncana"))
			ShowMenuHelp(command.substring(8).toLowerCase());

	}

	//------------------------------------< processWindowEvent >---\\
	//-- Catches window events.                                   --\\
	//-----------------------------------------------------<--->-\\
	protected void processWindowEvent(WindowEvent e) {

		// Default processing runs first, and with HIDE_ON_CLOSE that hides the frame. A closing
		// event then also saves and exits.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) //exit SolraDor
			ExitSelected();
	}

	//------------------------------------------< ExitSelected >---\\
	//-- Exits SolraDor and writes Invalid Segy file.            --\\
	//---------------------------------------------------------<--->-\\
	private void ExitSelected() {

		// The invalid-file list is saved before System.exit, which does not return.
		BadSegys.SaveToFile();
		System.exit(0);
	}

	//--------------------------------------< ExitBarSelected >---\\
	//-- Exits SolraDor from the toolbar keystroke.           --\\
	//-----------------------------------------------------<--->-\\
	private void ExitBarSelected() {

		// Unlike ExitSelected, this path asks for confirmation and does nothing on No.
		if (JOptionPane.showConfirmDialog(this, "Exit SolraDor?", "Exit",
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			BadSegys.SaveToFile();
			System.exit(0);
		}
	}

	//----------------------------------< GetSegyToolDefaults >---\\
	//-- Returns a reference to this Jar files SegyToolDefaults.     --\\
	//--------------------------------------------------<--->-\\
	protected SegyToolDefaults GetSegyToolDefaults() {

		return Defaults;
	}

	//---------------------------------------< SegyToolClosed >---\\
	//-- Sets ThisSegyTool to null, indicating it is no longer open.  --\\
	//---------------------------------------------------<--->-\\
	protected void SegyToolClosed() {

		ThisSegyTool = null;
	}

	//---------------------------------------< ScanParmsSelect >---\\
	//-- Display a dialog that allows parameters for scanning files and
	//    directories to be defined.  --\\
	//---------------------------------------------------<--->-\\
	private void ScanParmsSelected() {

		ScanParms.setVisible(true);
	}

	//--------------------------------------------< ScanDir >---\\
	//-- Scans Selected files/directories and writes Status label
	//    statistics.  --\\
	//--------------------------------------------------<--->-\\
	private void ScanDirSelected() {

		// The scan runs on its own thread, so this method returns at once.
		new ScanDirThread(this).start();
	}

	private class ScanDirThread extends Thread {

		private SolraDor MyParent;

		public ScanDirThread(SolraDor parent) {

			MyParent = parent;
		}

		public void run() {

			// With tables already open, this may ask which column configuration to use before the
			// chooser appears.
			SetConfig();

			File[] ScanDirs = null;

			if (DirChooser == null)
				DirChooser = new MyFileChooser(CurrentDir, 0, 1,
						"Select start directory(s) to search for SEGY files", true);
			// A null result means the user cancelled, and the method returns before any progress
			// monitor is created.
			ScanDirs = DirChooser.GetSelectedFiles(MyParent);
			if (ScanDirs == null)
				return;

			MyProgressMonitor ProgMon = new MyProgressMonitor(MyParent, 1,
					"Scan Directory for SEGY files");

			ProgMon.SetIndeterminate(0, false);
			ProgMon.SetString(0, "Scanning Directory");
			ProgMon.setVisible(true);
			ProgMon.ShowBar(0, true);

			// A cancelled monitor sets this thread's interrupt flag. Thread.interrupted then reads
			// and clears that flag, so the thread ends with no interrupt pending.
			if (ProgMon.IsCancelled())
				Thread.currentThread().interrupt();
			if (Thread.interrupted()) { //user cancelled load
				ProgMon.setVisible(false);
				return;
			}

			//Create the new table
			SegyTable table = new SegyTable(MyParent, Config.GetSegyColumns());
			table.SetMaxDisplayTraces(MaxDisplayTraces);
			// When AddFiles reports that no files were added, no tab is created and CurrentDir is
			// left unchanged.
			if (!table.AddFiles(ScanDirs, ProgMon, ScanParms)) {
				ProgMon.setVisible(false);
				return; //if no files added return
			}
			// The tab is named after the first selected directory, even when several were chosen.
			TabPane.add(ScanDirs[0].getPath(), table);
			TabPane.setSelectedIndex(TabPane.getTabCount() - 1);

			EnableButtons(true);
			WriteStatusLabel(table);
			ProgMon.setVisible(false);
			// Only the first chosen directory becomes the new starting point.
			CurrentDir = ScanDirs[0];
		}
	}

	//-------------------------------------------< ScanFiles >---\\
	private void ScanFilesSelected() {

		new ScanFilesThread(this).start();
	}

	private class ScanFilesThread extends Thread {

		private SolraDor MyParent;

		public ScanFilesThread(SolraDor parent) {

			MyParent = parent;
		}

		public void run() {

			SetConfig();

			File[] SegyFiles = null;

			if (SegyChooser == null) {
				SegyChooser = new MyFileChooser(CurrentDir, 0, 0,
						"Select SEGY files", true);

				// The boolean marks the filter selected by default; of the four filters only the
				// first passes true.
				SegyChooser.AddFilter(new String[] { "sgy", "segy" },
						"SEGY files  (*.sgy , *.segy)", true);
				SegyChooser.AddFilter(new String[] { "yd*", "fy*" },
						"WinPics files  (*.YD* , *.FY*)", false);
				SegyChooser.AddFilter("sy", "SY files  (*.sy)", false);
				SegyChooser
						.AddFilter(
								new String[] { "sgy", "segy", "yd*", "fy*", "sy" },
								"All Seismic files  (*.sgy , *.segy, *.yd*, *.fy*, *.sy)",
								false);
				SegyChooser.SetFileFilter();
			}
			SegyFiles = SegyChooser.GetSelectedFiles(MyParent);

			if (SegyFiles == null)
				return;

			// Both a null result and an empty selection end the scan without a table.
			if (SegyFiles.length == 0)
				return;

			MyProgressMonitor ProgMon = new MyProgressMonitor(MyParent, 1,
					"Load selected SEGY files");
			ProgMon.SetIndeterminate(0, false);
			ProgMon.SetString(0, "Loading selected SEGY files");
			ProgMon.setVisible(true);
			ProgMon.ShowBar(0, true);
			if (ProgMon.IsCancelled())
				Thread.currentThread().interrupt();
			if (Thread.interrupted()) { //user cancelled load
				ProgMon.setVisible(false);
				return;
			}

			// Updated before the files load, so the chooser directory is remembered even if
			// AddFiles adds nothing.
			CurrentDir = SegyChooser.getCurrentDirectory();

			SegyTable table = new SegyTable(MyParent, Config.GetSegyColumns());
			table.SetMaxDisplayTraces(MaxDisplayTraces);
			if (!table.AddFiles(SegyFiles, ProgMon, ScanParms)) {
				ProgMon.setVisible(false);
				return;
			}
			// The tab title is the chooser's directory, not a file name.
			TabPane.add(CurrentDir.getPath(), table);
			TabPane.setSelectedIndex(TabPane.getTabCount() - 1);

			EnableButtons(true);
			WriteStatusLabel(table);
			ProgMon.setVisible(false);
		}
	}

	//------------------------------------------< ImportTable >---\\
	//-- Allow user to read in an existing table from a .exp file.   --\\
	//---------------------------------------------------<--->-\\
	private void ImportTableSelected() {
		//create a filechooser to select the Export file
		File input = null;
		MyFileChooser chooser = new MyFileChooser(new File(Defaults
				.GetImportDir()), 0, 0,
				"SegyTable Import", false);
		// This chooser is built on each call and opens at the defaults' import directory, not at
		// CurrentDir.
		chooser.AddFilter(new String[] { "exp" }, "exp files  (*.exp)", true);

		chooser.SetFileFilter();

		input = chooser.GetSelectedFile(this);
		if (input == null)
			return;

		// try-with-resources closes both streams whether the read succeeds or throws.
		try (FileInputStream fis = new FileInputStream(input);
				ObjectInputStream ois = new ObjectInputStream(fis)) {

			//Read the new SegyColumns the 2D data Vector and the CellAttributes
			// Vector
			SegyColumnVector SegyColumns = (SegyColumnVector) ois.readObject();
			// The stream order is fixed: the column vector, the attributes vector, then one object
			// per column. For example, five columns mean five more readObject calls.
			CellAttributesVector Attributes = (CellAttributesVector) ois
					.readObject();
			Vector data = new Vector(SegyColumns.size());
			for (int i = 0; i < SegyColumns.size(); i++)
				data.add(ois.readObject());

			SegyTable table = new SegyTable(this, SegyColumns);
			table.SetMaxDisplayTraces(MaxDisplayTraces);
			table.AddData(data, Attributes);
			TabPane.add(input.getPath(), table);
			TabPane.setSelectedIndex(TabPane.getTabCount() - 1);

			EnableButtons(true);
			WriteStatusLabel(table);

		} catch (Exception ex) {
			// Any failure, including a class cast or a short stream, is reported in a dialog and
			// no tab is added. input cannot be null here because of the return above.
			JOptionPane.showMessageDialog(this, "Cannot import table " + input.getPath()
					+ "\n" + ex.getMessage(), "SolraDor", JOptionPane.ERROR_MESSAGE);
		}

	}

	//----------------------------------------< ImportConfig >---\\
	//-- Allow user to read in an existing SegyColumn configuration.   --\\
	//--------------------------------------------------<--->-\\
	private void ImportConfigSelected() {
		//create a filechooser to select the configuration file
		File config = null;
		MyFileChooser chooser = new MyFileChooser(new File(Defaults
				.GetConfigDir()), 0, 0,
				"Select Column Configuration file", false);
		chooser.AddFilter(new String[] { "cfg" }, "config files  (*.cfg)", true);
		chooser.AddFilter(new String[] { "txt" }, "Text files (*.txt)", false);
		chooser.SetFileFilter();

		config = chooser.GetSelectedFile(this);
		if (config == null)
			return;

		// The original config path is replaced only while tables are open; with none open, export
		// still targets the startup file.
		if (TabPane.getTabCount() > 0)
			OriginalConfigFile = config.getPath();

		// The same chosen file is read twice, once for columns and once for tool defaults, and
		// CurrentDir then moves to the new start directory.
		Config = new ColumnConfig(this, config);
		Defaults = new SegyToolDefaults(config);
		CurrentDir = new File(Defaults.GetStartDir());
		ToolBars.EnableButton("ExportConfig", true);
		MenuBar.EnableMenuItem("ExportConfig", true);
	}

	//----------------------------------------< ExportColumnConfig
	// >---\\
	//-- Exports current SegyColumns to a file.                      --\\
	//--------------------------------------------------<--->-\\
	private void ExportColumnConfig() {

		SegyTable table = null;
		SegyColumnVector SegyColumns = Config.GetSegyColumns();

		// When a table is open its own columns are exported instead of the stored Config.
		if (TabPane.getTabCount() > 0) {
			table = (SegyTable) TabPane.getComponentAt(TabPane.getSelectedIndex());
			SegyColumns = table.GetSegyColumns();
		}

		ExportConfigDlg dlg = new ExportConfigDlg(this, Defaults, SegyColumns,
				OriginalConfigFile.substring(OriginalConfigFile.lastIndexOf(
						File.separator) + 1));

		if (dlg.WasCancelled())
			return;
		// Config takes the dialog's columns before any file is chosen, so cancelling the chooser
		// below still keeps the new column set.
		Config = new ColumnConfig(dlg.GetSegyColumns());
		CurrentDir = new File(Defaults.GetStartDir());

		File cfgfile = null;
		if (dlg.ExportToOriginal())
			cfgfile = new File(OriginalConfigFile);
		else {
			MyFileChooser chooser = new MyFileChooser(new File(Defaults
					.GetConfigDir()), 1, 0,
					"Select Column Configuration export file", false);
			chooser.AddFilter(new String[] { "cfg" }, "config files  (*.cfg)", true);
			chooser.AddFilter(new String[] { "txt" }, "Text files (*.txt)", false);
			chooser.SetFileFilter();

			cfgfile = chooser.GetSelectedFile(this);
			if (cfgfile == null)
				return;
		}

		// The instance is not kept, so all of its work is done by its constructor with the
		// defaults, target file and columns.
		new ConfigFileExport(Defaults, cfgfile, dlg.GetSegyColumns());
		JOptionPane.showMessageDialog(this,
				"Column configuration export complete", "SolraDor", JOptionPane.INFORMATION_MESSAGE);
	}

	//---------------------------------------------< SetConfig >---\\
	//-- Asks whether the current table's columns, the original cfg file or
	//    an imported configuration should be used.  --\\
	//-------------------------------------------------<--->-\\
	private void SetConfig() {

		// With no tabs open, Config is left as it is and no dialog appears.
		if (TabPane.getTabCount() > 0) {
			SetConfigDlg dlg = new SetConfigDlg(this, OriginalConfigFile
					.substring(OriginalConfigFile.lastIndexOf(File.separator) + 1));
			int opt = dlg.GetSelection();

			// Option 0 copies the current table's columns, option 1 re-reads the startup file, and
			// any other value imports a new configuration file.
			if (opt == 0) {
				SegyTable table = GetTable(TabPane.getSelectedIndex());
				Config = new ColumnConfig(table.GetSegyColumns());
			} else if (opt == 1) {
				File configFile = new File(OriginalConfigFile);
				Config = new ColumnConfig(this, configFile);
			} else
				ImportConfigSelected();
		}
	}

	//-------------------------------------------< GetTabNames
	// >---\\
	//-- Retrieves all current open TabbedPane Tab names.            --\\
	//------------------------------------------------<--->-\\
	public String[] GetTabNames() {

		// The array length follows the tab count, so it is empty when no tables are open.
		String[] TabNames = new String[TabPane.getTabCount()];

		for (int i = 0; i < TabNames.length; i++)
			TabNames[i] = TabPane.getTitleAt(i);

		return TabNames;
	}

	//------------------------------------------< GetTable >---\\
	//-- Retrieves the SegyTable in the selected JTabbedPane.        --\\
	//---------------------------------------------------<--->-\\
	protected SegyTable GetTable(int indx) {

		// The caller must pass an index that exists and belongs to a SegyTable tab; the cast fails
		// on any other component.
		return (SegyTable) TabPane.getComponentAt(indx);
	}

	//------------------------------------------< GetCurrentTable
	// >---\\
	//-- Retrieves the selected SegyTable.                             --\\
	//-------------------------------------------------<--->-\\
	public SegyTable GetCurrentTable() {

		SegyTable table = null;
		// Returns null when no tab is open, so external callers must check before use.
		if (TabPane.getTabCount() > 0)
			table = (SegyTable) TabPane.getComponentAt(TabPane.getSelectedIndex());

		return table;
	}

	//-------------------------------------------< AddTable >---\\
	//-- Adds the passed in table as a new tab.                      --\\
	//--------------------------------------------------<--->-\\
	protected void AddTable(String name, SegyTable table) {

		// The new tab is selected, and the status label follows the new table.
		TabPane.add(name, table);
		TabPane.setSelectedIndex(TabPane.getTabCount() - 1);
		WriteStatusLabel(table);
	}

	//-------------------------------------------< RenameTable
	// >---\\
	//-- Renames the current table.                                  --\\
	//--------------------------------------------------<--->-\\
	private void RenameTable() {

		String name = JOptionPane.showInputDialog(this, "New table name");
		// A cancelled dialog returns null and leaves the title unchanged. An empty string is
		// accepted as a title.
		if (name != null)
			TabPane.setTitleAt(TabPane.getSelectedIndex(), name);
	}

	//-------------------------------------------< RemoveTable
	// >---\\
	//-- Removes the current table.                                  --\\
	//--------------------------------------------------<--->-\\
	protected void RemoveTable() {

		int indx = TabPane.getSelectedIndex();

		// The tab is removed only after a Yes answer in the confirm dialog.
		if (JOptionPane.showConfirmDialog(this, new String("Remove Table "
				+ TabPane.getTitleAt(indx) + "?"), "Exit", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			TabPane.remove(indx);
			// Removing the last table disables the menus and toolbar and clears the status label;
			// otherwise the newly selected table's totals are shown.
			if (TabPane.getTabCount() == 0) {
				EnableButtons(false);
				ClearStatusLabel();
			} else {
				SegyTable table = GetTable(TabPane.getSelectedIndex());
				WriteStatusLabel(table);
			}
		}
	}

	//------------------------------------< CreateSegyList >---\\
	private void CreateSegyList() {

		// With no tables the dialog gets the tab pane itself; otherwise it gets the selected
		// table's inner table.
		if (TabPane.getTabCount() == 0)
			new SegyListFileDlg(TabPane, CurrentDir);
		else {
			SegyTable table = GetTable(TabPane.getSelectedIndex());
			new SegyListFileDlg(table.GetTable(), CurrentDir);
		}
	}

	//------------------------------------< SearchSegyList >---\\
	private void SearchSegyList() {

		new SearchSegyListDlg(this, CurrentDir);
	}

	//----------------------------< LoadFilesFromSegyListSearch >---\\
	protected void LoadFilesFromSegyListSearch(File[] SelectedStacks) {

		String[] TabNames = GetTabNames();
		CopyToTableDlg cpdlg = new CopyToTableDlg(TabPane, TabNames);
		// The dialog returns -99 as its index when cancelled, and nothing is loaded. An index of
		// -1 asks for a new table.
		if (cpdlg.GetTableIndex() != -99) //cancelled
			CopyStackListToTable(cpdlg.GetTableName(), cpdlg.GetTableIndex(), SelectedStacks);
	}

	//-------------------------------------< CopyStackListToTable
	// >---\\
	public void CopyStackListToTable(String TableName, int index, File[] files) {

		// The copy runs on its own thread so the dialog that called it is not blocked.
		new CopyStackListThread(this, TableName, index, files).start();
	}

	private class CopyStackListThread extends Thread {

		private SolraDor MyParent;

		String TableName;

		int index;

		File[] files;

		public CopyStackListThread(SolraDor parent, String tbn, int ind,
				File[] f) {

			MyParent = parent;
			TableName = tbn;
			index = ind;
			files = f;
		}

		public void run() {

			MyProgressMonitor ProgMon = new MyProgressMonitor(MyParent, 1,
					"Add SegyList files to table");
			ProgMon.SetString(0, "Adding files");
			ProgMon.setVisible(true);
			ProgMon.ShowBar(0, true);

			if (ProgMon.IsCancelled())
				Thread.currentThread().interrupt();
			if (Thread.interrupted()) { //user cancelled load
				ProgMon.setVisible(false);
				return;
			}

			// Index -1 creates a new table using Config and ScanParms. Any other index adds files
			// to that existing tab with null scan parameters.
			if (index == -1) { //create new Table

				SegyTable NewTable = new SegyTable(MyParent, Config
						.GetSegyColumns());
				NewTable.SetMaxDisplayTraces(MaxDisplayTraces);
				NewTable.AddFiles(files, ProgMon, ScanParms);
				TabPane.add(TableName, NewTable);
				TabPane.setSelectedIndex(TabPane.getTabCount() - 1);
				// Buttons are enabled only when this is the first tab, since with other tabs open
				// they are already enabled.
				if (TabPane.getTabCount() == 1)
					EnableButtons(true);
				WriteStatusLabel(NewTable);
			} else { //copy to existing Table

				SegyTable CopyTable = (SegyTable) TabPane
						.getComponentAt(index);
				CopyTable.AddFiles(files, ProgMon, null);
				TabPane.setSelectedIndex(index);
				// Hands the existing table to AddTable under its own title; AddTable then selects
				// the last tab and writes the status label.
				AddTable(TabPane.getTitleAt(index), CopyTable);
				WriteStatusLabel(CopyTable);
			}
			ProgMon.setVisible(false);
		}
	}

	//--------------------------------------------< CopyFiles
	// >---\\
	//-- Copies one or more Segy files to a user selected directory.  --\\
	//------------------------------------------------<--->-\\
	private void CopyFiles(SegyTable table) {

		// The returned directory becomes the start point for the next copy.
		CopyDir = table.CopyFiles(CopyDir, CurrentDir);
	}

	//-------------------------------------------< DeleteFiles
	// >---\\
	//-- Deletes one or more Segy files from File System and Table.   --\\
	//-------------------------------------------------<--->-\\
	private void DeleteFiles(SegyTable table) {

		// The return value is the number of rows left in the table after deletion.
		int rows = table.DeleteFiles();
		if (rows == 0) { //all files deleted

			// Removing the only tab disables the menus and toolbar. With other tabs left, the next
			// selected table's totals are shown instead.
			if (TabPane.getTabCount() == 1) {
				TabPane.removeAll();
				EnableButtons(false);
				ClearStatusLabel();
			} else {
				TabPane.remove(TabPane.getSelectedIndex());
				table = GetTable(TabPane.getSelectedIndex());
				WriteStatusLabel(table);
			}

		} else
			WriteStatusLabel(table);
	}

	//--------------------------------------------< ScanSxHistory
	// >---\\
	//-- Ask user for a SeisX seismic.history file and then scan that file for
	//    SEGY paths.  --\\
	//-------------------------------------------------<--->-\\
	private void ScanSxHistory() {

		new ScanSxThread(this).start();
	}

	private class ScanSxThread extends Thread {

		private SolraDor MyParent;

		public ScanSxThread(SolraDor parent) {

			MyParent = parent;
		}

		public void run() {

			SetConfig();

			MyFileChooser chooser = new MyFileChooser(CurrentDir, 0, 0,
					"Select SeisX seismic.history file to search for SEGYs",
					false);
			chooser
					.AddFilter("history", "SeisX history files  (*.history)", true);

			File histfile = chooser.GetSelectedFile(MyParent);
			if (histfile == null)
				return;

			ArrayList sgyPaths = new ArrayList(); //SEGY paths
			MyBufferedReader Buffer = null;
			// Only lines that end in .sgy after trimming are kept, and the match is case
			// sensitive, so a .SGY path is skipped.
			try { //read paths from the seismic.history file
				Buffer = new MyBufferedReader(new FileReader(histfile));
				String buff = Buffer.readLine();
				while (buff != null) { //look for lines that are .sgy paths
					buff = buff.trim();
					if (buff.endsWith(".sgy"))
						sgyPaths.add(buff);
					buff = Buffer.readLine();
				}
				// A read error is ignored and the paths read so far are still used.
				Buffer.close();
			} catch (IOException e) {
			}

			// An empty path list still produces an empty table tab below.
			File[] SxHistorySgys = new File[sgyPaths.size()];
			for (int i = 0; i < sgyPaths.size(); i++)
				SxHistorySgys[i] = new File((String) sgyPaths.get(i));

			MyProgressMonitor ProgMon = new MyProgressMonitor(MyParent, 1,
					"Scan SeisX History file for SEGY paths");
			ProgMon.SetString(0, "Adding files");
			ProgMon.setVisible(true);
			ProgMon.ShowBar(0, true);

			if (ProgMon.IsCancelled())
				Thread.currentThread().interrupt();
			if (Thread.interrupted()) { //user cancelled load
				ProgMon.setVisible(false);
				return;
			}

			SegyTable table = new SegyTable(MyParent, Config.GetSegyColumns());
			table.SetMaxDisplayTraces(MaxDisplayTraces);
			// Passes null scan parameters, unlike directory and file scans.
			table.AddFiles(SxHistorySgys, ProgMon, null);
			TabPane.add(histfile.getPath(), table);
			TabPane.setSelectedIndex(TabPane.getTabCount() - 1);

			ProgMon.setVisible(false);
			EnableButtons(true);
			WriteStatusLabel(table);
		}
	}

	//---------------------------------------------< ScanMapPha
	// >---\\
	//-- Ask user for a map.pha file and then scan that file for SEGY paths.--\\
	//--------------------------------------------------<--->-\\
	private void ScanMapPha() {

		new ScanMapPhaThread(this).start();
	}

	private class ScanMapPhaThread extends Thread {

		private SolraDor MyParent;

		public ScanMapPhaThread(SolraDor parent) {

			MyParent = parent;
		}

		public void run() {

			SetConfig();

			MyFileChooser chooser = new MyFileChooser(CurrentDir, 0, 0,
					"Select SeisX map.pha file to search for SEGYs", false);
			chooser.AddFilter("pha", "SeisX map.pha files  (*.pha)", true);

			File mpafile = chooser.GetSelectedFile(MyParent);
			if (mpafile == null)
				return;

			ArrayList sgyPaths = new ArrayList(); //SEGY paths
			MyBufferedReader Buffer = null;
			try { //read paths from the map.pha file
				Buffer = new MyBufferedReader(new FileReader(mpafile));
				String buff = Buffer.readLine();
				while (buff != null) { //look for lines that are quoted .sgy paths

					// Keeps only lines that end in a quoted .sgy path. The lines are not trimmed,
					// so trailing spaces exclude a line.
					if (buff.endsWith(".sgy\"")) {
						// Drops the first and last character, the quotes. For example,
						// "/data/a.sgy" in quotes becomes /data/a.sgy.
						buff = buff.substring(1, buff.length() - 1);
						sgyPaths.add(buff);
					}
					buff = Buffer.readLine();
				}
				Buffer.close();
			} catch (IOException e) {
			}

			File[] MapPhaSgys = new File[sgyPaths.size()];
			for (int i = 0; i < sgyPaths.size(); i++)
				MapPhaSgys[i] = new File((String) sgyPaths.get(i));

			MyProgressMonitor ProgMon = new MyProgressMonitor(MyParent, 1,
					"Scan SeisX map.pha file for SEGY paths");
			ProgMon.SetString(0, "Adding files");
			ProgMon.setVisible(true);
			ProgMon.ShowBar(0, true);

			if (ProgMon.IsCancelled())
				Thread.currentThread().interrupt();
			if (Thread.interrupted()) { //user cancelled load
				ProgMon.setVisible(false);
				return;
			}

			SegyTable table = new SegyTable(MyParent, Config.GetSegyColumns());
			table.SetMaxDisplayTraces(MaxDisplayTraces);
			table.AddFiles(MapPhaSgys, ProgMon, null);
			TabPane.add(mpafile.getPath(), table);
			TabPane.setSelectedIndex(TabPane.getTabCount() - 1);

			EnableButtons(true);
			ProgMon.setVisible(false);
			WriteStatusLabel(table);
		}
	}

	//-------------------------------------------< CreateNewTable
	// >---\\
	//-- Allows external classes to add files and create a new Table.  --\\
	//--------------------------------------------------<--->-\\
	public void CreateNewTable(String title, File[] sgyfiles) {

		// Runs on the caller's thread and uses the AddFiles overload without a progress monitor or
		// scan parameters.
		SegyTable table = new SegyTable(this, Config.GetSegyColumns());
		table.SetMaxDisplayTraces(MaxDisplayTraces);
		table.AddFiles(sgyfiles);
		TabPane.add(title, table);
		TabPane.setSelectedIndex(TabPane.getTabCount() - 1);

		EnableButtons(true);
		WriteStatusLabel(table);
	}

	//-------------------------------------------< ShowAbout >---\\
	//-- Displays the About Dialog.                                   --\\
	//--------------------------------------------------<--->-\\
	private void ShowAbout() {

		// The version and licensee values are set during construction.
		String msg = new String("SolraDor Version " + Version + "\n\nLicensed to "
				+ Licensee + "\n\nContacting Acme\n\n"
				+ "Acme Seismic Software Inc.\n"
				+ "100 Example Street\nExample City, Example Province\nCanada  A1A 1A1\n"
				+ "Phone    (555)-555-0100\nE-mail    support@acme-software.example\n" + "Web-site    www.acme-software.example\n");

		JOptionPane.showMessageDialog(this, msg, "About SegyTool", JOptionPane.INFORMATION_MESSAGE);

	}

	//-------------------------------------------< ShowTerms >---\\
	//-- Display licensing Terms.                                     --\\
	//--------------------------------------------------< <--->-\\
	private void ShowTerms() {

		String msg = "This program is sold in binary executable form only.  All source\n"
				+ "code for the program remains the exclusive property of\n\n\n"
				+ "Acme Seismic Software Inc.\n\n\n"
				+ "Removal, emulation, or reverse engineering of all or\n"
				+ "any part of this product or its protection constitutes an\n"
				+ "unauthorized modification to the product and is specifically\n"
				+ "prohibited. Nothing in this license statement permits you to\n"
				+ "derive the source or assembly code of files provided to you\n"
				+ "in executable or object formats.\n\n"
				+ "Software is provided on an \"AS IS\" basis, without warranty\n"
				+ "of any kind. Acme will not be responsible for any losses incurred\n"
				+ "by Licensor due to the correct or incorrect use of the software\n"
				+ "or the failure of the software to work correctly.\n\n\n"
				+ "Contacting Acme\n\n"
				+ "Please report any problems to Acme.\n"
				+ "We also welcome your suggestions for future updates.\n\n\n"
				+ "Acme Seismic Software Inc.\n"
				+ "100 Example Street\nExample City, Example Province\n" + "Canada A1A 1A1\nPhone          (555)-555-0100\n"
				+ "E-mail         support@acme-software.example\n" + "web-site       www.acme-software.example";

		JOptionPane.showMessageDialog(this, msg, "License Terms", JOptionPane.INFORMATION_MESSAGE);
	}

	//-------------------------------------------< ShowHelp >---\\
	private void ShowHelp() {

		// Opens the "index" help page.
		new MyUrl("solrador", "index", null);
	}

	//----------------------------------------< ShowBarHelp >---\\
	private void ShowBarHelp() {

		String[] html = { "file", "column", "edit", "view", "search", "display" };
		// The toolbar's selected page index picks the help page, so it must be between 0 and 5 to
		// match the six names.
		int indx = ToolBars.getSelectedIndex();
		new MyUrl("solrador", html[indx], null);
	}

	//----------------------------------------< ShowMenuHelp >---\\
	private void ShowMenuHelp(String command) {

		String[] html = { "file", "column", "edit", "view", "search", "display" };
		// A menu name with no matching page leaves the index at 0, which opens the "file" page.
		int indx = 0;
		for (int i = 0; i < html.length; i++)
			if (command.equals(html[i])) {
				indx = i;
				break;
			}
		new MyUrl("solrador", html[indx], null);
	}

	//---------------------------------------< EnableButtons >---\\
	//-- Enables or disables the top menu and toolbar widgets.      --\\
	//---------------------------------------------------<--->-\\
	private void EnableButtons(boolean enable) {

		// The same flag drives the menus, toolbar, row traversal buttons and hint labels together.
		MenuBar.SetEnabled(enable);

		ToolBars.SetEnabled(enable);

		BtPreviousRow.setVisible(enable);
		BtNextRow.setVisible(enable);
		LbTraverse1.setVisible(enable);
		LbTraverse2.setVisible(enable);
		LbSort.setVisible(enable);
	}

	//-------------------------------------< BtRowTraverse
	// >---\\
	//-- Traverses Table rows, notifying all open dialogs when new row created.--\\
	//-----------------------------------------------<--->-\\
	private void BtRowTraverse_actionPerformed(ActionEvent e, String cmd) {

		// No null check is needed here, because these buttons are visible only after
		// EnableButtons(true), which follows a table load.
		SegyTable table = (SegyTable) TabPane.getComponentAt(TabPane.getSelectedIndex());
		table.TraverseRows(cmd);
	}

	//---------------------------------------< WriteStatusLabel >---\\
	//-- Write the table row count and # megabytes to the Statuslabel.--\\
	//---------------------------------------------------<--->-\\
	private void WriteStatusLabel(SegyTable table) {

		// Produces text such as "Total 12 files. 3400 traces,  57 megabytes."
		String stat = new String("Total " + table.GetRowCount() + " files. "
				+ table.GetTraceCount() + " traces,  "
				+ table.GetFileSizes() + " megabytes.");

		StatusLabel.setText(stat);
	}

	//----------------------------------------< ClearStatusLabel >---\\
	//-- Clear the Status Label.                                  --\\
	//-----------------------------------------------------<--->-\\
	private void ClearStatusLabel() {

		StatusLabel.setText("");
	}

	//----------------------------------------< AddInvalidSegy
	// >---\\
	//-- Add an invalid Segy File to the BadSegys list.             --\\
	//-----------------------------------------------------<--->-\\
	protected void AddInvalidSegy(String path) {

		// Called by tables when a file is rejected. ExitSelected saves the collected list.
		BadSegys.Add(path);
	}

	//----------------------------------------< GetFrame >---\\
	//-- Retrieve the SolraDor Frame reference.                  --\\
	//-----------------------------------------------------<--->-\\
	public JFrame GetFrame() {

		// Returns this frame, so callers can use it as a dialog owner.
		return this;
	}

	//-----------------------------------------< St a t i c >---\\
	public static void main(String[] args) {

		//install a default handler to trap uncaught exceptions
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler());

		String vers = System.getProperty("java.version");
		// The version strings are compared character by character. For example, "1.5.0_22" sorts
		// before "1.6" and stops the program with exit code 1.
		if (vers.compareTo("1.6") < 0) { //check for correct vesion of Java
			JOptionPane.showMessageDialog(null,
					"!!!WARNING: SolraDor must be run with Java version  1.6 or higher!!!",
					"JDK Error", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}

		try {
			// The look and feel is set before any window is created, so every component uses
			// Metal.
			UIManager
					.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");

			new SolraDor(args); //create SolraDor
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
