/*
 * Styled div that HeaderBar uses to hold its menu icon buttons.
 */
package ui.header;

import app.ui.Component;

public class MarginBox extends Component {

	@Override
	protected String getOpeningTag() {
		return "<div style='margin-top:10px;margin-right:20px;vertical-align:top;white-space:nowrap;'>";
	}
}
