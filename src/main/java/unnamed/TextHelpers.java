/*
 * Joins a fixed number of values in argument order, either into a caller's StringBuilder, a new
 * StringBuilder or a new String; one method also sends the built text to SupportLogger with a
 * given level and tag.
 */
package unnamed;

/** String-building helpers for log lines and messages. */
public final class TextHelpers {
    private TextHelpers() {
    }

    /**
     * Mutates the passed builder and returns nothing; callers read the result from the builder
     * afterwards.
     */
    public static void appendFour(StringBuilder builder, Object a, Object b, Object c, Object d) {
        builder.append(a).append(b).append(c).append(d);
    }

    public static String appendThree(StringBuilder builder, Object a, Object b, Object c) {
        return builder.append(a).append(b).append(c).toString();
    }

    /**
     * Appends only a and b; the logged text is the builder's full content, including whatever the
     * caller put there before.
     */
    public static void appendThreeAndLog(StringBuilder builder, String a, String b, char level, String tag) {
        builder.append(a).append(b);
        SupportLogger.log(level, tag, builder.toString());
    }

    public static StringBuilder builderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder builderWithStringAndLong(String prefix, String text, String middle, long value) {
        return new StringBuilder(prefix).append(text).append(middle).append(value);
    }

    public static String concatFive(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    public static String concatIntBetween(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}
