/*
 * Builds a tabbed strip, tabs along the bottom, of fixed tool bars whose flat icon buttons mirror
 * the menu bar's actions. Each inner MyToolBar looks up descriptors in MenuBarSelections by action
 * key and turns them into buttons with tooltips. It also listens to its own buttons, passing only
 * the action command string to SolraDor.ButtonPushed. TopToolBar's SetEnabled and EnableButton fan
 * out to each built tool bar, which walks its own components and matches buttons by action
 * command.
 */
package SolraDor;

import MyUtils.MyArrays;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

public class TopToolBar extends JTabbedPane  {
    /**
     * SetEnabled and EnableButton reach buttons only through these fields, so a tool bar must be
     * assigned to one of them to be toggled.
     */
    private MyToolBar ToolBarColumns;
    private MyToolBar ToolBarFile;
    private MyToolBar ToolBarEdit;
    private MyToolBar ToolBarView;
    private MyToolBar ToolBarSearch;
    private MyToolBar ToolBarDisplay;
    private MyToolBar ToolBar3D;
    private MyToolBar ToolBarEncana;
    
    private SolraDor MyParent;
    
    /**
     * MyParent must be assigned before any Build call, because each MyToolBar is created with it
     * as the receiver of button presses. Tab placement is set first, then the bars are built, then
     * tabs are added.
     */
    public TopToolBar(SolraDor Parent, MenuBarSelections Menu) {
        setTabPlacement(JTabbedPane.BOTTOM);
        MyParent = Parent;
        
        ToolBarColumns = BuildToolBarColumns(Menu);
        ToolBarFile = BuildToolBarFile(Menu);
        ToolBarEdit = BuildToolBarEdit(Menu);
        ToolBarView = BuildToolBarView(Menu);
        ToolBarSearch = BuildToolBarSearch(Menu);
        ToolBarDisplay = BuildToolBarDisplay(Menu);
        ToolBarEncana = BuildToolBarEncana(Menu);
        
        // Tab order here sets the left-to-right order shown, independent of the order in which the
        // bars were built above.
        addTab("File",ToolBarFile);
        addTab("Columns",ToolBarColumns);
        addTab("Edit",ToolBarEdit);
        addTab("View",ToolBarView);
        addTab("Search",ToolBarSearch);
        addTab("Display",ToolBarDisplay);
    }
    
    /**
     * Every Build method follows the same pattern: a non-floatable bar whose buttons and
     * separators appear in call order, ending with a HelpBar button.
     */
    private MyToolBar BuildToolBarColumns(MenuBarSelections Menu) {
        MyToolBar ToolBar1 = new MyToolBar(MyParent,Menu);
        ToolBar1.setFloatable(false);
        ToolBar1.AddButton("ExportConfig");
        ToolBar1.AddButton("ImportConfig");
        ToolBar1.AddSeparator();
        ToolBar1.AddButton("AddUserColumn");
        ToolBar1.AddButton("AddSegyColumn");
        ToolBar1.AddSeparator();
        ToolBar1.AddButton("HelpBar");
        return ToolBar1;
    }
    
    private MyToolBar BuildToolBarFile(MenuBarSelections Menu) {
        MyToolBar ToolBar1 = new MyToolBar(MyParent,Menu);
        ToolBar1.setFloatable(false);
        // ExitBar is a key separate from the menu's Exit, so the tool bar has its own exit
        // descriptor; both keys are in the toolbar's always-on list and in the menu bar's.
        ToolBar1.AddButton("ExitBar");
        ToolBar1.AddSeparator();
        ToolBar1.AddButton("ScanParms");
        ToolBar1.AddButton("ScanDir");
        ToolBar1.AddButton("ScanFiles");
        ToolBar1.AddSeparator();
        ToolBar1.AddButton("SxHistory");
        ToolBar1.AddButton("MapPha");
        ToolBar1.AddSeparator();
        ToolBar1.AddButton("ExportTable");
        ToolBar1.AddButton("ImportTable");
        ToolBar1.AddSeparator();
        ToolBar1.AddButton("AsciiExport");
        ToolBar1.AddButton("Xy2dExport");
        ToolBar1.AddButton("Xy3dExport");
        ToolBar1.AddSeparator();
        ToolBar1.AddButton("BadSegys");
        ToolBar1.AddSeparator();
        ToolBar1.AddButton("HelpBar");
        return ToolBar1;
    }
    
