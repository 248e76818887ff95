/*
 * Contract that offers map, key, value and entry views together with per-pair put and remove,
 * clear and size queries.
 */
package unnamed;

import java.util.Collection;

/**
 * Map, die einem Schlüssel mehrere Werte zuordnet.
 */
public interface MultiValueMap {

    java.util.Map asMap();

    java.util.Set keySet();

    Collection values();

    Collection entries();

    Collection get(Object key);

    boolean remove(Object key, Object value);

    void clear();

    boolean isEmpty();

    int size();

    boolean put(Object key, Object value);
}
