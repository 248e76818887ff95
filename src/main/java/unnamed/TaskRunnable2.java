/*
 * Runnable that picks one of three jobs by type. Type 0 is a playback monitor that reposts itself
 * every 5 seconds on the PlayerDiagnostics handler. When the video format gives no frame rate, it
 * estimates one from decoder counters and passes the snapped rate to the DisplayRefreshController,
 * then logs buffer, position, frame and decoder statistics. Type 1 runs a Worker's doWork on the
 * current thread and completes its future with the result or the thrown error. Any other type
 * waits on a TaskHolder's result future, stores a non-null result and then calls onFinished.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.work.Worker;

import java.util.Arrays;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class TaskRunnable2 implements Runnable {
    /**
     * Selects the branch in run(): 0 expects a PlayerDiagnostics payload, 1 a Worker, and any
     * other value a TaskHolder. A mismatched payload fails with ClassCastException.
     */
    public final int type;
    public final Object payload;

    public TaskRunnable2(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    /**
     * Always builds the TaskHolder variant; the name argument is not stored.
     */
    public TaskRunnable2(TaskHolder taskHolder, String name) {
        this.type = 2;
        this.payload = taskHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int dropped;
        Object obj = this.payload;
        switch (this.type) {
            case 0:
                PlayerDiagnostics diagnostics = (PlayerDiagnostics) obj;
                ExoPlayer exoPlayer = diagnostics.player;
                // State 3 is Player.STATE_READY. While the player is absent or not ready, the
                // monitor logs nothing and only reposts itself 5 seconds later, so it keeps
                // polling until playback is ready.
                if (exoPlayer == null || exoPlayer.getPlaybackState() != 3) {
                    diagnostics.handler.postDelayed(this, 5000L);
                    return;
                }
                DisplayRefreshController refreshController;
                // Frame-rate estimation runs only until runtimeFpsDetected is set and only when a
                // refresh controller exists; after that, each run goes straight to the status
                // report.
                if (!diagnostics.runtimeFpsDetected && (refreshController = diagnostics.refreshController) != null) {
                    // -1 marks an unknown format rate; the later log prints this value when the
                    // format has none.
                    float formatFrameRate = -1.0f;
                    Format videoFormat = diagnostics.videoFormat;
                    if (videoFormat != null) {
                        formatFrameRate = videoFormat.frameRate;
                    }
                    // A positive rate from the video format ends detection at once, without
                    // measuring and without touching the refresh controller.
                    if (formatFrameRate > 0.0f) {
                        diagnostics.runtimeFpsDetected = true;
                    } else {
                        ExoPlayer currentPlayer = diagnostics.player;
                        if (currentPlayer != null) {
                            if (currentPlayer.getPlaybackState() != 3) {
                                diagnostics.fpsSampleStartMs = 0L;
                                diagnostics.fpsSampleStartFrames = 0;
                            } else {
                                DecoderCounters decoderCounters = null;
                                // Any throwable from getVideoDecoderCounters only skips this
                                // sampling round instead of stopping the monitor.
                                try {
                                    decoderCounters = currentPlayer.getVideoDecoderCounters();
                                } catch (Throwable ignored) {
                                }
                                if (decoderCounters != null) {
                                    int renderedFrames = decoderCounters.renderedOutputBufferCount;
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    long sampleStart = diagnostics.fpsSampleStartMs;
                                    // A start time of 0 means no sample window is open, so this
                                    // run records the time and rendered-frame count as the
                                    // baseline.
                                    if (sampleStart == 0) {
                                        diagnostics.fpsSampleStartMs = elapsedRealtime;
                                        diagnostics.fpsSampleStartFrames = renderedFrames;
                                    } else {
                                        long elapsedMs = elapsedRealtime - sampleStart;
                                        int frameDelta = renderedFrames - diagnostics.fpsSampleStartFrames;
                                        // A rate is computed only after at least 3000 ms and 50
                                        // rendered frames; otherwise the window stays open and
                                        // grows on the next run. For example, 150 frames over 6000
                                        // ms gives 150 / 6.0 = 25.0 fps.
                                        if (elapsedMs >= 3000 && frameDelta >= 50) {
                                            float measuredFps = frameDelta / (((float) elapsedMs) / 1000.0f);
                                            // Rates below 10 or above 120 fps are logged as
                                            // implausible, and the window is reset so measuring
                                            // starts over on a later run.
                                            if (measuredFps < 10.0f || measuredFps > 120.0f) {
                                                if (SupportLogger.INSTANCE.isActive()) {
                                                    TextAndLayoutHelper.logConcat("  FPS Detection: Unplausible Rate ", String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(measuredFps)}, 1)), "fps \u2014 Reset und nochmal", 'W', "DASH_DEBUG_VOD");
                                                }
                                                diagnostics.fpsSampleStartMs = 0L;
                                                diagnostics.fpsSampleStartFrames = 0;
                                            } else {
                                                // Snap to the closest of the 14 standard rates within 1.5 fps
                                                float bestDistance = Float.MAX_VALUE;
                                                float snappedFps = measuredFps;
                                                float[] standardRates = PlayerDiagnostics.STANDARD_FRAME_RATES;
                                                // Only the first 14 entries of STANDARD_FRAME_RATES
                                                // are checked, and the test is strict. A raw 26.2
                                                // next to a candidate of 25 (distance 1.2) snaps to
                                                // 25, while a value 1.5 or more away from every
                                                // candidate keeps its raw value.
                                                for (int index = 0; index < 14; index++) {
                                                    float candidate = standardRates[index];
                                                    float abs = Math.abs(measuredFps - candidate);
                                                    if (abs < bestDistance && abs < 1.5f) {
                                                        snappedFps = candidate;
                                                        bestDistance = abs;
                                                    }
                                                }
                                                // The flag is set before the controller is updated,
                                                // so detection is not retried even if that update
                                                // throws.
                                                diagnostics.runtimeFpsDetected = true;
                                                SupportLogger supportLogger = SupportLogger.INSTANCE;
                                                if (supportLogger.isActive()) {
                                                    supportLogger.log('I', "DASH_DEBUG_VOD", "\u2550\u2550\u2550 RUNTIME FPS DETECTED \u2550\u2550\u2550");
                                                }
                                                if (supportLogger.isActive()) {
                                                    StringBuilder sb = new StringBuilder("  Raw: ");
                                                    sb.append(String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(measuredFps)}, 1)));
                                                    sb.append("fps (");
                                                    sb.append(frameDelta);
                                                    sb.append(" frames in ");
                                                    supportLogger.log('I', "DASH_DEBUG_VOD", Strings.appendLongAndString(sb, elapsedMs, "ms)"));
                                                }
                                                if (SupportLogger.INSTANCE.isActive()) {
                                                    SupportLogger.log('I', "DASH_DEBUG_VOD", "  Snapped: " + snappedFps + "fps");
                                                }
                                                if (SupportLogger.INSTANCE.isActive()) {
                                                    SupportLogger.log('I', "DASH_DEBUG_VOD", "  Format hatte: " + formatFrameRate + "fps (fehlend!)");
                                                }
                                                Surface surface = null;
                                                SurfaceCallback surfaceCallback = diagnostics.surfaceProvider;
                                                if (surfaceCallback != null) {
                                                    surface = (Surface) surfaceCallback.invoke();
                                                }
                                                boolean isVod = diagnostics.isVod;
                                                if (snappedFps > 0.0f) {
                                                    try {
                                                        // isVod is written before the rate comparison, so it
                                                        // is updated even when the rate stays the same.
                                                        refreshController.isVod = isVod;
                                                        float normalizedFps = DisplayRefreshController.normalizeFrameRate(snappedFps);
                                                        float currentRate = refreshController.normalizedRate;
                                                        // The controller is reconfigured only when it has no
                                                        // positive rate yet, or when the new normalized rate
                                                        // differs from the current one by 0.05 fps or more.
                                                        // For example, a current 25.0 and a new 25.03 differ
                                                        // by 0.03 and leave it untouched.
                                                        if (!(currentRate > 0.0f) || !(Math.abs(normalizedFps - currentRate) < 0.05f)) {
                                                            refreshController.detectedRate = snappedFps;
                                                            refreshController.normalizedRate = normalizedFps;
                                                            // A null provider or null surface keeps the surface
                                                            // the controller already holds.
                                                            if (surface != null) {
                                                                refreshController.surface = surface;
                                                            }
                                                            // attemptCount, sampleCount and both timestamps
                                                            // restart from zero for the new rate before
                                                            // applySurfaceFrameRate is called.
                                                            refreshController.attemptCount = 0;
                                                            refreshController.sampleCount = 0;
                                                            refreshController.lastSwitchTime = 0L;
                                                            refreshController.lastCheckTime = 0L;
                                                            if (SupportLogger.INSTANCE.isActive()) {
                                                                SupportLogger.log('I', "DASH_DEBUG_AFR", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
                                                            }
                                                            if (SupportLogger.INSTANCE.isActive()) {
                                                                SupportLogger.log('I', "DASH_DEBUG_AFR", "  \ud83d\udd0d RUNTIME FRAMERATE DETECTED: " + snappedFps + "fps \u2192 normalisiert: " + normalizedFps + "fps");
                                                            }
                                                            if (SupportLogger.INSTANCE.isActive()) {
                                                                SupportLogger.log('I', "DASH_DEBUG_AFR", "  Content-Typ: ".concat(refreshController.isVod ? "VOD" : "LIVE"));
                                                            }
                                                            if (SupportLogger.INSTANCE.isActive()) {
                                                                SupportLogger.log('I', "DASH_DEBUG_AFR", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
                                                            }
                                                            // Passes the controller's stored surface, which may
                                                            // come from an earlier run or may still be null.
                                                            refreshController.applySurfaceFrameRate(refreshController.surface, normalizedFps, refreshController.isVod);
                                                        }
                                                    } catch (Throwable error) {
                                                        SupportLogger supportLogger2 = SupportLogger.INSTANCE;
                                                        if (supportLogger2.isActive()) {
                                                            String message = LogUtils.concat("onRuntimeFrameRateDetected fehlgeschlagen: ", error.getMessage());
                                                            String stackTrace = LogUtils.concat("\n", Log.getStackTraceString(error));
                                                            LogUtils.registerConcatAlias(message, stackTrace == null ? "" : stackTrace, 'E', "DASH_DEBUG_AFR");
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The status report runs on every ready tick, after any detection work.
                // uptimeSeconds is measured from sessionStartMs on the elapsedRealtime clock, so
                // sessionStartMs must come from that same clock.
                long now = SystemClock.elapsedRealtime();
                float uptimeSeconds = (now - diagnostics.sessionStartMs) / 1000.0f;
                long totalBufferedDuration = exoPlayer.getTotalBufferedDuration();
                long currentPosition = exoPlayer.getCurrentPosition();
                long duration = exoPlayer.getDuration();
                float speed = exoPlayer.getPlaybackParameters().speed;
                DecoderCounters counters = null;
                try {
                    counters = exoPlayer.getVideoDecoderCounters();
                } catch (Throwable ignored) {
                }
                // Without decoder counters all three counts are 0. If earlier counts were
                // positive, renderedDelta and skippedDelta then come out negative for that one
                // run.
                int rendered = counters != null ? counters.renderedOutputBufferCount : 0;
                int skipped = counters != null ? counters.skippedOutputBufferCount : 0;
                if (counters != null) {
                    dropped = counters.droppedBufferCount;
                } else {
                    dropped = 0;
                }
                // Deltas are taken against the counts stored by the previous report, and the
                // stored counts are then replaced. For example, 1200 rendered now after 1075 last
                // time logs +125.
                int renderedDelta = rendered - diagnostics.lastRenderedCount;
                int skippedDelta = skipped - diagnostics.lastSkippedCount;
                diagnostics.lastRenderedCount = rendered;
                diagnostics.lastSkippedCount = skipped;
                // The per-second drop rate uses droppedFrameTotal, which this code only reads,
                // rather than the decoder's dropped count; it is 0 before any uptime has passed.
                float dropRate = uptimeSeconds > 0.0f ? diagnostics.droppedFrameTotal / uptimeSeconds : 0.0f;
                int totalFrames = rendered + dropped;
                // The drop percent is dropped over rendered plus dropped. For example, 30 dropped
                // and 970 rendered gives 3.0%, which falls in the band above 1% and at most 5%.
                // The four ratings are: above 5%, above 1%, above 0.1%, and everything lower.
                float dropPercent = totalFrames > 0 ? ((float) dropped / totalFrames) * 100.0f : 0.0f;
                String rating = dropPercent > 5.0f ? "\ud83d\udd34 SCHLECHT" : dropPercent > 1.0f ? "\ud83d\udfe0 M\u00c4SSIG" : dropPercent > 0.1f ? "\ud83d\udfe1 OK" : "\ud83d\udfe2 GUT";
                SupportLogger supportLogger3 = SupportLogger.INSTANCE;
                if (supportLogger3.isActive()) {
                    // The log strings are built only inside the isActive checks, so formatting is
                    // skipped when logging is off.
                    supportLogger3.log('I', "DASH_DEBUG_VOD", TextAndLayoutHelper.concatFive("\u2500\u2500 STATUS (", String.format("%.0f", Arrays.copyOf(new Object[]{Float.valueOf(uptimeSeconds)}, 1)), "s) ", rating, " \u2500\u2500"));
                }
                if (supportLogger3.isActive()) {
                    supportLogger3.log('I', "DASH_DEBUG_VOD", new StringBuilder("  Pos: ").append(PlayerDiagnostics.formatTime(currentPosition)).append(" / ").append(PlayerDiagnostics.formatTime(duration)).append(" | Speed: ").append(speed).append("x").toString());
                }
                if (supportLogger3.isActive()) {
                    supportLogger3.log('I', "DASH_DEBUG_VOD", TextAndLayoutHelper.concatWithLong(totalBufferedDuration, "  Buffer: ", "ms voraus"));
                }
                if (supportLogger3.isActive()) {
                    String dropPercentText = String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(dropPercent)}, 1));
                    StringBuilder sb2 = new StringBuilder("  Frames: rendered=");
                    sb2.append(rendered);
                    sb2.append(" (+");
                    sb2.append(renderedDelta);
                    sb2.append(") | dropped=");
                    sb2.append(dropped).append(" (").append(dropPercentText);
                    sb2.append("%) | skipped=");
                    sb2.append(skipped);
                    sb2.append(" (+").append(skippedDelta).append(")");
                    supportLogger3.log('I', "DASH_DEBUG_VOD", sb2.toString());
                }
                if (supportLogger3.isActive()) {
                    String dropRateText = String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(dropRate)}, 1));
                    Object[] peakArgs = new Object[1];
                    peakArgs[0] = diagnostics.peakDropRate;
                    SupportLogger.log('I', "DASH_DEBUG_VOD", TextAndLayoutHelper.concatFive("  Drop-Rate: ", dropRateText, "/sec (Peak: ", String.format("%.2f", Arrays.copyOf(peakArgs, 1)), "/sec)"));
                }
                if (supportLogger3.isActive()) {
                    String decoderName = diagnostics.decoderName;
                    String decoderType = diagnostics.isHardwareDecoder ? "HW" : "SW";
                    supportLogger3.log('I', "DASH_DEBUG_VOD", "  Decoder: " + decoderName + " (" + decoderType + ")");
                }
                SupportLogger supportLogger4 = SupportLogger.INSTANCE;
                if (supportLogger4.isActive()) {
                    LogUtils.logWithValue("  Format: ", diagnostics.describeFormat(), 'I', "DASH_DEBUG_VOD");
                }
                // A buffer below 2000 ms adds a warning, and a positive skippedDelta warns that
                // frames were skipped since the last report.
                if (totalBufferedDuration < 2000 && supportLogger4.isActive()) {
                    supportLogger4.log('W', "DASH_DEBUG_VOD", TextAndLayoutHelper.concatWithLong(totalBufferedDuration, "  \u26a0\ufe0f Buffer NIEDRIG: nur ", "ms! Ruckler wahrscheinlich."));
                }
                if (skippedDelta > 0 && SupportLogger.INSTANCE.isActive()) {
                    Strings.logFormatted("  \u26a0\ufe0f ", skippedDelta, " Frames \u00dcBERSPRUNGEN \u2014 Decoder ist zu langsam!", 'W', "DASH_DEBUG_VOD");
                }
                // The monitor reposts itself every 5 seconds with no stop condition here, so the
                // loop ends only when this runnable is removed from the handler.
                diagnostics.handler.postDelayed(this, 5000L);
                return;
            case 1:
                Worker worker = (Worker) obj;
                try {
                    // The worker's mFuture is completed once, either with doWork's result or with
                    // the throwable it raised.
                    worker.mFuture.set(worker.doWork());
                    return;
                } catch (Throwable error) {
                    worker.mFuture.setException(error);
                    return;
                }
            default:
                TaskHolder taskHolder = (TaskHolder) obj;
                try {
                    // resultFuture.get() blocks the running thread until the future completes.
                    // Only a non-null result is stored in taskHolder.result; a null result,
                    // cancellation, interruption or execution failure leaves it as it was.
                    androidx.work.ListenableWorker.Result cacheConfigFactory = (androidx.work.ListenableWorker.Result) taskHolder.resultFuture.get();
                    if (cacheConfigFactory == null) {
                        StreamManager streamManager = StreamManager.getInstance();
                        int logTag = TaskHolder.LOG_TAG;
                        String specName = taskHolder.spec.name;
                        streamManager.getClass();
                    } else {
                        StreamManager streamManager = StreamManager.getInstance();
                        int logTag = TaskHolder.LOG_TAG;
                        String specName = taskHolder.spec.name;
                        cacheConfigFactory.toString();
                        streamManager.getClass();
                        taskHolder.result = cacheConfigFactory;
                    }
                    return;
                } catch (CancellationException cancelled) {
                    StreamManager streamManager = StreamManager.getInstance();
                    int logTag = TaskHolder.LOG_TAG;
                    streamManager.getClass();
                    return;
                } catch (InterruptedException | ExecutionException failure) {
                    StreamManager streamManager = StreamManager.getInstance();
                    int logTag = TaskHolder.LOG_TAG;
                    streamManager.getClass();
                    return;
                } finally {
                    // Runs on every exit path, including after a caught failure.
                    taskHolder.onFinished();
                }
        }
    }
}
