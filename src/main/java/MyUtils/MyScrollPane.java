package MyUtils;

import java.awt.Dimension;

import javax.swing.AbstractListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;

// Scrolls a table beside a row header that numbers its rows 1, 2, 3..., under the header name.
// The numbers follow the table as rows are added; RemoveRow shortens them by one at once.
public class MyScrollPane extends JScrollPane {
	private RowNumbers Numbers = new RowNumbers();

	public MyScrollPane(JTable table, int width, int height, String name) {
		super(table);
		setPreferredSize(new Dimension(width, height));
		JList<Integer> header = new JList<Integer>(Numbers);
		header.setFixedCellWidth(50);
		// Same height as the table rows, so each number lines up with its row; the height is read
		// once here.
		header.setFixedCellHeight(table.getRowHeight());
		header.setBackground(UIManager.getColor("TableHeader.background"));
		header.setFocusable(false);
		setRowHeaderView(header);
		setCorner(UPPER_LEFT_CORNER, new JLabel(name, JLabel.CENTER));
		// Every model change resets the count to the model's row count.
		table.getModel().addTableModelListener(e -> Numbers.SetCount(table.getModel().getRowCount()));
		Numbers.SetCount(table.getModel().getRowCount());
	}

	/**
	 * Shortens the numbers at once, ahead of any model event.
	 */
	public void RemoveRow() { Numbers.SetCount(Numbers.getSize() - 1); }

	//----< RowNumbers >---\\
	private static class RowNumbers extends AbstractListModel<Integer> {
		private int Count = 0;

		public int getSize() { return Count; }
		/**
		 * Row numbers start at 1.
		 */
		public Integer getElementAt(int i) { return i + 1; }

		void SetCount(int n) {
			int old = Count;
			Count = n;
			// Only the changed rows are announced: 3 to 5 adds indexes 3 and 4, and 5 to 3 removes
			// them.
			if (n > old) fireIntervalAdded(this, old, n - 1);
			else if (n < old) fireIntervalRemoved(this, n, old - 1);
		}
	}
}
