package unnamed;

import java.util.LinkedHashMap;

public final class LruCache {
    public final LinkedHashMap map;

    public LruCache() {
        // With access order true, iteration runs from the least to the most recently accessed
        // entry.
        this.map = new LinkedHashMap(0, 0.75f, true);
    }

    public LruCache(Headers headers) {
        // This copy keeps insertion order, not access order.
        this.map = new LinkedHashMap(headers.entries);
    }
}
