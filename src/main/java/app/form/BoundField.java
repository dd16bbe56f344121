/*
 * Binds a form field to a property of the model held by the nearest enclosing Form, addressed by
 * path. A path without a dot names a model field that is read and written through ReflectionUtil.
 * A path like "outer.inner" names a Map-typed model field outer, and the value lives under key
 * inner in that map. Every accessor looks up the Form again, so the field must be attached under a
 * Form before any of them is called.
 */
package app.form;

import app.util.ReflectionUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.Map;

public abstract class BoundField extends FormField {
    public String path;

    public BoundField(final String path, final String text) {
        super(text);
        this.path = path;
    }

    public <T extends Annotation> T getAnnotation(final Class<T> type) {
        final Form form = getForm();
        // For a nested path the annotation is read from the map field itself, so all entries of
        // one map share its annotations.
        if (isNested()) {
            final String outerKey = getRootKey();
            return ReflectionUtil.findAnnotation(form.getModel(), outerKey, type);
        }
        return ReflectionUtil.findAnnotation(form.getModel(), path, type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Class getValueType() {
        final Form form = getForm();

        if (isNested()) {
            final String rootKey = getRootKey();
            final Field field = ReflectionUtil.findField(form.getModel().getClass(), rootKey);
            // The value type of a nested path is the map's second type argument, so a Map<String,
            // Long> field yields Long.
            final ParameterizedType type = (ParameterizedType) field.getGenericType();
            return (Class<?>) type.getActualTypeArguments()[1];// 0=Key, 1=Value
        }
        return ReflectionUtil.getFieldType(form.getModel(), path);
    }

    public Object getValue() {
        final Form form = getForm();
        if (isNested()) {
            final String outerKey = getRootKey();
            final Map map = (Map) ReflectionUtil.getFieldValue(form.getModel(), outerKey);
            final String innerKey = getSubKey();
            return map.get(innerKey);
        }
        return ReflectionUtil.getFieldValue(form.getModel(), path);
    }

    public void setValue(final Object value) {
        final Form form = getForm();
        if (isNested()) {
            final String outerKey = getRootKey();
            final Map map = (Map) ReflectionUtil.getFieldValue(form.getModel(), outerKey);
            final String innerKey = getSubKey();
            map.put(innerKey, value);
            return;
        }
        ReflectionUtil.setFieldValue(form.getModel(), path, value);
    }

    private Form getForm() {
        return findAncestor(Form.class);
    }

    /**
     * The path is split at the first dot: for "prices.small.x" the root key is "prices" and the
     * sub key is "small.x".
     */
    private String getRootKey() {
        return path.substring(0, path.indexOf('.'));
    }

    private String getSubKey() {
        return path.substring(path.indexOf('.') + 1);
    }

    private boolean isNested() {
        return path.contains(".");
    }

    public Object getFormModel() {
        return getForm().getModel();
    }

}
