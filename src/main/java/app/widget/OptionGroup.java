package app.widget;

import app.html.HtmlEscaper;
import app.text.TextSource;
import app.ui.Component;

/**
 * A select box of options with long ids. Its value goes along with every sync (onChanged); a pick
 * by the user also sends "selected:<id>" (onSelected).
 */
public class OptionGroup extends Component {

	private static final String SELECTED = "selected:";

	private boolean emptyOption;

	protected void onSelected(long id) {
	}

	public void onChanged(long id) {
	}

	/**
	 * Adds an option without id before the others; call it before the group is attached.
	 */
	public void addEmptyOption() {
		emptyOption = true;
	}

	public void addOption(long id, TextSource text) {
		addChild(new Option(id, text));
	}

	public void setSelected(long id) {
		executeScript(getSelector() + ".val('" + id + "');");
	}

	@Override
	protected String getOpeningTag() {
		return "<select class=\"form-control update-before-sync\" component-id=\"" + getId() + "\">"
				+ (emptyOption ? "<option value=\"\"></option>" : "");
	}

	@Override
	protected String getClosingTag() {
		return "</select>";
	}

	@Override
	protected void attach() {
		super.attach();
		executeScript(getSelector() + ".change(function() {wikit.handleEvent('" + getId() + "', '" + SELECTED + "' + $(this).val());});");
	}

	@Override
	public void onEvent(String text) {
		if (text == null) {
			return;
		}
		if (text.startsWith(SELECTED)) {
			if (text.length() > SELECTED.length()) {
				onSelected(Long.parseLong(text.substring(SELECTED.length())));
			}
		} else if (!text.isEmpty()) {
			onChanged(Long.parseLong(text));
		}
	}

	private static class Option extends Component {
		private final long id;
		private final TextSource text;

		Option(long id, TextSource text) {
			this.id = id;
			this.text = text;
		}

		@Override
		protected String getOpeningTag() {
			return "<option value=\"" + id + "\">" + HtmlEscaper.escape(text.getText());
		}

		@Override
		protected String getClosingTag() {
			return "</option>";
		}
	}
}
