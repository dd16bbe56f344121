package util;

import java.util.EnumMap;
import java.util.function.Function;

/**
 * An EnumMap whose values are made on first request.
 */
public class LazyEnumMap<K extends Enum<K>, V> extends EnumMap<K, V> {

    public LazyEnumMap(Class<K> keyType) {
        super(keyType);
    }

    public V getOrCreate(K key, Function<K, V> factory) {
        return computeIfAbsent(key, factory);
    }
}
