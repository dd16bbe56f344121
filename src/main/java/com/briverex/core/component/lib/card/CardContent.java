/*
 * Holds a card's body and routes each added child by type. Sections, the header and list sections
 * are kept directly, list items go into one ListSection made on first use, buttons go into an
 * on-demand button bar, icons go to the card's header, and anything else goes into the last
 * Section, created if none exists. New sections and the button bar take the parent card's bordered
 * and compact flags. The optional header is added on attach.
 */
package com.briverex.core.component.lib.card;

import app.list.ListItem;
import app.section.ListSection;
import app.section.Section;
import app.text.TextSource;
import button.ButtonItem;
import layout.ContentBlock;
import app.ui.Component;

import java.util.List;

public class CardContent extends Component {

  private final CardHeader header;

  public CardContent(TextSource name) {
    this.header = new CardHeader(name);
  }

  @SuppressWarnings("WeakerAccess")
  public CardContent() {
    this.header = null;
  }

  public Section createSection() {
    // Requires this content's parent to be a Card, whose flags set the new section's border and
    // compact style.
    final Card card = (Card) getParent();
    Section section = new Section(card.isBordered(), card.isCompact());
    addChild(section);
    return section;
  }

  @Override
  public Component addChild(Component c) {
    if (c instanceof Section || c instanceof CardHeader || c instanceof ListSection) {
      return super.addChild(c);
    } else if (c instanceof ListItem) {
      ListSection listSection = getListSection();
      if (listSection == null) {
        listSection = new ListSection();
        addChild(listSection);
      }
      return listSection.addChild(c);
    } else if (c instanceof ButtonItem) {
      // Buttons go to the button bar, which is created on demand.
      return getButtonBar().addChild(c);
    } else if (c instanceof CardIcon) {
      // Goes through the card so the icon ends up in the header's body; getHeader throws if no
      // header is found.
      return ((Card) getParent()).getHeader().addChild(c);
    } else {
      Section latestSection = getLastSection();
      if (latestSection == null) {
        latestSection = createSection();
      }
      return latestSection.addChild(c);
    }
  }

  @Override
  protected void attach() {
    super.attach();
    if (header != null) {
      addChild(header);
    }
  }

  /**
   * Scans every child and keeps the last Section seen, so it returns the latest one in child
   * order, or null when there is none.
   */
  public Section getLastSection() {
    Section latestSection = null;
    final List<Component> children = getChildren();
    for (final Component c : children) {
      if (c instanceof Section) {
        latestSection = (Section) c;
      }
    }
    return latestSection;
  }

  @Override
  protected String getOpeningTag() {
    return "<div class='wikit-card-inner'>";
  }

  /**
   * The first Section that is not the button bar, created on demand.
   */
  public Section getContent() {
    for (final Component c : getChildren()) {
      if (c instanceof Section && !(c instanceof ContentBlock)) {
        return (Section) c;
      }
    }
    return createSection();
  }

  /**
   * The section holding the card's buttons, created on demand.
   */
  public ContentBlock getButtonBar() {
    ContentBlock buttonBar = findChild(ContentBlock.class);
    if (buttonBar == null) {
      final Card card = (Card) getParent();
      buttonBar = new ContentBlock(card.isBordered(), card.isCompact());
      addChild(buttonBar);
    }
    return buttonBar;
  }

  public ListSection getListSection() {
    return findChild(ListSection.class);
  }
}
