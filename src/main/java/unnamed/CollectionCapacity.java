package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map literals from pair arrays, as Kotlin's mapOf/toMap: insertion order is kept and a later pair
 * replaces an earlier one with the same key. The map is sized up front from the pair count.
 */
public final class CollectionCapacity {
    private CollectionCapacity() {
    }

    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> mapOf(Pair2[] pairs) {
        LinkedHashMap<K, V> map = new LinkedHashMap<>(capacity(pairs.length));
        for (Pair2 pair : pairs) {
            map.put((K) pair.getFirst(), (V) pair.getSecond());
        }
        return map;
    }

    public static <K, V> Map<K, V> toMap(Pair2[] pairs) {
        return mapOf(pairs);
    }

    public static <K, V> Map<K, V> toMap(kotlin.Pair<? extends K, ? extends V>[] pairs) {
        LinkedHashMap<K, V> map = new LinkedHashMap<>(capacity(pairs.length));
        for (kotlin.Pair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }

    /** The HashMap capacity that holds count entries without a resize (load factor 0.75). */
    public static int capacity(int count) {
        return count < 3 ? count + 1 : (int) (count / 0.75f + 1.0f);
    }
}
