package app.field.factory;

import app.descriptor.FieldDescriptor;
import app.form.BoundField;
import app.form.TextInputField;

public final class FieldBuilder {

    /**
     * A text input bound to the descriptor's path, labelled with its label key.
     */
    public static BoundField build(FieldDescriptor descriptor) {
        return new TextInputField(descriptor.path, descriptor.label);
    }
}
