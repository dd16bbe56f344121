/*
 * Emits a flex column div with the wikit-fullscreen class, holding a horizontally centered 65×65
 * spinner image. The image path always has a leading slash and ends with the version query, unlike
 * buildUrl, which adds the slash only for logged-in users.
 */
package app.ui2;

import app.bridge.AppFacade;
import app.ui.Component;

public class SpinnerOverlay extends Component {

	@Override
	protected String getOpeningTag() {
		var img = "/images/spinner.gif?" + AppFacade.getCurrentVersion();
		var div = "<div style=\"" 
				+ "flex-direction: column;" 
				+ "justify-content: center;" 
				+ "display: flex;\"" 
				+ " class=\"wikit-fullscreen\">";
		var image = "<img style=\"" 
				+ "margin-left: auto; " 
				+ "margin-right: auto;\" " 
				+"src=\"" 
				+ img 
				+ "\"  width=\"65\" height=\"65\">";
		return div + image;
	}

}
