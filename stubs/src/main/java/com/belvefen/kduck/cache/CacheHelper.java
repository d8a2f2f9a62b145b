/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An in-memory cache of this program: named caches of key/value entries, each entry kept for ever
 * or for a number of seconds.
 */
public final class CacheHelper {

    private static final Map<String, Map<String, Entry>> CACHES = new ConcurrentHashMap<>();

    private CacheHelper() {
    }

    /**
     * Stores the value for ever (until the cache is cleared).
     */
    public static void put(String cacheName, String key, Object value) {
        put(cacheName, key, value, null);
    }

    /**
     * Stores the value for {@code expiredSeconds} seconds; null or not positive means for ever.
     * A null value removes the key.
     */
    public static void put(String cacheName, String key, Object value, Long expiredSeconds) {
        Map<String, Entry> cache = CACHES.computeIfAbsent(cacheName, name -> new ConcurrentHashMap<>());
        if (value == null) {
            cache.remove(key);
            return;
        }
        long expiresAt = expiredSeconds == null || expiredSeconds <= 0
                ? Long.MAX_VALUE : System.currentTimeMillis() + expiredSeconds * 1000;
        cache.put(key, new Entry(value, expiresAt));
    }

    /**
     * The value stored under the key, or null when there is none or it has expired.
     */
    public static <T> T getByCacheName(String cacheName, String key, Class<T> type) {
        Map<String, Entry> cache = CACHES.get(cacheName);
        if (cache == null) {
            return null;
        }
        Entry entry = cache.get(key);
        if (entry == null) {
            return null;
        }
        if (entry.expiresAt <= System.currentTimeMillis()) {
            cache.remove(key, entry);
            return null;
        }
        return type.cast(entry.value);
    }

    /**
     * Removes every entry of the named cache.
     */
    public static void clear(String cacheName) {
        CACHES.remove(cacheName);
    }

    private static final class Entry {

        private final Object value;
        private final long expiresAt;

        private Entry(Object value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }
}
