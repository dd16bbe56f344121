/*
 * Converts between strings and bytes, reads whole streams and wraps output streams, always as
 * UTF-8 whatever the platform default is.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class TextCodec {

	public static byte[] toBytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}

	public static String toText(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public static String readText(InputStream in) {
		try {
			// Reads to the end of the stream without closing it; an IOException comes out
			// unchecked.
			return toText(in.readAllBytes());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static PrintStream toPrintStream(OutputStream out) {
		// Autoflush is off, so callers must flush or close the stream.
		return new PrintStream(out, false, StandardCharsets.UTF_8);
	}
}
