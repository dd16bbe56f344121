/*
 * Builds a fixed-layout HTML table whose column count is the number of widths given to the
 * constructor. On attach it adds a TableColumns colgroup and then its TableBody, and every other
 * child, text or header is forwarded to that body. The visibility map, padding and margin are
 * shared state that TableColumns and TableCell read when they render or attach.
 */
package com.briverex.core.component.lib.table;

import app.component.TextComponent;
import app.table.TableBody;
import app.table.TableItem;
import app.table.TableRow;
import app.text.TextSource;
import app.ui.Component;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Table extends Component {

  public enum ColumnVisibility {
    SMALL, MEDIUM, LARGE
  }

  protected final Map<Integer,ColumnVisibility> columnVisibilities = new HashMap<>();
  private final TableBody body = new TableBody();

  protected final String[] columnWidths;

  /**
   * Null means unset, and TableCell then skips the padding style or the height.
   */
  protected Integer padding, margin;

  public Table(String... columnWidths) {
    this.columnWidths = columnWidths;
  }

  /**
   * Structural children are added to the table itself and yield null; anything else returns
   * whatever the body's addChild gives back.
   */
  @Override
  public TableCell addChild(Component child) {
    if (child instanceof TableColumns || child instanceof TableBody) {
      super.addChild(child);
      return null;
    } else {
      return body.addChild(child);
    }
  }

  @Override
  public Component addChildAt(Component child, Integer index) {
    if (child instanceof TableColumns || child instanceof TableBody) {
      super.addChildAt(child, index);
      return null;
    } else {
      return body.addChildAt(child, index);
    }
  }

  @Override
  protected void attach() {
    super.attach();
    addChild(new TableColumns());
    addChild(body);
  }

  public TableItem addText(TextSource text) {
    return addComponent(new TextComponent(text));
  }

  public TableItem addComponent(Component c) {
    return body.addComponent(c);
  }

  public TableCell getFirstRow() {
    return body.getFirstRow();
  }

  public TableCell getLastRow() {
    return body.getLastRow();
  }

  public int getColumnCount() {
    return columnWidths.length;
  }

  public List<TableRow> getRows() {
    return body.getRows();
  }

  public TableBody getBody() {
    return body;
  }

  public void clearRows() {
    body.clearRows();
  }

  /**
   * Keys are zero-based column indexes. A second call for the same column replaces the first, and
   * columns with no entry get no hidden classes.
   */
  public void setColumnVisibility(int column, ColumnVisibility visibility) {
    this.columnVisibilities.put(column, visibility);
  }

  @Override
  protected String getOpeningTag() {
    return "<table class='table' style='table-layout: fixed; margin-bottom:0px'>";
  }

  @Override
  protected String getClosingTag() {
    return "</table>";
  }

  @Override
  public TableCell addContent(TextSource text) {
    return addChild(new TextComponent(text));
  }

  public TableCell addHeader(String title) {
    return body.addHeader(title);
  }
}
