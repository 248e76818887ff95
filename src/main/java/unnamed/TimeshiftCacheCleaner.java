/*
 * The only action of clear is a debug log entry, written while SupportLogger is active. An
 * exception thrown during logging is caught and logged as an error with its stack trace, so clear
 * never throws an Exception to its caller.
 */
package unnamed;

import android.util.Log;

public abstract class TimeshiftCacheCleaner {
    public static void clear() {
        try {
            SupportLogger supportLogger = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_TIMESHIFT", "TimeshiftCache: Cache wurde komplett geleert (0 Einträge)");
            }
        } catch (Exception e) {
            SupportLogger supportLogger2 = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                String stackTrace = "\n" + Log.getStackTraceString(e);
                SupportLogger.log('E', "DASH_DEBUG_TIMESHIFT", "TimeshiftCache: Fehler beim Leeren".concat(stackTrace == null ? "" : stackTrace));
            }
        }
    }
}
