package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A LinkedHashMap whose key type, value type and size cap depend on kind. Every lookup or removal
 * first checks the argument's runtime type for that kind. A mismatch answers as if the key or
 * value were absent and leaves the map untouched.
 */
public final class BoundedLinkedMap extends LinkedHashMap {
    public final int kind;

    /**
     * z is the LinkedHashMap access-order flag. When true, get and getOrDefault on a present key
     * move it to the end, so eviction drops the least recently used entry. When false, the oldest
     * insertion goes first.
     */
    public BoundedLinkedMap(int n, float f, boolean z, int i) {
        super(n, f, z);
        this.kind = i;
    }

    @Override
    public final boolean containsKey(Object obj) {
        switch (this.kind) {
            case 0:
                if (obj instanceof String) {
                    return super.containsKey((String) obj);
                }
                return false;
            case 1:
                if (obj instanceof Long) {
                    return super.containsKey((Long) obj);
                }
                return false;
            case 2:
                if (obj instanceof MatchDedupeKey) {
                    return super.containsKey((MatchDedupeKey) obj);
                }
                return false;
            case 3:
                if (obj instanceof String) {
                    return super.containsKey((String) obj);
                }
                return false;
            case 4:
                if (obj instanceof String) {
                    return super.containsKey((String) obj);
                }
                return false;
            default:
                if (obj instanceof String) {
                    return super.containsKey((String) obj);
                }
                return false;
        }
    }

    @Override
    public final boolean containsValue(Object obj) {
        switch (this.kind) {
            case 0:
                if (obj instanceof String) {
                    return super.containsValue((String) obj);
                }
                return false;
            case 1:
                if (obj instanceof Triple) {
                    return super.containsValue((Triple) obj);
                }
                return false;
            case 2:
                if (obj instanceof Long) {
                    return super.containsValue((Long) obj);
                }
                return false;
            case 3:
                if (obj instanceof String) {
                    return super.containsValue((String) obj);
                }
                return false;
            case 4:
                // Kind 4 values are maps. A map that is also a kotlin.jvm.internal.markers.KMappedMarker without
                // kotlin.jvm.internal.markers.KMutableMap is reported absent without being compared.
                if (!(obj instanceof Map)) {
                    return false;
                }
                if ((obj instanceof kotlin.jvm.internal.markers.KMappedMarker) && !(obj instanceof kotlin.jvm.internal.markers.KMutableMap)) {
                    return false;
                }
                return super.containsValue((Map) obj);
            default:
                if (obj instanceof List) {
                    return super.containsValue((List) obj);
                }
                return false;
        }
    }

    @Override
    public final Object get(Object obj) {
        switch (this.kind) {
            case 0:
                if (obj instanceof String) {
                    return (String) super.get((String) obj);
                }
                return null;
            case 1:
                if (obj instanceof Long) {
                    return (Triple) super.get((Long) obj);
                }
                return null;
            case 2:
                if (obj instanceof MatchDedupeKey) {
                    return (Long) super.get((MatchDedupeKey) obj);
                }
                return null;
            case 3:
                if (obj instanceof String) {
                    return (String) super.get((String) obj);
                }
                return null;
            case 4:
                if (obj instanceof String) {
                    return (Map) super.get((String) obj);
                }
                return null;
            default:
                if (obj instanceof String) {
                    return (List) super.get((String) obj);
                }
                return null;
        }
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                if (obj instanceof String) {
                    return super.getOrDefault((String) obj, (String) obj2);
                }
                return obj2;
            case 1:
                if (obj instanceof Long) {
                    return super.getOrDefault((Long) obj, (Triple) obj2);
                }
                return obj2;
            case 2:
                if (obj instanceof MatchDedupeKey) {
                    return super.getOrDefault((MatchDedupeKey) obj, (Long) obj2);
                }
                return obj2;
            case 3:
                if (obj instanceof String) {
                    return super.getOrDefault((String) obj, (String) obj2);
                }
                return obj2;
            case 4:
                if (obj instanceof String) {
                    return super.getOrDefault((String) obj, (Map) obj2);
                }
                return obj2;
            default:
                if (obj instanceof String) {
                    return super.getOrDefault((String) obj, (List) obj2);
                }
                return obj2;
        }
    }

    @Override
    public final Object remove(Object obj) {
        switch (this.kind) {
            case 0:
                if (obj instanceof String) {
                    return (String) super.remove((String) obj);
                }
                return null;
            case 1:
                if (obj instanceof Long) {
                    return (Triple) super.remove((Long) obj);
                }
                return null;
            case 2:
                if (obj instanceof MatchDedupeKey) {
                    return (Long) super.remove((MatchDedupeKey) obj);
                }
                return null;
            case 3:
                if (obj instanceof String) {
                    return (String) super.remove((String) obj);
                }
                return null;
            case 4:
                if (obj instanceof String) {
                    return (Map) super.remove((String) obj);
                }
                return null;
            default:
                if (obj instanceof String) {
                    return (List) super.remove((String) obj);
                }
                return null;
        }
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                if (!(obj instanceof String) || !(obj2 instanceof String)) {
                    return false;
                }
                return super.remove((String) obj, (String) obj2);
            case 1:
                if (!(obj instanceof Long) || !(obj2 instanceof Triple)) {
                    return false;
                }
                return super.remove((Long) obj, (Triple) obj2);
            case 2:
                if (!(obj instanceof MatchDedupeKey) || !(obj2 instanceof Long)) {
                    return false;
                }
                return super.remove((MatchDedupeKey) obj, (Long) obj2);
            case 3:
                if (!(obj instanceof String) || !(obj2 instanceof String)) {
                    return false;
                }
                return super.remove((String) obj, (String) obj2);
            case 4:
                if (!(obj instanceof String) || !(obj2 instanceof Map)) {
                    return false;
                }
                // This is the same exclusion as containsValue for kind 4, so such a map value is
                // never removed through this form.
                if ((obj2 instanceof kotlin.jvm.internal.markers.KMappedMarker) && !(obj2 instanceof kotlin.jvm.internal.markers.KMutableMap)) {
                    return false;
                }
                return super.remove((String) obj, (Map) obj2);
            default:
                if (!(obj instanceof String) || !(obj2 instanceof List)) {
                    return false;
                }
                return super.remove((String) obj, (List) obj2);
        }
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry entry) {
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
