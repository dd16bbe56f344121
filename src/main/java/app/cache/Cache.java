package app.cache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/**
 * Keeps one built value and builds it again only when the keys differ from those it was built
 * with. Lists among the keys are copied, as callers change them in place.
 */
public class Cache<T> implements Serializable {
    private T value;
    private Object[] keys;

    public T get(Supplier<T> builder, Object... keys) {
        Object[] snapshot = new Object[keys.length];
        for (int i = 0; i < keys.length; i++)
            snapshot[i] = keys[i] instanceof List ? new ArrayList<>((List<?>) keys[i]) : keys[i];
        if (this.keys == null || !Arrays.equals(this.keys, snapshot)) {
            value = builder.get();
            this.keys = snapshot;
        }
        return value;
    }
}
