/*
 * Charts the numbers in the table's selected block of cells in a non-modal dialog, drawing one
 * series per selected column with one point per selected row. The constructor records the
 * selection bounds and rejects any column that is not numeric. It then builds ChartSeriesInfo
 * objects, turns them into a chart panel through MyCharts and lists each series with its minimum
 * and maximum. The direction radio buttons and the Colour button pass their actions to the same
 * MyCharts instance held in Charts.
 */
package SolraDor;

import MyCharts.ChartSeriesInfo;
import MyCharts.MyCharts;

import MyUtils.MyButton;
import MyUtils.MyFormat;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import org.jfree.chart.ChartPanel;

public class ColumnChartDlg extends JDialog
{
    private MyTable TheTable;
    private int RowIndexStart;
    private int RowIndexEnd;
    private int ColIndexStart;
    private int ColIndexEnd;
    private static int Ncharts;
    private int Nvalues;
    private JScrollPane SeriesScroller;
    private JRadioButton RbL2R;
    private JRadioButton RbR2L;
    private JList SeriesList;
    private MyCharts Charts;

    public ColumnChartDlg(MyTable table)
    {
	TheTable      = table;
	// getSelectedRow gives the lowest selected row, so the range runs from the lowest to the
	// highest selected index, for example rows 3 to 7 give Nvalues 5.
	RowIndexStart = TheTable.getSelectedRow();
	RowIndexEnd   = TheTable.getSelectionModel().getMaxSelectionIndex();
	ColIndexStart = TheTable.getSelectedColumn();
	ColIndexEnd   = TheTable.getColumnModel().getSelectionModel().getMaxSelectionIndex();
	// Each selected column becomes one series, for example columns 2 to 4 give three.
	Ncharts       = ColIndexEnd-ColIndexStart+1;
	Nvalues       = RowIndexEnd-RowIndexStart+1;
	// If a column fails the check the constructor returns early, so the dialog is never built or
	// shown.
	if (!CheckColumnType()) return;
        initializeComponent();
        this.setLocationRelativeTo(TheTable);
        this.setVisible(true);
    }

    /**
     * Each column is judged first by name, since three known columns hold no numeric data, and
     * then by the class of its cell in the first selected row only. The check stops at the first
     * column that fails, after showing an error.
     */
    private boolean CheckColumnType()
    {
        for (int c=ColIndexStart; c<=ColIndexEnd; c++)
	{
	    String ColumnName = TheTable.getColumnName(c);
	    if (ColumnName.equals("Selected") ||
		ColumnName.equals("High Byte") ||
		ColumnName.equals("Rd Only"))
	    {
		JOptionPane.showMessageDialog(this,"Column " + ColumnName + " does not contain numeric data",
					      "SolraDor",JOptionPane.ERROR_MESSAGE); 
		return false;
	    }
	    // Only the top selected cell is examined, so later rows in the column are assumed to hold
	    // the same class.
	    SegyCell value = (SegyCell)TheTable.GetCell(RowIndexStart,c);
	    Class cls = value.GetCellClass();
	    if (cls != Short.class && 
		cls != Integer.class && 
		cls != Float.class && 
		cls != Double.class )
	    {
		JOptionPane.showMessageDialog(TheTable,"Column " + ColumnName + " does not contain numeric data",
					      "SolraDor",JOptionPane.ERROR_MESSAGE); 
		return false;
	    }
	}
	return true;
    }

