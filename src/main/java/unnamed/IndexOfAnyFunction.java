/*
 * Function of (text, start) that finds the earliest position at or after start where any delimiter
 * occurs. It returns a Pair of that position and the matched delimiter's length, or null if
 * nothing matches. A single delimiter with case-sensitive matching uses StringSearchUtils.indexOf
 * directly. Otherwise every position is scanned in turn and the delimiters are tried at each one
 * in list order. Example: text "a,b;c", delimiters [",", ";"], start 2. Position 2 ('b') matches
 * neither; position 3 matches ";" and gives (3, 1).
 */
package unnamed;

import java.util.List;
import java.util.NoSuchElementException;

public final class IndexOfAnyFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    /**
     * List order breaks ties at one position: ["a", "ab"] on "abc" yields length 1, while ["ab",
     * "a"] yields length 2.
     */
    final List<String> $delimitersList;
    final boolean $ignoreCase;

    public IndexOfAnyFunction(List list, boolean ignoreCase) {
        super(2);
        this.$delimitersList = list;
        this.$ignoreCase = ignoreCase;
    }

    @Override
    public final Object invoke(Object text, Object start) {
        CharSequence sequence = (CharSequence) text;
        int index = ((Number) start).intValue();
        List<String> delimiters = this.$delimitersList;
        boolean ignoreCase = this.$ignoreCase;
        Pair result = null;
        Pair match;
        search: {
            // The fast path applies only when matching is case-sensitive and there is exactly one
            // delimiter.
            if (!ignoreCase && delimiters.size() == 1) {
                int size = delimiters.size();
                if (size == 0) {
                    throw new NoSuchElementException("List is empty.");
                }
                if (size != 1) {
                    throw new IllegalArgumentException("List has more than one element.");
                }
                String delimiter = delimiters.get(0);
                int found = StringSearchUtils.indexOf(sequence, delimiter, index, false, 4);
                if (found >= 0) {
                    Integer position = found;
                    match = new Pair(position, delimiter);
                } else {
                    match = null;
                }
            } else {
                // A negative start is treated as 0.
                index = index < 0 ? 0 : index;
                // Positions run upward in steps of 1 from start, bounded by the text length.
                NumberProgression indices = new NumberRange(index, sequence.length(), 1);
                int step = indices.step;
                int last = indices.last;
                // Strings and other CharSequences use different region-matching helpers, but the
                // scan is the same.
                if (sequence instanceof String) {
                    // An empty range, for example a start beyond the text, skips the scan and
                    // returns null.
                    if (step > 0 && index <= last || step < 0 && last <= index) {
                        while (true) {
                            String matched = null;
                            for (String delimiter : delimiters) {
                                // Tests whether the full delimiter appears in the text at the
                                // current index, honouring ignoreCase.
                                if (StringMatchUtils.regionMatches(0, index, delimiter.length(), delimiter, (String) sequence, ignoreCase)) {
                                    matched = delimiter;
                                    break;
                                }
                            }
                            if (matched != null) {
                                Integer position = index;
                                match = new Pair(position, matched);
                                break search;
                            }
                            // The last position is checked before the loop ends.
                            if (index == last) {
                                break;
                            }
                            index += step;
                        }
                        match = null;
                    } else {
                        match = null;
                    }
                } else if (step > 0 && index <= last || step < 0 && last <= index) {
                    while (true) {
                        String matched = null;
                        for (String delimiter : delimiters) {
                            if (StringSearchUtils.regionMatches(delimiter, 0, sequence, index, delimiter.length(), ignoreCase)) {
                                matched = delimiter;
                                break;
                            }
                        }
                        if (matched != null) {
                            Integer position = index;
                            match = new Pair(position, matched);
                            break search;
                        }
                        if (index == last) {
                            break;
                        }
                        index += step;
                    }
                    match = null;
                } else {
                    match = null;
                }
            }
        }
        // The matched delimiter string is replaced by its length, so callers learn where the match
        // starts and how many characters it covers.
        if (match != null) {
            Object position = match.getFirstValue();
            Integer length = ((String) match.getSecond()).length();
            result = new Pair(position, length);
        }

        return result;
    }

}
