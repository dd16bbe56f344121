/*
 * Renders a clickable icon glyph inside a card header and, on attach, applies the same color mode
 * as the header.
 */
package com.briverex.core.component.lib.card;

import app.event.ClickListener;
import app.ui.Component;

import com.briverex.core.component.lib.misc.Icon;

public class CardIcon extends Component {

  private final Icon icon;

  @Override
  protected void attach() {
    super.attach();

    // Four parents up: the header's Body, the CardHeader, the CardContent, then the Card, matching
    // how CardContent forwards icons into the header's body.
    final Card card = (Card) getParent().getParent().getParent().getParent();
    if (card.hasSmallHeader()) {
      renderCompact();
    } else if (card.hasLargeHeader()) {
      renderFull();
    } else {
      renderDefault();
    }
  }

  /**
   * options is passed to Component; the single-argument constructor passes null.
   */
  public CardIcon(Icon icon, ClickListener options) {
    super(options);
    this.icon = icon;
  }

  public CardIcon(Icon icon) {
    this(icon, null);
  }

  protected void renderDefault() {
    applyHeaderColor3();
  }

  @Override
  protected String getOpeningTag() {
    return "<i class=\"material-icons wikit-click-feedback\" style='padding-left:5px;padding-right:5px'>" + icon.getCode();
  }

  @Override
  protected String getClosingTag() {
    return "</i>";
  }

  protected void renderCompact() {
    applyHeaderColor1();
  }

  protected void renderFull() {
    applyHeaderColor2();
  }

}
