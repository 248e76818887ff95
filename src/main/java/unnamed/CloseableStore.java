package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The closeables of one CloseableRegistry: keyed ones in map, unkeyed ones in extraCloseables.
 * Once closed is set, nothing new is stored.
 */
public final class CloseableStore {
    public final Object lock = new Object();
    public final Map map = new LinkedHashMap();
    public final Set extraCloseables = new LinkedHashSet();
    public volatile boolean closed;

    /**
     * Closes closeable (null is ignored); an exception thrown by close is swallowed.
     */
    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
