/*
 * Wraps a parameter map as a value object whose equality, hash code and text all delegate to the
 * map.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ParamMap {

    /**
     * A shared instance over an unmodifiable empty map.
     */
    public static final ParamMap EMPTY;

    public final Map params;

    static {
        HashMap map = new HashMap();
        EMPTY = new ParamMap(Collections.unmodifiableMap(map));
    }

    public ParamMap(Map map) {
        this.params = map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ParamMap)) {
            return false;
        }
        // Equal only to another ParamMap whose map is equal.
        return this.params.equals(((ParamMap) obj).params);
    }

    @Override
    public final int hashCode() {
        return this.params.hashCode();
    }

    @Override
    public final String toString() {
        return this.params.toString();
    }
}
