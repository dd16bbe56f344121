/*
 * Selectable component whose markup opens with a wikit dropdown div.
 */
package dropdown;

import app.select.Selectable;
import app.ui.Component;

public class LanguageDropdown extends Component implements Selectable {

	@Override
	protected String getOpeningTag() {
		return "<div class='wikit-dropdown'>";
	}
}
