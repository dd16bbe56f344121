/*
 * Renders a grid-sized card whose children, apart from its own CardContent, are all routed into
 * that content. The width comes from getColumnCount, mapped to three responsive column classes in
 * the opening tag. Subclasses override the column count, the compact, bordered and header-size
 * flags, and build; CardContent, CardHeader and CardIcon read those flags back from the card.
 */
package com.briverex.core.component.lib.card;

import app.section.Section;
import app.text.TextSource;
import app.text.TranslatedText;
import app.ui.Component;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class Card extends Component {

  private static final List<String> colClasses12 = Arrays.asList("col-xs-12", "col-sm-12", "col-md-12"),
      colClasses4 = Arrays.asList("col-xs-12", "col-sm-6", "col-md-4"),
      colClasses6 = Arrays.asList("col-xs-12", "col-sm-6", "col-md-6"),
      colClasses8 = Arrays.asList("col-xs-12", "col-sm-12", "col-md-8");

  /**
   * Accepts only 4, 6, 8 or 12 and returns the shared class list for it; any other count, such as
   * 5, throws, so an overridden getColumnCount must stay within these values.
   */
  private List<String> sizeClasses(int columnCount) {
    List<String> result;
    if (columnCount == 4) {
      result = colClasses4;
    } else if (columnCount == 6) {
      result = colClasses6;
    } else if (columnCount == 8) {
      result = colClasses8;
    } else if (columnCount == 12) {
      result = colClasses12;
    } else {
      throw new RuntimeException();
    }
    return result;
  }

  private final CardContent content;

  /**
   * content.createSection casts the content's parent to Card, so this only works after attach has
   * added the content to this card.
   */
  protected Section createDivider() {
    final Section divider = content.createSection();
    divider.setCss("border-top", "1px solid rgba(0,0,0,.1)");
    return divider;
  }

  /**
   * Example for 6: the union holds col-xs-12 four times, and removeAll drops every occurrence of
   * col-xs-12, col-sm-6 and col-md-6, so classes the new size shares with the others are never
   * removed before being re-added.
   */
  protected void updateColumns(int columnCount) {

    final List<String> all = new LinkedList<>();
    all.addAll(colClasses4);
    all.addAll(colClasses6);
    all.addAll(colClasses8);
    all.addAll(colClasses12);

    final List<String> updated = sizeClasses(columnCount);
    all.removeAll(updated);

    for (String removed : all) {
      removeClass(removed);
    }

    for (String clazz : updated) {
      addClass(clazz);
    }

  }

  public Card(String text) {
    this(new TranslatedText(text));
  }

  public Card(TextSource title) {
    this.content = new CardContent(title);
  }

  @SuppressWarnings("WeakerAccess")
  public Card() {
    this.content = new CardContent();
  }

  public int getColumnCount() {
    return 4;
  }

  public boolean isCompact() {
    return false;
  }

  public boolean isBordered() {
    return true;
  }

  protected boolean hasSmallHeader() {
    return false;
  }

  protected boolean hasLargeHeader() {
    return false;
  }

  @SuppressWarnings("WeakerAccess")
  @Override
  protected String getOpeningTag() {
    final List<String> sizeClasses = sizeClasses(getColumnCount());
    final StringBuilder sb = new StringBuilder();
    sb.append("<div class='wikit-card");
    for (String sizeClass : sizeClasses) {
      sb.append(" ");
      sb.append(sizeClass);
    }
    sb.append("'>");
    return sb.toString();
  }

  @Override
  public Component addChild(Component child) {
    if (child instanceof CardContent) {
      return super.addChild(child);
    } else {
      return content.addChild(child);// also handles others
    }
  }

  /**
   * The content is added before build runs because children added in build are forwarded to the
   * content, which looks up this card as its parent.
   */
  @Override
  protected void attach() {
    super.attach();
    addChild(content);
    build();
  }

  /**
   * Called at the end of attach, once the content is in place; subclasses add their children here.
   */
  protected void build() {
  }

  protected CardHeader getHeader() {
    final CardHeader header = findChild(CardHeader.class);
    if (header == null) {
      throw new RuntimeException("no header");
    }
    return header;
  }

  public void removeMarginOnXs() {
    content.addClass("wikit-card-no-margin-on-xs");
  }

  public void setHeaderTitle(String title) {
    getHeader().setTitle(title);
  }

  public CardContent getContent() {
    return content;
  }
}
