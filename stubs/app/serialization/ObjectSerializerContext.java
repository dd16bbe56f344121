// Stand-in for Firebase encoders' ObjectEncoderContext (app.serialization.ObjectSerializerContext):
// only passed along here.
package app.serialization;

public interface ObjectSerializerContext {
}
