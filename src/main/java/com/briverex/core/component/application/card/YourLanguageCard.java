/*
 * Lets the user pick the interface language from a dropdown that lists each language the app
 * supports, with the current one marked as selected. Choosing a language writes its code to the
 * session, stores it, switches the active language, redraws navigation and refreshes home.
 * hasMultipleLanguages reports whether more than one language is supported.
 */
package com.briverex.core.component.application.card;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.persistency.beans.Session;

import app.bridge.WebBridge;
import app.bridge.AppFacade;

import app.ui.Component;
import app.ui.MainPage;

import dropdown.LanguageDropdown;
import app.select.SkuOption;

public class YourLanguageCard extends Card {

	public YourLanguageCard() {
		super("card.your.language.title");
	}

	@Override
	public void build() {
		super.build();
		addChild(new CardIcon(Icon.LANGUAGE));
		Component dropdownContainer = new LanguageDropdown();
		addChild(dropdownContainer);
		// Automation ids are "languageDropdown" for the list and "language-" plus the code for
		// each option, for example "language-fr".
		dropdownContainer.setAutomationId("languageDropdown");
		for (String languageCode : AppFacade.getApp().getSupportedLanguageCodes()) {
			// The label key is "language." plus the code. The selected flag is true only for the
			// option whose code equals the current language code.
			Component languageOption = new SkuOption("language." + languageCode, languageCode.equals(AppFacade.getLanguage().code),
					() -> changeLanguage(languageCode));
			dropdownContainer.addChild(languageOption);
			languageOption.setAutomationId("language-" + languageCode);
		}
	}

	private static void changeLanguage(String languageCode) {
		Session session = AppFacade.getSession();
		// The session is updated and stored before setLanguage, so the stored choice and the
		// active language agree before navigation and home are redrawn.
		session.languageCode = languageCode;
		AppFacade.getPersistency().storeEntity(session);
		AppFacade.setLanguage(languageCode);
		MainPage.getInstance().showNavigation();
		WebBridge.refreshHomeAsync();
	}

	public static boolean hasMultipleLanguages() {
		// Returns false when the app supports zero or one language.
		return AppFacade.getApp().getSupportedLanguageCodes().size() > 1;
	}

}
