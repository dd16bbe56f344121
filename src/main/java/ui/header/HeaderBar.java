/*
 * Renders the top header bar: a row holding the menu button and title, followed by a margin box
 * for menu icon buttons. Icon buttons added to the bar are redirected into that box. Each attach
 * rebuilds the layout and resets the title to the current app's translated name.
 */
package ui.header;

import app.bridge.WebBridge;
import app.text.TextSource;
import app.text.TranslatedText;
import app.ui.Component;

import app.html.HtmlEscaper;

public class HeaderBar extends Component {

	private final MarginBox marginBox = new MarginBox();

	public HeaderBar() {
	}

	@Override
	public Component addChild(Component child) {
		// Icon buttons go into the margin box so they sit after the header row; every other child,
		// including the margin box itself, is added to the bar.
		if (child instanceof MenuIconButton)
			return marginBox.addChild(child);
		return super.addChild(child);
	}

	@Override
	public Component addChildAt(Component child, Integer index) {
		if (child instanceof MenuIconButton)
			return marginBox.addChildAt(child, index);
		return super.addChildAt(child, index);
	}

	@Override
	protected void attach() {
		super.attach();
		layoutHeader();
	}

	public void layoutHeader() {
		detachChildren();
		addChild(new HeaderRow());
		addChild(marginBox);
		showCurrentTitle();
		// The same margin box is reused across layouts, so icon buttons left from the previous
		// page are cleared here.
		marginBox.detachChildren();
		// Shows the element with class title, which TitleBar renders.
		executeScript(getSelector() + ".find(\".title\").show();");
	}

	public void clearMenu() {
		marginBox.detachChildren();
	}

	public void setTitle(TextSource title) {

		final String text = title.getText();
		// The title goes into a single-quoted script string that sets it as text, so it is escaped for
		// script rather than HTML.
		final String escapedText = HtmlEscaper.escapeScript(text);
		executeScript(getSelector() + ".find('.title').text('" + escapedText + "');");

	}

	public void showCurrentTitle() {
		setTitle(new TranslatedText(WebBridge.getAppKey()));
	}

	@Override
	protected String getOpeningTag() {
		return "<div class='wikit-header wikit-header-color'>";
	}

}
