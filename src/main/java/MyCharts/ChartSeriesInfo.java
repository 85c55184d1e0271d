package MyCharts;

public class ChartSeriesInfo {
	public ChartSeriesInfo(String name, int n) { throw new UnsupportedOperationException("issue 8: dashboard and column charts"); }
	public void AddValue(double value, int index) { throw new UnsupportedOperationException("issue 8: dashboard and column charts"); }
	public double GetMaxValue() { throw new UnsupportedOperationException("issue 8: dashboard and column charts"); }
	public double GetMinValue() { throw new UnsupportedOperationException("issue 8: dashboard and column charts"); }
	public String GetSeriesName() { throw new UnsupportedOperationException("issue 8: dashboard and column charts"); }
}
