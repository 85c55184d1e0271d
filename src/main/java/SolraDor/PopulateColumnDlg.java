/*
 * Shows a modal dialog with five mutually exclusive radio choices for how to fill a column, and
 * blocks inside the constructor until OK or Cancel hides it. The constructor builds the controls,
 * presets the result to "Cancelled" and only then shows the dialog. The caller reads the choice
 * with GetCommand after the constructor returns. OK stores the selected button's action command,
 * while Cancel or closing the window leaves "Cancelled".
 */
package SolraDor;

import MyUtils.MyButton;
import MyUtils.MyUrl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

@SuppressWarnings("serial")
public class PopulateColumnDlg extends JDialog 
{
// private members
	private JRadioButton RbHeaderText;
	private JRadioButton RbPredefined;
	private JRadioButton RbBinaryHeader;
	private JRadioButton RbTraceHeaders;
	private JRadioButton RbExistingHeaders;
	
	private MyButton BtOk;
	private MyButton BtCancel;
	private MyButton BtHelp;
	
	private JPanel contentPane;
	private ButtonGroup btnGroup1;
	
	/**
	 * Holds one of the five action command strings set in initializeComponent, or "Cancelled" when
	 * the user did not confirm.
	 */
	private String Command;
	
// constructor
	
	public PopulateColumnDlg(Frame w)
	{
		initializeComponent();
		// Must be set before setVisible, because a modal setVisible(true) does not return until
		// the dialog is hidden. Closing with the window's close button only hides a JDialog by
		// default and leaves this value.
		Command = "Cancelled";
		setLocationRelativeTo(w);
		// Modality has to be set before showing, or the constructor would return at once without
		// waiting for the user.
		setModal(true);
		setVisible(true);
	}

	private void initializeComponent()
	{
		// This button starts selected. Once it is in btnGroup1 the group keeps exactly one
		// selection, so getSelection on OK never returns null.
		RbPredefined = new JRadioButton("Populate with pre-defined data", true);
		RbTraceHeaders = new JRadioButton("Populate new column(s) with data from trace headers", false);
		RbExistingHeaders = new JRadioButton("Alter parameters for existing columns", false);
		RbBinaryHeader = new JRadioButton("Populate with data from binary header", false);
		RbHeaderText = new JRadioButton("Populate with text string from binary or EBCDIC header",false);
		
		// These strings are what GetCommand returns after OK, so callers compare against them.
		RbHeaderText.setActionCommand("HeaderText");
		RbPredefined.setActionCommand("Predefined");
		RbBinaryHeader.setActionCommand("BinaryHeader");
		RbTraceHeaders.setActionCommand("TraceHeaders");
		RbExistingHeaders.setActionCommand("ExistingHeaders");
		
		BtOk = new MyButton("OK");
		BtCancel = new MyButton("Cancel");
		BtHelp = new MyButton("Help");
		
		contentPane = (JPanel) this.getContentPane();
		btnGroup1 = new ButtonGroup();
		
		BtOk.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Bt_actionPerformed(e, false);
			}
		});
		
		BtCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Bt_actionPerformed(e, true);
			}
		});
		
		BtHelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				BtHelp_actionPerformed(e);
			}
		});
		
		// With a null layout each control sits at the absolute pixel bounds passed to
		// addComponent, so moving or resizing one means editing its numbers here.
		contentPane.setLayout(null);
		addComponent(contentPane, RbPredefined, 44, 19, 401, 24);
		addComponent(contentPane, RbTraceHeaders, 44, 49, 383, 24);
		addComponent(contentPane, RbExistingHeaders, 44, 79, 426, 24);
		addComponent(contentPane, RbBinaryHeader, 44, 109, 384, 24);
		addComponent(contentPane, RbHeaderText, 44, 139, 398, 24);
		addComponent(contentPane, BtOk, 40, 209, 114, 44);
		addComponent(contentPane, BtCancel, 345, 209, 114, 44);
		addComponent(contentPane, BtHelp, 192, 209, 114, 44);
		
		// Grouping makes the five radio buttons mutually exclusive.
		btnGroup1.add(RbHeaderText);
		btnGroup1.add(RbPredefined);
		btnGroup1.add(RbBinaryHeader);
		btnGroup1.add(RbTraceHeaders);
		btnGroup1.add(RbExistingHeaders);
		
		this.setTitle("Populate Column");
		this.setSize(new Dimension(499, 317));
	}
	
	private void addComponent(Container container, Component c, int x, int y, int width, int height)
	{
		c.setBounds(x, y, width, height);
		container.add(c);
	}

	private void BtHelp_actionPerformed(ActionEvent e)
	{
		new MyUrl("solrador", "column", "pop-cols");
	}
	
	private void Bt_actionPerformed(ActionEvent e, boolean cancelled)
	{
		if (!cancelled)
		{
			// Reads the action command of whichever radio button is selected; for example,
			// choosing the trace header option yields "TraceHeaders".
			this.Command = btnGroup1.getSelection().getActionCommand();
		}
		// Hiding the dialog releases the modal setVisible call in the constructor, letting it
		// return to the caller.
		this.setVisible(false);
	}
	
	protected String GetCommand()
	{
		return(this.Command);
	}
	
}
