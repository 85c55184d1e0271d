/*
 * Shows the paths in a multi-selection list inside a modal dialog, so the constructor blocks until
 * Add or Cancel hides it. The caller then reads the public Add flag and calls GetSelectedPaths.
 * Cancel, or closing the window, leaves Add false, so a caller that checks Add first ignores any
 * selection made.
 */
package SolraDor;

import MyUtils.MyButton;
import MyUtils.MyUrl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

//
// Modal dialog listing the paths a SegyList search found. The user picks the ones to load; after
// the constructor returns, Add is true when the Add button was pressed and GetSelectedPaths gives
// the picked paths.
//
public class StackListDlg extends JDialog
{
	public boolean Add;
	private JList		LsPaths;
	private JLabel		LbPick;
	private MyButton	BtAdd, BtSelectAll, BtCancel, BtHelp;

	public StackListDlg(JDialog owner, ArrayList paths)
	{
		super(owner);
		// Reset before showing, since only the Add button sets it true.
		Add = false;
		initializeComponent(paths);
		// Modal has to be set before setVisible, so that the call in the constructor blocks the
		// caller.
		setModal(true);
		setLocationRelativeTo(owner);
		// Blocks until Add or Cancel hides the dialog.
		setVisible(true);
	}

	private void initializeComponent(ArrayList paths)
	{
		LbPick = new JLabel("Select the SEGY files to add to the table");
		// Rows are the elements of paths, as given and in their order.
		LsPaths = new JList(paths.toArray());
		BtAdd = new MyButton("Add");
		BtSelectAll = new MyButton("Select All");
		BtCancel = new MyButton("Cancel");
		BtHelp = new MyButton("Help");

		BtAdd.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent e) { Add = true; setVisible(false); } } );
		BtCancel.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent e) { setVisible(false); } } );
		BtSelectAll.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent e) { LsPaths.setSelectionInterval(0, LsPaths.getModel().getSize() - 1); } } );
		BtHelp.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent e) { new MyUrl("solrador", "search", "srch-sgylst"); } } );

		JPanel contentPane = (JPanel) getContentPane();
		// Null layout: each component keeps the bounds given to it in addComponent.
		contentPane.setLayout(null);
		addComponent(contentPane, LbPick, 20, 12, 560, 20);
		addComponent(contentPane, new JScrollPane(LsPaths), 20, 40, 640, 300);
		addComponent(contentPane, BtAdd, 20, 360, 120, 40);
		addComponent(contentPane, BtSelectAll, 193, 360, 120, 40);
		addComponent(contentPane, BtHelp, 366, 360, 120, 40);
		addComponent(contentPane, BtCancel, 540, 360, 120, 40);

		setTitle("SEGY files found in the SegyList");
		setSize(new Dimension(690, 460));
	}

	private void addComponent(Container container, Component c, int x, int y, int width, int height)
	{
		c.setBounds(x, y, width, height);
		container.add(c);
	}

	public Object[] GetSelectedPaths()
	{
		// Gives the selected items in list order, and an empty array when nothing is picked.
		return LsPaths.getSelectedValuesList().toArray();
	}
}
