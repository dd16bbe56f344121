/*
 * Binds a multi-line text area to a model property that is either a String or a Long id of text
 * stored through AppFacade. Rendering loads the text, and attach takes a StringValidator and the
 * required flag from a TextLength annotation. onEvent stores the edited text, and validate checks
 * the text that was last rendered or received.
 */
package app.form;

import app.annotation.TextLength;
import app.bridge.AppFacade;
import app.html.HtmlEscaper;
import app.text.TranslatedText;
import com.briverex.core.persistency.validation.StringValidator;
import com.briverex.core.persistency.validation.Validator;

import java.util.LinkedList;
import java.util.List;

public class TextAreaField extends BoundField {
    private final int rows;
    /**
     * Holds the text last rendered or received. validate reads it, so getOpeningTag or onEvent
     * must have set it first.
     */
    private String text;
    private boolean required;

    private final List<Validator> validators = new LinkedList<>();

    public TextAreaField(final String path, final String label) {
        this(path, label, 6);
    }

    public TextAreaField(final String path, final String label, final int rows) {
        super(path, label);
        this.rows = rows;
    }

    @Override
    protected String getClosingTag() {
        return "</textarea>";
    }

    @Override
    protected String getOpeningTag() {
        final StringBuilder b = new StringBuilder();
        b.append("<textarea class=\"form-control update-before-sync\" component-id='");
        b.append(getId());
        b.append("' rows=\"");
        b.append(rows);
        b.append("\">");
        if (getValueType().equals(String.class)) {
            text = (String) getValue();
        } else {
            final Long textId = (Long) getValue();
            // For a Long property the value is a text id, and a null id renders as empty text.
            text = textId != null ? AppFacade.loadText(textId) : null;
        }
        if (text == null) {
            text = "";
        }
        b.append(HtmlEscaper.escape(text));
        return b.toString();
    }

    @Override
    public void attach() {
        super.attach();
        final TextLength lengthAnnotation = getAnnotation(TextLength.class);
        if (lengthAnnotation != null) {
            addValidator(new StringValidator(label, lengthAnnotation));
            if (lengthAnnotation.required()) {
                required = true;
            }
        }
    }

    @Override
    public void onEvent(final String text) {
        this.text = text;
        // Empty input clears the property to null instead of storing an empty string or saving a
        // new text.
        if (text.length() == 0) {
            setValue(null);
        } else {
            if (getValueType().equals(String.class)) {
                setValue(text);
            } else {
                // Each non-empty event on a Long property saves the text through AppFacade and
                // stores the returned id.
                setValue(AppFacade.saveText(text));
            }
        }
    }

    @Override
    public boolean validate() {
        error = null;
        // Whitespace-only text counts as missing, and the required check runs before the
        // validators. The error key of the first failing validator becomes the field error.
        final boolean isInvalid = text.trim().length() == 0;
        if (isInvalid && required) {
            error = new TranslatedText("validation.required", new TranslatedText(label));
            return false;
        }
        for (final Validator v : validators) {
            try {
                v.validate(text);
            } catch (final Validator.InvalidValueException e) {
                error = e.getErrorKey();
                return false;
            }
        }
        return true;
    }

    private void addValidator(final Validator v) {
        validators.add(v);
    }

}
