/*
 * Base for header icon buttons that open a right drawer. Tapping creates the drawer, shows it in
 * the main page background and lets the subclass fill it through showMenu. HeaderBar places these
 * buttons in its margin box.
 */
package ui.header;

import app.drawer.RightDrawer;
import app.ui.Component;
import app.ui.MainPage;

import com.briverex.core.component.lib.misc.Icon;

public abstract class MenuIconButton extends Component{

	protected MenuIconButton(){
		// Wired in the constructor, so the listener exists before attach.
		setClickListener(this::onTap);
	}

	private void onTap(){
		RightDrawer drawer = new RightDrawer();
		MainPage.getInstance().getBackgroundComponent().setContent(drawer);
		// The drawer is already showing when the subclass fills it.
		showMenu(drawer);
	}

	@Override
	protected String getOpeningTag() {
		return "<i class=\"material-icons wikit-click-feedback wikit-header-color\" style='margin-left:10px;margin-right:10px;margin-top:5px;vertical-align: top;'>"
				+ Icon.SMALL_MENU.getCode();
	}

	@Override
	protected void attach() {
		super.attach();
		setAutomationId("header-menu-button");
	}

	public void closeMenu() {
		MainPage.getInstance().getBackgroundComponent().removeContent();
	}

	protected abstract void showMenu(RightDrawer drawer);

	@Override
	protected String getClosingTag() {
		return "</i>";
	}
}
