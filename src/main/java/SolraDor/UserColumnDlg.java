package SolraDor;

import MyUtils.MyArrays;
import MyUtils.MyButton;
import MyUtils.MyComboBox;
import MyUtils.MyTextField;
import MyUtils.MyUrl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

//
// Non-modal dialog that asks the name of a new user editable column and the column it goes
// after, then has the SegyTable add it. It stays open so several columns can be added in turn.
//
public class UserColumnDlg extends JDialog
{
	private JLabel		LbName;
	private JLabel		LbInsert;
	private MyTextField	TfColumnName;
	private MyComboBox	CbInsertAfter;
	private MyButton	BtOk;
	private MyButton	BtHelp;
	private MyButton	BtCancel;
	private JPanel		contentPane;
	private SegyTable	MyParent;

	public UserColumnDlg(SegyTable parent, String[] ColumnNames)
	{
		super(parent.GetMyParent().GetFrame());
		MyParent = parent;
		initializeComponent(ColumnNames);
		setModal(false);
		setLocationRelativeTo(parent);
		setVisible(true);
	}

	private void initializeComponent(String[] ColumnNames)
	{
		LbName = new JLabel("Name of new user editable column");
		LbInsert = new JLabel("Insert new column after column");
		TfColumnName = new MyTextField();
		// Opens on the last column, so by default the new column goes at the end of the table.
		CbInsertAfter = new MyComboBox(ColumnNames, ColumnNames.length - 1);
		BtOk = new MyButton("OK");
		BtHelp = new MyButton("Help");
		BtCancel = new MyButton("Cancel");
		contentPane = (JPanel) getContentPane();

		BtOk.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent e) { Bt_actionPerformed(e, false); } } );
		BtCancel.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent e) { Bt_actionPerformed(e, true); } } );
		BtHelp.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent e) { new MyUrl("solrador", "column", "user-col"); } } );

		contentPane.setLayout(null);
		addComponent(contentPane, LbName, 28, 30, 260, 22);
		addComponent(contentPane, TfColumnName, 300, 30, 272, 22);
		addComponent(contentPane, LbInsert, 28, 70, 260, 22);
		addComponent(contentPane, CbInsertAfter, 300, 70, 272, 22);
		addComponent(contentPane, BtOk, 36, 130, 120, 42);
		addComponent(contentPane, BtHelp, 244, 130, 120, 42);
		addComponent(contentPane, BtCancel, 452, 130, 120, 42);

		setTitle("Add user editable column");
		setSize(new Dimension(620, 230));
	}

	private void addComponent(Container container, Component c, int x, int y, int width, int height)
	{
		c.setBounds(x, y, width, height);
		container.add(c);
	}

	//
	// OK adds the column after the chosen one, then puts its name in the list, selected, so the
	// next column goes after it. An empty name or one already in the table adds nothing.
	//
	private void Bt_actionPerformed(ActionEvent e, boolean cancelled)
	{
		if (cancelled)
		{
			setVisible(false);
			return;
		}
		String name = TfColumnName.getText().trim();
		String[] names = new String[CbInsertAfter.getItemCount()];
		for (int i = 0; i < names.length; i++) names[i] = CbInsertAfter.getItemAt(i);
		if (name.length() == 0 || MyArrays.ContainsString(names, name) != -1)
		{
			JOptionPane.showMessageDialog(this, "Enter a column name that is not already in the table",
				"SolraDor", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		int index = CbInsertAfter.getSelectedIndex() + 1;
		MyParent.AddUserColumn(name, index);
		CbInsertAfter.insertItemAt(name, index);
		CbInsertAfter.setSelectedIndex(index);
		TfColumnName.setText("");
	}
}
