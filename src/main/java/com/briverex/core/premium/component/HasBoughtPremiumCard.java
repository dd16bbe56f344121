/*
 * Card telling the user premium was bought, with an open-lock icon and a link to the purchase
 * list; content is added in attach after the base card attaches.
 */
package com.briverex.core.premium.component;

import button.ActionLink;
import app.component.TextComponent;
import app.text.TranslatedText;
import app.ui.MainPage;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;

public class HasBoughtPremiumCard extends Card {

  @Override
  public void attach() {
    super.attach();

    addChild(new CardIcon(Icon.LOCK_OPEN));

    addChild(new TextComponent(new TranslatedText("premium.bought")));

    addChild(new ActionLink("premium.purchases", () -> openPurchases()));

  }

  private static void openPurchases() {

    // Uses the constructor without fetching, so the list shows the locally stored purchases until
    // refreshed.
    MainPage.showComponent(new PurchasesCard());

  }

  public HasBoughtPremiumCard() {
    super("premium.title");
  }

  @Override
  protected boolean hasLargeHeader() {
    return true;
  }

}
