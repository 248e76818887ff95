package unnamed;

import android.os.SystemClock;

/**
 * Timing trace of the main screen (key dispatch, pane switches, list updates, group loading) in
 * the debug log under DASH_DEBUG_TRACE. Start points are logged with their thread; end points with
 * the time elapsed since the start value the caller took from SystemClock.elapsedRealtime().
 * report() is called on every draw pass and logs, at most once per REPORT_MS, how many passes
 * there were since the last report.
 */
public final class PerfLog {
    private static final String TAG = "DASH_DEBUG_TRACE";
    private static final long REPORT_MS = 1000L;

    private static long windowStart;
    private static int drawCount;

    private PerfLog() {
    }

    public static String threadName() {
        return Thread.currentThread().getName();
    }

    public static void log(String tag, String message) {
        if (DebugLog.isActive()) {
            DebugLog.log('D', TAG, "[" + tag + "] " + message + " | thread=" + threadName() + " t=" + SystemClock.elapsedRealtime());
        }
    }

    public static void begin(String tag, String message) {
        log(tag, message);
    }

    public static void logEvent(String tag, String message) {
        log(tag, message);
    }

    public static void logElapsed(String tag, long startMs) {
        if (DebugLog.isActive()) {
            DebugLog.log('D', TAG, "[" + tag + "] " + (SystemClock.elapsedRealtime() - startMs) + " ms | thread=" + threadName());
        }
    }

    public static void end(String tag, long startMs) {
        logElapsed(tag, startMs);
    }

    public static void logDuration(String tag, long startMs) {
        logElapsed(tag, startMs);
    }

    public static void report() {
        long now = SystemClock.elapsedRealtime();
        drawCount++;
        if (windowStart == 0L) {
            windowStart = now;
        } else if (now - windowStart >= REPORT_MS) {
            if (DebugLog.isActive()) {
                DebugLog.log('D', TAG, "[draw] " + drawCount + " Frames in " + (now - windowStart) + " ms");
            }
            windowStart = now;
            drawCount = 0;
        }
    }
}
