// Stand-in for the encoding context of Firebase's JSON data encoder (app.encoding.JsonEncodingContext):
// add writes a value as JSON through the encoder registered for its class (the fallback for others),
// with the Android SDK's JsonWriter; null, numbers, collections, arrays and maps are written directly.
package app.encoding;

import android.util.JsonWriter;

import app.serialization.ObjectSerializer;
import app.serialization.ObjectSerializerContext;
import app.serialization.ValueSerializer;
import app.serialization.ValueSerializerContext;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * Writes values as JSON. Unlike Firebase's JSON encoder context, this stub turns only Object[] and
 * collections into arrays, so a primitive array such as int[] or byte[] goes to the fallback
 * encoder; Firebase writes those as arrays, and byte[] as Base64. This stub also takes any map key
 * through String.valueOf, where Firebase refuses keys that are not strings.
 */
final class JsonEncodingContext implements ObjectSerializerContext, ValueSerializerContext {
    private final JsonWriter writer;
    private final Map<Class<?>, ObjectSerializer<?>> objectEncoders;
    private final Map<Class<?>, ValueSerializer<?>> valueEncoders;
    private final ObjectSerializer<Object> fallbackEncoder;
    private final boolean ignoreNullValues;

    JsonEncodingContext(Writer writer, Map<Class<?>, ObjectSerializer<?>> objectEncoders,
            Map<Class<?>, ValueSerializer<?>> valueEncoders, ObjectSerializer<Object> fallbackEncoder,
            boolean ignoreNullValues) {
        this.writer = new JsonWriter(writer);
        this.writer.setLenient(true);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * An inline object is written without its braces, into the object being written.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    JsonEncodingContext add(Object value, boolean inline) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Object[] || value instanceof Collection) {
            writer.beginArray();
            for (Object element : value instanceof Object[] ? Arrays.asList((Object[]) value) : (Collection<?>) value) {
                add(element, false);
            }
            writer.endArray();
        } else if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (entry.getValue() != null || !ignoreNullValues) {
                    writer.name(String.valueOf(entry.getKey()));
                    add(entry.getValue(), false);
                }
            }
            writer.endObject();
        } else if (valueEncoders.containsKey(value.getClass())) {
            ((ValueSerializer) valueEncoders.get(value.getClass())).encode(value, this);
        } else {
            ObjectSerializer encoder = objectEncoders.containsKey(value.getClass()) ? objectEncoders.get(value.getClass()) : fallbackEncoder;
            if (!inline) {
                writer.beginObject();
            }
            encoder.encode(value, this);
            if (!inline) {
                writer.endObject();
            }
        }
        return this;
    }

    @Override
    public ValueSerializerContext writeString(String value) throws IOException {
        writer.value(value);
        return this;
    }

    @Override
    public ValueSerializerContext writeBoolean(boolean value) throws IOException {
        writer.value(value);
        return this;
    }

    void close() throws IOException {
        writer.flush();
    }
}
