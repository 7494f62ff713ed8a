// Stand-in for RxCache (not served): working replacement; asks a provider to drop its cached data.
package io.rx_cache2;

public class EvictProvider {
    protected final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
