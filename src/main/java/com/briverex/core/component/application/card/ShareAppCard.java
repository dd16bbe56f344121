/*
 * Offers a link to share the app and, outside web, a link to rate it in the app store. Each action
 * tracks its event before calling the facade.
 */
package com.briverex.core.component.application.card;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.OS;

import app.text.TranslatedText;

import app.bridge.AppFacade;

import button.ActionLink;

public class ShareAppCard extends Card {

	public ShareAppCard() {
		super("card.share.title");
	}

	private static void shareApp() {
		AppFacade.trackEvent("share_app");
		// On Android the Google Play share link is used. On every other platform, including web,
		// the Apple App Store link in the current language is used.
		AppFacade.share(AppFacade.getPlatform() == OS.ANDROID ?
				AppFacade.getApp().getGooglePlayLink("share") : AppFacade.getApp().getAppleAppStoreLink(AppFacade.getLanguage().code, "share"));
	}

	private static void rateApp() {
		AppFacade.trackEvent("rate");
		AppFacade.openAppStore(AppFacade.getApp());
	}

	@Override
	public void build() {
		super.build();
		addContent(new TranslatedText("card.share.text"));
		addChild(new ActionLink("card.share.button", ShareAppCard::shareApp));
		// The rate link is added only when the platform is not web.
		if (AppFacade.getPlatform() != OS.WEB) {
			addChild(new ActionLink("card.rate.title", ShareAppCard::rateApp));
		}
		addChild(new CardIcon(Icon.SHARE));
	}
}
