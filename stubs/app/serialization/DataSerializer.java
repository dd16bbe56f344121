// Stand-in for Firebase encoders' DataEncoder (app.serialization.DataSerializer): serialize to a
// writer or to a String.
package app.serialization;

import java.io.IOException;
import java.io.Writer;

public interface DataSerializer {
    void serialize(Object value, Writer writer) throws IOException;

    String serializeToString(Object value);
}
