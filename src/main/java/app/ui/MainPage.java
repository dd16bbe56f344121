/*
 * Finds the first MainPage under the session's root component and controls which content it shows.
 * showContent swaps in a fresh ContentPage, fills it and updates the menu icon. Privacy and terms
 * open by navigating the browser on web and as component content on other platforms. attach builds
 * three fixed children, and onEvent runs a stored start action at most once per setStartRunnable.
 */
package app.ui;

import com.briverex.core.component.application.PrivacyStatement;
import com.briverex.core.component.application.Terms;
import com.briverex.core.firebase.InstallGooglePlayServicesCard;
import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;
import com.briverex.core.sitestructure.SiteStructureLink;

import app.bridge.AppFacade;
import app.bridge.ScriptBuilder;
import app.bridge.UserSessionState;
import app.lorvefen.TopLayer;
import app.modal.ModalPage;
import app.network.Action;
import app.premium.PremiumCards;
import site.urls.SiteUrls;
import ui.header.HeaderBar;
import ui.header.HeaderPlaceholder;
import ui.header.MenuButton;

public class MainPage extends Component {

	private Action startCallback;

	/**
	 * Throws with a separate message for a missing session, root or page; hasInstance returns
	 * false in the same cases instead.
	 */
	public static MainPage getInstance() {

		UserSessionState sessionObject = AppFacade.getUserState();
		if (sessionObject == null) {
			throw new RuntimeException("no sessionObject");
		}

		Component ultimateParent = sessionObject.rootComponent;
		if (ultimateParent == null) {
			throw new RuntimeException("no ultimateParent");
		}

		MainPage page = ultimateParent.findChild(MainPage.class);
		if (page == null) {
			throw new RuntimeException("no page");
		}
		return page;


	}

	/**
	 * On web it builds the site path in the current language and passes a window.location
	 * assignment to openPage.
	 */
	public static void openPrivacyStatement() {
		if (AppFacade.getPlatform() == OS.WEB) {
			String url = SiteUrls.getPath(App.INTRO, SiteStructureLink.PRIVACY_STATEMENT, AppFacade.getLanguage().code);
			String jsCommand = "window.location='" + url + "';";
			AppFacade.openPage(jsCommand);
		} else {
			showPrivacyStatement();
		}
	}

	public static void openTerms() {
		if (AppFacade.getPlatform() == OS.WEB) {
			String url = SiteUrls.getPath(App.INTRO, SiteStructureLink.TERMS , AppFacade.getLanguage().code);
			String jsCommand = "window.location='" + url + "';";
			AppFacade.openPage(jsCommand);
		} else {
			showTerms();
		}
	}

	public static boolean hasInstance() {
		UserSessionState sessionObject = AppFacade.getUserState();
		if (sessionObject == null) {

			return false;
		}

		Component ultimateParent = sessionObject.rootComponent;
		if (ultimateParent == null) {
			return false;

		}

		MainPage page = ultimateParent.findChild(MainPage.class);
		return page != null;
	}

	/**
	 * layoutUpdate is set on the current builder before the swap. replaceWith detaches the old
	 * ContentPage, clearing its content, and attaches the new one at the same position, so the
	 * later getContentPage calls return the new page.
	 */
	public static void showContent(ContentSource content) {
		MainPage mainPage = getInstance();

		ScriptBuilder.getCurrent().layoutUpdate = true;
		mainPage.getContentPage().replaceWith(new ContentPage());

		// On Android, for an app with Firebase auth but no Play services, the install card
		// replaces the requested content and showScreen is skipped.
		if (AppFacade.getPlatform() == OS.ANDROID && AppFacade.getApp().hasFirebaseAuth() && !AppFacade.isGooglePlayServicesAvailable()) {
			mainPage.getContentPage().setContent(new SingleComponentContent(new InstallGooglePlayServicesCard()));
		} else {
			AppFacade.showScreen(content.getDescription());
			mainPage.getContentPage().setContent(content);
		}


		mainPage.showDefaultPage();


	}

	/**
	 * Any open intro is closed first, so the top layer holds at most one ModalPage opened from
	 * here.
	 */
	public ModalPage showIntro() {
		dismissIntro();
		ModalPage intro = new ModalPage();
		getBackgroundComponent().setContent(intro);
		return intro;
	}

	public ContentPage getContentPage() {
		return findChild(ContentPage.class);
	}

	public HeaderBar getNavigation() {
		return getBackgroundComponent().getHeaderBar();
	}

	public TopLayer getBackgroundComponent() {
		return findChild(TopLayer.class);
	}


	public void setStartRunnable(Action textAccessHandler) {
		startCallback = textAccessHandler;
	}


	public static void showStartPage() {
		showComponent(new PremiumCards().createUpgradeCard());
	}

	public static void showComponent(Component content) {
		showContent(new SingleComponentContent(content));
	}

	public static void showPrivacyStatement() {
		showComponent(new PrivacyStatement());
	}

	public static void showTerms() {
		showComponent(new Terms());
	}

	public void showNavigation() {
		HeaderBar navigationWrapper = getNavigation();
		navigationWrapper.layoutHeader();
	}

	private void showDefaultPage() {
		getInstance().getNavigation().findChild(MenuButton.class).updateIcon();
	}

	public void dismissIntro() {
		ModalPage intro = getBackgroundComponent().findChild(ModalPage.class);
		if (intro != null) {
			intro.closeModal();
		}
	}

	@Override
	protected String getOpeningTag() {
		return "<div class='container'>";
	}

	/**
	 * The action is cleared before it runs, so a repeated or re-entrant start event finds nothing
	 * to run.
	 */
	@Override
	public void onEvent(String event) {
		if ("start".equals(event)) {
			Action currentStartCallback = startCallback;
			startCallback = null;
			if (currentStartCallback != null) {
				currentStartCallback.run();
			}
		}
	}

	@Override
	protected void attach() {
		// Must come first because addChild requires this page to be attached; the children end up
		// ordered TopLayer, HeaderPlaceholder, ContentPage.
		super.attach();

		addChild(new TopLayer());
		addChild(new HeaderPlaceholder());
		addChild(new ContentPage());
	}

}
