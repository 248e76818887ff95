package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin standard-library collection functions (CollectionsKt, ArraysKt, SetsKt) under the names the
 * app's code calls them by. Each method passes straight to the library function.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** Fixed-size list view of the array (Arrays.asList). */
    @SafeVarargs
    public static <T> List<T> asList(T... elements) {
        return Arrays.asList(elements);
    }

    /** Read-only list of the elements (listOf). */
    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** Read-only set of the elements, in order (setOf). */
    @SafeVarargs
    public static <T> Set<T> setOf(T... elements) {
        return SetsKt.setOf(elements);
    }

    /** The array as a new list (toList). */
    public static <T> List<T> toList(T[] elements) {
        return ArraysKt.toList(elements);
    }

    /** The list, or an empty list for null (orEmpty). */
    public static <T> List<T> nullToEmpty(List<T> list) {
        return list != null ? list : Collections.<T>emptyList();
    }

    /** The set, or an empty set for null (orEmpty). */
    public static <T> Set<T> nullToEmpty(Set<T> set) {
        return set != null ? set : Collections.<T>emptySet();
    }

    /** The elements as a set in iteration order (toSet). */
    public static <T> Set<T> toSet(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }

    /** A new list with the elements (toList). */
    public static <T> List<T> copyOf(Iterable<? extends T> iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** Whether the iterable contains the element (contains). */
    public static <T> boolean containsAny(T element, Iterable<? extends T> iterable) {
        return CollectionsKt.contains(iterable, element);
    }

    /** Whether the collection contains the element (contains). */
    public static boolean containsElement(Object element, Collection<?> collection) {
        return collection.contains(element);
    }

    /** The elements sorted by the comparator into a new list (sortedWith). */
    public static <T> List<T> sortedWith(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /** Same as sortedWith; some callers use this name. */
    public static <T> List<T> filter(Iterable<? extends T> iterable, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /** Map entries sorted by the comparator (sortedWith). */
    public static <K, V> List<Map.Entry<K, V>> sortedEntries(Iterable<? extends Map.Entry<K, V>> entries,
                                                             Comparator<? super Map.Entry<K, V>> comparator) {
        return CollectionsKt.sortedWith(entries, comparator);
    }

    /** First element; throws NoSuchElementException when empty (first). */
    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    /** First element or null (firstOrNull). */
    public static <T> T firstOrNull(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** Last element; throws NoSuchElementException when empty (last). */
    public static <T> T last(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    /** Index of the last element, -1 when empty (lastIndex). */
    public static int lastIndex(List<?> list) {
        return CollectionsKt.getLastIndex(list);
    }

    /**
     * joinToString with Kotlin's default-argument mask: bit 0 separator, bit 1 prefix, bit 2
     * postfix, bit 3 limit/truncated, bit 5 transform; a set bit takes the library default.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix,
                                      CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(iterable,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                -1, "...",
                (mask & 32) != 0 ? null : transform);
    }

    /** Same as joinToString. */
    @SuppressWarnings("rawtypes")
    public static String join(Iterable iterable, CharSequence separator, CharSequence prefix,
                              CharSequence postfix, Function1 transform, int mask) {
        return joinToString(iterable, separator, prefix, postfix, transform, mask);
    }

    /** Thrown by indexed loops whose index passed Int.MAX_VALUE (throwIndexOverflow). */
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    /** Thrown by counting loops whose count passed Int.MAX_VALUE (throwCountOverflow). */
    public static void throwOverflow() {
        CollectionsKt.throwCountOverflow();
    }
}
