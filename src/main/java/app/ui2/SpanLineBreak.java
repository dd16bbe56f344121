/*
 * Renders a span that starts with a line break, so the children appear after the br.
 */
package app.ui2;

import app.ui.Component;

public class SpanLineBreak extends Component {

	@Override
	protected String getOpeningTag() {
		return "<span>" + "<br/>";
	}
	
	@Override
	protected String getClosingTag() {
		return "</span>";
	}
}
