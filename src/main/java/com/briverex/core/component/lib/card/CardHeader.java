/*
 * Renders the card's title row with the title escaped into its span, and routes every non-Body
 * child into an inner Body. On attach it reads the card two parents up, past CardContent, and
 * picks one render mode: small header wins over large, else default. Each mode applies a header
 * color variant and passes the same mode to every CardIcon beneath it.
 */
package com.briverex.core.component.lib.card;

import app.html.HtmlEscaper;
import app.section.Body;
import app.text.TextSource;
import app.ui.Component;

public class CardHeader extends Component {

  private final TextSource title;
  private final Body body = new Body();

  public CardHeader(TextSource title) {
    this.title = title;
  }

  protected void renderDefault() {
    applyHeaderColor3();
    for (CardIcon cardIcon : findAllChildren(CardIcon.class)) {
      cardIcon.renderDefault();
    }
  }

  /**
   * Changes the title on the page by script after rendering, escaping the text for the script
   * string first.
   */
  public void setTitle(String title) {
    final String safe = HtmlEscaper.escapeScript(title);
    executeScript(getSelector() + ".find('.wikit-card-header-title').text('" + safe + "');");
  }

  @Override
  protected String getOpeningTag() {
      return  "<div class=\"wikit-card-header\">"+
              "<span class='wikit-card-header-title'>" + HtmlEscaper.escapeHtml(title.getText()) + "</span>";
  }

  @Override
  public Component addChild(Component child) {
    if (child instanceof Body) {
      return super.addChild(child);
    } else {
      return body.addChild(child);// also handles others
    }
  }

  @Override
  protected void attach() {
    super.attach();
    addChild(body);

    final Card card = (Card) getParent().getParent();
      if (card.hasSmallHeader()) {
        renderCompact();
      } else if (card.hasLargeHeader()) {
        renderFull();
      } else {
        renderDefault();
      }
  }

  protected void renderCompact() {
    applyHeaderColor1();
    for (CardIcon cardIcon : findAllChildren(CardIcon.class)) {
      cardIcon.renderCompact();
    }
  }

  protected void renderFull() {
    applyHeaderColor2();
    for (CardIcon cardIcon : findAllChildren(CardIcon.class)) {
      cardIcon.renderFull();
    }
  }
}
