/*
 * Holds shared state only: a per-thread slot, a listener, a counter map, a pending list, a handler
 * bound to this instance, and a running flag.
 */
package unnamed;

import java.util.ArrayList;

public final class TaskScheduler {
    public static final ThreadLocal PER_THREAD = new ThreadLocal<>();
    public ChangeHandler listener;
    public final androidx.collection.SimpleArrayMap counter = new androidx.collection.SimpleArrayMap(0);
    public final ArrayList pending = new ArrayList<>();
    public final CacheWrapper handler = new CacheWrapper(11, this);
    public boolean running = false;
}
