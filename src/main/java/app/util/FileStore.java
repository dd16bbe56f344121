package app.util;

import com.briverex.core.framework.SupportedContentType;

import app.bridge.AppFacade;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileStore {

    /**
     * Writes the bytes to a new "tempfile" in the cache directory, where TemporaryFilesCleanup
     * removes it once it has expired.
     */
    public static File fileFor(byte[] data, SupportedContentType type) {
        try {
            File file = File.createTempFile("tempfile", "." + type.name().toLowerCase(), AppFacade.getCacheDirectory());
            Files.write(file.toPath(), data);
            return file;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
