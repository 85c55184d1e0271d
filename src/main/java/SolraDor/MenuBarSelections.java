/*
 * Builds a fixed list of menu bar entries and lets callers find one by its action key. Each entry
 * holds an icon path, a description text, an action key and an enabled flag. The constructor fills
 * the list once through SetUpMenuBars, so every new instance holds the same entries in the same
 * order. GetMenuBarItem walks that list to return the entry whose key matches. Entries have no
 * setters, so the enabled flag read back is always the one given when the table was built.
 */
package SolraDor;

import java.util.Vector;

// contains actions and status of menu bar items.  This is used for enabling and/or disabling 
// main menu bar selections based on users selections (i.e., single / multiple row selections)

public class MenuBarSelections extends Vector
{
	
// Constructor
	public MenuBarSelections()
	{
		super();
		// Fills the list before the constructor returns, so lookups work on any new instance.
		SetUpMenuBars();
	}
	
	/**
	 * Linear search comparing each entry's action key with _action using exact, case-sensitive
	 * String.equals. It returns the first match, or null when nothing matches, including when
	 * _action is null or differs only in case. Every key added in SetUpMenuBars is distinct, so
	 * the first match is the only one. For example "Copy" returns the Copy entry and never
	 * CopyRows or CopyFiles, since equals compares whole strings.
	 */
	public  MenuBarItem GetMenuBarItem(String _action)
	{
		if (this.size() > 0)
		{
			for (int i = 0; i < this.size(); i++)
			{
				// The list is a raw Vector, so get returns Object and the cast is needed; any
				// object other than a MenuBarItem added to the list would make this throw
				// ClassCastException.
				MenuBarItem item = (MenuBarItem) this.get(i);
				if (item.GetAction().equals(_action)) return(item);
			}
		}
		// Reached for an empty list or an unknown key, so callers must check for null before using
		// the result.
		return(null);
	}
	
	/**
	 * Holds one entry's data; all four fields are private and set only in the constructor, so an
	 * entry is fixed once built. As a non-static inner class it can only be created through an
	 * enclosing MenuBarSelections instance, as SetUpMenuBars does.
	 */
	protected class MenuBarItem 
	{
		/**
		 * Image path string; null for many entries near the end of the table, so GetIcon can
		 * return null.
		 */
		private String Icon;
		private String Description;
		/**
		 * Lookup key matched by GetMenuBarItem; if two entries shared a key, the later one could
		 * never be returned.
		 */
		private String Action;
		/**
		 * Starting enabled state from the table; with no setter, IsEnabled always reports this
		 * value.
		 */
		private boolean Enabled;
		
		public MenuBarItem(String _icon, String _desc, String _action, boolean _enabled)
		{
		  Icon = _icon;
		  Description = _desc;
		  Action = _action;
		  Enabled = _enabled;
		}
		
		protected String GetAction()
		{
			return(Action);
		}
		
		protected String GetIcon()
		{
			return(Icon);
		}
		
		protected String GetDescription()
		{
			return(Description); 
		}
		
		protected boolean IsEnabled()
		{
			return(Enabled);
		}
		
	}
	
// sets up vector

