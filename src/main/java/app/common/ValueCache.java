/*
 * Acts as a process-wide one-shot handoff of values between callers. put stores a non-null pair,
 * and takeOrDefault returns the value once and removes it. The single instance is created eagerly,
 * and the Hashtable synchronizes each call on its own.
 */
package app.common;

import java.util.Hashtable;

public class ValueCache {

    private final Hashtable<String, Object> store = new Hashtable<>();

    private static final ValueCache instance = new ValueCache();

    private ValueCache() {

    }

    public static ValueCache getInstance() {
        return instance;
    }

    public void clear() {
        store.clear();
    }

    public void remove(String key) {
        store.remove(key);
    }

    /**
     * Example: after put("a", 5), takeOrDefault("a", 0) returns 5 and a repeat call returns 0.
     */
    public Object takeOrDefault(String key, Object defValue) {
        Object object = null;
        if (store.containsKey(key)) {
            object = store.get(key);
            remove(key);
        }
        if(object == null) {
            return defValue;
        }
        else {
            return object;
        }
    }

    public void put(String key, Object obj) {
        // Hashtable rejects null keys and values, so such pairs are dropped here instead.
        if(key == null || obj == null) return;
        store.put(key, obj);
    }
}
