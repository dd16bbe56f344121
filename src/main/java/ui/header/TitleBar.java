/*
 * Header title area that truncates long text on one line with an ellipsis; HeaderBar finds it by
 * its title class.
 */
package ui.header;

import app.ui.Component;

public class TitleBar extends Component {

	@Override
	protected String getOpeningTag() {
		return "<div class='title' style='margin-left:15px; margin-top:18px;margin-bottom:16px;font-size: 20px;line-height: 1;letter-spacing: .02em;" +
				"overflow:hidden;white-space:nowrap;text-overflow:ellipsis;'>";
	}

	@Override
	protected String getClosingTag() {
		return "</div>";
	}
}
