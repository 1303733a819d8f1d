package androidx.core.app;

import java.util.HashMap;

/**
 * Map helper: a HashMap holding the one given entry.
 */
public final class e_2 {

    private e_2() {
    }

    public static <K, V> HashMap<K, V> t(K key, V value) {
        HashMap<K, V> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
