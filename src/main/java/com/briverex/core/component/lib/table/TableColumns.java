/*
 * Writes the table's colgroup, one col per width in order, with the same hidden classes TableCell
 * uses for that column; it needs a Table ancestor when rendered.
 */
package com.briverex.core.component.lib.table;

import app.ui.Component;

public class TableColumns extends Component {

  @Override
  protected String getOpeningTag() {
    Table table = findAncestor(Table.class);
    StringBuilder sb = new StringBuilder();
    sb.append("<colgroup>");
    int columnIndex = 0;
    // Example: widths 30% and 70%, with column 1 set to MEDIUM, give a col with an empty class and
    // then one with class " hidden-sm hidden-xs".
    for (String width : table.columnWidths) {
      sb.append("<col style=\"width:");
      sb.append(width);
      sb.append("\" class=\"");

      Table.ColumnVisibility visibility = table.columnVisibilities.get(columnIndex);
      if (visibility!=null) {
        switch (visibility) {
          case SMALL:
            sb.append(" hidden-xs");
            break;
          case MEDIUM:
            sb.append(" hidden-sm");
            sb.append(" hidden-xs");
            break;
          case LARGE:
            sb.append(" hidden-md");
            sb.append(" hidden-sm");
            sb.append(" hidden-xs");
            break;
        }
      }

      sb.append("\">"); 
      columnIndex++;
    }
    return sb.toString();
  }

  @Override
  protected String getClosingTag() {
    return "</colgroup>";
  }


}
