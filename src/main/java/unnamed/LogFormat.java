/*
 * Joins strings and numbers for log text and passes the joined message to SupportLogger with the
 * given level character and tag.
 */
package unnamed;

/** String-building helpers for log lines. */
public final class LogFormat {
    private LogFormat() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static void logDetailed(String message, String details, char level, String tag) {
        SupportLogger.log(level, tag, message + details);
    }

    public static void logWithNumber(String prefix, int value, String suffix, char level, String tag) {
        // value is written as decimal text, so ("n=", 5, ";") logs "n=5;".
        SupportLogger.log(level, tag, prefix + value + suffix);
    }
}
