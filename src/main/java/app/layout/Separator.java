/*
 * Renders an opening div with a horizontal rule inside it.
 */
package app.layout;

import app.ui.Component;

public class Separator extends Component {

	@Override
	protected String getOpeningTag() {
		return "<div><hr/>";
	}
}
