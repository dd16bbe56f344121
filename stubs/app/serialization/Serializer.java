// Stand-in for Firebase encoders' Encoder (app.serialization.Serializer): encodes a value into a
// context.
package app.serialization;

import java.io.IOException;

public interface Serializer<T, C> {
    void encode(T value, C context) throws IOException;
}
