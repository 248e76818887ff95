/*
 * Joins strings for log text, passes joined messages to SupportLogger, folds field hashes into a
 * running hash and sets a view's padding from a dimension resource. The logging methods from
 * registerAlias through logError share one body, so each of them writes the same line for the same
 * arguments. Each hash fold adds the field's hash first and then multiplies, so one fold's result
 * can be passed as the next fold's hash to chain fields.
 */
package unnamed;

import android.view.View;

import java.util.List;

/**
 * Small helpers the code shares for log lines (support-log calls with a joined message), string
 * joining, the 31-step hash folds of data classes and a padding setter.
 */
public final class LogUtils {

    private LogUtils() {
    }

    // ---- joining ----

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String join(String a, String b) {
        return a + b;
    }

    public static String concat4(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    /** prefix + first + separator + second, e.g. ("index: ", 3, ", size: ", 2). */
    public static String formatIntPair(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }

    /** Appends the int and the closing text to a toString builder and returns the text. */
    public static String appendIntAndString(StringBuilder sb, int value, String suffix) {
        // This appends to the caller's builder, so sb keeps value and suffix afterwards; the
        // returned string is the builder's whole contents, not just the two parts.
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static Object getFromEnd(List list, int fromEnd) {
        // fromEnd counts from the end starting at 1: with size 5, fromEnd 2 reads index 3; fromEnd
        // 0 or a value above size gives an index that List.get rejects with
        // IndexOutOfBoundsException.
        return list.get(list.size() - fromEnd);
    }

    // ---- support log: message = first + second ----

    public static void registerAlias(String first, String second, char level, String tag) {
        // A null first or second is written as the text "null" by string concatenation.
        SupportLogger.log(level, tag, first + second);
    }

    public static void registerConcatAlias(String first, String second, char level, String tag) {
        SupportLogger.log(level, tag, first + second);
    }

    public static void logConcat(String first, String second, char level, String tag) {
        SupportLogger.log(level, tag, first + second);
    }

    public static void logWithMessage(String first, String second, char level, String tag) {
        SupportLogger.log(level, tag, first + second);
    }

    public static void logJoined(String first, String second, char level, String tag) {
        SupportLogger.log(level, tag, first + second);
    }

    public static void log(String first, String second, char level, String tag) {
        SupportLogger.log(level, tag, first + second);
    }

    public static void debugConcat(String first, String second, char level, String tag) {
        SupportLogger.log(level, tag, first + second);
    }

    public static void logWithValue(String first, String second, char level, String tag) {
        SupportLogger.log(level, tag, first + second);
    }

    public static void logWithDetail(String first, String second, char level, String tag) {
        SupportLogger.log(level, tag, first + second);
    }

    public static void logError(String first, String second, char level, String tag) {
        SupportLogger.log(level, tag, first + second);
    }

    public static void logInfo(String prefix, int value, String suffix, char level, String tag) {
        // value is written as decimal: ("got ", 3, " items") logs "got 3 items".
        SupportLogger.log(level, tag, prefix + value + suffix);
    }

    // ---- hash folds: (hash + field hash) * multiplier ----

    public static int hashIntString(int hash, int multiplier, String value) {
        // A null value counts as 0, and int overflow wraps. Example: hash 0, multiplier 31 and "a"
        // (hashCode 97) give 97 * 31 = 3007.
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int hashCombine(int hash, int multiplier, String value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int hashIntBool(int hash, int multiplier, boolean value) {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so hash 0, multiplier 31 and
        // true give 38161.
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static int combineBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    // ---- views ----

    /** Start padding from a dimension resource, the other three as given in pixels. */
    public static void setPaddingFromResource(View view, int startDimenRes, int top, int end, int bottom) {
        // getDimensionPixelSize converts the resource to whole pixels; the other three values are
        // passed on unscaled, so they must already be pixels.
        view.setPadding(view.getResources().getDimensionPixelSize(startDimenRes), top, end, bottom);
    }

    public static void setPaddingDimen(View view, int startDimenRes, int top, int end, int bottom) {
        view.setPadding(view.getResources().getDimensionPixelSize(startDimenRes), top, end, bottom);
    }
}
