/*
 * Checks a form string against a NumberRange annotation by parsing both the bounds and the value
 * into the same NumberNCN subclass through StringConverter, then comparing their getValue()
 * results. The bounds are parsed once, in the constructor, and every validate call reuses them.
 */
package com.briverex.core.persistency.validation;

import app.annotation.NumberRange;
import app.util.StringConverter;
import app.text.TranslatedText;

import com.briverex.core.persistency.types.NumberNCN;

public class NumberNCNValidator implements Validator {

  private final Class<NumberNCN> valueClass;
  private final String fieldName;
  private final NumberNCN maxValue;
  private final NumberNCN minValue;

  public NumberNCNValidator(String fieldName, NumberRange constraint, Class<NumberNCN> valueClass) {
    this.fieldName = fieldName;
    this.valueClass = valueClass;
    // A bound the converter rejects fails here, at construction, rather than during validate.
    this.maxValue = parse(constraint.maxValue());
    this.minValue = parse(constraint.minValue());
  }

  @Override
  public void validate(Object valueObject) {
    String value = (String) valueObject;
    NumberNCN valueNcn;
    try {
      valueNcn = parse(value);
    } catch (IllegalArgumentException e) {
      // The format message carries the localized decimal and grouping separators and both bounds,
      // so it can say what input is expected.
      throw new InvalidValueException(new TranslatedText("validation.numberncn", new TranslatedText(fieldName),
          new TranslatedText("application.decimalSeperator"), new TranslatedText("application.groupingSeperator"), maxValue, minValue));
    }
    // A null parse skips the range checks; values equal to a bound pass, as both comparisons are
    // strict.
    if (valueNcn != null) {
      if (valueNcn.getValue() > maxValue.getValue())
        throw new InvalidValueException(
            new TranslatedText("validation.numberncn.notBigger", new TranslatedText(fieldName), maxValue));
      if (valueNcn.getValue() < minValue.getValue())
        throw new InvalidValueException(
            new TranslatedText("validation.numberncn.notSmaller", new TranslatedText(fieldName), minValue));
    }
  }

  /**
   * Casts its argument to String before conversion and the result to NumberNCN.
   */
  private NumberNCN parse(Object valueObject) {
    return (NumberNCN) new StringConverter().convert((String) valueObject, valueClass);
  }
}
