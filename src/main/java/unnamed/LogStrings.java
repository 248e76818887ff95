package unnamed;

/** String-building helpers for log lines. */
public final class LogStrings {
    private LogStrings() {
    }

    /** prefix + width + separator + height. */
    public static String concatSize(int width, int height, String prefix, String separator) {
        return prefix + width + separator + height;
    }

    /** prefix + text + label + value + suffix. */
    public static StringBuilder concatWithInt(int value, String prefix, String text, String label, String suffix) {
        return new StringBuilder(prefix).append(text).append(label).append(value).append(suffix);
    }

    public static void logConcat(String a, String b, char level, String tag) {
        SupportLogger.log(level, tag, a + b);
    }
}
