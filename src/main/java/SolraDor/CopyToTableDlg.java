/*
 * Modal dialog that asks where the selected table rows should be copied: into a new table named in
 * a text field, or, when more than one table name is supplied, into an existing table picked from
 * a combo box. The constructor shows the dialog and blocks until it is hidden. The caller then
 * reads GetTableIndex and GetTableName: the index is -1 for a new table, the combo position for an
 * existing one, and -99 after Cancel or closing the window.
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CopyToTableDlg extends JDialog
{
	private JCheckBox CkNewTable;
	private JCheckBox CkExisting;
	private MyTextField TfNewTable;
	private MyComboBox CbExisting;
	private MyButton BtCopy;
	private MyButton BtHelp;
	private MyButton BtCancel;
	private String TableName;
	private int TableIndex = -99;
	private JPanel contentPane;
	/**
	 * True only when more than one name is supplied. When false, the existing-table controls are
	 * never created, so CkExisting and CbExisting stay null.
	 */
	boolean Existing;

	/**
	 * MyParent is used only to position the dialog; no owner window is passed to the JDialog.
	 */
	public CopyToTableDlg(JComponent MyParent, String[] TabNames)
	{
		setModal(true);
		initializeComponent(TabNames);
		setLocationRelativeTo(MyParent);
		setVisible(true);
	}

	private void initializeComponent(String[] TabNames)
	{
		contentPane = (JPanel) getContentPane();

		CkNewTable = new JCheckBox("New table called");
		CkNewTable.setSelected(true);
		TfNewTable = new MyTextField("");

		Existing = TabNames.length > 1;
		if (Existing)
		{
			CkExisting = new JCheckBox("Existing table");
			CkExisting.setSelected(false);
			CkExisting.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					CkExisting_itemStateChanged(e);
				}
			});
			CbExisting = new MyComboBox(TabNames, 0);
			CbExisting.setToolTipText("Select table to add selected files to");
		}

		// The group makes the two check boxes act like radio buttons. Selecting either one
		// deselects the other and fires the item listener that switches which input is enabled.
		ButtonGroup TableGroup = new ButtonGroup();
		TableGroup.add(CkNewTable);
		TableGroup.add(CkExisting);

		BtCopy = new MyButton("Copy");
		BtCopy.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				BtCopy_actionPerformed(e);
			}
		});
		BtCancel = new MyButton("Cancel");
		BtCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				BtCancel_actionPerformed(e);
			}
		});
		BtHelp = new MyButton("Help");
		BtHelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				BtHelp_actionPerformed(e);
			}
		});

		contentPane.setLayout(null);

		addComponent(contentPane, new JLabel("Copy selected rows to"), 100,   10,  200,  25);
		addComponent(contentPane, CkNewTable,                       10,  40,    150,  25);
		addComponent(contentPane, TfNewTable,                       165,  40,    450,  25);
		if (Existing)
		{
			addComponent(contentPane, CkExisting,                 10,   80,    150,  25);
			addComponent(contentPane, CbExisting,                165,  80,    450,  25);
		}
		addComponent(contentPane, BtCopy,                           10, 130,    100,  40);
		addComponent(contentPane, BtHelp,                          275, 130,    100,  40);
		addComponent(contentPane, BtCancel,                        540, 130,    100,  40);

		setSize(new Dimension(650, 200));
	}

	private void addComponent(Container container, Component c, int x, int y, int width, int height)
	{
		c.setBounds(x, y, width, height);
		container.add(c);
	}

	private void CkExisting_itemStateChanged(ItemEvent e)
	{
		// Keeps only the input that matches the chosen target editable. The listener is registered
		// only when the existing-table box exists, so the null controls are never touched here.
		TfNewTable.setEnabled(!CkExisting.isSelected());
		CbExisting.setEnabled(CkExisting.isSelected());
	}

	private void BtCopy_actionPerformed(ActionEvent e)
	{
		// With a single table only the new-table box exists and it stays selected, so this branch
		// always runs, and the name is taken exactly as typed.
		if (CkNewTable.isSelected())
		{
			TableIndex = -1;
			TableName = TfNewTable.getText();
		}
		else
		{
			// Both the index and the name come from the combo box built from TabNames.
			TableIndex = CbExisting.getSelectedIndex();
			TableName = (String) CbExisting.getSelectedItem();
		}
		// Hiding the dialog releases the blocked setVisible call in the constructor, so the caller
		// can read the result.
		setVisible(false);
	}

	private void BtCancel_actionPerformed(ActionEvent e)
	{
		// -99 marks a cancel; closing the window without pressing either button leaves it -99 too.
		TableIndex = -99;
		setVisible(false);
	}

	private void BtHelp_actionPerformed(ActionEvent e)
	{
		new MyUrl("solrador","edit", "cpy-rows");
	}

	public int GetTableIndex()
	{
		return TableIndex;
	}

	public String GetTableName()
	{
		return TableName;
	}
}
