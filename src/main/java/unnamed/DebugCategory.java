package unnamed;

/**
 * Debug-log categories for DebugLog.logDebug/logWarning/logError; the support-log tag is
 * "DASH_DEBUG_" plus the name.
 */
public enum DebugCategory {
    PLAYLIST
}
