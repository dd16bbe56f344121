/*
 * Asks the user to rate the app. "Yes" detaches the card, turns off the rate-me setting, tracks
 * the choice and opens the store. "Hide" turns off the same setting, stores the session read
 * during build, tracks the choice and detaches the card. markEligibleForRateQuestion is static and
 * sets a separate eligibility setting without needing a card instance.
 */
package com.briverex.core.component.application.card;

import app.settings.DocumentWriter;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.setting.SessionSetting;

import app.text.TranslatedText;

import app.bridge.AppFacade;

import button.ActionLink;
import button.ButtonItem;

public class RateAppCard extends Card {

	public RateAppCard() {
		super("card.rate.title");
	}

	/**
	 * Writes only the eligibility flag; it does not show the card or touch the rate-me setting.
	 */
	public static void markEligibleForRateQuestion() {
		new DocumentWriter().setBoolean(SessionSetting.IS_ELIGIBLE_FOR_RATE_QUESTION, true);
	}

	@Override
	protected boolean hasLargeHeader() {
		return true;
	}

	private void onRateYes() {
		detach();
		new DocumentWriter().setBoolean(SessionSetting.SHOW_RATE_ME, false);
		AppFacade.trackEvent("rate_yes");
		AppFacade.openAppStore(AppFacade.getApp());
	}

	/**
	 * session is the object read when the card was built, captured by the hide link's lambda.
	 */
	private void onRateNo(Session session) {
		new DocumentWriter().setBoolean(SessionSetting.SHOW_RATE_ME, false);
		AppFacade.getPersistency().storeEntity(session);
		AppFacade.trackEvent("rate_no");
		detach();
	}

	@Override
	public void build() {
		super.build();

		// Read once per build and captured by the hide lambda, so onRateNo stores this same
		// object.
		Session session = AppFacade.getSession();
		addChild(new CardIcon(Icon.SHARE));
		addContent(new TranslatedText("card.rate.text"));
		AppFacade.trackEvent("rate_view");
		addChild(new ButtonItem("buttons.go.to.app.store", this::onRateYes));
		addChild(new ActionLink("buttons.hide", () -> onRateNo(session)));
	}

}
