/*
 * Set helpers: difference and union build new LinkedHashSets that keep the first set's order,
 * except that difference hands an empty other to ListUtils.toSet, and setOf hands its varargs to
 * CollectionUtils2.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class SetUtils extends MathUtils2 {
    public static java.util.Set difference(java.util.Set set, java.util.Set other) {
        Collection collection = other;
        if (other == null) {
            // A null other goes to ListUtils.nullToEmpty instead of being used directly, so the
            // emptiness check below is not called on null.
            collection = ListUtils.nullToEmpty(other);
        }
        if (collection.isEmpty()) {
            return ListUtils.toSet(set);
        }
        // For a Set, membership is checked per element while keeping set's order; any other
        // collection goes to removeAll on a copy.
        if (collection instanceof java.util.Set) {
            LinkedHashSet result = new LinkedHashSet<>();
            for (Object element : set) {
                if (!collection.contains(element)) {
                    result.add(element);
                }
            }
            return result;
        }
        LinkedHashSet result = new LinkedHashSet<>(set);
        result.removeAll(collection);
        return result;
    }

    public static java.util.Set setOf(Object... elements) {
        return CollectionUtils2.setFromArray(elements);
    }

    public static LinkedHashSet union(java.util.Set set, Iterable other) {
        Integer expectedSize;
        if (other instanceof Collection) {
            expectedSize = ((Collection)other).size();
        } else {
            expectedSize = null;
        }

        int size;
        if (expectedSize != null) {
            // Sizes the result for the sum of both sizes when other is a Collection, else for
            // twice set's size; sizes 3 and 5 ask mapCapacity for room for 8.
            size = set.size() + expectedSize.intValue();
        } else {
            size = set.size() * 2;
        }

        LinkedHashSet result = new LinkedHashSet<>(MapsKt.mapCapacity(size));
        // set's elements go in first and keep their order; elements of other already present are
        // dropped by the set.
        result.addAll(set);
        CollectionsKt.addAll(result, other);
        return result;
    }

}
