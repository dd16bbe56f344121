/*
 * serialize walks the bean's public fields and hands each kept value to toValue. toValue picks the
 * typed wrapper from the value's runtime class, and every number, including enums and
 * DatabaseLongValue types, ends up as integer text. The result can be read back by
 * JsonDeserializer, which unwraps the same keys.
 */
package serialization;

import annotations.DocumentField;

import codec.EnumCodec;

import com.briverex.core.persistency.types.DatabaseLongValue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.simple.JSONObject;

/**
 * Writes a bean's public fields as a Firestore document, {"fields":{name: value}}. Null fields
 * and the fields marked DocumentField are left out.
 */
public class JsonSerializer {

    public JSONObject serialize(Object bean) {
        JSONObject fields = new JSONObject();
        try {
            for (Field field : bean.getClass().getFields()) {
                Object value = field.get(bean);
                // Leaving nulls out makes the reader see the field as absent, so the new bean
                // keeps its default value there.
                if (value != null && !Modifier.isStatic(field.getModifiers()) && field.getAnnotation(DocumentField.class) == null) {
                    fields.put(field.getName(), toValue(value));
                }
            }
        } catch (IllegalAccessException e) {
            // Reflection errors are wrapped so that callers need not declare them.
            throw new RuntimeException(e);
        }
        JSONObject document = new JSONObject();
        document.put("fields", fields);
        return document;
    }

    /**
     * Numbers go as decimal strings; enums as their EnumCodec number, as FirestoreQueryBuilder
     * queries them.
     */
    private static JSONObject toValue(Object value) {
        JSONObject result = new JSONObject();
        if (value instanceof String) {
            result.put("stringValue", value);
        } else if (value instanceof Boolean) {
            result.put("booleanValue", value);
        } else if (value instanceof Long) {
            // A Long goes as text, e.g. 42L becomes "42", the form in which JsonDeserializer
            // parses integers.
            result.put("integerValue", value.toString());
        } else if (value instanceof Enum) {
            // An enum is stored as its EnumCodec number, not its name, and JsonDeserializer maps
            // the number back.
            result.put("integerValue", String.valueOf(EnumCodec.toLong((Enum) value)));
        } else if (value instanceof DatabaseLongValue) {
            result.put("integerValue", String.valueOf(((DatabaseLongValue) value).getDatabaseLongValue()));
        } else {
            // Any other type, such as Integer or Double, stops the whole serialization with this
            // exception.
            throw new RuntimeException("not supported: " + value.getClass());
        }
        return result;
    }
}
