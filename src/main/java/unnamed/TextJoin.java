/*
 * Joins three or five strings with +, so a null argument appears as the text null; logConcat sends
 * the joined pair to SupportLogger with the given level and tag.
 */
package unnamed;

/** String joining helpers for log lines and titles. */
public final class TextJoin {
    private TextJoin() {
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String join(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static void logConcat(String a, String b, char level, String tag) {
        SupportLogger.log(level, tag, a + b);
    }
}