    private void initializeComponent()
    {
        //===================//
        // Create components //
        //===================//
        JPanel contentPane = (JPanel)this.getContentPane();
	JLabel LbPlot      = new JLabel("Plot chart ");
	RbL2R = new JRadioButton("Left to Right",true);
	AddRadioListener(RbL2R);
	RbR2L = new JRadioButton("Right to Left");
	AddRadioListener(RbR2L);

	ButtonGroup bg = new ButtonGroup();
	bg.add(RbL2R);
	bg.add(RbR2L);

	SeriesScroller     = new JScrollPane();

        MyButton BtColour  = new MyButton("Colour","Change colour of selected series");
        BtColour.addActionListener(new ActionListener()
	{
            public void actionPerformed(ActionEvent e)
	    {
                SetSeriesColour();
            }
        });

	MyButton BtClose = new MyButton("Close","Close this dialog");
        BtClose.addActionListener(new ActionListener()
	{
            public void actionPerformed(ActionEvent e)
	    {
                dispose();
            }
        });

	// The spacing in this header matches the 30-character name field and the 15-character number
	// fields of the list rows below.
	JLabel LbSeries = new JLabel("Series Name                                   Minimum Value   Maximum Value");

	this.setSize(new Dimension(710, 612));

	JPanel bottom = new JPanel();
	bottom.setPreferredSize(new Dimension(700, 300));
        bottom.setLayout(null);

	addComponent(bottom,LbPlot,     10,  20, 100,  20);
	addComponent(bottom,RbL2R,      90,  20, 150,  20);
	addComponent(bottom,RbR2L,     250,  20, 150,  20);
	addComponent(bottom,LbSeries,   10,  60, 650,  20);
	addComponent(bottom,SeriesScroller, 10,85, 650, 150);
	addComponent(bottom,BtColour, 100, 250,  80,  40);
	addComponent(bottom,BtClose,  600, 250,  80,  40);

	// The series must be built before the chart, because both the chart and the list are filled
	// from infos.
	ArrayList infos = GetSeriesInfo();
	Charts        = new MyCharts(TheTable);
	ChartPanel ChartDisplay = Charts.CreateChart("SolraDor Column Chart","Cell Values","Rows",infos,RowIndexStart+1);

	JPanel centre = new JPanel();
	centre.setLayout(new BorderLayout());
	centre.setPreferredSize(new Dimension(700, 360));

        JPanel left  = new JPanel();
	// centre has not been laid out yet, so getHeight and getWidth return 0 here; BorderLayout
	// stretches these spacers along their edge and uses only the 5-pixel thickness.
	left.setPreferredSize(new Dimension(5, centre.getHeight()));

        JPanel right = new JPanel();
	right.setPreferredSize(new Dimension(5, centre.getHeight()));

        JPanel top = new JPanel();
	top.setPreferredSize(new Dimension(centre.getWidth(), 5));

        JPanel bot = new JPanel();
	bot.setPreferredSize(new Dimension(centre.getWidth(), 5));

	centre.add(top,  BorderLayout.NORTH);
	centre.add(bot,  BorderLayout.SOUTH);
	centre.add(left, BorderLayout.WEST);
	centre.add(right,BorderLayout.EAST);
	centre.add(ChartDisplay,BorderLayout.CENTER);

	DefaultListModel model = new DefaultListModel();
	SeriesList = new JList(model);
	// A monospaced font keeps the fixed-width name, minimum and maximum fields lined up in
	// columns.
	SeriesList.setFont(new Font("MONOSPACED",Font.PLAIN,12));
	MyFormat f1 = new MyFormat("%-30s");
	MyFormat f2 = new MyFormat("%15.2f");
	// The list rows follow the same order as infos, so a list index matches the series index used
	// by SetSeriesColour; for example a maximum of 12.5 is shown as "12.50", right-aligned in 15
	// characters.
	for (int i=0; i<Ncharts; i++)
	{
	    ChartSeriesInfo csi = (ChartSeriesInfo)infos.get(i);
	    String str = f1.format(csi.GetSeriesName()) + f2.format(csi.GetMinValue()) + f2.format(csi.GetMaxValue());
	    model.addElement(str);
	}
	SeriesScroller.setViewportView(SeriesList);

	contentPane.setLayout(new BorderLayout());
	contentPane.add(top,  BorderLayout.NORTH);
	contentPane.add(centre,BorderLayout.CENTER);
	contentPane.add(bottom,BorderLayout.SOUTH);

	// Closing the window disposes of the dialog rather than just hiding it.
	addWindowListener(new WindowAdapter()
	{
            public void windowClosing(WindowEvent e)
	    {
                dispose();
            }
        });

        setTitle("Column Chart Display");
    }

    private void AddRadioListener(JRadioButton but)
    {
        but.addActionListener(new ActionListener()
	{
            public void actionPerformed(ActionEvent e)
	    {
                PlotDirectionChanged();
            }
        });
    }


    private void addComponent(Container container, Component c, int x, int y, int width, int height)
    {
        c.setBounds(x,y,width,height);
        container.add(c);
    }

    /**
     * Builds one ChartSeriesInfo per column in left-to-right order, filling point indices 0 to
     * Nvalues-1 with each cell's value as a double.
     */
    private ArrayList GetSeriesInfo()
    {
	ArrayList series = new ArrayList(Ncharts);
	for (int c=ColIndexStart; c<=ColIndexEnd; c++)
	{
	    String ColumnName = TheTable.getColumnName(c);
	    ChartSeriesInfo csi = new ChartSeriesInfo(ColumnName,Nvalues);
	    int n = 0;
	    for (int r=RowIndexStart; r<=RowIndexEnd; r++)
	    {
		SegyCell cell = (SegyCell)TheTable.getValueAt(r, c);
		csi.AddValue(cell.GetValueAsDouble(),n++);
	    }
	    series.add(csi);
	}
	return series;
    }

    private void SetSeriesColour()
    {
	// getSelectedIndex returns -1 when no list row is selected, and that value is passed on as it
	// is.
	int index = SeriesList.getSelectedIndex();
	Charts.SetSeriesColour(index);
    }

    private void PlotDirectionChanged()
    {	
	// Both radio buttons call this, and the plot is reversed exactly when Right to Left is
	// selected.
	Charts.ReversePlot(RbR2L.isSelected());
    }
}
