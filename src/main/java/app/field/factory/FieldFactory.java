/*
 * Turns a field descriptor into a bound form field by delegating to FieldBuilder.build.
 */
package app.field.factory;

import app.descriptor.FieldDescriptor;
import app.form.BoundField;

public final class FieldFactory extends FieldBase {


    public static BoundField createComponent(final FieldDescriptor descriptor) {

        return FieldBuilder.build(descriptor);

    }

}
