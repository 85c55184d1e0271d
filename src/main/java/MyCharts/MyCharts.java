package MyCharts;

import java.awt.Color;
import java.awt.Paint;
import java.util.ArrayList;

import javax.swing.JColorChooser;
import javax.swing.JTable;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

//
//================================ MyCharts ======================================
//  Line chart of table columns: one line per ChartSeriesInfo, values against row numbers
//
public class MyCharts {
	private JTable TheTable;	// parent of the colour chooser
	private XYPlot Plot;

	public MyCharts(JTable table) {
		TheTable = table;
	}

	//----< CreateChart >---\\
	//-- series: ChartSeriesInfo list; value i of each is plotted at row firstRow+i
	public ChartPanel CreateChart(String title, String valueAxis, String rowAxis, ArrayList series, int firstRow) {
		XYSeriesCollection data = new XYSeriesCollection();
		for (Object o : series) {
			ChartSeriesInfo csi = (ChartSeriesInfo)o;
			XYSeries xy = new XYSeries(csi.GetSeriesName());
			for (int i=0; i<csi.Values.length; i++)
				xy.add(firstRow + i, csi.Values[i]);
			data.addSeries(xy);
		}
		// Row numbers run along the x axis and values up the y axis; legend and tool tips are on,
		// URLs off.
		JFreeChart chart = ChartFactory.createXYLineChart(title, rowAxis, valueAxis, data,
								   PlotOrientation.VERTICAL, true, true, false);
		Plot = chart.getXYPlot();
		// Ticks fall on whole numbers only, since x values are row numbers; the value axis below
		// also need not start at zero.
		Plot.getDomainAxis().setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		((NumberAxis)Plot.getRangeAxis()).setAutoRangeIncludesZero(false);
		return new ChartPanel(chart);
	}

	//----< SetSeriesColour >---\\
	//-- Let the user pick a new colour for series index; -1 (none picked) does nothing
	public void SetSeriesColour(int index) {
		if (index < 0) return;
		// CreateChart must have run first, as Plot is set only there. The series' present paint
		// seeds the chooser; a paint that is not a Color starts it at black.
		Paint old = Plot.getRenderer().getItemPaint(index, 0);
		Color c = JColorChooser.showDialog(TheTable, "Series colour", old instanceof Color ? (Color)old : Color.BLACK);
		// null means the user cancelled, and the colour stays as it was.
		if (c != null) Plot.getRenderer().setSeriesPaint(index, c);
	}

	// Plot rows from right to left (true) or left to right
	public void ReversePlot(boolean rightToLeft) {
		// Needs CreateChart to have run, like SetSeriesColour.
		Plot.getDomainAxis().setInverted(rightToLeft);
	}
}
