package unnamed;

import java.util.List;

/**
 * Collection and sequence helpers that IterableUtils inherits.
 */
public abstract class SequenceHelpers {
    /**
     * The size of a Collection; defaultSize for any other iterable, which is not iterated.
     */
    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    /**
     * A read-only list of the elements, in order.
     */
    public static List listOf(Object... elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }

    /**
     * Joins the elements with separator; bit 0 of defaultsMask selects the default separator ", ".
     */
    public static String joinToString(kotlin.sequences.Sequence sequence, String separator, int defaultsMask) {
        if ((defaultsMask & 1) != 0) {
            separator = ", ";
        }
        return kotlin.sequences.SequencesKt.joinToString(sequence, separator, "", "", -1, "...", null);
    }
}
