/*
 * Builds strings by chaining StringBuilder.append calls. The of, ofLong and startWith forms return
 * the builder so the caller can keep appending, appendAndBuild returns the finished String, and
 * appendLabeledLong appends into the caller's own builder.
 */
package unnamed;

/** StringBuilder factories and appenders. */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static String appendAndBuild(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static void appendLabeledLong(StringBuilder builder, String label, long value, String suffix) {
        builder.append(label).append(value).append(suffix);
    }

    public static StringBuilder of(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder ofLong(long value, String prefix, String suffix) {
        // The value is the first parameter but lands between prefix and suffix: ofLong(5, "n=",
        // "s") holds "n=5s".
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder startWith(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }
}
