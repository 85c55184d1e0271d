/*
 * Shows a modal dialog asking whether a new table keeps the current column configuration, reloads
 * the original one from the named file, or imports another. The constructor lays out three grouped
 * radio buttons and an OK button, then blocks in setVisible until OK hides the window. The caller
 * then reads the choice as a number from GetSelection.
 */
package SolraDor;

import MyUtils.MyButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

//
//================================ SetConfigDlg ======================================
//  Dialog to determine which column configuration method we use
//     Use currently loaded table column configuration (this is the default)
//     or Re-load original table column configuration
//     or Read other table column configuration
//
public class SetConfigDlg extends JDialog{
	private JRadioButton RbCurrent;
	private JRadioButton RbOriginal;
	private JRadioButton RbOther;
	private MyButton BtOk;
	private JPanel contentPane;
    private ButtonGroup btnGroup1;
//
//	======================  constructor ==============================
	public SetConfigDlg(Frame w, String fname)  {
		initializeComponent(fname);
		// Runs after initializeComponent, so it overrides the fixed location set there and places
		// the dialog relative to the given frame.
		setLocationRelativeTo(w);
		setModal(true);
		setVisible(true);
	}
//
//	======================  initializeComponent ==============================
//
	private void initializeComponent(String fname) {
		// The file name appears only in the second button's label; the dialog keeps no other copy
		// of it.
		RbCurrent   = new JRadioButton("Use current table column configuration", true);
		RbOriginal  = new JRadioButton("Use original column configuration file "+fname);
		RbOther     = new JRadioButton("Import other column configuration file");
		BtOk        = new MyButton("OK");

	    contentPane = (JPanel)getContentPane();
	    btnGroup1   = new ButtonGroup();

		BtOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BtOk_actionPerformed(e);
			}
		});

		// Absolute positioning: the dialog never calls pack(), so the explicit setSize below
		// decides the window size.
		contentPane.setLayout(null);
		addComponent(contentPane, RbCurrent,    19, 23,465, 24);
		addComponent(contentPane, RbOriginal,   18, 54,555, 24);
		addComponent(contentPane, RbOther,      19, 87,394, 24);
		addComponent(contentPane, BtOk     ,    74,141,101, 39);

		btnGroup1.add(RbCurrent);
		btnGroup1.add(RbOriginal);
		btnGroup1.add(RbOther);

		setTitle("Set Column Config for new table");
		setLocation(new Point(10, 10));
		setSize(new Dimension(559, 260));
	}
	//	==================================== addComponent ===========================
	private void addComponent(Container container, Component c,
			int x, int y, int width, int height) {
		c.setBounds(x, y, width, height);
		container.add(c);
	}
	//
	//=========================== BtOk_actionPerformed ====================
	//	Exit dialog. Return value is in GetSelection() method
	//
	private void BtOk_actionPerformed(ActionEvent e) {
		// Hiding the modal dialog lets setVisible in the constructor return to the caller.
		setVisible(false); // this exits the dialog
	}
	//
	//==================================GetSelection=======================
	protected int GetSelection() {
		// Maps the grouped buttons to 0 for current, 1 for original and 2 for other. The group
		// keeps one button selected from the start, so the else branch means the import choice.
		if (RbCurrent.isSelected())
			return 0;
		else if (RbOriginal.isSelected())
			return 1;
		else
			return 2;
	}
}
