package app.bridge;

import com.briverex.core.framework.SupportedContentType;
import com.briverex.core.persistency.beans.Bytes;

import app.filter.IdFilter;
import app.ui.Component;
import app.ui.RootComponent;
import app.util.FileStore;
import app.util.StringBytes;
import app.util.TimeUtil;

import java.io.File;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Per-session state kept between requests. It is Serializable, so every field must be serializable
 * too.
 */
public class UserSessionState implements Serializable {

    public Long bodyWidth;

    public Long columnWidth;

    private final Map<Long, File> fileCache = new HashMap<>();
    private final Map<String, Component> componentsById = new HashMap<>();
    private final Map<String, Long> recordIdCache = new HashMap<>();
    private long idCounter;
    public Language language;
    public RootComponent rootComponent;
    public String title;
    public String url;

    public final Long ownerId;

    public UserSessionState() {
        this(0L);
    }

    public UserSessionState(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void registerComponent(Component component) {
        componentsById.put(component.getId(), component);
    }

    public Component getComponent(String id) {
        return componentsById.get(id);
    }

    public void removeComponent(String id) {
        componentsById.remove(id);
    }

    private boolean isFileExpired(File file) {
        // A file expires once it is older than ten minutes plus TimeUtil.toMillis(1L). A file
        // modified at time t is reused until t + 600000 ms + that amount.
        return file.lastModified() + 10 * 60 * 1000 < System.currentTimeMillis() - TimeUtil.toMillis(1L);
    }

    /**
     * The counter only grows, so ids stay distinct within the session. The random extra step only
     * leaves gaps.
     */
    public String nextId() {
        idCounter += 1;
        if (Math.random() > 0.5) {
            // skip a value at random
            idCounter += 1;
        }
        String result = e9.a_2.b(ByteBuffer.allocate(Long.BYTES).putLong(idCounter).array());
        // Leading '0' characters are dropped. The "c" prefix keeps the id non-empty even if every
        // character was stripped.
        while (result.startsWith("0")) {
            result = result.substring(1);
        }
        return "c" + result;
    }

    public long getRecordId(String value) {
        Long id = recordIdCache.get(value);
        // A cached id is reused only while a Bytes record with that id still exists. Otherwise the
        // value is saved again and the cache entry is replaced.
        if (id == null || AppFacade.getPersistency().count(Bytes.class, new IdFilter(id)) <= 0) {
            id = AppFacade.saveBytes(new StringBytes().toBytes(value));
            recordIdCache.put(value, id);
        }
        return id;
    }

    public File getFile(long id, SupportedContentType contentType) {
        File file = fileCache.get(id);
        // The cached file is reused only while it is still on disk and not expired. Otherwise it
        // is rewritten from the stored bytes.
        if (file != null && file.exists() && !isFileExpired(file)) {
            return file;
        }
        file = FileStore.fileFor(AppFacade.loadBytes(id), contentType);
        fileCache.put(id, file);
        return file;
    }
}
