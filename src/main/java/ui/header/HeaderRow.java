/*
 * Flex row that adds the menu button and then the title bar on each attach; min-width 0 lets the
 * title shrink.
 */
package ui.header;

import app.ui.Component;

public class HeaderRow extends Component{

	@Override
	protected void attach(){
		super.attach();
		addChild(new MenuButton());
		addChild(new TitleBar());
	}

	@Override
	protected String getOpeningTag() {
		return "<div style='display:flex;min-width: 0;'>";
	}
}
