/*
 * Static helpers that interleave two ints with text pieces in a StringBuilder; the private
 * constructor keeps the class from being instantiated.
 */
package unnamed;

/** StringBuilder helpers for log lines. */
public final class BuilderHelpers {
    private BuilderHelpers() {
    }

    /** Appends label1, first, label2, second. */
    public static void appendTwoInts(int first, int second, String label1, String label2, StringBuilder builder) {
        builder.append(label1).append(first).append(label2).append(second);
    }

    /**
     * Example: ("w=", 3, " h=", 4, "") returns a new builder holding "w=3 h=4".
     */
    public static StringBuilder builderWithTwoInts(String prefix, int first, String middle, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }
}
