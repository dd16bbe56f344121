/*
 * Shows a short text with links to the terms and the privacy statement. The card icon is clickable
 * too and opens the terms, just like the first link.
 */
package com.briverex.core.component.application.card;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;

import app.text.TranslatedText;

import button.ActionLink;

import app.ui.MainPage;

public class ReadCard extends Card {

    public ReadCard() {
        super("card.read.title");
    }

    @Override
    public void build() {
        super.build();
        addContent(new TranslatedText("card.read.text"));
        addChild(new ActionLink("terms.title", MainPage::openTerms));
        addChild(new ActionLink("privacy.title", MainPage::openPrivacyStatement));
        addChild(new CardIcon(Icon.READ, MainPage::openTerms));
    }

}
