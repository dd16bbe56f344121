package serialization;

import annotations.DocumentField;

import app.firestore.FileNameExtractor;

import codec.EnumCodec;

import com.briverex.core.persistency.types.DatabaseLongValue;
import com.briverex.core.util.AppNeedsUpdateException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.simple.JSONObject;

/**
 * Reads a Firestore document into a new bean. The DocumentField fields come from the envelope:
 * id is the last segment of the name, json the document's text, updateTime its update time.
 */
public class JsonDeserializer {

    /**
     * An enum number this version does not know means a newer app wrote the document.
     */
    public <T> T deserialize(Class<T> type, JSONObject document) throws AppNeedsUpdateException {
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            JSONObject fields = (JSONObject) document.get("fields");
            for (Field field : type.getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                if (field.getAnnotation(DocumentField.class) != null) {
                    switch (field.getName()) {
                        case "id":
                            field.set(bean, new FileNameExtractor().lastSegment((String) document.get("name")));
                            break;
                        case "json":
                            field.set(bean, document.toJSONString());
                            break;
                        default:
                            field.set(bean, document.get(field.getName()));
                    }
                } else if (fields != null && fields.get(field.getName()) != null) {
                    Object value = toFieldValue(field.getType(), (JSONObject) fields.get(field.getName()));
                    if (value != null) {
                        field.set(bean, value);
                    }
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * integerValue and booleanValue are read both as text (as Firestore sends them) and as JSON
     * numbers and booleans.
     */
    private static Object toFieldValue(Class<?> type, JSONObject value) throws ReflectiveOperationException {
        if (value.containsKey("stringValue")) {
            return value.get("stringValue");
        } else if (value.containsKey("booleanValue")) {
            return Boolean.valueOf(String.valueOf(value.get("booleanValue")));
        } else if (!value.containsKey("integerValue")) {
            return null;
        }
        long number = Long.parseLong(String.valueOf(value.get("integerValue")));
        if (type == Long.class || type == long.class) {
            return number;
        } else if (type.isEnum()) {
            if (number < 0 || number >= type.getEnumConstants().length) {
                throw new AppNeedsUpdateException();
            }
            return EnumCodec.fromLong(type, number);
        } else if (DatabaseLongValue.class.isAssignableFrom(type)) {
            DatabaseLongValue result = (DatabaseLongValue) type.getDeclaredConstructor().newInstance();
            result.setDatabaseLongValue(number);
            return result;
        }
        throw new RuntimeException("not supported: " + type);
    }
}
