package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

/**
 * Kotlin's array functions (ArraysKt, plus listOf/setOf over arrays) under the names the app's code
 * calls them by. Each method passes to the library function.
 */
public final class CollectionUtils2 {
    private CollectionUtils2() {
    }

    /**
     * The bytes mapped one by one through transform and joined without separator (joinToString
     * with separator ""), e.g. a hex string when transform formats "%02x".
     */
    public static String joinToString(byte[] bytes, ValueFunction transform) {
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            out.append((Object) transform.invoke(b));
        }
        return out.toString();
    }

    /** Read-only list of the elements (listOf). */
    @SafeVarargs
    public static <T> List<T> fromArray(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** Read-only set of the elements, in order (setOf). */
    @SafeVarargs
    public static <T> Set<T> setOf(T... elements) {
        return SetsKt.setOf(elements);
    }

    /** Same as setOf. */
    @SafeVarargs
    public static <T> Set<T> setFromArray(T... elements) {
        return SetsKt.setOf(elements);
    }

    /** The elements as a set in order (toSet). */
    @SafeVarargs
    public static <T> Set<T> toSet(T... elements) {
        return ArraysKt.toSet(elements);
    }

    /** The array as a new list (toList). */
    public static <T> List<T> toList(T[] elements) {
        return ArraysKt.toList(elements);
    }

    /** A new ArrayList of the non-null elements (filterNotNull). */
    public static <T> ArrayList<T> toArrayList(T[] elements) {
        return (ArrayList<T>) ArraysKt.filterNotNull(elements);
    }

    /** The non-null elements in a new list (filterNotNull). */
    public static <T> List<T> filterNotNull(T[] elements) {
        return ArraysKt.filterNotNull(elements);
    }

    /** Sets every element to value (fill). */
    public static void fill(Object[] array, Object value) {
        Arrays.fill(array, value);
    }

    /** Copies source[start, end) into destination at destinationOffset (copyInto). */
    public static void copyIntRange(int destinationOffset, int start, int end, int[] source, int[] destination) {
        System.arraycopy(source, start, destination, destinationOffset, end - start);
    }

    /** Copies source[start, end) into destination at destinationOffset (copyInto). */
    public static void copyObjectRange(int destinationOffset, int start, int end, Object[] source, Object[] destination) {
        System.arraycopy(source, start, destination, destinationOffset, end - start);
    }

    /**
     * copyInto with Kotlin's default-argument mask: bit 1 destinationOffset, bit 2 startIndex,
     * bit 3 endIndex (the source's size); a set bit takes the default.
     */
    public static void copyInto(int destinationOffset, int start, int mask, Object[] source, Object[] destination) {
        int offset = (mask & 2) != 0 ? 0 : destinationOffset;
        int from = (mask & 4) != 0 ? 0 : start;
        System.arraycopy(source, from, destination, offset, source.length - from);
    }
}
