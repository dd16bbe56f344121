package app.field.factory;

import app.descriptor.FieldDescriptor;

public final class FieldFactory extends FieldBase {


    /**
     * Delegates entirely to FieldBuilder; the descriptor is passed through unchanged.
     */
    public static FieldComponent createComponent(final FieldDescriptor descriptor) {

        return FieldBuilder.build(descriptor);

    }

}
