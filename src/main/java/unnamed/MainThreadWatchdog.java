package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * State of the main-thread freeze watchdog (BackgroundTask2 kinds 2 and 3): the watchdog thread
 * posts a tick to the main thread every 300 ms and reports when the last tick is older than 700 ms.
 */
public final class MainThreadWatchdog {
    /** The watchdog loop runs while this is true. */
    public static volatile boolean running;
    /** elapsedRealtime of the last tick the main thread ran. */
    public static volatile long lastTickMs;
    /** elapsedRealtime of the last freeze report, so a freeze is reported at most every 700 ms. */
    public static volatile long lastReportMs;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Thread mainThread = Looper.getMainLooper().getThread();

    private MainThreadWatchdog() {
    }
}
