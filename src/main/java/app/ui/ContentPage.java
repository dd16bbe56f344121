/*
 * Hosts one ContentSource at a time as this page's children. setContent hides and detaches the
 * previous content, lets the new source fill a list of components, may put a rate prompt ahead of
 * them, attaches them in order and then calls onShown. Back presses either send the app to the
 * background on home content or go to the application controller, falling back to an asynchronous
 * home refresh.
 */
package app.ui;

import com.briverex.core.component.application.card.RateAppCard;
import com.briverex.core.framework.ApplicationController;
import com.briverex.core.framework.OS;
import com.briverex.core.setting.SessionSetting;

import app.bridge.AppFacade;
import app.bridge.WebBridge;

import app.settings.DocumentWriter;

import java.util.LinkedList;
import java.util.List;

public class ContentPage extends Component {

	private ContentSource content;

	/**
	 * onHidden runs before the old children are detached.
	 */
	private void clearContent() {
		if (content != null) {
			content.onHidden();
			content = null;
		}

		detachChildren();
	}

	public void setContent(ContentSource content) {
		clearContent();
		this.content = content;

		List<Component> metaComponents = new LinkedList<>();

		// The rate prompt applies only to ComponentProvider content off web. Eligibility defaults to
		// false and showing defaults to true.
		if (content instanceof ComponentProvider && AppFacade.getPlatform() != OS.WEB) {
			boolean isEligibleForRateQuestion = new DocumentWriter().getBoolean(SessionSetting.IS_ELIGIBLE_FOR_RATE_QUESTION, false);
			boolean showRateMe = new DocumentWriter().getBoolean(SessionSetting.SHOW_RATE_ME, true);
			if (isEligibleForRateQuestion && showRateMe) {
				// Android calls requestAppReview and adds no RateAppCard.
				if (AppFacade.getPlatform() == OS.ANDROID) {
					AppFacade.requestAppReview();
				} else {
					metaComponents.add(new RateAppCard());
				}
			}
		}

		// A RateAppCard, when added, is already in the list, so it attaches first unless the
		// source inserts ahead of it.
		content.addComponents(metaComponents);


		for (Component component : metaComponents) {
			addChild(component);
		}

		// Runs only after every listed component is attached.
		content.onShown();
	}

	@Override
	protected String getOpeningTag() {
		return "<div class='wikit-grid wikit-opacity-effect'>";
	}

	@Override
	protected void onBackPressed() {
		// Back on the home content leaves the app (moveTaskToBack moves the task to the back).
		if (content != null && ApplicationController.getApplicationController().isHome(content)) {
			AppFacade.moveTaskToBack();
		} else {
			goBack();
		}
	}

	/**
	 * Content is cleared before super.detach, so onHidden runs while the page is still attached.
	 */
	@Override
	public void detach() {
		clearContent();
		super.detach();
	}

	public void goBack() {
		MainPage.getInstance().dismissIntro();
		// A null content or a false result from handleBack leads to an asynchronous home refresh.
		if (content == null || !ApplicationController.getApplicationController().handleBack(content)) {
			WebBridge.refreshHomeAsync();
		}
	}

	public ContentSource getContent() {
		return content;
	}

}
