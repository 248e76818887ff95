/*
 * Helpers over Kotlin sequences that collect the elements into a list, join them into a string,
 * take the first element, or wrap the sequence in a MultiIterable; each helper except wrap gets a
 * fresh iterator from the sequence.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class IterableUtils extends SequenceHelpers {
    /**
     * Empty input gives the shared EmptyList.INSTANCE and one element gives an immutable
     * singleton list. Only two or more elements give a new ArrayList.
     */
    public static List toList(kotlin.sequences.Sequence sequence) {
        Iterator iterator = sequence.iterator();
        if (!iterator.hasNext()) {
            return kotlin.collections.EmptyList.INSTANCE;
        }
        Object first = iterator.next();
        if (!iterator.hasNext()) {
            // A one-element sequence stops here after a single next(), and the list returned is
            // immutable, so calling add on it throws UnsupportedOperationException.
            return Collections.singletonList(first);
        }
        ArrayList list = new ArrayList<>();
        list.add(first);
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }

    public static String join(kotlin.sequences.Sequence sequence, String separator, int defaultsMask) {
        // bit 0 of the mask selects the default separator
        if ((defaultsMask & 1) != 0) {
            separator = ", ";
        }
        StringBuilder builder = new StringBuilder();
        // The empty strings at both ends act as an empty prefix and postfix, so the result holds
        // only elements and separators.
        builder.append((CharSequence)"");
        int count = 0;

        for (Iterator it = sequence.iterator(); it.hasNext(); ) {
            Object element = it.next();
            // The separator goes before every element but the first: a, b, c with the default give
            // "a, b, c", and an empty sequence gives "".
            if (++count > 1) {
                builder.append((CharSequence)separator);
            }
            kotlin.text.StringsKt.appendElement(builder, element, null);
        }

        builder.append((CharSequence)"");
        return builder.toString();
    }

    public static MultiIterable wrap(kotlin.sequences.Sequence source) {
        return new MultiIterable(2, source);
    }

    public static Object first(kotlin.sequences.Sequence sequence) {
        Iterator iterator = sequence.iterator();
        // Returns null both for an empty sequence and when the first element is itself null, so a
        // caller can't tell these apart.
        return (iterator.hasNext() ? iterator.next() : null);
    }
}
