/*
 * Renders the text of a TextSource inside a span, HTML-escaped, so that markup characters in the
 * text show as plain characters.
 */
package app.component;

import app.html.HtmlEscaper;
import app.text.TextSource;
import app.ui.Component;

public class TextComponent extends Component {

	private final TextSource text;

	public TextComponent(TextSource text) {
		this.text = text;
	}

	@Override
	protected String getOpeningTag() {
		return "<span>" + HtmlEscaper.escape(text.getText());
	}

	@Override
	protected String getClosingTag() {
		return "</span>";
	}
}