	private void SetUpMenuBars()
	{	
		// Entries are appended in this order, which becomes their index order in the vector;
		// GetMenuBarItem does not depend on that order because it searches by key. Every entry
		// that acts on highlighted or selected rows, cells, columns, tables or files starts false.
		// Entries such as scanning, importing, help, license and about, which need no selection,
		// start true.
		add(new MenuBarItem("images/exit.png",
				"Exit from SolraDor.  (Crtl q)",
				"Exit", 
				true));
		
		// Shares icon and description with the Exit entry but has its own key, so the two can be
		// looked up and handled separately.
		add(new MenuBarItem("images/exit.png",
				"Exit from SolraDor.  (Crtl q)",
				"ExitBar", 
				true));
		
		add(new MenuBarItem("images/scanparms.png",
				"Set search parameters for scanning directories for SEGY files.  (Ctrl-Alt P)",
				"ScanParms",
				true));
		
		add(new MenuBarItem("images/scan_dir.png",
				"Select base directory(s) to scan for SEGY files. (Alt-Shift D)",
				"ScanDir", 
				true));
		
		add(new MenuBarItem("images/scan_files.png",
				"Select SEGY files to display in table.  (Alt-Shift S)",
				"ScanFiles",
				true));	
		
		// Export entries for the table and the column configuration start disabled, while the
		// matching import entries start enabled.
		add(new MenuBarItem("images/export_table.png",
				"Export SolraDor table to file.  (Alt-Shift E)",
				"ExportTable",
				false));
		
		add(new MenuBarItem("images/import_table.png",
				"Import SolraDor table from file.  (Alt-Shift I)",
				"ImportTable",
				true));	
		
		add(new MenuBarItem("images/export_config.png",
				"Export current column configuration to file.  (Ctrl-Shift E)",
				"ExportConfig",
				false));
		
		add(new MenuBarItem("images/import_config.png",
				"Import column configuration file.  (Ctrl-Shift I)",
				"ImportConfig",
				true));
		
		add(new MenuBarItem("images/ascii_export.png",
				"Export current table to ASCII file.  (Alt-Shift A)",
				"AsciiExport",
				false));
		
		add(new MenuBarItem("images/xy2d_export.png",
				"Export XYs from selected 2D SEGYs to ASCII file.  (Alt-Shift X)",
				"Xy2dExport",
				false));
		
		add(new MenuBarItem("images/xy3d_export.png",
				"Export XYs from selected 3D SEGYs to ASCII file.  (Alt-Shift B)",
				"Xy3dExport",
				false));		
		
		add(new MenuBarItem("images/cut.png",
				"Cut highlighted text to clipboard. ( Ctrl x )",
				"Cut",
				false));	
		
		add(new MenuBarItem("images/copy.png",
				"Copy highlighted text to clipboard. ( Ctrl c )",
				"Copy",
				false));
		
		add(new MenuBarItem("images/paste.png",
				"Paste contents of clipboard starting at highlighted cell. ( Ctrl v )",
				"Paste",
				false));
		
		add(new MenuBarItem("images/fill.png",
				"Paste single value from clipboard into all highlighted cells ( Shift V )",
				"Fill",
				false));
		
		add(new MenuBarItem("images/eraser.png",
				"Erase values in highlighted cells. (Ctrl-Alt X)",
				"Clear", 
				false));
		
		add(new MenuBarItem("images/add_editable.png",
				"Add User Editable Column. (Ctrl T)",
				"AddUserColumn",
				false));
		
		add(new MenuBarItem("images/pop_column.png",
				"Populate New or Existing Segy Header Column. (Ctrl P)",
				"AddSegyColumn",
				false));
		
		add(new MenuBarItem("images/remove_cols.png",
				"Remove highlighted columns.  (Crtl backspace)",
				"RemoveColumns",
				false));	
		
		add(new MenuBarItem("images/remove_rows.png",
				"Remove highlighted rows.  (Crtl delete)",
				"RemoveRows",
				false));
		
		add(new MenuBarItem("images/copy_table.png",
				"Copy selected rows to other table.  (Ctrl-Shift C)",
				"CopyRows",
				false));	
		
		add(new MenuBarItem("images/rename_table.png",
				"Rename selected table.  (Ctrl-Shift R)",
				"RenameTable",
				false));
		
		add(new MenuBarItem("images/remove_table.png",
				"Remove selected table.  (Ctrl-Alt T)",
				"RemoveTable",
				false));	
		
		add(new MenuBarItem("images/set_colours.png",
				"Set Colours for highlighted cells.  (Alt c)",
				"SetColours",
				false));
		
		add(new MenuBarItem("images/remove_colours.png",
				"Remove Colours for highlighted cells.  (Alt-Shift C)",
				"RemoveColours",
				false));
		
		add(new MenuBarItem("images/display_segy.png",
				"Display SEGY header value in highlighted cells. (Ctrl-Shift V)",
				"DisplayValue",
				false));
		
		add(new MenuBarItem("images/display_byte.png",
				"Display Byte postion in highlighted cells. (Ctrl-Shift B)",
				"DisplayBytePos", 
				false));
		
		add(new MenuBarItem("images/display_format.png",
				"Display Format in highlighted cells. (Ctrl-Shift F)",
				"DisplayFormat", 
				false));
		
		add(new MenuBarItem("images/search_col.png",
				"Search columns.  (Ctrl-Alt S)",
				"SearchColumns",
				false));

		add(new MenuBarItem("images/segytool.png",
				"Open highlighted SEGYs in SegyTool. (Alt s)",
				"SegyTool", 
				false));
		
		add(new MenuBarItem("images/reload_segy.png",
				"Reload highlighted SEGYs. (Alt r)",
				"ReloadSegy", 
				false));
		
		add(new MenuBarItem("images/rename.png",
				"Rename selected files.  (Ctrl-Alt r)",
				"RenameFiles", 
				false));
		
		add(new MenuBarItem("images/chg_sx_lnms.png",
				"Change SeisX / SeisWare line names.  (Ctrl-Alt N)",
				"ChangeSxLnames", 
				false));
		
		add(new MenuBarItem("images/ebcdic.png",
				"Show EBCDIC header for highlighted file. (Alt e)",
				"ShowEbcdic", 
				false));
		
		add(new MenuBarItem("images/tracedisplayparms.gif",
				"Set trace display parameters. (Alt P)",
				"TrDispCfg", 
				false));
		
		add(new MenuBarItem("images/wiggle2d.png",
				"2D wiggle trace display for highlighted SEGY.  (Alt 2)",
				"Wiggle2D", 
				false));
		
		add(new MenuBarItem("images/wiggle3d.png",
				"3D wiggle trace display for highlighted SEGY.  (Alt 3)",
				"Wiggle3D", 
				false));
		
		add(new MenuBarItem("images/map2d.png",
				"Map highlighted 2D SEGYs.  (Alt-Shift 2)",
				"Map2D", 
				false));
		
		add(new MenuBarItem("images/map3d.png",
				"Map highlighted 3D SEGYs.  (Alt-Shift 3)",
				"Map3D", 
				false));
		
		add(new MenuBarItem("images/barchart.png",
				"Create chart display of highlighted column(s).  (Alt-Shift 4)",
				"Chart", 
				false));
		
		add(new MenuBarItem("images/dashboard.png",
				"Display highlighted file in Diagnostic dashboard display. (Alt d)",
				"Dashboard", 
				false));
		
		add(new MenuBarItem("images/segylist.png",
				"Create SegyList file.  (Alt-Shift L)",
				"SegyList", 
				true));
		
		add(new MenuBarItem("images/search_segylist.png",
				"Search SegyList file.  (Ctrl-Alt L)",
				"SearchSegyList", 
				true));
		
		add(new MenuBarItem("images/copyfiles.png",
				"Copy selected files to destination directory.  (Ctrl-Alt C)",
				"CopyFiles", false));
		
		add(new MenuBarItem("images/delete_files.png",
				"Delete all selected files. Use carefully.  (Ctrl-Shift D)",
				"DeleteFiles", false));
		
		add(new MenuBarItem("images/sx_history.png",
				"Scan SeisX history file for SEGY files",
				"SxHistory", true));
		
		add(new MenuBarItem("images/map_pha.png",
				"Scan SeisX map.pha file for SEGY files",
				"MapPha", true));
		
		add(new MenuBarItem("images/edit_column.png",
				"Edit text string in highlighted cells. (Ctrl-Alt E)",
				"EditColumn",
				false));
		
		add(new MenuBarItem("images/decimals.png",
				"Set number of decimal places in highlighted column(s).  (Alt period)",
				"Decimals",
				false));
		
		add(new MenuBarItem("images/lock.png",
				"Lock highlighted cells.  (Ctrl l)",
				"LockCells",
				false));	
		
		add(new MenuBarItem("images/unlock.png",
				"Unlock highlighted cells.  (Ctrl-Shift L)",
				"UnlockCells",
				false));
		
		add(new MenuBarItem("images/sample_plots.png",
				"Draw histograms or amplitude graphs for highlighted SEGYs.  (Alt h)",
				"SamplePlots", false));	
			
		add(new MenuBarItem("images/rename_column.png",
				"Rename highlighted column.  (Alt-Shift R)",
				"RenameColumn", false));
		
		add(new MenuBarItem("images/bad_segys.png",
				"Show Invalid SEGYs",
				"BadSegys", false));
		
		add(new MenuBarItem("images/padded3d.png",
				"Highlight Unpadded 3Ds, (Non-Constant number of xlines / inline)",
				"ShowUnpadded3D", false));		
		
		// This and the eight help entries after it share one image path; only the key tells them
		// apart, and all of them start enabled.
		add(new MenuBarItem("images/help.png",
				"Online Help",
				"Help", true));
		
		add(new MenuBarItem("images/help.png",
				"Help",
				"HelpBar", true));
		
		add(new MenuBarItem("images/help.png",
				"Help",
				"HelpMenuFile", true));
		
		add(new MenuBarItem("images/help.png",
				"Help",
				"HelpMenuColumn", true));
		
		add(new MenuBarItem("images/help.png",
				"Help",
				"HelpMenuEdit", true));
		
		add(new MenuBarItem("images/help.png",
				"Help",
				"HelpMenuView", true));
		
		add(new MenuBarItem("images/help.png",
				"Help",
				"HelpMenuSearch", true));
		
		add(new MenuBarItem("images/help.png",
				"Help",
				"HelpMenuDisplay", true));
		
		add(new MenuBarItem("images/help.png",
				"Help",
				"HelpMenuEncana", true));
		
		// From here to the last two entries the icon is null, so any caller reading GetIcon for
		// these keys must handle null.
		add(new MenuBarItem(null,
				"About SolraDor",
				"About",
				true));
		
		add(new MenuBarItem(null,
				"Query License",
				"QueryLicense",
				true));
		
		add(new MenuBarItem(null,
				"License Terms",
				"LicenseTerms",
				true));
		
		add(new MenuBarItem(null,
				"Show Home Directory",
				"HomeDir", 
				true));
		
		add(new MenuBarItem(null,
				"Rename selected file(s) with processor and year",
				"DevonRenameProcYear", 
				false));
		
		add(new MenuBarItem(null,
				"Export survey for selected 2D files to MSR table",
				"DevonExportSurvey", 
				false));
		
		add(new MenuBarItem(null,
				"Export 3D outlines for selected 3D files to MSR table",
				"DevonExport3DOutlines", 
				false));
		
		add(new MenuBarItem(null,
				"Rename selected file(s) with Seisline Id from MSR table",
				"DevonRenameLineId", 
				false));
		
		add(new MenuBarItem(null,
				"Copy selected file(s) to MSR and update MSR_LINE table",
				"DevonCopyToMsr", 
				false));
		
		add(new MenuBarItem(null,
				"Rename files and update INFO_ITEMs",
				"DevonRenameFiles", 
				false));
		
		add(new MenuBarItem(null,
				"Create Link and Trango Update files",
				"DevonCreateLinks", 
				false));
		
		add(new MenuBarItem(null,
				"Search MSR by SeisLine Id",
				"DevonMsrSearch", true));
		
		add(new MenuBarItem(null,
				"Check highlighted MSR file for links",
				"DevonCheckMsrLinks", false));
		
		add(new MenuBarItem(null,
				"Export SeisWare paths file",
				"DevonSeisWarePaths", false));
		
		add(new MenuBarItem(null,
				"Edit SeisX Description on selected files",
				"DevonEditSxDesc", false));		
		
		// Image paths resume here; "images/rename.png" is also used by RenameFiles, so one image
		// can back several keys.
		add(new MenuBarItem("images/rename.png",
				"Rename select files to Encana standard file names",
				"EncanaFileRename", false));
		
		add(new MenuBarItem("images/lineid.png",
				"Inset / change Encana line ID in binary header",
				"EncanaLineId", false));
		
		
	}

}
