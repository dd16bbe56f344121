/*
 * A column flex container that, on attach, adds the spinner image capped at 65 through setMaxSize.
 * The automatic left and right margins center the image horizontally.
 */
package app.ui2;

import app.ui.Component;

public class SpinnerBox extends Component {

	@Override
	protected String getOpeningTag() {
		var div = "'flex-direction: column;" + "justify-content: center;" + "display: flex;'";
		return "<div style=" + div + ">";
	}

	@Override
	protected void attach() {
		super.attach();
		var spinner = ImageComponent.ofPath("images/spinner.gif");
		addChild(spinner);
		spinner.setMaxSize(65);
		spinner.setCss("margin-left", "auto");
		spinner.setCss("margin-right", "auto");
	}

}
