package MyCharts;

//
//================================ ChartSeriesInfo ======================================
//  One chart series: a table column's name and its values over the charted rows
//
public class ChartSeriesInfo {
	private String SeriesName;
	double[] Values;	// read by MyCharts
	/**
	 * Min and Max start reversed so the first AddValue sets both; a series given no values keeps
	 * Min above Max.
	 */
	private double MinValue = Double.MAX_VALUE;
	private double MaxValue = -Double.MAX_VALUE;

	public ChartSeriesInfo(String name, int n) {
		SeriesName = name;
		Values = new double[n];
	}

	// Store the value at index (0 = first charted row), keeping the range up to date
	public void AddValue(double value, int index) {
		// index must be below the n given to the constructor.
		Values[index] = value;
		MinValue = Math.min(MinValue, value);
		MaxValue = Math.max(MaxValue, value);
	}

	public double GetMaxValue() { return MaxValue; }
	public double GetMinValue() { return MinValue; }
	public String GetSeriesName() { return SeriesName; }
}
