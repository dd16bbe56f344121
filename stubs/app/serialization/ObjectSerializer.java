// Stand-in for Firebase encoders' ObjectEncoder (app.serialization.ObjectSerializer).
package app.serialization;

public interface ObjectSerializer<T> extends Serializer<T, ObjectSerializerContext> {
}
