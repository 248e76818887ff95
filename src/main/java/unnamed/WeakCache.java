/*
 * Process-wide map that holds its keys weakly, so an entry disappears once its key is otherwise
 * unreachable. Single calls are synchronized, but iterating still needs a lock on the map.
 */
package unnamed;

import java.util.Collections;
import java.util.WeakHashMap;

public abstract class WeakCache {
    public static final java.util.Map cache = Collections.synchronizedMap(new WeakHashMap<>());
}
