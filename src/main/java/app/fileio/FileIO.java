/*
 * Writes a byte array to a file, creating the file or replacing its contents.
 */
package app.fileio;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileIO {

	public static void writeBytes(File file, byte[] data) throws IOException {
		Files.write(file.toPath(), data);
	}
}
