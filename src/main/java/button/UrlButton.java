/*
 * A plain link to a URL styled as a button, with no click action, an escaped href and a translated
 * label.
 */
package button;

import app.html.HtmlEscaper;

public class UrlButton extends ButtonItem {

	private final String url;

	public UrlButton(String labelKey, String url) {
		super(labelKey, null);
		this.url = url;
	}

	@Override
	protected String getOpeningTag() {
		return "<a class='" + getButtonClass() + "' href=\"" + HtmlEscaper.escape(url) + "\">" + getLabel();
	}

	@Override
	protected String getClosingTag() {
		return "</a>";
	}
}
