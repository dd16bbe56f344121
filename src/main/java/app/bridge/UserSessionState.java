/*
 * Per-user state: layout widths, the id-to-component registry that updateLayout uses to route page
 * events, and caches from text, class-path resources and byte ids to stored records and files.
 * nextId produces component ids. Each instance gets a random windowId and an owner id, zero by
 * default.
 */
package app.bridge;

import com.briverex.core.framework.SupportedContentType;
import com.briverex.core.persistency.beans.Bytes;

import filter.IdFilter;
import app.ui.Component;
import app.ui.RootComponent;
import app.util.FileStore;
import app.util.TextCodec;
import app.util.TimeUtil;

import org.apache.commons.codec.binary.Hex;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UserSessionState implements Serializable {

    /**
     * Widths reported by the page's sync action; null until first reported.
     */
    public Long bodyWidth;

    public Long columnWidth;

    private final Map<Long, File> fileCache = new HashMap<>();
    private final Map<String, Component> componentsById = new HashMap<>();
    /**
     * Like resourceIdCache, it maps a key to a Bytes id that is rechecked against the store before
     * reuse.
     */
    private final Map<String, Long> recordIdCache = new HashMap<>();
    private final Map<String, Long> resourceIdCache = new HashMap<>();
    private long idCounter;
    public Language language;
    public RootComponent rootComponent;
    public String title;
    public String url;
    public Serializable user;
    public Serializable sessionData;
    /**
     * Job results are stored under this id, so a new state never receives an old page's results.
     */
    public final String windowId = UUID.randomUUID().toString();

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
        // A file expires once it is older than ten minutes plus TimeUtil.minutesToMillis(1L). A file
        // modified at time t is reused until t + 600000 ms + that amount.
        return file.lastModified() + 10 * 60 * 1000 < System.currentTimeMillis() - TimeUtil.minutesToMillis(1L);
    }

    /**
     * Adds one or, at random, two, then hex-encodes the eight-byte value and strips leading zeros.
     * For example a counter of 26 gives 000000000000001a, then 1a, then "c1a". Ids grow but are
     * not consecutive and are never empty.
     */
    public String nextId() {
        idCounter += 1;
        if (Math.random() > 0.5) {
            // skip a value at random
            idCounter += 1;
        }
        String result = Hex.encodeHexString(ByteBuffer.allocate(Long.BYTES).putLong(idCounter).array());
        while (result.startsWith("0")) {
            result = result.substring(1);
        }
        return "c" + result;
    }

    /**
     * Saves the text again when no id is cached or its record is gone, and the new id replaces the
     * cached one.
     */
    public long getRecordId(String value) {
        Long id = recordIdCache.get(value);
        if (id == null || AppFacade.getPersistency().count(Bytes.class, new IdFilter(id)) <= 0) {
            id = AppFacade.saveBytes(TextCodec.toBytes(value));
            recordIdCache.put(value, id);
        }
        return id;
    }

    /**
     * The bytes of a class-path resource, such as "/chess/engine.png", stored once and reused
     * while their Bytes record exists.
     */
    public long resolveBytesId(String resource) {
        Long id = resourceIdCache.get(resource);
        if (id == null || AppFacade.getPersistency().count(Bytes.class, new IdFilter(id)) <= 0) {
            // A missing resource yields a null stream, so readAllBytes throws a
            // NullPointerException that is not wrapped.
            try (InputStream in = UserSessionState.class.getResourceAsStream(resource)) {
                id = AppFacade.saveBytes(in.readAllBytes());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            resourceIdCache.put(resource, id);
        }
        return id;
    }

    /**
     * Reuses the cached file only while it exists and has not expired; otherwise the bytes are
     * reloaded and written through FileStore, and the new file replaces the entry.
     */
    public File getFile(long id, SupportedContentType contentType) {
        File file = fileCache.get(id);
        if (file != null && file.exists() && !isFileExpired(file)) {
            return file;
        }
        file = FileStore.fileFor(AppFacade.loadBytes(id), contentType);
        fileCache.put(id, file);
        return file;
    }
}
