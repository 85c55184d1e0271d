/*
 * Shows a modal dialog offering line, area or bar chart types, each radio button beside a preview
 * image, and reports the choice after the dialog closes. The constructor builds the layout, then
 * blocks in setVisible until Display or Cancel hides the window. Afterwards the caller reads
 * WasCancelled and GetChartType, which query the state the dialog left behind. Closing the window
 * from its frame leaves the cancelled flag at its default of true.
 */
package SolraDor;

import MyUtils.MyButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

//
//================================ SelectChartDlg ======================================
//  Dialog to select chart tool type
//
public class SelectChartDlg extends JDialog {
	private JRadioButton RbLineChart;
	private JRadioButton RbAreaChart;
	private JRadioButton RbBarChart;

	private Image LineChartImage;
	private Image AreaChartImage;
	private Image BarChartImage;

	private JLabel LineLabel;
	private JLabel AreaLabel;
	private JLabel BarLabel;

	private MyButton BtOk;
	private MyButton BtHelp;
	private MyButton BtCancel;
	private JPanel contentPane;
	/**
	 * Read by WasCancelled after the dialog closes; only the Display button sets it false.
	 */
	private boolean Cancelled;
//		
//===========================  constructor =======================================
//
	public SelectChartDlg(JComponent w) {
			initializeComponent();
			// Set before the blocking setVisible call, so a dialog closed any way other than by
			// Display reads as cancelled.
			Cancelled = true;
			setLocationRelativeTo(w);
			// Modal, so setVisible(true) below does not return until a button handler hides the
			// dialog.
			setModal(true);
			pack();
			setVisible(true);
	}
//
//	======================  initializeComponent ==============================
//
	private void initializeComponent() {
		RbLineChart   = new JRadioButton("Line chart", true );	
		RbAreaChart   = new JRadioButton("Area chart"  );
		RbBarChart    = new JRadioButton("Bar chart"   );	
		
		// Add each button to group
		ButtonGroup bg = new ButtonGroup();
		// Grouping makes the three choices exclusive, and with the line chart selected at the
		// start one button stays selected at all times.
		bg.add(RbLineChart );
		bg.add(RbAreaChart );
		bg.add(RbBarChart  );
		
		try {
			// Image paths resolve relative to this class's package; reading from the URL closes the
			// stream it opens. A read failure is ignored and the label is left unset.
			LineLabel   = new JLabel(new ImageIcon(ImageIO.read(getClass().getResource("images/linechart.png"))));
			AreaLabel   = new JLabel(new ImageIcon(ImageIO.read(getClass().getResource("images/areachart.png"))));
			BarLabel    = new JLabel(new ImageIcon(ImageIO.read(getClass().getResource("images/barchart.png"))));
		} catch (IOException e1) { }
		
		BtOk     = new MyButton("Display", "Display chart of higlighted row data");
	    BtHelp   = new MyButton("Help");
		BtCancel = new MyButton("Cancel", "Dismiss this dialog without creating chart");
		
		BtOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Bt_actionPerformed(e, false);
			}
		});

		BtHelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				BtHelp_actionPerformed(e);
			}
		});

		BtCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Bt_actionPerformed(e, true);
			}
		});
		
		contentPane = (JPanel)getContentPane();
	    // With a null layout, each component is placed only by the pixel bounds (x, y, width,
	    // height) passed to addComponent.
	    contentPane.setLayout(null);
	    addComponent(contentPane, RbLineChart,        20, 20 ,100, 20);
	    addComponent(contentPane, RbAreaChart ,       20, 60 ,100, 20);
	    addComponent(contentPane, RbBarChart  ,       20,100 ,100, 20);

	    addComponent(contentPane, LineLabel   ,      150, 15 , 48, 30);
	    addComponent(contentPane, AreaLabel   ,      150, 55 , 48, 30);
	    addComponent(contentPane, BarLabel    ,      150, 95 , 48, 30);  // put images here

	    addComponent(contentPane, BtOk       ,        20,195 , 93, 36);  // put buttons here
	    addComponent(contentPane, BtHelp     ,       157,195 , 93, 36);
	    addComponent(contentPane, BtCancel   ,       305,195 , 93, 36);

		setTitle("Select chart type");
		// A null layout gives pack() nothing to size from, so this preferred size is what pack()
		// in the constructor applies to the window.
		setPreferredSize(new Dimension(408, 271));

	}
	//
	//	==================================== addComponent ===========================
	
	private void addComponent(Container container, Component c,
			int x, int y, int width, int height) {
		c.setBounds(x, y, width, height);
		container.add(c);
	}
	//	
	//=========================== Bt_actionPerformed ====================
	//	Close window, WasCancelled will return the given flag
	//
	private void Bt_actionPerformed(ActionEvent e, boolean cancelled) {	
		// Display passes false and Cancel passes true. Hiding the dialog releases the modal
		// setVisible call in the constructor.
		Cancelled = cancelled;
		setVisible(false);
	}
	
		
	//=========================== BtHelp_actionPerformed ====================
	//	Help button handler, currently does nothing
	//
	private void BtHelp_actionPerformed(ActionEvent e) {	
	
	}// End of BtHelp_actionPerformed
	
	
	public boolean WasCancelled() {
		return Cancelled;
	}
	

	/**
	 * The radio group state can still be read after the dialog is hidden. The final return is a
	 * fallback that matches the initial selection.
	 */
	public String GetChartType() {
		if(RbLineChart.isSelected()) {
			return "Line";
		}else if(RbAreaChart.isSelected()) {
			return "Area";
		}else if(RbBarChart.isSelected()) {
			return "Bar";
		}
	return "Line";	
	}

}
