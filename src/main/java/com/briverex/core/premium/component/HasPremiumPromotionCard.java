/*
 * Card showing, with an open-lock icon, that an entered promotion code was accepted; content is
 * added in attach after the base card attaches.
 */
package com.briverex.core.premium.component;

import app.text.TranslatedText;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;

public class HasPremiumPromotionCard extends Card {

  @Override
  public void attach() {
    super.attach();

    addChild(new CardIcon(Icon.LOCK_OPEN));

    addContent(new TranslatedText("entity.promotioncode.accepted"));

  }

  public HasPremiumPromotionCard() {
    super("premium.title");
  }

  @Override
  protected boolean hasLargeHeader() {
    return true;
  }

}
