// Stand-in for Firebase encoders' ValueEncoderContext (app.serialization.ValueSerializerContext):
// writeString, writeBoolean.
package app.serialization;

import java.io.IOException;

public interface ValueSerializerContext {
    ValueSerializerContext writeString(String value) throws IOException;

    ValueSerializerContext writeBoolean(boolean value) throws IOException;
}
