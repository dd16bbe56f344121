/*
 * Renders a clickable button element whose label is either HTML-escaped text, translated or given,
 * or an icon. Subclasses change its class, label or tags through the protected methods.
 */
package button;

import com.briverex.core.component.lib.misc.Icon;

import app.event.ClickListener;
import app.html.HtmlEscaper;
import app.text.TextSource;
import app.text.TranslatedText;
import app.ui.Component;

public class ButtonItem extends Component {

	private final TextSource text;
	private final Icon icon;

	public ButtonItem(String labelKey, ClickListener action) {
		this(new TranslatedText(labelKey), action);
	}

	public ButtonItem(TextSource text, ClickListener action) {
		super(action);
		this.text = text;
		this.icon = null;
	}

	public ButtonItem(Icon icon, ClickListener action) {
		super(action);
		this.text = null;
		this.icon = icon;
	}

	protected String getButtonClass() {
		return "btn btn-primary";
	}

	protected String getLabel() {
		// An icon wins over text. Its code goes in unescaped, since icon codes are fixed enum
		// constants.
		return icon != null ? "<i class='material-icons'>" + icon.getCode() + "</i>" : HtmlEscaper.escape(text.getText());
	}

	@Override
	protected String getOpeningTag() {
		// The label is part of the opening tag; the element is closed by getClosingTag.
		return "<button type='button' class='" + getButtonClass() + "'>" + getLabel();
	}

	@Override
	protected String getClosingTag() {
		return "</button>";
	}
}
