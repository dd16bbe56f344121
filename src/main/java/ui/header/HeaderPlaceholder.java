/*
 * Renders an empty div carrying the header placeholder class.
 */
package ui.header;

import app.ui.Component;

public class HeaderPlaceholder extends Component{

	@Override
	protected String getOpeningTag(){
		return "<div class='wikit-header-placeholder'>";
	}
}
