/*
 * A table cell that holds its initial content until attach, then applies the owning table's
 * settings: hidden classes for its column, padding, and margin used as the cell height. Both a
 * Table and a TableRow ancestor must exist when it attaches.
 */
package com.briverex.core.component.lib.table;

import app.component.TextComponent;
import app.widget.OptionGroup;
import app.table.Spacer;
import app.table.TableRow;
import app.text.TextSource;
import app.ui.Component;

public class TableCell extends Component {

  private int colspan = 1;
  private Component content;

  public TableCell() {
    this.content = null;
  }

  /**
   * Does nothing before attach. After attach, overflow is visible when an OptionGroup child exists
   * and hidden otherwise, so it must be called again after such children change.
   */
  public void updateOverflow() {
    if (isAttached()) {
      final OptionGroup optionGroup = findChild(OptionGroup.class);
      if (optionGroup != null) {
        setCss("overflow", "visible");
      } else {
        setCss("overflow", "hidden");
      }
    }
  }

  @Override
  protected void attach() {
    super.attach();

    Table table = findAncestor(Table.class);
    TableRow tableRow = findAncestor(TableRow.class);

    if (colspan == 1) {
      // The row's column count minus one is taken as this cell's zero-based index, so a row
      // reporting 3 columns looks up key 2; cells spanning several columns skip the lookup.
      final int currentColumnIndex = tableRow.getColumnCount() - 1;

      Table.ColumnVisibility visibility = table.columnVisibilities.get(currentColumnIndex);
      if (visibility!=null) {
        switch (visibility) {
          case SMALL:
            addClass("hidden-xs");
            break;
          case MEDIUM:
            addClass("hidden-sm");
            addClass("hidden-xs");
            break;
          case LARGE:
            addClass("hidden-md");
            addClass("hidden-sm");
            addClass("hidden-xs");
            break;
        }
      }

    }

    final Integer padding = table.padding;
    if (padding != null) {
      // Padding is given in pixels.
      setCss("padding", padding + "px");
    }

    final Integer margin = table.margin;
    if (margin != null) {
      setHeight(margin);
    }

    // Cleared after adding so a later attach does not add the same content twice.
    if (content != null) {
      addChild(content);
      content = null;
    }

  }

  public TableCell setColspan(int colspan) {
    this.colspan = colspan;
    setAttribute("colspan", String.valueOf(colspan));
    return this;
  }

  public TableCell(Component content) {
    this.content = content;
  }

  public TableCell(TextSource content) {
    this.content = new TextComponent(content);
  }

  /**
   * Shows the percent as a bar filling that share of the cell's background.
   */
  public TableCell setPercent(int percent) {
    // Example: 40 gives a teal fill up to 40% and transparent after it; the value is not
    // range-checked.
    setCss("background", "linear-gradient(to right, #b2dfdb " + percent + "%, transparent " + percent + "%)");
    return this;
  }

  public int getColspan() {
    return colspan;
  }

  @Override
  protected String getOpeningTag() {
    return "<td class='wikit-table-cell'>";
  }

  @Override
  protected String getClosingTag() {
    return "</td>";
  }

  public void addSpacer(int size) {
    addChild(new Spacer(size));
  }

}
