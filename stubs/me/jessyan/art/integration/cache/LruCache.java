// Stand-in for MVPArt (not served): working replacement; a bounded cache dropping the least recently used entry.
package me.jessyan.art.integration.cache;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class LruCache<K, V> implements Cache<K, V> {
    private final LinkedHashMap<K, V> mMap;

    public LruCache(final int maxSize) {
        mMap = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    @Override
    public synchronized int size() {
        return mMap.size();
    }

    @Override
    public synchronized V get(K key) {
        return mMap.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        return mMap.put(key, value);
    }

    @Override
    public synchronized V remove(K key) {
        return mMap.remove(key);
    }

    @Override
    public synchronized boolean containsKey(K key) {
        return mMap.containsKey(key);
    }

    @Override
    public synchronized Set<K> keySet() {
        // This stub returns a copy, so later changes to the cache don't show in it. MVPArt's
        // LruCache returns the map's live key view.
        return new java.util.HashSet<>(mMap.keySet());
    }

    @Override
    public synchronized void clear() {
        mMap.clear();
    }
}
