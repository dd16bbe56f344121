/*
 * Promotes another app, given at construction, whose code selects both the title key and the
 * payoff text key. The app's icon floats right at 120 pixels beside the payoff text. On web, a
 * start button links to that app's home path in the current language. On other platforms, a button
 * tracks a promotion event and opens that app's store page.
 */
package com.briverex.core.component.application.card;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;
import com.briverex.core.sitestructure.SiteStructureLink;

import app.text.TranslatedText;

import app.bridge.AppFacade;

import button.ButtonItem;
import button.UrlButton;

import app.ui.Component;

import app.ui2.ClearDiv;
import app.ui2.TagWrapper;

import site.urls.SiteUrls;

public class OtherAppCard extends Card {

	private final App app;

	public OtherAppCard(App app) {
		// The title key is built from the app code: for code "x" it is "application.x", and build
		// uses "shop.x.payoff" for the text.
		super("application." + app.getCode());
		this.app = app;
	}

	@Override
	protected boolean hasLargeHeader() {
		return true;
	}

	private void goToAppStore() {
		// The event name also includes the code, so code "x" is tracked as "promote_x".
		AppFacade.trackEvent("promote_" + app.getCode());
		AppFacade.openAppStore(app);
	}

	@Override
	public void build() {
		super.build();

		Component icon = app.getIcon();
		addChild(icon);
		icon.setWidth(120);
		icon.setCss("float", "right");
		icon.setCss("padding", "5px");

		addChild(new TagWrapper("<span><br/>", "</span>"));
		addContent(new TranslatedText("shop." + app.getCode() + ".payoff"));
		// A clear div with a line break follows the floated icon and payoff text, before the
		// button is added.
		Component clearDiv = new ClearDiv();
		addChild(clearDiv);
		clearDiv.addChild(new TagWrapper("<span><br/>", "</span>"));

		if (AppFacade.getPlatform() == OS.WEB) {
			String path = SiteUrls.getPath(app, SiteStructureLink.HOME, AppFacade.getLanguage().code);
			addChild(new UrlButton("buttons.start", path));
		} else {
			addChild(new ButtonItem("buttons.go.to.app.store", this::goToAppStore));
		}
	}
}