    private MyToolBar BuildToolBarEdit(MenuBarSelections Menu) {
        MyToolBar ToolBar1 = new MyToolBar(MyParent,Menu);
        ToolBar1.setFloatable(false);
        ToolBar1.AddButton("Cut");
        ToolBar1.AddButton("Copy");
        ToolBar1.AddButton("Paste");
        ToolBar1.AddSeparator();
        ToolBar1.AddButton("Fill");
        ToolBar1.AddButton("Clear");
        ToolBar1.AddSeparator();
         ToolBar1.AddButton("EditColumn");
        ToolBar1.AddButton("RenameColumn");
        ToolBar1.AddSeparator();
        ToolBar1.AddButton("RemoveColumns");
        ToolBar1.AddButton("RemoveRows");
        ToolBar1.AddButton("CopyRows");
        ToolBar1.AddSeparator();
        ToolBar1.AddButton("RenameTable");
        ToolBar1.AddButton("RemoveTable");
        ToolBar1.AddSeparator();
        ToolBar1.AddButton("RenameFiles");
        ToolBar1.AddButton("ChangeSxLnames");
        ToolBar1.AddSeparator();
        ToolBar1.AddButton("CopyFiles");
        ToolBar1.AddButton("DeleteFiles");
        ToolBar1.AddSeparator();
        ToolBar1.AddButton("LockCells");
        ToolBar1.AddButton("UnlockCells");
        ToolBar1.AddSeparator();
        ToolBar1.AddButton("HelpBar");
        return ToolBar1;
    }
    
    private MyToolBar BuildToolBarView(MenuBarSelections Menu) {
        MyToolBar ToolBar2 = new MyToolBar(MyParent,Menu);
        ToolBar2.setFloatable(false);
        ToolBar2.AddButton("SetColours");
        ToolBar2.AddButton("RemoveColours");
        ToolBar2.AddSeparator();
        ToolBar2.AddButton("DisplayValue");
        ToolBar2.AddButton("DisplayBytePos");
        ToolBar2.AddButton("DisplayFormat");
        ToolBar2.AddSeparator();
        ToolBar2.AddButton("Decimals");
        ToolBar2.AddSeparator();
        ToolBar2.AddButton("HelpBar");
        return ToolBar2;
    }
    
    private MyToolBar BuildToolBarSearch(MenuBarSelections Menu) {
        MyToolBar ToolBar2 = new MyToolBar(MyParent,Menu);
        ToolBar2.setFloatable(false);
        ToolBar2.AddButton("SearchColumns");
        ToolBar2.AddSeparator();
        ToolBar2.AddButton("SegyList");
        ToolBar2.AddButton("SearchSegyList");
        ToolBar2.AddSeparator();	
        ToolBar2.AddButton("HelpBar");
        return ToolBar2;
    }
    
    private MyToolBar BuildToolBarDisplay(MenuBarSelections Menu) {
        MyToolBar ToolBar2 = new MyToolBar(MyParent,Menu);
        ToolBar2.setFloatable(false);
        ToolBar2.AddButton("SegyTool");
        ToolBar2.AddButton("ReloadSegy");
        ToolBar2.AddSeparator();
        ToolBar2.AddButton("ShowEbcdic");
        ToolBar2.AddSeparator();
        ToolBar2.AddButton("Map2D");
        ToolBar2.AddButton("Map3D");
        ToolBar2.AddSeparator();
        ToolBar2.AddButton("TrDispCfg");
        ToolBar2.AddButton("Wiggle2D");
        ToolBar2.AddButton("Wiggle3D");
        ToolBar2.AddSeparator();
        ToolBar2.AddButton("Dashboard");
        ToolBar2.AddSeparator();
        ToolBar2.AddButton("SamplePlots");
        ToolBar2.AddSeparator();
        ToolBar2.AddButton("Chart");
        ToolBar2.AddSeparator();
        ToolBar2.AddButton("ShowUnpadded3D");
        ToolBar2.AddSeparator();
        ToolBar2.AddButton("HelpBar");
        return ToolBar2;
    }
    
    private MyToolBar BuildToolBarEncana(MenuBarSelections Menu) {
        MyToolBar ToolBar2 = new MyToolBar(MyParent,Menu);
        ToolBar2.setFloatable(false);
        ToolBar2.AddButton("EncanaFileRename");
        ToolBar2.AddButton("EncanaLineId");
        ToolBar2.AddSeparator();
        ToolBar2.AddButton("HelpBar");
        return ToolBar2;
    }
    
    /**
     * Forwards to each built tool bar. Each bar applies its own always-on list, which differs from
     * the menu bar's, so a new action that must stay enabled has to be listed in both places.
     */
    protected void SetEnabled(boolean Value) {
        ToolBarColumns.SetEnabled(Value);
        ToolBarFile.SetEnabled(Value);
        ToolBarEdit.SetEnabled(Value);
        ToolBarView.SetEnabled(Value);
        ToolBarSearch.SetEnabled(Value);
        ToolBarDisplay.SetEnabled(Value);
        ToolBarEncana.SetEnabled(Value);
    }
    
