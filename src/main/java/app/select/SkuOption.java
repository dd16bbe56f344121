/*
 * Renders an option with a radio icon and keeps its group in step. On a click it marks itself
 * selected and every other SkuOption in the group unselected, updating each icon through a script,
 * and only then runs the caller's action.
 */
package app.select;

import app.event.ClickListener;
import app.html.HtmlEscaper;
import app.text.TranslatedText;
import app.ui.Component;

/**
 * An option with a radio mark. A click selects it within its Selectable ancestor (or its parent), then runs the action.
 */
public class SkuOption extends Component {

	private final String labelKey;
	private boolean selected;

	public SkuOption(String labelKey, boolean selected, ClickListener action) {
		this.labelKey = labelKey;
		this.selected = selected;
		setClickListener(() -> {
			select();
			action.onClick();
		});
	}

	private void select() {
		Component group = (Component) findAncestor(Selectable.class);
		for (SkuOption option : (group != null ? group : getParent()).findAllChildren(SkuOption.class)) {
			// The identity test selects exactly this option. Every other option found, siblings
			// included, is unselected.
			option.setSelected(option == this);
		}
	}

	private void setSelected(boolean selected) {
		this.selected = selected;
		// Only the icon text is changed in the page; the label stays as it was first rendered.
		executeScript(getSelector() + ".find('i').text('" + getMark() + "');");
	}

	private String getMark() {
		return selected ? "radio_button_checked" : "radio_button_unchecked";
	}

	@Override
	protected String getOpeningTag() {
		return "<div class='wikit-option'><i class='material-icons' style='vertical-align:middle'>" + getMark() + "</i> "
				+ HtmlEscaper.escape(new TranslatedText(labelKey).getText());
	}
}
