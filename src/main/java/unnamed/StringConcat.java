/*
 * Joins strings and numbers with the + operator, where numbers print in decimal. The builder
 * variant returns a StringBuilder instead, so the caller can keep appending.
 */
package unnamed;

/** String joining helpers for log lines and labels. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concat(String a, String b, String c, long value) {
        // The long goes last, after the three strings: concat("id", "=", "x", 7) gives "id=x7".
        return a + b + c + value;
    }

    public static String concat(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static StringBuilder builder(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /** prefix + first + middle + second. */
    public static String concatTwoInts(int first, int second, String prefix, String middle) {
        return prefix + first + middle + second;
    }
}
