/*
 * Opens a div styled clear:both, so that following content starts below floated elements.
 */
package app.ui2;

import app.ui.Component;

public class ClearDiv extends Component {

	@Override
	protected String getOpeningTag() {
		return "<div style=\"clear:both;\">";
	}

}
