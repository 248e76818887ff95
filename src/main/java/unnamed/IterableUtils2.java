/*
 * Small Iterable helpers. One reports a Collection's real size and falls back to a caller-given
 * default for other iterables. The other concatenates nested iterables into one new list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class IterableUtils2 {
    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        int size;
        if (iterable instanceof Collection) {
            size = ((Collection)iterable).size();
        } else {
            // A non-Collection iterable is not traversed; the default is returned as is.
            size = defaultSize;
        }

        return size;
    }

    public static ArrayList flatten(Iterable iterables) {
        ArrayList result = new ArrayList();
        Iterator iterator = iterables.iterator();

        while(iterator.hasNext()) {
            // Every element of the outer iterable must itself be an Iterable, or this cast fails.
            Iterable iterable = (Iterable)iterator.next();
            kotlin.collections.CollectionsKt.addAll((Collection)result, iterable);
        }

        return result;
    }
}
