/*
 * Keeps named AutoCloseable resources in a CloseableStore, plus extra ones, and closes them when
 * clear is called. After clear the store stays closed, and any resource put later is closed at
 * once instead of being stored. Map reads and writes are guarded by the store's lock.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public abstract class CloseableRegistry {
    public final CloseableStore closeables = new CloseableStore();

    public final void putCloseable(String key, AutoCloseable closeable) {
        CloseableStore closeableStore = this.closeables;
        if (closeableStore != null) {
            if (closeableStore.closed) {
                CloseableStore.closeQuietly(closeable);
            } else {
                AutoCloseable previous;
                synchronized (closeableStore.lock) {
                    // Replacing a key closes the previous resource; this happens after the lock is
                    // released.
                    previous = (AutoCloseable) closeableStore.map.put(key, closeable);
                }
                CloseableStore.closeQuietly(previous);
            }
        }
    }

    public void onCleared() {
    }

    public final void clear() {
        CloseableStore closeableStore = this.closeables;
        if (closeableStore != null && !closeableStore.closed) {
            // Map entries are closed but left in the map, so getCloseable can still return them;
            // only the extras are emptied.
            closeableStore.closed = true;
            synchronized (closeableStore.lock) {
                for (AutoCloseable closeable : (Collection<AutoCloseable>) closeableStore.map.values()) {
                    CloseableStore.closeQuietly(closeable);
                }
                Iterator iterator = closeableStore.extraCloseables.iterator();
                while (iterator.hasNext()) {
                    CloseableStore.closeQuietly((AutoCloseable) iterator.next());
                }
                closeableStore.extraCloseables.clear();
            }
        }
        // onCleared runs on every clear call, including repeated ones after the store is already
        // closed.
        this.onCleared();
    }

    public final AutoCloseable getCloseable(String key) {
        CloseableStore closeableStore = this.closeables;
        AutoCloseable closeable;
        if (closeableStore != null) {
            synchronized (closeableStore.lock) {
                closeable = (AutoCloseable) closeableStore.map.get(key);
            }
        } else {
            closeable = null;
        }
        return closeable;
    }
}
