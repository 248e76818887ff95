/*
 * Provides a LinkedHashMap that caps its own size and screens keys and values by type. The integer
 * kind, fixed at construction, chooses both the allowed types and the cap. Lookups and removals
 * first check the argument's class for the current kind. When it does not fit, they answer false,
 * null or the caller's default without touching the map; matching arguments go on to the
 * LinkedHashMap code. After each insertion, LinkedHashMap asks removeEldestEntry whether to drop
 * its head entry, which holds the size at the kind's cap. The accessOrder flag decides whether the
 * head is the oldest insertion or the least recently read entry.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Entries are added through the inherited put methods, which this class does not override, so the
 * type screens below apply only to reads and removals.
 */
public final class BoundedLinkedMap extends LinkedHashMap {
    /**
     * Kind table used by every override: 0 maps String to String with cap 2000; 1 maps Long to
     * Triple with cap 10000; 2 maps MatchDedupeKey to Long with cap 256; 3 maps String to String
     * with cap 1000; 4 maps String to Map with cap 5; any other value maps String to List with cap
     * 30.
     */
    public final int kind;

    /**
     * accessOrder is the LinkedHashMap access-order flag. When true, get and getOrDefault on a
     * present key move it to the end, so eviction drops the least recently used entry. When false,
     * the oldest insertion goes first.
     */
    public BoundedLinkedMap(int initialCapacity, float loadFactor, boolean accessOrder, int kind) {
        // The access-order flag can only be set through this three-argument LinkedHashMap
        // constructor, so the ordering mode is fixed for the map's lifetime.
        super(initialCapacity, loadFactor, accessOrder);
        this.kind = kind;
    }

    @Override
    public final boolean containsKey(Object key) {
        // A key of the wrong class returns false without a hash lookup, and so does a null key,
        // since instanceof is false for null.
        switch (this.kind) {
            case 0:
                if (key instanceof String) {
                    return super.containsKey(key);
                }
                return false;
            case 1:
                if (key instanceof Long) {
                    return super.containsKey(key);
                }
                return false;
            case 2:
                if (key instanceof MatchDedupeKey) {
                    return super.containsKey(key);
                }
                return false;
            case 3:
                if (key instanceof String) {
                    return super.containsKey(key);
                }
                return false;
            case 4:
                if (key instanceof String) {
                    return super.containsKey(key);
                }
                return false;
            default:
                if (key instanceof String) {
                    return super.containsKey(key);
                }
                return false;
        }
    }

    @Override
    public final boolean containsValue(Object value) {
        // Value screening mirrors containsKey; a null value is reported absent because instanceof
        // fails for null, even though LinkedHashMap itself could store null values.
        switch (this.kind) {
            case 0:
                if (value instanceof String) {
                    return super.containsValue(value);
                }
                return false;
            case 1:
                if (value instanceof Triple) {
                    return super.containsValue(value);
                }
                return false;
            case 2:
                if (value instanceof Long) {
                    return super.containsValue(value);
                }
                return false;
            case 3:
                if (value instanceof String) {
                    return super.containsValue(value);
                }
                return false;
            case 4:
                // Kind 4 values are maps. A map that is also a kotlin.jvm.internal.markers.KMappedMarker without
                // kotlin.jvm.internal.markers.KMutableMap is reported absent without being compared.
                if (!(value instanceof Map)) {
                    return false;
                }
                if ((value instanceof kotlin.jvm.internal.markers.KMappedMarker) && !(value instanceof kotlin.jvm.internal.markers.KMutableMap)) {
                    return false;
                }
                return super.containsValue(value);
            default:
                if (value instanceof List) {
                    return super.containsValue(value);
                }
                return false;
        }
    }

