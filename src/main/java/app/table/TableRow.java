package app.table;

import com.briverex.core.component.lib.table.TableCell;

import app.component.TextComponent;
import app.text.TextSource;
import app.ui.Component;

/**
 * A table row; every child goes into a cell of its own.
 */
public class TableRow extends Component {

	@Override
	public TableCell addChild(Component child) {
		final TableCell cell = child instanceof TableCell ? (TableCell) child : new TableCell(child);
		super.addChild(cell);
		return cell;
	}

	@Override
	public TableCell addContent(TextSource text) {
		return addChild(new TextComponent(text));
	}

	public TableCell addFillerCell() {
		return addChild(new TableCell());
	}

	/**
	 * The columns taken by the cells attached so far (their colspans added up).
	 */
	public int getColumnCount() {
		int count = 0;
		for (Component cell : getChildren()) {
			count += ((TableCell) cell).getColspan();
		}
		return count;
	}

	@Override
	protected String getOpeningTag() {
		return "<tr>";
	}

	@Override
	protected String getClosingTag() {
		return "</tr>";
	}
}
