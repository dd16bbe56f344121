// Stand-in for Firebase encoders' EncoderConfig (app.serialization.config.SerializerRegistry):
// registerObjectEncoder.
package app.serialization.config;

import app.serialization.ObjectSerializer;

public interface SerializerRegistry<T extends SerializerRegistry<T>> {
    <U> T registerObjectEncoder(Class<U> type, ObjectSerializer<? super U> encoder);
}
