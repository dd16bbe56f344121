/*
 * Rejects a null or blank value with a translated "required" message that names the field.
 */
package com.briverex.core.persistency.validation;

import app.text.TranslatedText;

public class RequiredValidator implements Validator {

    private final String fieldName;

    public RequiredValidator(String fieldName) {
        this.fieldName = fieldName;
    }

    @Override
    public void validate(Object value) {
        // The value is cast to String, so other types throw ClassCastException; text of only
        // spaces counts as empty.
        if (value == null || ((String) value).trim().isEmpty()) {
            throw new InvalidValueException(new TranslatedText("validation.required", new TranslatedText(fieldName)));
        }
    }
}
