/*
 * Holds a component until it is attached. On the first attach it adds the content as its child and
 * drops the reference, so later attaches add nothing.
 */
package app.table;

import com.briverex.core.component.lib.table.TableCell;

import app.ui.Component;

/**
 * Holds one component inside a table cell.
 */
public class TableItem extends Component {

	private Component content;

	public TableItem(Component content) {
		this.content = content;
	}

	@Override
	protected void attach() {
		super.attach();
		if (content != null) {
			addChild(content);
			content = null;
		}
	}

	public TableCell getCell() {
		return findAncestor(TableCell.class);
	}
}
