package unnamed;

/**
 * Writes one debug-log line built from two parts. The callers check DebugLog.isEnabled first.
 */
public final class LogWriter {
    private LogWriter() {
    }

    /** Logs prefix followed by message (a null message is written as "null"). */
    public static void logMessage(String prefix, String message, char level, String tag) {
        DebugLog.log(level, tag, prefix + message);
    }

    /** Logs message followed by its details, for example a stack trace. */
    public static void logDetails(String message, String details, char level, String tag) {
        DebugLog.log(level, tag, message + details);
    }
}
