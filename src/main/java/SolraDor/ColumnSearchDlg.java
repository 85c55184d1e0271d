/*
 * Runs a non-modal dialog that highlights table rows by the contents of one chosen column, either
 * rows containing a typed string or rows whose value is unique in that column. The dialog is owned
 * by the frame reached from the table through two GetMyParent steps. Search passes the chosen
 * column name to the table's SearchColumn or ShowUniqueCells, and Close only hides the dialog.
 */
package SolraDor;

import MyUtils.MyButton;
import MyUtils.MyComboBox;
import MyUtils.MyTextField;
import MyUtils.MyUrl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ColumnSearchDlg extends JDialog
{
    private JLabel LbColumn;
    private JRadioButton RbString;
    private JRadioButton RbUnique;
    private MyTextField TfSearchString;
    private MyComboBox CbColumns;
    private MyButton BtSearch;
    private MyButton BtClose;
    private MyButton BtHelp;
    private JPanel contentPane;

    private MyTable TheTable;

    public ColumnSearchDlg(MyTable table)
    {
	// The owner frame must be found from the table here, because the call to super has to come
	// first in the constructor.
	super(table.GetMyParent().GetMyParent().GetFrame());
	TheTable = table;
        initializeComponent();
        this.setLocationRelativeTo(table);
        // Being non-modal, the dialog lets the user keep working with the table, and the
        // constructor returns at once.
        this.setModal(false);
        this.setVisible(true);
    }

    private void initializeComponent()
    {
        //===================//
        // Create components //
        //===================//
	LbColumn       = new JLabel("Search in column");
	RbString       = new JRadioButton("Highlight rows containing ",true);
	AddRadioListener(RbString);
	RbUnique       = new JRadioButton("Highlight rows containing unique values, (No duplicates)",false);
	AddRadioListener(RbUnique);
	ButtonGroup BgGrp = new ButtonGroup();
	BgGrp.add(RbString);
	BgGrp.add(RbUnique);

        TfSearchString = new MyTextField("");
	// The combo box lists the displayed column names and starts on the index of the "File Name"
	// column.
	CbColumns      = new MyComboBox(TheTable.GetViewColumnNames(),TheTable.GetColumnIndex("File Name"));

        BtSearch       = new MyButton("Search","Search selected column for above string");
        BtClose        = new MyButton("Close", "Close dialog");
        BtHelp         = new MyButton("Help");

        //==================//
        // ContentPane Set-up //
        //==================//
        contentPane = (JPanel)this.getContentPane();

        BtSearch.addActionListener(new ActionListener()
	{
            public void actionPerformed(ActionEvent e)
	    {
                BtSearch_actionPerformed(e);
            }
        });

        BtClose.addActionListener(new ActionListener()
	{
            public void actionPerformed(ActionEvent e)
	    {
                BtClose_actionPerformed(e);
            }
        });

        BtHelp.addActionListener(new ActionListener()
	{
            public void actionPerformed(ActionEvent e)
	    {
                BtHelp_actionPerformed(e);
            }
        });

        contentPane.setLayout(null);
	addComponent(contentPane, LbColumn,       166,   14, 109,  18);
        addComponent(contentPane, CbColumns,      100,   43, 259,  22);
	addComponent(contentPane, RbString,        20,   96, 200,  22);
        addComponent(contentPane, TfSearchString, 230,   96, 200,  22);
        addComponent(contentPane, RbUnique,        20,  136, 416,  22);
        addComponent(contentPane, BtSearch,        20,  200,  97,  35);
        addComponent(contentPane, BtHelp,         181,  200,  97,  35);
        addComponent(contentPane, BtClose,        343,  200,  97,  35);
        setTitle("Search Column");
        setSize(new Dimension(460, 260));
    }

    private void addComponent(Container container, Component c, int x, int y, int width, int height)
    {
        c.setBounds(x,y,width,height);
        container.add(c);
    }

    private void AddRadioListener(JRadioButton but)
    {
        but.addActionListener(new ActionListener()
	{
            public void actionPerformed(ActionEvent e)
	    {
                // Both radio buttons share this listener, which enables the text field only in
                // string mode.
                TfSearchString.setEnabled(RbString.isSelected());
            }
        });
    }

    /**
     * The column is chosen by its displayed name. In string mode an empty search string is refused
     * with an error before any search runs, and unique mode ignores the text field.
     */
    private void BtSearch_actionPerformed(ActionEvent e)
    {
	String cname = (String)CbColumns.getSelectedItem();
	if (RbString.isSelected())
	{
	    if (TfSearchString.IsEmpty())
	    {
		JOptionPane.showMessageDialog(this,"No search string entered","SolraDor",JOptionPane.ERROR_MESSAGE);
		return; 
	    }
	    TheTable.SearchColumn(cname,TfSearchString.getText());
	}
	else
	{
	    TheTable.ShowUniqueCells(cname);
	}
    }

    private void BtClose_actionPerformed(ActionEvent e)
    {
	// Hiding rather than disposing keeps the dialog's controls and their values for the next time
	// it is shown.
	setVisible(false);
    }

    private void BtHelp_actionPerformed(ActionEvent e)
    {
        // Opens the help page identified by these three names.
        new MyUrl("solrador", "search", "srch-col");
    }
}
