/*
 * Card that shows the premium benefits with a closed-lock icon and a button leading to the start
 * page; its content is built in attach after the base attach runs.
 */
package com.briverex.core.premium.component;

import button.ButtonItem;
import app.layout.Separator;
import app.text.TranslatedText;
import app.ui.MainPage;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;

public class GoPremiumCard extends Card {

  @Override
  public void attach() {
    super.attach();

    addChild(new CardIcon(Icon.LOCK_CLOSED));

    addContent(new TranslatedText("premium.benefits"));

    addChild(new Separator());

    // The button only navigates to the start page; no purchase starts here.
    addChild(new ButtonItem("premium.button", () -> MainPage.showStartPage()));

  }

  public GoPremiumCard() {
    super("premium.button");
  }

  @Override
  protected boolean hasLargeHeader() {
    return true;
  }

}
