package unnamed;

import android.util.Log;

/**
 * Debug log of the app: every line goes to the support log (SupportLogger), which keeps it only
 * while its pre-buffer or a support session accepts lines. The short forms (d/w/e/i, logDebug...)
 * and the concatenating forms (logWithValue...) only build the line and pass it on.
 */
public final class DebugLog {

    private DebugLog() {
    }

    /** True while the support log accepts lines; callers use it to skip building a message. */
    public static boolean isActive() {
        return SupportLogger.isActive();
    }

    /** Same guard as {@link #isActive()}. */
    public static boolean isEnabled() {
        return SupportLogger.isActive();
    }

    public static void log(char level, String tag, String message) {
        SupportLogger.log(level, tag, message);
    }

    public static void d(String tag, String message) {
        SupportLogger.log('D', tag, message);
    }

    public static void i(String tag, String message) {
        SupportLogger.log('I', tag, message);
    }

    public static void w(String tag, String message) {
        SupportLogger.log('W', tag, message);
    }

    public static void e(String tag, String message) {
        SupportLogger.log('E', tag, message);
    }

    public static void e(String tag, String message, Throwable error) {
        SupportLogger.log('E', tag, error == null ? message : message + "\n" + Log.getStackTraceString(error));
    }

    /** Category forms: the tag is "DASH_DEBUG_" plus the category name, e.g. DASH_DEBUG_PLAYLIST. */
    public static void logDebug(Enum<?> category, String message) {
        SupportLogger.log('D', categoryTag(category), message);
    }

    public static void logWarning(Enum<?> category, String message) {
        SupportLogger.log('W', categoryTag(category), message);
    }

    public static void logError(Enum<?> category, String message) {
        SupportLogger.log('E', categoryTag(category), message);
    }

    /** prefix + value, e.g. ("Disk-Save: ", "ok") gives "Disk-Save: ok". */
    public static void logWithValue(String prefix, Object value, char level, String tag) {
        SupportLogger.log(level, tag, prefix + value);
    }

    public static void logWithMessage(String prefix, Object value, char level, String tag) {
        SupportLogger.log(level, tag, prefix + value);
    }

    /** prefix + count + suffix, e.g. ("Disk-Save: ", 12, " Eintraege") gives "Disk-Save: 12 Eintraege". */
    public static void logWithCount(String prefix, int count, String suffix, char level, String tag) {
        SupportLogger.log(level, tag, prefix + count + suffix);
    }

    private static String categoryTag(Enum<?> category) {
        return "DASH_DEBUG_" + category.name();
    }
}
