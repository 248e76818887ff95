/*
 * Thin wrappers around kotlin.collections functions that the rest of the code calls by their own
 * names. They keep no state, and several names pass to the same library function: sortedWith,
 * ordered and sortedCopy all sort; toList, copyOf and snapshot all copy; toSet and wrapSet both
 * build a set.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin collection helpers (kotlin.collections) under the names the code calls them by. The
 * joinToString forms take the "$default" mask last: a set bit keeps the Kotlin default of that
 * parameter (bit 1 separator ", ", 2 prefix "", 4 postfix "", 32 transform null).
 */
public final class CollectionUtils3 {

    private CollectionUtils3() {
    }

    /**
     * Limit and truncation are fixed at -1 and "...", so mask bits 8 and 16 are ignored and the
     * output is never cut short. Example: with items [a, b] and mask 7, the separator is ", " and
     * prefix and postfix are "", giving "a, b".
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(items,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                -1, "...",
                (mask & 32) != 0 ? null : transform);
    }

    public static String join(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return joinToString(items, separator, prefix, postfix, transform, mask);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> List<T> ordered(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> List<T> sortedCopy(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T extends Comparable<? super T>> List<T> sorted(Iterable<? extends T> items) {
        return CollectionsKt.sorted(items);
    }

    /** The first element, or null for an empty list. */
    public static <T> T first(List<? extends T> items) {
        return CollectionsKt.firstOrNull(items);
    }

    public static <T> T firstOrNull(List<? extends T> items) {
        return CollectionsKt.firstOrNull(items);
    }

    /**
     * Throws NoSuchElementException on an empty list, unlike first, which returns null.
     */
    public static <T> T getLast(List<? extends T> items) {
        return CollectionsKt.last(items);
    }

    /**
     * The index comes first here, the reverse of the library's order. An index outside 0 to size-1
     * gives null.
     */
    public static <T> T getOrNull(int index, List<? extends T> items) {
        return CollectionsKt.getOrNull(items, index);
    }

    /**
     * A negative n throws IllegalArgumentException; an n beyond the size returns every element.
     */
    public static <T> List<T> take(Iterable<? extends T> items, int n) {
        return CollectionsKt.take(items, n);
    }

    /**
     * An empty list gives an empty list rather than an exception.
     */
    public static <T> List<T> withoutLast(List<? extends T> items) {
        return CollectionsKt.dropLast(items, 1);
    }

    /**
     * The last chunk may be shorter; for example, five items with size 2 give chunks of 2, 2 and
     * 1. The size must be positive.
     */
    public static <T> List<List<T>> chunked(Iterable<? extends T> items, int size) {
        return CollectionsKt.chunked(items, size);
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> List<T> copyOf(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> List<T> snapshot(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        return CollectionsKt.toSet(items);
    }

    public static <T> Set<T> wrapSet(Iterable<? extends T> items) {
        return CollectionsKt.toSet(items);
    }

    public static <T> Set<T> toMutableSet(Iterable<? extends T> items) {
        return CollectionsKt.toMutableSet(items);
    }

    /**
     * The elements of first come before those of second, and duplicates are kept.
     */
    public static <T> List<T> plus(Collection<? extends T> first, Iterable<? extends T> second) {
        return CollectionsKt.plus(first, second);
    }

    /**
     * Keeps the first occurrence of each element, in the original order.
     */
    public static <T> List<T> distinct(Iterable<? extends T> items) {
        return CollectionsKt.distinct(items);
    }

    /**
     * The value comes before the collection, the reverse of the library's argument order.
     */
    public static <T> boolean containsValue(T value, Iterable<? extends T> items) {
        return CollectionsKt.contains(items, value);
    }
}
