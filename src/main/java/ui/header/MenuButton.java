/*
 * Left header button that opens the navigation drawer on the home page and acts as a back button
 * anywhere else. updateIcon switches its glyph to match the current page, and the click listener
 * is wired on attach.
 */
package ui.header;

import app.bridge.AppFacade;
import app.drawer.LeftDrawer;
import app.ui.ContentSource;
import app.ui.Component;
import app.ui.MainPage;

import com.briverex.core.framework.ApplicationController;

public class MenuButton extends Component {

	private void onMenuClick() {
		if (isHomePage()) {
			//Open navigation drawer
			LeftDrawer drawer = new LeftDrawer();
			MainPage.getInstance().getBackgroundComponent().setContent(drawer);
		}
		else
			AppFacade.getUserState().rootComponent.onBackPressed();
	}

	private boolean isHomePage() {
		final ContentSource currentPage = MainPage.getInstance().getContentPage().getContent();
		// Having no content page counts as not being on the home page.
		return currentPage != null && ApplicationController.getApplicationController().isHome(currentPage);
	}

	public void updateIcon() {
		// The selector targets the id set in the opening tag and swaps between two icon glyphs
		// depending on the page.
		if (isHomePage())
			executeScript("$(\"#menu-button\").html(\"&#xE5D2;\");");
		else
			executeScript("$(\"#menu-button\").html(\"&#xE5C4;\");");
	}

	@Override
	protected void attach() {
		super.attach();
		setAutomationId("menu-button");
		setClickListener(this::onMenuClick);
	}

	@Override
	protected String getOpeningTag() {
		// updateIcon's script selects the i element by this id; the closing tag closes the i and
		// then the wrapping div.
		return "<div style=\"margin-left:16px; margin-top:16px\">" +
				"<i id='menu-button' class='material-icons wikit-header-color wikit-click-feedback'>";
	}

	@Override
	protected String getClosingTag() {
		return "</i>" +
				"</div>";
	}
}
