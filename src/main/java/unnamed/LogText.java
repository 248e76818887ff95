/*
 * Joins strings and numbers into log text; only logConcat sends anything, to SupportLogger.
 */
package unnamed;

/** String-building helpers for log lines. */
public final class LogText {
    private LogText() {
    }

    public static String join(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }

    /**
     * value is passed first but appended fourth: (7, "a", "b", "=", ";") gives "ab=7;".
     */
    public static StringBuilder buildWithInt(int value, String prefix, String text, String middle, String suffix) {
        return new StringBuilder(prefix).append(text).append(middle).append(value).append(suffix);
    }

    public static String wrapLong(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static void logConcat(String a, String b, char level, String tag) {
        SupportLogger.log(level, tag, a + b);
    }
}
