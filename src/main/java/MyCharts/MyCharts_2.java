package MyCharts;

import java.util.ArrayList;

import javax.swing.JTable;

import org.jfree.chart.ChartPanel;

public class MyCharts_2 {
	public MyCharts_2(JTable table) { throw new UnsupportedOperationException("issue 8: dashboard and column charts"); }
	public ChartPanel CreateChart(String title, String valueAxis, String rowAxis, ArrayList series, int firstRow) { throw new UnsupportedOperationException("issue 8: dashboard and column charts"); }
	public void ReversePlot(boolean rightToLeft) { throw new UnsupportedOperationException("issue 8: dashboard and column charts"); }
	public void SetSeriesColour(int index) { throw new UnsupportedOperationException("issue 8: dashboard and column charts"); }
}
