/*
 * Wraps children in opening and closing tag strings given at construction. They are returned
 * unchanged, so callers must supply matching, well-formed markup.
 */
package app.ui2;

import app.ui.Component;

public class TagWrapper extends Component {

	private final String openingTag;
	private final String closingTag;

	public TagWrapper(String openingTag, String closingTag) {
		this.openingTag = openingTag;
		this.closingTag = closingTag;
	}

	@Override
	protected String getOpeningTag() {
		return openingTag;
	}

	@Override
	protected String getClosingTag() {
		return closingTag;
	}

}
