/*
 * Card with a large header, a translated explanation and an OK button that asks AppFacade to make
 * Google Play services available.
 */
package com.briverex.core.firebase;

import com.briverex.core.component.lib.card.Card;

import app.text.TranslatedText;

import app.bridge.AppFacade;

import button.ButtonItem;

/**
 * Card asking the user to install Google Play services.
 */
@SuppressWarnings("serial")
public class InstallGooglePlayServicesCard extends Card {

	public InstallGooglePlayServicesCard() {
		super("entity.android.google.play.title");
	}

	@Override
	protected boolean hasLargeHeader() {
		return true;
	}

	@Override
	protected void attach() {
		super.attach();

		addContent(new TranslatedText("entity.android.google.play.text"));

		// The OK handler is static, so pressing it uses no state of this card.
		addChild(new ButtonItem("buttons.ok", () -> onOkPressed()));
	}

	private static void onOkPressed() {
		AppFacade.makeGooglePlayServicesAvailable();
	}

}
