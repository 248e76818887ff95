/*
 * Keeps an insertion-ordered map of CloseableRegistry values; clearAll clears each value in
 * insertion order, then empties the map.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class ResourceRegistry {

    public final LinkedHashMap entries;

    public ResourceRegistry() {
        this.entries = new LinkedHashMap();
    }
    public final void clearAll() {
        Collection values = this.entries.values();
        Iterator it = values.iterator();
        while (it.hasNext()) {
            ((CloseableRegistry) it.next()).clear();
        }
        this.entries.clear();
    }
}
