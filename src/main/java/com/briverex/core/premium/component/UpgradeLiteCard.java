/*
 * Card that explains, in three paragraphs naming the current app and its full version, what
 * upgrading offers, and adds a button opening the app store page of the full version. Each
 * paragraph is a translated text built around an app name that is then shown bold and in quotes.
 */
package com.briverex.core.premium.component;

import button.ButtonItem;
import app.bridge.AppFacade;
import app.bridge.WebBridge;
import app.text.TranslatedText;
import app.ui2.SpanLineBreak;
import app.ui2.TagWrapper;
import app.html.HtmlEscaper;

import com.briverex.core.component.lib.card.Card;
import com.briverex.core.component.lib.card.CardIcon;
import com.briverex.core.component.lib.misc.Icon;
import com.briverex.core.framework.App;

public class UpgradeLiteCard extends Card {

  /**
   * {@inheritDoc}
   */
  @Override
  public void attach() {
    super.attach();

    addChild(new CardIcon(Icon.LOCK_CLOSED));

    App app = AppFacade.getApp();
    // The full version is used by the second and third paragraphs and by the store button.
    App fullVersion = app.getFullVersionApp();

    addExplanation("card.upgrade.lite.explain.1", app);

    addChild(new SpanLineBreak());

    addExplanation("card.upgrade.lite.explain.2", fullVersion);

    addChild(new SpanLineBreak());

    addExplanation("card.upgrade.lite.explain.3", fullVersion);

    addChild(new ButtonItem("buttons.go.to.app.store", () -> openAppStore(fullVersion)));

  }

  private static void openAppStore(App app) {
    AppFacade.openAppStore(app);

  }

  /**
   * Looks up the app's display name, formats the message with it, escapes the whole message, then
   * replaces each occurrence of the escaped name with a bold quoted copy. The replace runs after
   * escaping so the added tags are not escaped and the name is matched in the same escaped form it
   * has inside the message.
   */
  private void addExplanation(String resourceKey, App app) {

    String key = WebBridge.keyFor(app);
    String name = WebBridge.translateKey(key);
    String message = new TranslatedText(resourceKey, name).getText();

    message = HtmlEscaper.escape(message);

    String escapedName = HtmlEscaper.escape(name);

    String htmlName = "<b>&quot;" + escapedName + "&quot;</b>";
    message = message.replace(escapedName, htmlName);
    addChild(new TagWrapper("<div>" + message, "</div>"));

  }

  public UpgradeLiteCard() {
    super("card.promote.title.ON_WEB");
  }

  @Override
  public int getColumnCount() {
    return 8;
  }

  @Override
  protected boolean hasLargeHeader() {
    return true;
  }

}
