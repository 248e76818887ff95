package unnamed;

import java.util.Map;

/**
 * A set of named entries; LruCache can start from a copy of them.
 */
public final class Headers {
    public final Map entries;

    public Headers(Map entries) {
        this.entries = entries;
    }
}
