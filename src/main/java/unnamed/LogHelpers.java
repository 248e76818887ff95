/*
 * Builds log text from strings and numbers, either returning it, appending it to a builder or
 * passing it to SupportLogger with a level character and tag.
 */
package unnamed;

/** String-building helpers for log lines. */
public final class LogHelpers {
    private LogHelpers() {
    }

    /**
     * This changes the caller's builder: suffix stays in it after the call.
     */
    public static void appendAndLog(StringBuilder builder, String suffix, char level, String tag) {
        builder.append(suffix);
        SupportLogger.log(level, tag, builder.toString());
    }

    /** prefix + second + middle + first. */
    public static StringBuilder builderWithLongAndInt(long first, long second, String prefix, String middle) {
        // The numbers are appended out of argument order: (5, 10, "t=", " id=") gives "t=10 id=5".
        return new StringBuilder(prefix).append(second).append(middle).append(first);
    }

    /** Appends first, label1, second, label2. */
    public static void appendIntPair(int first, int second, String label1, String label2, StringBuilder builder) {
        // Nothing is returned; the text stays in the caller's builder.
        builder.append(first).append(label1).append(second).append(label2);
    }

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static void logConcat(String a, String b, char level, String tag) {
        SupportLogger.log(level, tag, a + b);
    }
}
