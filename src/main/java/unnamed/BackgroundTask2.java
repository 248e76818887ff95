/*
 * Runs one of several background jobs chosen by taskId: 0 forces early initialization of playback
 * and dialog objects, 1 writes the EPG negative cache to disk, 2 runs the main-thread freeze
 * watchdog loop, 3 records that watchdog's heartbeat, and any other value calls every registered
 * main-thread listener. Tasks 2 and 3 work as a pair: the loop posts a task 3 through the watchdog
 * handler, sleeps, then checks whether that heartbeat has run. The tasks share state through
 * static fields of EpgNegativeCache, MainThreadWatchdog and MainThreadRegistry.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

import com.drasatix.player.DashApp;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.collections.MapsKt;

public final class BackgroundTask2 implements Runnable {
    public final int taskId;

    public BackgroundTask2(int taskId) {
        this.taskId = taskId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.taskId;
        if (i == 0) {
                    // Reading these statics and calling DialogUtils.instance() triggers their
                    // class initialization on this thread. Any failure is logged as a warning only
                    // when SupportLogger is active.
                    AtomicBoolean atomicBoolean = DashApp.appReady;
                    try {
                        RegexPattern regexPattern = PlaybackManager.HASH_PAIR_PATTERN;
                        DialogUtils.instance();
                        return;
                    } catch (Throwable e) {
                        SupportLogger supportLogger = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            LogUtils.registerAlias("[PreWarm] globalHttpClient Pre-Init fehlgeschlagen: ", e.getMessage(), 'W', "DashApp");
                            return;
                        }
                        return;
                    }
                }
        if (i == 1) {
                    // saveScheduled is reset before any early return, so the flag is cleared
                    // whether this run skips, writes or fails.
                    EpgNegativeCache.saveScheduled.set(false);
                    Context context = EpgNegativeCache.appContext;
                    if (context == null || !EpgNegativeCache.dirty) {
                        return;
                    }
                    // The cache is copied to a separate map and dirty is cleared before writing.
                    // If the write throws, dirty is set back to true so the entries stay marked
                    // for a later save.
                    Map map = MapsKt.toMap(EpgNegativeCache.cache);
                    EpgNegativeCache.dirty = false;
                    try {
                        EpgNegativeCache epgNegativeCache = EpgNegativeCache.INSTANCE;
                        EpgNegativeCache.saveToDisk(context, map);
                        return;
                    } catch (Throwable e) {
                        SupportLogger supportLogger2 = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            LogUtils.registerAlias("[NegCache] saveAsync Fehler: ", e.getMessage(), 'W', "DASH_DEBUG_EPG");
                        }
                        EpgNegativeCache.dirty = true;
                        return;
                    }
                }
        if (i != 2) {
            if (i == 3) {
                // This heartbeat runs wherever the watchdog handler delivers it, so lastTickMs
                // stops advancing while that thread is blocked.
                MainThreadWatchdog.lastTickMs = SystemClock.elapsedRealtime();
                return;
            }
            // CopyOnWriteArrayList iterates over a snapshot, so listeners added or removed
            // meanwhile don't affect this pass. A listener that throws is skipped without stopping
            // the rest.
            for (ThunkSupplier thunkSupplier : (CopyOnWriteArrayList<ThunkSupplier>) MainThreadRegistry.listeners) {
                try {
                    thunkSupplier.invoke();
                } catch (Throwable ignored) {
                }
            }
            return;
        }
        SupportLogger supportLogger3 = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_WATCHDOG", "🐕 MainThreadWatchdog gestartet (check=300ms, freeze>700ms)");
        }
        while (MainThreadWatchdog.running) {
            // Each cycle posts a fresh heartbeat, waits 300 ms, then measures how long ago the
            // last heartbeat ran. An interrupt ends the loop and falls through to the end message.
            MainThreadWatchdog.handler.post(new BackgroundTask2(3));
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                break;
            }
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long j = elapsedRealtime - MainThreadWatchdog.lastTickMs;
            // A report needs both the heartbeat and the previous report to be at least 700 ms old.
            // Example: with lastTickMs 10000 and now 10900, j is 900, and a report is written only
            // if lastReportMs is at most 10200.
            if (j >= 700 && elapsedRealtime - MainThreadWatchdog.lastReportMs >= 700) {
                MainThreadWatchdog.lastReportMs = elapsedRealtime;
                Thread thread = MainThreadWatchdog.mainThread;
                // The array starts empty, so a failed getStackTrace leads to the empty-trace
                // message below.
                StackTraceElement[] stackTraceElementArr = new StackTraceElement[0];
                try {
                    stackTraceElementArr = thread.getStackTrace();
                } catch (Throwable ignored) {
                }
                SupportLogger supportLogger4 = SupportLogger.INSTANCE;
                if (SupportLogger.isActive()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("🔴🔴🔴 MAIN-THREAD EINGEFROREN seit " + j + "");
                    sb.append("Main-Thread-State: " + thread.getState() + "\n");
                    sb.append("--- Stacktrace Main-Thread (oberster Frame = Blockier-Stelle) ---\n");
                    if (stackTraceElementArr.length == 0) {
                        sb.append("  (Stacktrace nicht verfügbar)\n");
                    } else {
                        int length = stackTraceElementArr.length;
                        for (int i3 = 0; i3 < length; i3++) {
                            StackTraceElement stackTraceElement = stackTraceElementArr[i3];
                            // At most 25 frames are printed. A 40-frame trace prints frames 0 to
                            // 24 followed by a note counting the other 15.
                            if (i3 >= 25) {
                                sb.append("  ... (" + (stackTraceElementArr.length - 25) + " weitere Frames)\n");
                                break;
                            }
                            sb.append(stackTraceElement + "\n");
                        }
                    }
                    LogFormatter.logBlock(sb, "--- Ende Stacktrace ---", 'E', "DASH_DEBUG_WATCHDOG");
                }
            }
        }
        SupportLogger supportLogger5 = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_WATCHDOG", "🐕 MainThreadWatchdog beendet");
        }
    }
}
