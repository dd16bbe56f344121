/*
 * Renders a div with the wikit-card-list class.
 */
package app.section;

import app.ui.Component;

public class ListSection extends Component {

	@Override
	protected String getOpeningTag() {
		return "<div class='wikit-card-list'>";
	}
}
