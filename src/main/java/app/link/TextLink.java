/*
 * Renders the text of a TextSource, HTML-escaped, inside an anchor with the wikit-text-link class.
 * The anchor has no href.
 */
package app.link;

import app.html.HtmlEscaper;
import app.text.TextSource;
import app.ui.Component;

public class TextLink extends Component {

	private final TextSource text;

	public TextLink(TextSource text) {
		this.text = text;
	}

	@Override
	protected String getOpeningTag() {
		return "<a class='wikit-text-link'>" + HtmlEscaper.escape(text.getText());
	}

	@Override
	protected String getClosingTag() {
		return "</a>";
	}
}
