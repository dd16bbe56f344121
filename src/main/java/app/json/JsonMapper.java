/*
 * Builds a list of beans from a JSON array of objects. Each object becomes a new bean made with
 * the no-argument constructor, and each public field is filled from the JSON member of the same
 * name. A null array gives an empty list, and reflection failures are rethrown as
 * RuntimeException.
 */
package app.json;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class JsonMapper {

    public <T> List<T> toList(Class<T> type, JSONArray array) {
        List<T> result = new LinkedList<>();
        if (array == null) {
            return result;
        }
        try {
            for (Object element : array) {
                JSONObject json = (JSONObject) element;
                T bean = type.getDeclaredConstructor().newInstance();
                for (Field field : type.getFields()) {
                    Object value = json.get(field.getName());
                    // A missing or null member leaves the field at the value the constructor gave
                    // it.
                    if (value != null) {
                        field.set(bean, toFieldValue(field.getType(), value));
                    }
                }
                result.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * Conversions are tried in order. A value already of the field's type passes through. A string
     * becomes the enum constant of that name. A list becomes an insertion-ordered set. Anything
     * else is cast to Long and passed to the type's public long constructor.
     */
    private Object toFieldValue(Class type, Object value) throws ReflectiveOperationException {
        if (type.isInstance(value)) {
            return value;
        }
        if (type.isEnum()) {
            return Enum.valueOf(type, (String) value);
        }
        if (Set.class.isAssignableFrom(type)) {
            return new LinkedHashSet<>((List) value);
        }
        return type.getConstructor(long.class).newInstance(((Long) value).longValue());
    }
}
