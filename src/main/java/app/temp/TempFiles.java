package app.temp;

import app.bridge.AppFacade;

import java.io.File;
import java.io.IOException;

public class TempFiles {

	/**
	 * A new "tempfile" in the cache directory, where TemporaryFilesCleanup removes it once it has expired.
	 */
	public static File createTempFile() throws IOException {
		return File.createTempFile("tempfile", null, AppFacade.getCacheDirectory());
	}
}
