package com.briverex.core.job.foreground;

import com.briverex.core.job.ForegroundJob;

import app.bridge.AppFacade;

import java.io.File;

/**
 * This job cleans up the temporary files locally stored in the cache directory once they have expired.
 *
 */
public class TemporaryFilesCleanup extends ForegroundJob {

	public static final long EXPIRE_TIME_IN_MS = 10 * 60 * 1000L; // 10 minutes

	@Override
	public void doRun() {
		try {
			File cacheDir = AppFacade.getCacheDirectory();
			int count = 0;
			// Only names starting with "tempfile" are touched. If the directory cannot be listed,
			// the resulting exception is rethrown below and logged by run.
			for (String filename : cacheDir.list()) {
				if (filename.startsWith("tempfile")) {
					File f = new File(cacheDir, filename);
					if (System.currentTimeMillis() - f.lastModified() > EXPIRE_TIME_IN_MS) {
						count++;
						f.delete();
					}
				}
			}
			AppFacade.logDebug("TemporaryFilesCleanup: cleaned " + count + " files.");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
