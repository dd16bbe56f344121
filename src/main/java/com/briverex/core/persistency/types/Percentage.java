package com.briverex.core.persistency.types;

/**
 * Stores the percentage in hundredths of a percent: 12.5% is kept as the long 1250.
 */
public class Percentage extends NumberNCN {

  public Percentage() {
  }

  /**
   * Takes a percentage such as 12.5 and keeps 1250, rounded to the nearest 0.01%.
   */
  public static Percentage of(double value) {
    Percentage result = new Percentage();
    result.setDatabaseLongValue(Math.round(value *  100));
    return result;
  }

  /**
   * Takes a fraction, so ofFraction(0.125) keeps 1250, the same value as of(12.5).
   */
  public static Percentage ofFraction(double percentage) {
    Percentage result = new Percentage();
    result.setDatabaseLongValue(Math.round(percentage*10000));
    return result;
  }

  /**
   * @see NumberNCN#NumberNCN(String)
   */
  public Percentage(String string) {
    super(string);
  }

  @Override
  public boolean alwaysShowDigitsAfterComma() {
    return false;
  }

  /**
   * @param calculateIt a number that contains a percentage that could be calculated
   * @return the percentage value of <code>calculateIt</code> - e.g. If this is 20% 10c is returned
   *   for 50c.
   */
  public NumberNCN calulatePercentageOf(NumberNCN calculateIt) {
    // Turns this percentage into a factor by dividing by 100 before multiplying; 20% of 50 gives
    // 10.
    NaturalNumber percentageFactor = new NaturalNumber(100L);
    return calculateIt.multiplyBy(divideBy(percentageFactor));
  }

  /**
   * @return the percentage as a number, e.g. 12.5 for 12.5%
   */
  public double doubleValue() {
    return getDatabaseLongValue() / 100.0;
  }

  @Override
  public int getNumberOfDigitsAfterComma() {
    return 2;
  }

  @Override
  public int getNumberOfDigitsBeforeComma() {
    return 3;
  }

  /**
   * e.g. 2% would return 0.02
   */
  public double getFraction() {
    // With 1250 stored: doubleValue() is 12.5 and this returns 0.125.
    return doubleValue() / 100.0;
  }

  @Override
  public String prefix() {
    return null;
  }

  @Override
  public String postfix() {
    return "%";
  }
}