    @Override
    public final Object get(Object key) {
        // The cast on the result assumes stored values have the kind's value type; a value of
        // another class added through put would raise ClassCastException here. A wrong-class or
        // null key yields null, the same answer as an absent key.
        switch (this.kind) {
            case 0:
                if (key instanceof String) {
                    return (String) super.get(key);
                }
                return null;
            case 1:
                if (key instanceof Long) {
                    return (Triple) super.get(key);
                }
                return null;
            case 2:
                if (key instanceof MatchDedupeKey) {
                    return (Long) super.get(key);
                }
                return null;
            case 3:
                if (key instanceof String) {
                    return (String) super.get(key);
                }
                return null;
            case 4:
                if (key instanceof String) {
                    return (Map) super.get(key);
                }
                return null;
            default:
                if (key instanceof String) {
                    return (List) super.get(key);
                }
                return null;
        }
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        // The default is cast to the kind's value type only when the key passes the screen, so a
        // non-null default of another class throws ClassCastException there; when the key fails
        // the screen, the default comes back uncast.
        switch (this.kind) {
            case 0:
                if (key instanceof String) {
                    return super.getOrDefault(key, (String) defaultValue);
                }
                return defaultValue;
            case 1:
                if (key instanceof Long) {
                    return super.getOrDefault(key, (Triple) defaultValue);
                }
                return defaultValue;
            case 2:
                if (key instanceof MatchDedupeKey) {
                    return super.getOrDefault(key, (Long) defaultValue);
                }
                return defaultValue;
            case 3:
                if (key instanceof String) {
                    return super.getOrDefault(key, (String) defaultValue);
                }
                return defaultValue;
            case 4:
                if (key instanceof String) {
                    return super.getOrDefault(key, (Map) defaultValue);
                }
                return defaultValue;
            default:
                if (key instanceof String) {
                    return super.getOrDefault(key, (List) defaultValue);
                }
                return defaultValue;
        }
    }

    @Override
    public final Object remove(Object key) {
        // Returns the removed value, or null for an absent, null or wrong-class key.
        switch (this.kind) {
            case 0:
                if (key instanceof String) {
                    return (String) super.remove(key);
                }
                return null;
            case 1:
                if (key instanceof Long) {
                    return (Triple) super.remove(key);
                }
                return null;
            case 2:
                if (key instanceof MatchDedupeKey) {
                    return (Long) super.remove(key);
                }
                return null;
            case 3:
                if (key instanceof String) {
                    return (String) super.remove(key);
                }
                return null;
            case 4:
                if (key instanceof String) {
                    return (Map) super.remove(key);
                }
                return null;
            default:
                if (key instanceof String) {
                    return (List) super.remove(key);
                }
                return null;
        }
    }

    @Override
    public final boolean remove(Object key, Object value) {
        // Both key and value must match the kind's types before LinkedHashMap compares the stored
        // value with equals; a mismatch returns false and leaves the map unchanged.
        switch (this.kind) {
            case 0:
                if (!(key instanceof String) || !(value instanceof String)) {
                    return false;
                }
                return super.remove(key, value);
            case 1:
                if (!(key instanceof Long) || !(value instanceof Triple)) {
                    return false;
                }
                return super.remove(key, value);
            case 2:
                if (!(key instanceof MatchDedupeKey) || !(value instanceof Long)) {
                    return false;
                }
                return super.remove(key, value);
            case 3:
                if (!(key instanceof String) || !(value instanceof String)) {
                    return false;
                }
                return super.remove(key, value);
            case 4:
                if (!(key instanceof String) || !(value instanceof Map)) {
                    return false;
                }
                // This is the same Kotlin read-only map exclusion as in containsValue, so such a
                // map never removes an entry here.
                if ((value instanceof kotlin.jvm.internal.markers.KMappedMarker) && !(value instanceof kotlin.jvm.internal.markers.KMutableMap)) {
                    return false;
                }
                return super.remove(key, value);
            default:
                if (!(key instanceof String) || !(value instanceof List)) {
                    return false;
                }
                return super.remove(key, value);
        }
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
        // LinkedHashMap calls this after a put that adds a new key; returning true drops the head
        // entry. With kind 4, adding a sixth distinct key makes size 6 > 5, so the head goes and 5
        // entries remain. Replacing the value of an existing key does not grow the map, so nothing
        // is dropped.
        switch (this.kind) {
            case 0:
                return size() > 2000;
            case 1:
                return size() > 10000;
            case 2:
                return size() > 256;
            case 3:
                return size() > 1000;
            case 4:
                return size() > 5;
            default:
                return size() > 30;
        }
    }
}
