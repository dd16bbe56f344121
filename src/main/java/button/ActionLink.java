/*
 * A ButtonItem drawn with link styling instead of the primary button class; its three constructors
 * pass straight to the matching ButtonItem ones.
 */
package button;

import com.briverex.core.component.lib.misc.Icon;

import app.event.ClickListener;
import app.text.TextSource;

public class ActionLink extends ButtonItem {

	public ActionLink(String labelKey, ClickListener action) {
		super(labelKey, action);
	}

	public ActionLink(TextSource text, ClickListener action) {
		super(text, action);
	}

	public ActionLink(Icon icon, ClickListener action) {
		super(icon, action);
	}

	@Override
	protected String getButtonClass() {
		return "btn btn-link";
	}
}
