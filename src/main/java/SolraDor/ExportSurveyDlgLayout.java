package SolraDor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

//
// Layout of ExportSurveyDlg: every component at a fixed position, found by the order in which
// ExportSurveyDlg adds it to its content pane. Adding a component there means adding a row here.
//
public class ExportSurveyDlgLayout implements LayoutManager
{
	// x, y, width, height of each component, in the dialog's order of adding
	private static final int[][] Bounds = {
		{ 20,  44,  80, 22},	// SpLbl "Shotpoint"
		{ 20,  76,  80, 22},	// XyLbl "X / Ys"
		{110,  16,  60, 20},	// ByteLbl
		{190,  16, 130, 20},	// FormatLbl
		{110,  44,  60, 22},	// SpByteBox
		{110,  76,  60, 22},	// XyByteBox
		{190,  44, 130, 22},	// SpFormatLst
		{190,  76, 130, 22},	// XyFormatLst
		{340,  16,  80, 20},	// ScalarLbl
		{340,  44,  80, 22},	// SpScalarBox
		{340,  76,  80, 22},	// XyScalarBox
		{ 20, 124,  80, 22},	// UtmZoneLbl
		{110, 124, 310, 22},	// UtmZoneLst
		{ 20, 188,  80, 22},	// ExpFmtLbl (export format)
		{110, 188, 210, 22},	// ExpFormatLst
		{ 20, 266, 110, 40},	// ExportBtn
		{310, 266, 110, 40},	// CancelBtn
		{ 20, 156,  80, 22},	// EllipsoidLbl
		{110, 156, 310, 22},	// EllipsoidLst
		{165, 266, 110, 40},	// HelpBtn
		{ 16, 220, 404, 24}};	// FcharH

	/**
	 * Empty: positions come from the order of adding, not from names.
	 */
	public void addLayoutComponent(String name, Component comp)
	{
	}

	public void removeLayoutComponent(Component comp)
	{
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		Insets insets = parent.getInsets();
		// 440 by 326 leaves 20 pixels right of the widest rows (which end at 420) and below the
		// buttons (which end at 306).
		return new Dimension(440 + insets.left + insets.right, 326 + insets.top + insets.bottom);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		// No minimum: the dialog may shrink and clip the fixed positions.
		return new Dimension(0, 0);
	}

	public void layoutContainer(Container parent)
	{
		Insets insets = parent.getInsets();
		// Components past the last row of Bounds are not placed and keep their own bounds.
		for (int i = 0; i < parent.getComponentCount() && i < Bounds.length; i++)
		{
			Component c = parent.getComponent(i);
			// A hidden component is not moved, so it keeps its old bounds until a layout pass
			// after it is shown.
			if (c.isVisible())
				c.setBounds(insets.left + Bounds[i][0], insets.top + Bounds[i][1], Bounds[i][2], Bounds[i][3]);
		}
	}
}
