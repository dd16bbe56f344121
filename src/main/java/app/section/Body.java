/*
 * Renders a div with the wikit-card-header-body class, floated to the right.
 */
package app.section;

import app.ui.Component;

public class Body extends Component {

	@Override
	protected String getOpeningTag() {
		return "<div class='wikit-card-header-body' style='float:right'>";
	}
}
