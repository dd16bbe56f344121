// Stand-in for Firebase encoders' ValueEncoder (app.serialization.ValueSerializer).
package app.serialization;

public interface ValueSerializer<T> extends Serializer<T, ValueSerializerContext> {
}
