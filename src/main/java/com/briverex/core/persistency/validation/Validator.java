/*
 * Contract for field validators: validate returns quietly when the value is acceptable and
 * otherwise throws InvalidValueException.
 */
package com.briverex.core.persistency.validation;

import app.text.TextSource;

import java.io.Serializable;

public interface Validator extends Serializable {

  void validate(Object value);

  /**
   * Unchecked, so callers need not declare it; errorKey holds the message to show.
   */
  class InvalidValueException extends RuntimeException {
    private final TextSource errorKey;

    public InvalidValueException(TextSource errorKey) {
      this.errorKey = errorKey;
    }

    public TextSource getErrorKey() {
      return errorKey;
    }
  }
}
