// Stand-in for MVPArt (not served): working replacement; the kinds of cache and their sizes.
package me.jessyan.art.integration.cache;

public enum CacheType {
    EXTRAS(500),
    ACTIVITY_CACHE(80),
    FRAGMENT_CACHE(80);

    private final int maxSize;

    CacheType(int maxSize) {
        this.maxSize = maxSize;
    }

    public int getMaxSize() {
        return maxSize;
    }
}
