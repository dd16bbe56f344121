/*
 * Binds a single-line text input to a model property of any type that StringConverter can format
 * and parse. Rendering formats the model value into the input. onEvent parses typed text back, or
 * runs the onEnter action when the text is a lone newline. attach picks validators from
 * annotations according to the property type. validate checks the raw text kept in value, so a
 * parse failure leaves the model unchanged while the text is still validated.
 */
package app.form;

import app.annotation.NumberRange;
import app.annotation.Required;
import app.annotation.RequiredLong;
import app.annotation.TextLength;
import callback.Action;
import app.html.HtmlEscaper;
import app.text.TranslatedText;
import app.util.StringConverter;
import com.briverex.core.persistency.types.NumberNCN;
import com.briverex.core.persistency.validation.IntegerValidator;
import com.briverex.core.persistency.validation.NumberNCNValidator;
import com.briverex.core.persistency.validation.RequiredValidator;
import com.briverex.core.persistency.validation.StringValidator;
import com.briverex.core.persistency.validation.Validator;

import java.util.LinkedList;
import java.util.List;

public class TextInputField extends BoundField {
    /**
     * Holds the raw text last rendered or typed; validation works on this string rather than on
     * the converted model value.
     */
    private String value;
    private boolean required;
    private Action onEnter;
    /**
     * A read-only input leaves out the update-before-sync class and gets the readonly attribute.
     */
    private boolean readonly;

    private final List<Validator> validators = new LinkedList<>();

    public TextInputField(final String path, final String text) {
            super(path, text);
    }

    @Override
    protected String getClosingTag() {
        return "</input>";
    }

    @Override
    protected String getOpeningTag() {
        final StringBuilder b = new StringBuilder();
        b.append("<input type=\"text\" class=\"form-control");
        if (!readonly) {
            b.append(" update-before-sync");
        }
        b.append("\" component-id=\"");
        b.append(getId());
        b.append("\" value=\"");
        final StringConverter converter = new StringConverter();
        // The model value is reformatted on every render, which replaces any text typed earlier
        // that could not be parsed.
        value = converter.format(getValue());
        b.append(HtmlEscaper.escape(value));
        b.append("\"");
        if (readonly) {
            b.append(" readonly");
        }
        b.append(">");
        return b.toString();
    }

    private boolean validateValue() {
        // Whitespace-only text fails only when the field is required. Otherwise the validators run
        // in the order attach added them, and the error key of the first failure is kept.
        if (value.trim().length() == 0 && required) {
            error = new TranslatedText("validation.required", new TranslatedText(label));
            return false;
        }
        for (final Validator v : validators) {
            try {
                v.validate(value);
            } catch (final Validator.InvalidValueException e) {
                error = e.getErrorKey();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onEvent(final String text) {
        // A lone newline signals the enter key; it runs onEnter when one is set.
        if ("\n".equals(text)) {
            if (onEnter != null) {
                onEnter.call();
            }
        } else {
            value = text;
            try {
                final Class<?> valType = getValueType();
                // If conversion throws IllegalArgumentException, for example for "abc" on a Long
                // property, the model keeps its old value but the raw text stays in value for
                // validation.
                setValue(new StringConverter().convert(text, valType));
            } catch (final IllegalArgumentException e) {
                // don't set value
            }
        }
    }

    @Override
    public boolean validate() {
        error = null;
        return validateValue();
    }

    @Override
    public void attach() {
        super.attach();
        // Annotations are matched by property type: TextLength and Required apply only to String,
        // RequiredLong only to Long, and NumberRange to NumberNCN and its subclasses.
        final Class<?> c = getValueType();
        if (c.equals(String.class)) {
            final TextLength lengthAnnotation = getAnnotation(TextLength.class);
            if (lengthAnnotation != null) {
                addValidator(new StringValidator(label, lengthAnnotation));
                // The validator is added whenever the annotation is present; only the annotation's
                // required flag makes blank text an error.
                if (lengthAnnotation.required()) {
                    required = true;
                }
            }
            final Required requiredAnnotation = getAnnotation(Required.class);
            if (requiredAnnotation != null) {
                addValidator(new RequiredValidator(label));
                if (requiredAnnotation.required()) {
                    required = true;
                }
            }
        }
        if (c.equals(Long.class)) {
            final RequiredLong requiredLongAnnotation = getAnnotation(RequiredLong.class);
            if (requiredLongAnnotation != null) {
                addValidator(new IntegerValidator(label, requiredLongAnnotation));
                if (requiredLongAnnotation.required()) {
                    required = true;
                }
            }
        }

        if (NumberNCN.class.isAssignableFrom(c)) {
            final NumberRange rangeAnnotation = getAnnotation(NumberRange.class);
            if (rangeAnnotation != null) {
                addValidator(new NumberNCNValidator(label, rangeAnnotation, (Class) c));
                if (rangeAnnotation.required()) {
                    required = true;
                }
            }
        }
    }

    private void addValidator(final Validator v) {
        validators.add(v);
    }

}
