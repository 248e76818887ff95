/*
 * Builds StringBuilders from three or five strings in argument order, left open for further
 * appends; a null first string makes the StringBuilder constructor throw NullPointerException.
 */
package unnamed;

/** StringBuilder factories for log lines. */
public final class TextConcat {
    private TextConcat() {
    }

    public static StringBuilder builder(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder join5(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }
}
