// Stand-in for the obfuscated file helper of a bundled IO library (f9.a_2): b writes the bytes to
// the file, making its folder if missing and replacing what the file held.
package f9;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class a_2 {

	public static void b(File file, byte[] bytes) throws IOException {
		Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
		Files.write(file.toPath(), bytes);
	}
}
