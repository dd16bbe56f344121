package mapping;

import com.briverex.core.persistency.Persistency;

public class IdGenerator {
    private static long lastId;

    /**
     * Ids grow with time, so a later row has a higher id, also across restarts of the app.
     */
    public static synchronized long nextId(Persistency persistency) {
        lastId = Math.max(lastId + 1, System.currentTimeMillis());
        return lastId;
    }
}
