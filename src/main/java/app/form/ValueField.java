/*
 * Binds a Long picture id in the model to a PictureEditor child. attach reads the id and the
 * RequiredLong flag, then gives the editor a change callback that records the new id. When a saver
 * was given, it also passes a save callback that writes the id into the model and hands the whole
 * model to the saver.
 */
package app.form;

import app.annotation.RequiredLong;
import callback.ValueConsumer;
import app.picture.PictureEditor;
import app.text.TranslatedText;
import app.util.ReflectionUtil;
import app.util.StringConverter;

public class ValueField extends BoundField {
    private final ValueConsumer<Object> saver;
    private boolean required;
    /**
     * Set on the first change from the editor and never reset, so isChanged reports any change
     * since construction.
     */
    private boolean changed = false;

    public ValueField(final String path, final String text, final ValueConsumer<Object> saver) {
        super(path, text);
        this.saver = saver;
    }

    @Override
    public void attach() {
        super.attach();
        final Long pictureId = (Long) getValue();

        final ValueField field = this;
        final Object formModel = field.getFormModel();
        ValueConsumer<Long> saver = null;
        if (this.saver != null) {
            saver = (value) -> {
                field.saveValue(formModel, value);
            };
        }
        final RequiredLong requiredLongAnnotation = getAnnotation(RequiredLong.class);
        if (requiredLongAnnotation != null && requiredLongAnnotation.required()) {
            required = true;
        }
        addChild(new PictureEditor(pictureId, required, (value) -> {
            field.onValueChanged(value);
        }, saver));
    }

    private void onValueChanged(final Long id) {
        changed = true;
        setValue(id);
    }

    private void saveValue(final Object formModel, final Long id) {
        // Writes the id directly to the path on the model captured at attach, then passes that
        // model to the saver.
        ReflectionUtil.setFieldValue(formModel, path, id);
        saver.accept(formModel);
    }

    @Override
    public boolean validate() {
        error = null;
        if (getValue() == null) {
            if (required) {
                error = new TranslatedText("validation.required", new TranslatedText(label));
                return false;
            }
        }
        return true;
    }

    public boolean isChanged() {
        return changed;
    }

    @Override
    public void onEvent(final String text) {
        final StringConverter converter = new StringConverter();
        setValue(converter.convert(text, getValueType()));
    }
}
