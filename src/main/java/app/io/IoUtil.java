/*
 * Reads a stream fully into a byte array. It also closes a stream, accepting null and ignoring any
 * IOException from close.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;

public class IoUtil {

    public static byte[] readBytes(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    public static void closeQuietly(InputStream in) {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException e) {
            // closed quietly
        }
    }
}
