/*
 * Tells the user that an update is available and offers a button that tracks an event and opens
 * the app's store page. Each build also clears the current document id setting and tracks a view
 * event.
 */
package com.briverex.core.component.application.card;

import app.settings.DocumentWriter;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.setting.SessionSetting;

import app.text.TranslatedText;

import app.bridge.AppFacade;

import button.ButtonItem;

public class UpdateAppCard extends Card {

	public UpdateAppCard() {
		super("card.update.title");
	}

	private static void openAppStore() {
		AppFacade.trackEvent("update_app_ok");
		AppFacade.openAppStore(AppFacade.getApp());
	}

	@Override
	public void build() {
		super.build();
		// The current document id is reset to null as soon as the card is built, before any button
		// is pressed.
		new DocumentWriter().setValue(SessionSetting.CURRENT_DOCUMENT_ID, null);
		addChild(new CardIcon(Icon.NEW_RELEASE));
		addContent(new TranslatedText("card.update.text"));
		AppFacade.trackEvent("update_app_view");
		addChild(new ButtonItem("buttons.go.to.app.store", UpdateAppCard::openAppStore));
	}

	@Override
	protected boolean hasLargeHeader() {
		return true;
	}
}
