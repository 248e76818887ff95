package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The smart proxy's per-channel caches (entries keyed by stream URL, plus the last looked-up
 * entry). PlaybackManager2 empties them on every non-multiview channel start, so nothing of the
 * previous channel is served for the new one.
 */
public final class SmartProxyHandler {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
    public static volatile String cachedKey;
    public static volatile Object cachedEntry;

    private SmartProxyHandler() {
    }
}
