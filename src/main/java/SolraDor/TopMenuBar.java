/*
 * Builds the main window's menu bar from descriptors held in a MenuBarSelections object and routes
 * every selection back to the owning SolraDor window. The constructor looks up each action key and
 * creates a JMenuItem. The item's label, enabled state and action command come from that
 * descriptor, and separators group related items. Each selection reaches SolraDor.MenuItemSelected
 * as the whole ActionEvent. SetEnabled and EnableMenuItem later toggle items by walking the menus
 * and matching the action commands set during construction, so they depend on those commands
 * staying stable.
 */
package SolraDor;

import MyUtils.MyArrays;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class TopMenuBar extends JMenuBar {
    /**
     * Each menu is filled once in the constructor; the add calls at its end decide which menus
     * appear on the bar and in what order.
     */
    private JMenu FileMenu;
    private JMenu ColumnsMenu;
    private JMenu EditMenu;
    private JMenu ViewMenu;
    private JMenu SearchMenu;
    private JMenu DisplayMenu;
    private JMenu DevonMenu;
    private JMenu EncanaMenu;
    private JMenu HelpMenu;
    
    private SolraDor MyParent;
    /**
     * Descriptor lookup read while items are built; each item copies its label, enabled state and
     * action command from it at that time.
     */
    private MenuBarSelections Items;
    
    /**
     * Items must be assigned before the first BuildMenuItem call, since each call looks up its
     * descriptor there; within a menu, the order of BuildMenuItem and addSeparator calls is the
     * order shown on screen.
     */
    protected TopMenuBar(SolraDor Parent, MenuBarSelections Items) {
        MyParent = Parent;
        this.Items = Items;
        FileMenu = new JMenu("File");
        ColumnsMenu = new JMenu("Columns");
        EditMenu = new JMenu("Edit");
        ViewMenu = new JMenu("View");
        SearchMenu = new JMenu("Search");
        DisplayMenu = new JMenu("Display");
        HelpMenu = new JMenu("Help");
        DevonMenu = new JMenu("Devon");
        EncanaMenu = new JMenu("Encana");
        
        BuildMenuItem(FileMenu,"ScanParms");
        BuildMenuItem(FileMenu,"ScanDir");
        BuildMenuItem(FileMenu,"ScanFiles");
        FileMenu.addSeparator();
        BuildMenuItem(FileMenu,"SxHistory");
        BuildMenuItem(FileMenu,"MapPha");
        FileMenu.addSeparator();
        BuildMenuItem(FileMenu,"ExportTable");
        BuildMenuItem(FileMenu,"ImportTable");
        FileMenu.addSeparator();
        BuildMenuItem(FileMenu,"AsciiExport");
        FileMenu.addSeparator();
        BuildMenuItem(FileMenu,"Xy2dExport");
        BuildMenuItem(FileMenu,"Xy3dExport");
        FileMenu.addSeparator();
        BuildMenuItem(FileMenu,"BadSegys");
        FileMenu.addSeparator();
        BuildMenuItem(FileMenu,"HelpMenuFile");
        FileMenu.addSeparator();
        BuildMenuItem(FileMenu,"Exit");
        
        BuildMenuItem(ColumnsMenu,"ExportConfig");
        BuildMenuItem(ColumnsMenu,"ImportConfig");
        ColumnsMenu.addSeparator();
        BuildMenuItem(ColumnsMenu,"AddUserColumn");
        BuildMenuItem(ColumnsMenu,"AddSegyColumn");
        ColumnsMenu.addSeparator();
        BuildMenuItem(ColumnsMenu,"HelpMenuColumn");
        
        BuildMenuItem(EditMenu,"Cut");
        BuildMenuItem(EditMenu,"Copy");
        BuildMenuItem(EditMenu,"Paste");
        EditMenu.addSeparator();
        BuildMenuItem(EditMenu,"Fill");
        BuildMenuItem(EditMenu,"Clear");
        EditMenu.addSeparator();
        BuildMenuItem(EditMenu,"EditColumn");
        BuildMenuItem(EditMenu,"RenameColumn");
         EditMenu.addSeparator();
        BuildMenuItem(EditMenu,"RemoveColumns");
        BuildMenuItem(EditMenu,"RemoveRows");
        BuildMenuItem(EditMenu,"CopyRows");
        EditMenu.addSeparator();
        BuildMenuItem(EditMenu,"RenameTable");
        BuildMenuItem(EditMenu,"RemoveTable");
        EditMenu.addSeparator();
        BuildMenuItem(EditMenu,"RenameFiles");
        BuildMenuItem(EditMenu,"ChangeSxLnames");
        EditMenu.addSeparator();
        BuildMenuItem(EditMenu,"CopyFiles");
        BuildMenuItem(EditMenu,"DeleteFiles");
        EditMenu.addSeparator();
        BuildMenuItem(EditMenu,"LockCells");
        BuildMenuItem(EditMenu,"UnlockCells");
        EditMenu.addSeparator();
        BuildMenuItem(EditMenu,"HelpMenuEdit");
        
        BuildMenuItem(ViewMenu,"SetColours");
        BuildMenuItem(ViewMenu,"RemoveColours");
        ViewMenu.addSeparator();
        BuildMenuItem(ViewMenu,"DisplayValue");
        BuildMenuItem(ViewMenu,"DisplayBytePos");
        BuildMenuItem(ViewMenu,"DisplayFormat");
        ViewMenu.addSeparator();
        BuildMenuItem(ViewMenu,"Decimals");
        ViewMenu.addSeparator();
        BuildMenuItem(ViewMenu,"HelpMenuView");
        
        BuildMenuItem(SearchMenu,"SearchColumns");
        SearchMenu.addSeparator();
        BuildMenuItem(SearchMenu,"SegyList");
        BuildMenuItem(SearchMenu,"SearchSegyList");
        SearchMenu.addSeparator();	
        BuildMenuItem(SearchMenu,"HelpMenuSearch");
        
        BuildMenuItem(DisplayMenu,"SegyTool");
        BuildMenuItem(DisplayMenu,"ReloadSegy");
        DisplayMenu.addSeparator();
        BuildMenuItem(DisplayMenu,"ShowEbcdic");
        DisplayMenu.addSeparator();
        BuildMenuItem(DisplayMenu,"Map2D");
        BuildMenuItem(DisplayMenu,"Map3D");
        DisplayMenu.addSeparator();
        BuildMenuItem(DisplayMenu,"TrDispCfg");
        BuildMenuItem(DisplayMenu,"Wiggle2D");
        BuildMenuItem(DisplayMenu,"Wiggle3D");
        DisplayMenu.addSeparator();
        BuildMenuItem(DisplayMenu,"Dashboard");
        DisplayMenu.addSeparator();
        BuildMenuItem(DisplayMenu,"SamplePlots");
        DisplayMenu.addSeparator();
        BuildMenuItem(DisplayMenu,"Chart");
        DisplayMenu.addSeparator();
        BuildMenuItem(DisplayMenu,"ShowUnpadded3D");
        DisplayMenu.addSeparator();
        BuildMenuItem(DisplayMenu,"HelpMenuDisplay");
        
        BuildMenuItem(DevonMenu,"DevonRenameProcYear");
        BuildMenuItem(DevonMenu,"DevonExportSurvey");
        BuildMenuItem(DevonMenu,"DevonExport3DOutlines");
        BuildMenuItem(DevonMenu,"DevonRenameLineId");
        BuildMenuItem(DevonMenu,"DevonCopyToMsr");
        BuildMenuItem(DevonMenu,"DevonRenameFiles");
        BuildMenuItem(DevonMenu,"DevonCreateLinks");
        BuildMenuItem(DevonMenu,"DevonMsrSearch");
        BuildMenuItem(DevonMenu,"DevonCheckMsrLinks");
        BuildMenuItem(DevonMenu,"DevonSeisWarePaths");
        BuildMenuItem(DevonMenu,"DevonEditSxDesc");
        
        BuildMenuItem(EncanaMenu,"EncanaFileRename");
        BuildMenuItem(EncanaMenu,"EncanaLineId");
        EncanaMenu.addSeparator();
        BuildMenuItem(EncanaMenu,"HelpMenuEncana");
        
        BuildMenuItem(HelpMenu,"Help");
        HelpMenu.addSeparator();
        BuildMenuItem(HelpMenu,"About");
        BuildMenuItem(HelpMenu,"QueryLicense");
        BuildMenuItem(HelpMenu,"LicenseTerms");
        BuildMenuItem(HelpMenu,"HomeDir");
                
        // Menus appear on the bar left to right in the order they are added here.
        add(FileMenu);
        add(ColumnsMenu);
        add(EditMenu);
        add(ViewMenu);
        add(SearchMenu);
        add(DisplayMenu);
        add(HelpMenu);
    }
    
    /**
     * Labels the item with the descriptor's description and takes its initial enabled state from
     * the descriptor. Its action command is the descriptor's action string, which need not equal
     * the key passed in, and it is what SetEnabled, EnableMenuItem and the parent's handler match
     * on. The item is appended after anything already in the menu, separators included.
     */
    private void BuildMenuItem(JMenu Menu, String action) {
        MenuBarSelections.MenuBarItem bar = Items.GetMenuBarItem(action);
        
        JMenuItem item = new JMenuItem(bar.GetDescription());
        AddListener(item);
        
        item.setEnabled(bar.IsEnabled());
        item.setActionCommand(bar.GetAction());
        Menu.add(item);
    }
    
    /**
     * Each item gets its own anonymous listener that forwards the raw event to
     * MenuItemSelected_actionPerformed, so all menu selections funnel through that one method.
     */
    private void AddListener(JMenuItem item) {
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MenuItemSelected_actionPerformed(e);
            }
        });
    }
    
    /**
     * Walks every added menu and every item position, setting each item to Value unless its action
     * command is in AlwaysOn, which leaves those items in whatever state they already had.
     */
    public void SetEnabled(boolean Value) {
        // Items whose action is listed here are never disabled
        String[] AlwaysOn = new String[]{"Exit","ExitBar","ScanDir","ScanFiles","ImportTable","ImportConfig","SegyList","DevonMsrSearch","MapPha","SxHistory","Help","About","QueryLicense","LicenseTerms","HelpMenuFile","HelpMenuColumn","HelpMenuEdit","HelpMenuView","HelpMenuSearch","HelpMenuDisplay","HelpMenuEncana"};
        JMenu menu;
        JMenuItem item;
        
        for (int i = 0; i < getMenuCount(); i++) {
            menu = getMenu(i);
            for (int x = 0; x < menu.getItemCount(); x++) {
                // JMenu.getItem returns null at separator positions, which is why the null check
                // comes before reading the action command.
                item = menu.getItem(x);
                
                // Only a result of -1 from ContainsString counts as not listed. Example: Value
                // false greys out Cut but leaves Exit and HelpMenuEdit as they were;
                // SearchSegyList is not in this list, so its menu item is disabled.
                if ((item != null) && (MyArrays.ContainsString(AlwaysOn, item.getActionCommand()) == -1)) item.setEnabled(Value);
            }
        }
    }
    
    /**
     * Sets the enabled state of each item whose action command equals ActionName exactly
     * (case-sensitive); matching items in any added menu all change, and a name with no match
     * changes nothing.
     */
    public void EnableMenuItem(String ActionName, boolean EnAble) {
        JMenu menu;
        JMenuItem item;
        
        for (int i = 0; i < getMenuCount(); i++) {
            menu = getMenu(i);
            for (int x = 0; x < menu.getItemCount(); x++) {
                item = menu.getItem(x);
                
                // The null check skips separator positions, where getItem returns null.
                if ((item != null) && (item.getActionCommand().equals(ActionName))) item.setEnabled(EnAble);
            }
        }
    }
    
    /**
     * Hands the full event to the parent, so MenuItemSelected can read the action command or any
     * other event detail.
     */
    protected void MenuItemSelected_actionPerformed(ActionEvent e) {
        MyParent.MenuItemSelected(e);
    }
}
