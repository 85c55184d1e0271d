package SolraDor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

public class ExportSurveyDlgLayout implements LayoutManager {
	public void addLayoutComponent(String name, Component comp) { }
	public void removeLayoutComponent(Component comp) { }
	public Dimension preferredLayoutSize(Container parent) { return new Dimension(0, 0); }
	public Dimension minimumLayoutSize(Container parent) { return new Dimension(0, 0); }
	public void layoutContainer(Container parent) { }
}
