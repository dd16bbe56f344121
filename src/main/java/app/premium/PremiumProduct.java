/*
 * Describes one premium product with ids, an optional duration and a local price set after
 * construction. When markup is set, getMarkedUpPrice takes the first run of digits, dots and
 * commas in the price and guesses its decimal separator. It multiplies that amount by 1.25 and
 * writes the result back into the original string. Any failure gives null.
 */
package app.premium;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

public class PremiumProduct implements Serializable {

  private final String id;
  private final String sku;
  private final boolean markup;
  private final Long durationMillis;
  private String localPrice;
  private final boolean preferred;

  public PremiumProduct(String id, String sku, boolean markup, boolean preferred, Long durationMillis) {
    this.id = id;
    this.sku = sku;
    this.markup = markup;
    this.preferred = preferred;
    this.durationMillis = durationMillis;
  }

  public Long getDuration() {
    return durationMillis;
  }

  public String getId() {
    return id;
  }

  public String getLocalPrice() {
    return localPrice;
  }

  public String getSku() {
    return sku;
  }

  public String getMarkedUpPrice() {
    return markup ? applyMarkup(getLocalPrice()) : null;
  }

  public boolean isPreferred() {
    return preferred;
  }

  private static String applyMarkup(String raw) {
    try {
      String base = extractNumber(raw);
      if (base.length() == 0)
        return null;
      // The replace keeps currency symbols and surrounding text and swaps each occurrence of the
      // number.
      return raw.replace(base, formatWithMarkup(base));
    } catch (ParseException | RuntimeException t) {
      return null;
    }
  }

  /**
   * A dot or comma three places from the end is the decimal separator; "1.234,00" gives ','.
   * Shorter strings or other characters give '.'.
   */
  private static char decimalSeparatorOf(String base) {
    if (base.length() < 4)
      return '.';
    char ch = base.substring(base.length() - 3, base.length() - 2).charAt(0);
    if (ch == '.' || ch == ',')
      return ch;
    return '.';
  }

  /**
   * With a comma separator, "1.234,00" parses to 1234, becomes 1542.5 and is written as
   * "1.542,50".
   */
  private static String formatWithMarkup(String base) throws ParseException {
    char decSep = decimalSeparatorOf(base);
    DecimalFormatSymbols format = new DecimalFormatSymbols();
    if (decSep == ',') {
      format.setDecimalSeparator(',');
      format.setGroupingSeparator('.');
    } else {
      format.setDecimalSeparator('.');
      format.setGroupingSeparator(',');
    }
    DecimalFormat decimalFormat = new DecimalFormat("#,##0.00", format);
    double amount = decimalFormat.parse(base).doubleValue();
    double markedUp = amount * 1.25;
    return decimalFormat.format(markedUp);
  }

  /**
   * The run stops at the first other character after it begins, so "€ 4,99 / month" yields "4,99".
   */
  private static String extractNumber(String raw) {
    StringBuilder sb = new StringBuilder();
    for (char ch : raw.toCharArray()) {
      if (ch == '.' || ch == ',' || ch >= '0' && ch <= '9') {
        sb.append(ch);
      } else if (sb.length() > 0) {
        return sb.toString();
      }
    }
    return sb.toString();
  }

  public void setLocalPrice(String price) {
    this.localPrice = price;
  }
}
