/*
 * Shows a modal dialog for choosing a cell's foreground and background colours, with a sample text
 * field that previews them. The constructor stores the starting colours, builds the controls and
 * then shows the dialog, so it does not return until the dialog is hidden. Each colour button
 * opens a colour chooser seeded from the preview's current colour and applies any choice to both
 * the preview and the stored field. Afterwards the caller reads WasCancelled and the two colour
 * getters.
 */
package SolraDor;

import MyUtils.MyButton;
import MyUtils.MyUrl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ColourCellDlg extends JDialog
{
    private JTextField TfCell;
    private MyButton BtForeground;
    private MyButton BtBackground;
    private MyButton BtOk;
    private MyButton BtHelp;
    private MyButton BtCancel;
    private JPanel contentPane;
    private boolean Cancelled;
    private Color Foreground;
    private Color Background;

    public ColourCellDlg(JComponent w, Color fgc, Color bgc)
    {
	Foreground = fgc;
	Background = bgc;
        initializeComponent();
        // Cancelled starts true, so closing the window from its frame without pressing OK reports
        // a cancellation.
        Cancelled = true;
        this.setLocationRelativeTo(w);
        // Modality must be set before setVisible(true), because on a modal dialog that call blocks
        // until the dialog is hidden.
        this.setModal(true);
        this.setVisible(true);
    }

    private void initializeComponent()
    {
        BtForeground = new MyButton("Foreground", "Select foreground (text) colour");
        BtBackground = new MyButton("Background", "Select background colour");
        TfCell       = new JTextField("1234.567");
	TfCell.setBorder(BorderFactory.createEtchedBorder());
	TfCell.setHorizontalAlignment(SwingConstants.CENTER);
	// The preview starts from the colours passed to the constructor, so Foreground and Background
	// must be assigned before initializeComponent runs.
	TfCell.setForeground(Foreground);
	TfCell.setBackground(Background);
        BtOk         = new MyButton("OK", "Dismiss dialog and set cell colours");
        BtHelp       = new MyButton("Help");
        BtCancel     = new MyButton("Cancel", "Dismiss this dialog without changing cell colours");

        //
        // ContentPane setup
        //
        contentPane = (JPanel)this.getContentPane();
        
        BtForeground.addActionListener(new ActionListener()
	{
            public void actionPerformed(ActionEvent e)
	    {
                BtColour_actionPerformed(e,"foreground");
            }
        });

        BtBackground.addActionListener(new ActionListener()
	{
            public void actionPerformed(ActionEvent e)
	    {
                BtColour_actionPerformed(e,"background");
            }
        });

        BtOk.addActionListener(new ActionListener()
	{
            public void actionPerformed(ActionEvent e)
	    {
                Bt_actionPerformed(e,false);
            }
        });

        BtHelp.addActionListener(new ActionListener()
	{
            public void actionPerformed(ActionEvent e)
	    {
                BtHelp_actionPerformed(e);
            }
        });

        BtCancel.addActionListener(new ActionListener()
	{
            public void actionPerformed(ActionEvent e)
	    {
                Bt_actionPerformed(e,true);
            }
        });
        
        // With a null layout each control keeps the absolute bounds given to addComponent, inside
        // a dialog fixed at 408 by 271 pixels.
        contentPane.setLayout(null);
	addComponent(contentPane, BtForeground,  87,  92,  93, 36);
	addComponent(contentPane, BtBackground, 211,  92,  93, 36);
	addComponent(contentPane, TfCell,       138,  27,  89, 32);
	addComponent(contentPane, BtOk,          10, 195,  93, 36);
	addComponent(contentPane, BtHelp,       157, 195,  93, 36);
	addComponent(contentPane, BtCancel,     305, 195,  93, 36);

        setTitle("Set cell foreground and background colours");
        setSize(new Dimension(408, 271));
    }

    private void addComponent(Container container, Component c, int x, int y, int width, int height)
    {
        c.setBounds(x,y,width,height);
        container.add(c);
    }

    /**
     * The string "foreground" selects the text colour, and any other value is treated as the
     * background.
     */
    private void BtColour_actionPerformed(ActionEvent e,String type)
    {
	Color colour = TfCell.getBackground();
	if (type.equals("foreground")) colour = TfCell.getForeground();
	colour =  JColorChooser.showDialog(this,"Choose " + type + " colour",colour); 
	// showDialog returns null when the chooser is cancelled, which leaves both the preview and the
	// stored colour unchanged.
	if (colour != null)
	{
	    if (type.equals("foreground"))
	    {
		TfCell.setForeground(colour);
		Foreground = colour;
	    }
	    else
	    {
		TfCell.setBackground(colour);
		Background = colour;
	    }
	}
    }

    /**
     * OK passes false and Cancel passes true; hiding the dialog releases the blocked setVisible
     * call in the constructor.
     */
    private void Bt_actionPerformed(ActionEvent e,boolean cancelled)
    {
        Cancelled = cancelled;
	setVisible(false);
    }

    private void BtHelp_actionPerformed(ActionEvent e)
    {
        // Opens the help page identified by these three names.
        new MyUrl("solrador", "view", "colours");
    }

    public boolean WasCancelled()
    {
        return Cancelled;
    }

    /**
     * This holds the last colour picked, even if the user then pressed Cancel, so callers should
     * check WasCancelled first.
     */
    public Color GetForeground()
    {
        return Foreground;
    }

    public Color GetBackground()
    {
        return Background;
    }

}
