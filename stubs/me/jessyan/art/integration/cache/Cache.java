// Stand-in for MVPArt (not served): working replacement of the cache contract.
package me.jessyan.art.integration.cache;

import android.support.annotation.Nullable;

import java.util.Set;

public interface Cache<K, V> {

    interface Factory {
        Cache build(CacheType type);
    }

    int size();

    @Nullable
    V get(K key);

    @Nullable
    V put(K key, V value);

    @Nullable
    V remove(K key);

    boolean containsKey(K key);

    Set<K> keySet();

    void clear();
}
