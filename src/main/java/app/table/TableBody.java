package app.table;

import com.briverex.core.component.lib.table.Table;
import com.briverex.core.component.lib.table.TableCell;

import app.component.TextComponent;
import app.text.LiteralText;
import app.ui.Component;

import java.util.LinkedList;
import java.util.List;

/**
 * Puts every added component into a cell of the last row, and starts a new row once the last one
 * has as many columns as the table.
 */
public class TableBody extends Component {

	@Override
	public TableCell addChild(Component child) {
		if (child instanceof TableRow) {
			super.addChild(child);
			return null;
		}
		final TableCell cell = child instanceof TableCell ? (TableCell) child : new TableCell(child);
		getOpenRow().addChild(cell);
		return cell;
	}

	@Override
	public Component addChildAt(Component child, Integer index) {
		if (child instanceof TableRow) {
			return super.addChildAt(child, index);
		}
		return addChild(child);
	}

	private TableRow getOpenRow() {
		final List<TableRow> rows = getRows();
		final Table table = findAncestor(Table.class);
		if (rows.isEmpty() || rows.get(rows.size() - 1).getColumnCount() >= table.getColumnCount()) {
			final TableRow row = new TableRow();
			addChild(row);
			return row;
		}
		return rows.get(rows.size() - 1);
	}

	public void addRow(TableRow row, int index) {
		addChildAt(row, index);
	}

	public TableItem addComponent(Component c) {
		final TableItem item = new TableItem(c);
		addChild(item);
		return item;
	}

	/**
	 * Adds an empty cell, which callers fill or span.
	 */
	public TableCell getFirstRow() {
		return addChild(new TableCell());
	}

	/**
	 * Adds an empty cell, which callers fill or span.
	 */
	public TableCell getLastRow() {
		return addChild(new TableCell());
	}

	public List<TableRow> getRows() {
		final List<TableRow> rows = new LinkedList<>();
		for (Component c : getChildren()) {
			if (c instanceof TableRow) {
				rows.add((TableRow) c);
			}
		}
		return rows;
	}

	public void clearRows() {
		detachChildren();
	}

	public TableCell addHeader(String title) {
		final TableCell cell = addChild(new TextComponent(new LiteralText(title)));
		cell.setFontBold();
		return cell;
	}

	@Override
	protected String getOpeningTag() {
		return "<tbody>";
	}

	@Override
	protected String getClosingTag() {
		return "</tbody>";
	}
}
