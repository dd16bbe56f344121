/*
 * Renders an inline-block div that is size pixels wide and high; for example, 8 gives an 8px
 * square.
 */
package app.table;

import app.ui.Component;

public class Spacer extends Component {

	private final int size;

	public Spacer(int size) {
		this.size = size;
	}

	@Override
	protected String getOpeningTag() {
		return "<div style='display:inline-block;width:" + size + "px;height:" + size + "px'>";
	}
}
