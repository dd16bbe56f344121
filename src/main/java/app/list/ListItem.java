/*
 * Renders a div with the wikit-list-item class.
 */
package app.list;

import app.ui.Component;

public class ListItem extends Component {

	@Override
	protected String getOpeningTag() {
		return "<div class='wikit-list-item'>";
	}
}
