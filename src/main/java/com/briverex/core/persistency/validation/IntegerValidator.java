/*
 * Checks a form string against the min and max of a RequiredLong annotation, converting it to a
 * Long first and throwing InvalidValueException with a translated message when conversion or a
 * bound fails.
 */
package com.briverex.core.persistency.validation;

import app.annotation.RequiredLong;
import app.util.StringConverter;
import app.text.TranslatedText;

public class IntegerValidator implements Validator {

  private final String fieldName;
  private final long maxValue;
  private final long minValue;

  public IntegerValidator(String fieldName, RequiredLong requiredLong) {
    this.fieldName = fieldName;
    maxValue = requiredLong.max();
    minValue = requiredLong.min();
  }

  @Override
  public void validate(Object valueObject) {
    String value = (String) valueObject;
    Long valueLong;
    try {
      // Any IllegalArgumentException from conversion becomes the generic "validation.integer"
      // message for this field.
      valueLong = (Long) new StringConverter().convert(value, Long.class);
    } catch (IllegalArgumentException e) {
      throw new InvalidValueException(new TranslatedText("validation.integer", new TranslatedText(fieldName)));
    }
    // A null result skips the range checks; both bounds are inclusive, so a value equal to max or
    // min passes.
    if (valueLong != null) {
      if (valueLong > maxValue)
        throw new InvalidValueException(
            new TranslatedText("validation.integer.notBigger", new TranslatedText(fieldName), Long.valueOf(maxValue)));
      if (valueLong < minValue)
        throw new InvalidValueException(
            new TranslatedText("validation.integer.notSmaller", new TranslatedText(fieldName), Long.valueOf(minValue)));
    }
  }
}
