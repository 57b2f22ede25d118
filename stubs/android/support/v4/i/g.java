package android.support.v4.i;

import android.util.LruCache;

/**
 * Stands in for the support library's LruCache (android.support.v4.util.LruCache): a cache
 * bounded by the summed sizes of its values, handing on to android.util.LruCache.
 */
public class g<K, V> {
    private final LruCache<K, V> cache;

    public g(int maxSize) {
        cache = new LruCache<K, V>(maxSize) {
            @Override
            protected int sizeOf(K key, V value) {
                return b(value);
            }
        };
    }

    // get
    public final V a(K key) {
        return cache.get(key);
    }

    // put
    public final V a(K key, V value) {
        return cache.put(key, value);
    }

    // size of a value, 1 unless overridden
    protected int b(V value) {
        return 1;
    }
}
