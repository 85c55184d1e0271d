package SolraDor;

import MyUtils.MyButton;
import MyUtils.MyUrl;

import Segy.Segy;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

//
// Non-modal dialog showing a SEGY file's 3200 byte text header as 40 lines of 80 characters,
// EBCDIC or ASCII as the file holds it. The owner (main frame, ChangeSxLnamesDlg or
// RenameFilesDlg) calls RefreshEbcdicHeader to show the file of another table row.
//
public class ShowEbcdicDlg extends JDialog
{
	/**
	 * Block index of the text header, the same value as SolraDor.EBCHEAD.
	 */
	private static final int EBCHEAD = 0;

	private JTextArea	TaHeader;
	private MyButton	BtClose;
	private MyButton	BtHelp;

	public ShowEbcdicDlg(Frame owner, String path)
	{
		super(owner);
		initializeComponent(owner, path);
	}

	public ShowEbcdicDlg(Dialog owner, String path)
	{
		super(owner);
		initializeComponent(owner, path);
	}

	private void initializeComponent(Component owner, String path)
	{
		// 40 rows of 80 columns in a monospaced font: one character cell per byte of the 3200 byte
		// header.
		TaHeader = new JTextArea(40, 80);
		TaHeader.setFont(new Font("Monospaced", Font.PLAIN, 12));
		TaHeader.setEditable(false);
		TaHeader.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
			BorderFactory.createEmptyBorder(4, 6, 4, 6)));
		BtClose = new MyButton("Close");
		BtHelp = new MyButton("Help");
		BtClose.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent e) { setVisible(false); } } );
		BtHelp.addActionListener(new ActionListener()
			{ public void actionPerformed(ActionEvent e) { new MyUrl("solrador", "display", "ebcdic"); } } );

		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setLayout(null);
		// Sized to show all 40 lines of 80 characters in the font above, so it needs no scrolling.
		RefreshEbcdicHeader(path);
		// Measured after the text is set. The buttons and the window size follow from it.
		Dimension d = TaHeader.getPreferredSize();
		addComponent(contentPane, TaHeader, 10, 10, d.width, d.height);
		// Help ends 30 pixels left of centre and Close starts 50 pixels right of it.
		addComponent(contentPane, BtHelp, d.width / 2 - 150, d.height + 25, 120, 36);
		addComponent(contentPane, BtClose, d.width / 2 + 50, d.height + 25, 120, 36);

		// The extra 30 and 120 leave room for the 10 pixel margin, the buttons 25 below the text
		// and the window frame.
		setSize(new Dimension(d.width + 30, d.height + 120));
		// Non-modal, so the table behind can step to other rows while the header is shown.
		setModal(false);
		setLocationRelativeTo(owner);
		// Shown from the constructor. Being non-modal, this returns at once.
		setVisible(true);
	}

	private void addComponent(Container container, Component c, int x, int y, int width, int height)
	{
		c.setBounds(x, y, width, height);
		container.add(c);
	}

	//--------------------------< RefreshEbcdicHeader >---\\
	//-- Shows the text header of the file at path, EBCDIC or ASCII as Segy finds it.
	public void RefreshEbcdicHeader(String path)
	{
		Segy segy = new Segy(new File(path), false);
		// Needs at least 3200 characters, since the rows below cut it 80 at a time.
		String text = segy.ReadString(EBCHEAD, 1, 3200);
		// The header is read again with the last argument false. If the two readings differ, the
		// title calls the file EBCDIC.
		boolean ebcdic = !text.equals(segy.ReadString(EBCHEAD, 1, 3200, false));
		// Closed before formatting; only the text is kept.
		segy.SegyClose();

		StringBuilder lines = new StringBuilder();
		for (int i = 0; i < 40; i++)
		{
			// Control characters (line ends included) would break the 80 character rows.
			for (char c : text.substring(i * 80, i * 80 + 80).toCharArray())
				lines.append(Character.isISOControl(c) ? ' ' : c);
			// Row i covers characters i*80 to i*80+79, so row 2 is 160 to 239. No line end follows
			// the 40th row, so the area holds exactly 40 lines.
			if (i < 39) lines.append('\n');
		}
		TaHeader.setText(lines.toString());
		// The caret goes back to the start, so the first line shows after each refresh.
		TaHeader.setCaretPosition(0);
		setTitle((ebcdic ? "EBCDIC" : "ASCII") + " Header   " + path);
	}
}
