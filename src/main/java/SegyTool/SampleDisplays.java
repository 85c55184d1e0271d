package SegyTool;

import Segy.Segy;
import SegyToolDefaults.SegyToolDefaults;

import java.awt.Container;

import javax.swing.JFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

//----< SampleDisplays >---\\
//-- A window with a histogram of the sample amplitudes of a file's traces and
//-- a graph of the RMS and peak (largest absolute) amplitude of each trace.
public class SampleDisplays extends JFrame {

	private static final int BINS = 100;
	private int Step;   // every Step-th trace is read, from the first
	private ChartPanel Histogram = new ChartPanel(ChartFactory.createXYBarChart("Sample amplitudes", "Amplitude", false,
		"Samples", null, PlotOrientation.VERTICAL, false, true, false));
	private ChartPanel Amplitudes = new ChartPanel(ChartFactory.createXYLineChart("Amplitude per trace", "Trace",
		"Amplitude", null, PlotOrientation.VERTICAL, true, true, false));

	//-- Plots traces first..last of segy, every n-th one; reads all it needs here
	public SampleDisplays(JFrame owner, Segy segy, int n, int first, int last) {
		Step = n;
		Container cp = getContentPane();
		cp.setLayout(null);
		Histogram.setBounds(0, 0, 600, 320);
		Amplitudes.setBounds(0, 320, 600, 320);
		cp.add(Histogram);
		cp.add(Amplitudes);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setSize(615, 680);
		setLocationRelativeTo(owner);
		Plot(segy, first, last);
	}

	//-- Redraws for all traces of another file
	public void Replot(Segy segy) {
		// All traces of the new file, still every Step-th one.
		Plot(segy, 1, segy.NumberOfTraces());
	}

	//----< Plot >---\\
	//-- Reads the samples twice (range, then bins), closes the file, sets the datasets
	private void Plot(Segy segy, int first, int last) {
		XYSeries rms = new XYSeries("RMS"), peak = new XYSeries("Peak"), hist = new XYSeries("Samples");
		// Range of every plotted sample, which sets the bins.
		float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
		for (int t = first; t <= last; t += Step) {
			double sum = 0;
			float pk = 0;
			float[] s = segy.ReadTraceSamples(t);
			for (float v : s) {
				sum += v * v;
				pk = Math.max(pk, Math.abs(v));
				min = Math.min(min, v);
				max = Math.max(max, v);
			}
			// A trace with no samples gives NaN.
			rms.add(t, Math.sqrt(sum / s.length));
			peak.add(t, pk);
		}
		// When every sample is equal the width is 1 / BINS and all samples land in the first bin;
		// from -2 to 2 the width is 0.04.
		double w = (max > min ? (double) max - min : 1.0) / BINS;
		int[] count = new int[BINS];
		// The same traces as the first pass, so every value lies within min and max.
		for (int t = first; t <= last; t += Step)
			for (float v : segy.ReadTraceSamples(t))
				count[Math.min(BINS - 1, (int) ((v - min) / w))]++;   // the largest falls in the last bin
		// Each bar sits at the middle of its bin.
		for (int i = 0; i < BINS; i++)
			hist.add(min + (i + 0.5) * w, count[i]);
		setTitle("Sample plots: " + segy.GetFileName() + " traces " + first + "-" + last);
		segy.SegyClose();   // the caller hands it over and does not close it

		XYSeriesCollection hc = new XYSeriesCollection(hist);
		// Bars as wide as the bins.
		hc.setIntervalWidth(w);
		Histogram.getChart().getXYPlot().setDataset(hc);
		XYSeriesCollection ac = new XYSeriesCollection(rms);
		ac.addSeries(peak);
		XYPlot ap = Amplitudes.getChart().getXYPlot();
		ap.setDataset(ac);
		// The config is looked up with no jar folder: the home folder, or else the defaults in
		// code.
		ap.getDomainAxis().setInverted(SegyTool.UserDefaults(null).GetGraphPlotDirection() == SegyToolDefaults.R2L);
	}
}
