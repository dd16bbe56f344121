/*
 * Checks a string against a TextLength annotation in a fixed order: maximum length, minimum
 * length, forbidden characters, then the allowed set, throwing InvalidValueException at the first
 * rule broken. Both character rules report the same "validation.string.invalidCharacters" message.
 */
package com.briverex.core.persistency.validation;

import app.annotation.TextLength;
import app.util.StringConverter;
import app.util.TextCodec;
import app.text.TranslatedText;

public class StringValidator implements Validator {

  private final TextLength rules;
  private final String fieldName;

  public StringValidator(String fieldName, TextLength rules) {
    this.fieldName = fieldName;
    this.rules = rules;
  }

  /**
   * True as soon as one character of value is missing from allowedChars; an empty allowedChars
   * means no restriction and a null value gives false. With allowed "abc", "abd" fails at 'd'.
   */
  private static boolean hasCharacterOutside(String value, String allowedChars) {
    if ((value == null) || (allowedChars.length() == 0))
      return false;
    for (int i = 0; i < value.length(); i++) {
      if (allowedChars.indexOf(value.charAt(i)) == -1)
        return true;
    }
    return false;
  }

  /**
   * True if value holds any character from invalidChars; an empty invalidChars or a null value
   * gives false.
   */
  private static boolean containsAnyOf(String value, String invalidChars) {
    if (value == null || invalidChars.length() == 0)
      return false;
    for (int i = 0; i < invalidChars.length(); i++) {
      if (value.indexOf(invalidChars.charAt(i)) != -1)
        return true;
    }
    return false;
  }

  @Override
  public void validate(Object v) {
    // The input passes through StringConverter first, and every check below uses that converted
    // value.
    String value = (String) new StringConverter().convert((String) v, String.class);
    int maxLength = rules.maxLength();
    // Length is measured on the TextCodec.toBytes result, not on value.length(). A limit of 0 or
    // less turns the check off, and null skips it.
    if ((maxLength > 0) && (value != null) && (TextCodec.toBytes(value)).length > maxLength) {
      throw new InvalidValueException(new TranslatedText("validation.string", new TranslatedText(fieldName), maxLength));
    }
    int minLength = rules.minLength();
    // Minimum length uses the same byte count, with 0 or less turning the rule off.
    if ((minLength > 0) && (value != null) && (TextCodec.toBytes(value)).length < minLength) {
      throw new InvalidValueException(new TranslatedText("validation.string.min", new TranslatedText(fieldName), minLength));
    }
    if (containsAnyOf(value, rules.invalidCharacters())) {
      throw new InvalidValueException(new TranslatedText("validation.string.invalidCharacters", new TranslatedText(fieldName)));
    }
    if (hasCharacterOutside(value, rules.allowedCharacters())) {
      throw new InvalidValueException(new TranslatedText("validation.string.invalidCharacters", new TranslatedText(fieldName)));
    }
  }
}