    /**
     * Asks each tool bar to toggle buttons with this action command; bars without such a button
     * are unchanged. A command present on several bars, such as HelpBar, changes on all of them.
     */
    public void EnableButton(String ActionName, boolean EnAble) {
        ToolBarColumns.EnableButton(ActionName, EnAble);
        ToolBarFile.EnableButton(ActionName, EnAble);
        ToolBarEdit.EnableButton(ActionName, EnAble);
        ToolBarView.EnableButton(ActionName, EnAble);
        ToolBarSearch.EnableButton(ActionName, EnAble);
        ToolBarDisplay.EnableButton(ActionName, EnAble);
        ToolBarEncana.EnableButton(ActionName, EnAble);
    }
    
    /**
     * A JToolBar that builds its buttons from descriptors and registers itself as the action
     * listener of each button it creates.
     */
    private class MyToolBar extends JToolBar implements ActionListener {
        /**
         * Shadows the outer MyParent; both refer to the same object because the outer class passes
         * its own MyParent into this constructor.
         */
        private SolraDor MyParent;
        private MenuBarSelections Items;
        
        public MyToolBar(SolraDor Parent, MenuBarSelections Items) {
            MyParent = Parent;
            this.Items = Items;
        }
        
        protected void AddButton(String ActionName) {
            add(BuildButton(ActionName));
        }
        
        protected void AddSeparator() {
            addSeparator();
        }
        
        /**
         * Loads the icon named by the descriptor's GetIcon through Class.getResource on
         * MyToolBar's class, then styles the button flat: rollover on, no border and no filled
         * background. The tooltip carries the description, which is the only label a button has,
         * and so also the only label of the blank fallback. The action command comes from the
         * descriptor's action, and this tool bar listens for presses.
         */
        private JButton BuildButton(String ActionName) {
            MenuBarSelections.MenuBarItem MenuItem;
            JButton button;
            
            MenuItem = Items.GetMenuBarItem(ActionName);
            
            // Fall back to a blank button when the icon resource cannot be loaded
            try {
                button = new JButton(new ImageIcon(MyToolBar.class.getResource(MenuItem.GetIcon())));
            } catch(Exception e) {
                button = new JButton("");
            }
            
            button.setToolTipText(MenuItem.GetDescription());
            button.setRolloverEnabled(true);
            button.setBorderPainted(false);
            button.setContentAreaFilled(false);
            button.setSize(new Dimension(24, 24));
            button.setActionCommand(MenuItem.GetAction());
            button.addActionListener(this);
            
            // The initial enabled state is copied from the descriptor; later changes go through
            // SetEnabled or EnableButton.
            button.setEnabled(MenuItem.IsEnabled());
            
            return button;
        }
        
        /**
         * Only the action command string reaches the parent, whereas the menu bar passes the whole
         * event.
         */
        public void actionPerformed(ActionEvent e) {
            MyParent.ButtonPushed(e.getActionCommand());
        }
        
        /**
         * Walks this bar's components and changes only buttons, skipping separators; buttons whose
         * command is on AlwaysOn keep their current state.
         */
        private void SetEnabled(boolean Value) {
            // Buttons whose action is listed here are never disabled
            String[] AlwaysOn = new String[]{"Exit","ExitBar","ScanDir","ScanFiles","ImportTable","ImportConfig","SegyList","SearchSegyList","Help","HelpBar"};
            Component comp;
            JButton button;
            
            for (int i = 0; i < getComponentCount(); i++) {
                comp = getComponent(i);
                // The exact class test, rather than instanceof, means a button of a JButton
                // subclass would be skipped here and in EnableButton.
                if (comp.getClass() == JButton.class) {
                    button = (JButton)comp;
                    // Example: Value false disables Cut but leaves HelpBar and SearchSegyList
                    // enabled, while the menu bar's item with that command is disabled because its
                    // list lacks SearchSegyList.
                    if (MyArrays.ContainsString(AlwaysOn, button.getActionCommand()) == -1) button.setEnabled(Value);
                }
            }
        }
        
        /**
         * Same walk as SetEnabled but with no always-on list, so it can disable any button,
         * including HelpBar; matching is exact and case-sensitive through equals.
         */
        private void EnableButton(String ActionName, boolean EnAble) {
            Component comp;
            JButton button;
            
            for (int i = 0; i < getComponentCount(); i++) {
                comp = getComponent(i);
                if (comp.getClass() == JButton.class) {
                    button = (JButton)comp;
                    if (button.getActionCommand().equals(ActionName)) button.setEnabled(EnAble);
                }
            }
        }
        
    }
}
