/*
 * Matches the display's refresh rate to the frame rate of the video being played. A new video
 * format gives a frame rate, which is snapped to a known rate and then applied in two steps: a
 * frame-rate hint on the playback Surface, then a choice of the supported display mode whose
 * refresh rate shows that content best. Dropped-frame reports can trigger a limited re-check for
 * VOD content, while live content and active HDMI audio hold back mode switches. The fields are
 * the shared state between these calls, and restoreOriginalMode undoes the hint and the mode
 * override and clears that state.
 */
package unnamed;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.exoplayer.ExoPlayer;

import com.drasatix.player.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class DisplayRefreshController {

    /**
     * Used for the window and display services and for the window attributes that carry the
     * preferred display mode.
     */
    public final MainActivity activity;
    /**
     * Surface from the last format change; restoreOriginalMode clears its frame-rate hint.
     */
    public Surface surface;

    /**
     * Frame rate as reported by the format; zero means no rate is known, and onDroppedFrames then
     * ignores drops.
     */
    public float rawFrameRate;
    /**
     * Normalized form of rawFrameRate; it is used for mode choice, drop checks and duplicate
     * detection in onVideoFormatChanged.
     */
    public float contentFrameRate;
    /**
     * Set once a Surface frame-rate hint succeeds, so that restore knows a hint must be reset.
     */
    public boolean frameRateHintSet;
    /**
     * Set when a preferred display mode was written to the window; restore acts only when this is
     * true.
     */
    public boolean modeOverridden;
    /**
     * Mode id captured before the first override; -1 until then, and any value of zero or less
     * counts as not captured.
     */
    public int originalModeId;
    public boolean vodContent;
    /**
     * Set by updateLiveStatus; it overrides vodContent in every VOD test here.
     */
    public boolean liveConfirmed;
    /**
     * Number of drop-driven re-evaluations since the last rate change, capped at 2.
     */
    public int reevaluationCount;
    /**
     * Time of the last hint or mode switch; drops within 2500 ms after it are not counted.
     */
    public long lastSwitchTime;

    /**
     * Drop totals accumulated between checks in onDroppedFrames.
     */
    public int dropCount;
    public long dropDurationMs;
    /**
     * Time of the last drop-rate check; 0 makes the next accumulated drop report run a check at
     * once.
     */
    public long lastCheckTime;

    /**
     * Non-null only while registered with the DisplayManager; the null check keeps registration
     * single.
     */
    public DisplayChangeListener displayListener;
    /**
     * Read through isHdmiAudioActive as a Boolean.
     */
    public final LazyValue hdmiAudioStatus;
    /**
     * Main-looper handler on which display listener callbacks are delivered.
     */
    public final Handler handler;

    // Content frame rate -> display refresh rates that show it without judder
    public static final Object rateFamilies;
    // Slightly off or rounded frame rates -> the rate they stand for
    public static final Object rateAliases;

    static {
        // This list is shared as the family for 23.976, covering both the NTSC-style rates and
        // their whole-number neighbours.
        Object o = ListUtils.listOf(new Float[]{23.976F, 24.0F, 47.952F, 48.0F, 59.94F, 60.0F, 119.88F, 120.0F});
        // Each key is a content rate, and its list holds refresh rates that candidateRates offers
        // and scoreRate rewards with 900.
        rateFamilies = CollectionCapacity.mapOf(new Pair2[]{
                new Pair2(Float.valueOf(23.976F), o),
                new Pair2(Float.valueOf(24.0F), ListUtils.listOf(new Float[]{24.0F, 48.0F, 72.0F, 120.0F, 60.0F})),
                new Pair2(Float.valueOf(25.0F), ListUtils.listOf(new Float[]{25.0F, 50.0F, 75.0F, 100.0F})),
                new Pair2(Float.valueOf(50.0F), ListUtils.listOf(new Float[]{50.0F, 100.0F, 150.0F, 200.0F})),
                new Pair2(Float.valueOf(29.97F), ListUtils.listOf(new Float[]{29.97F, 59.94F, 60.0F, 119.88F, 120.0F})),
                new Pair2(Float.valueOf(30.0F), ListUtils.listOf(new Float[]{30.0F, 60.0F, 120.0F})),
                new Pair2(Float.valueOf(59.94F), ListUtils.listOf(new Float[]{59.94F, 60.0F, 119.88F, 120.0F})),
                new Pair2(Float.valueOf(60.0F), ListUtils.listOf(new Float[]{60.0F, 120.0F})),
                new Pair2(Float.valueOf(48.0F), ListUtils.listOf(new Float[]{48.0F, 96.0F, 120.0F})),
                new Pair2(Float.valueOf(100.0F), ListUtils.listOf(new Float[]{100.0F, 200.0F})),
                new Pair2(Float.valueOf(120.0F), Collections.singletonList(120.0F)),
                new Pair2(Float.valueOf(12.0F), ListUtils.listOf(new Float[]{12.0F, 24.0F, 48.0F, 60.0F, 120.0F})),
                new Pair2(Float.valueOf(15.0F), ListUtils.listOf(new Float[]{15.0F, 30.0F, 60.0F, 120.0F})),
                new Pair2(Float.valueOf(20.0F), ListUtils.listOf(new Float[]{20.0F, 40.0F, 60.0F, 120.0F}))
        });

        // Looked up before rateFamilies in normalizeRate with a 0.05 tolerance; every key that
        // lies near another maps to the same target, so the lookup order does not change the
        // result.
        rateAliases = CollectionCapacity.mapOf(new Pair2[]{
                new Pair2(Float.valueOf(23.98F), 23.976F),
                new Pair2(Float.valueOf(23.97F), 23.976F),
                new Pair2(Float.valueOf(29.98F), 29.97F),
                new Pair2(Float.valueOf(59.95F), 59.94F),
                new Pair2(Float.valueOf(59.93F), 59.94F),
                new Pair2(Float.valueOf(119.88F), 119.88F),
                new Pair2(Float.valueOf(119.9F), 119.88F)
        });
    }

    /**
     * originalModeId starts at -1 so that the first applyDisplayMode captures the current mode.
     */
    public DisplayRefreshController(MainActivity activity) {
        this.activity = activity;
        this.originalModeId = -1;
        this.hdmiAudioStatus = new LazyValue(new IndexedCallback(10, this));
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * True when the content is near 24 fps (23.976 or 24, within 0.5) on a display near 60 Hz
     * (59.94 or 60), or when the refresh rate is 2.5 times the content rate within 0.05. For
     * example, 30 fps on 75 Hz gives 75/30 = 2.5, which is true.
     */
    public static boolean isPulldownCadence(float contentFps, float displayHz) {
        float absDiff24 = Math.abs(contentFps - 23.976F);
        if ((absDiff24 < 0.5F || Math.abs(contentFps - 24.0F) < 0.5F) &&
                (Math.abs(displayHz - 59.94F) < 0.5F || Math.abs(displayHz - 60.0F) < 0.5F)) {
            return true;
        }
        return Math.abs(displayHz / contentFps - 2.5F) < 0.05F;
    }

    /**
     * Returns the alias target for the first alias key within 0.05, else the first family key
     * within 0.05, else the input unchanged. For example, 23.975 matches alias 23.98 and gives
     * 23.976, 25.02 matches family key 25 and gives 25, and 37 gives 37.
     */
    public static float normalizeRate(float rawFps) {
        for (Object entryObj : ((Map) rateAliases).entrySet()) {
            Map.Entry entry = (Map.Entry) entryObj;
            float knownRate = ((Number) entry.getKey()).floatValue();
            float targetRate = ((Number) entry.getValue()).floatValue();
            if (Math.abs(rawFps - knownRate) < 0.05F) {
                return targetRate;
            }
        }

        for (Object entryObj : ((Map) rateFamilies).entrySet()) {
            Map.Entry entry = (Map.Entry) entryObj;
            float targetRate = ((Number) entry.getKey()).floatValue();
            if (Math.abs(rawFps - targetRate) < 0.05F) {
                return targetRate;
            }
        }

        return rawFps;
    }

    /**
     * Returns the family list of the first key within 0.5 of the rate, in the map's iteration
     * order. Because 23.976 and 24.0, and also 29.97 and 30.0, lie within 0.5 of each other, which
     * list a nearby rate gets depends on that order.
     */
    public static List candidateRates(float contentFps) {
        for (Object entryObj : ((Map) rateFamilies).entrySet()) {
            Map.Entry entry = (Map.Entry) entryObj;
            float family = ((Number) entry.getKey()).floatValue();
            List rates = (List) entry.getValue();
            if (Math.abs(family - contentFps) < 0.5F) {
                return rates;
            }
        }

        // Unknown rate: use its multiples up to 120 Hz
        ArrayList result = new ArrayList();
        // Adds multiples while they stay at or below 120 and for at most 8 steps: 35 fps gives 35,
        // 70 and 105, while 10 fps stops at 80 because of the step cap.
        for (int k = 1; contentFps * k <= 120.0F && k <= 8; k++) {
            result.add(contentFps * k);
        }
        return result;
    }

    /**
     * Returns a mode only if it has at least the current physical width and height, ranks it best
     * after sorting, and either scores above 500 or has less judder than the current mode by more
     * than 0.01. Otherwise it returns null, and that also holds for an empty mode array. The mode
     * returned can be the current mode itself, so the caller compares ids.
     */
    public static Display.Mode pickBestMode(Display.Mode[] supportedModes, Display.Mode currentMode, float contentFps) {
        List candidateRates = candidateRates(contentFps);
        ArrayList filteredModes = new ArrayList();
        for (Display.Mode mode : supportedModes) {
            // Modes smaller than the current resolution in either dimension are never considered.
            if (mode.getPhysicalWidth() >= currentMode.getPhysicalWidth() && mode.getPhysicalHeight() >= currentMode.getPhysicalHeight()) {
                filteredModes.add(mode);
            }
        }

        // Each entry pairs a mode with its rate score, including the same-resolution bonus, and
        // its judder value; the comparator below decides the order.
        ArrayList scoredModes = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(filteredModes, 10));
        for (Object modeObj : filteredModes) {
            Display.Mode mode = (Display.Mode) modeObj;
            float refreshRate = mode.getRefreshRate();
            int score = scoreRate(refreshRate, contentFps, candidateRates);
            float judder = judderScore(refreshRate, contentFps);
            // Keeping the current resolution is preferred
            if (mode.getPhysicalWidth() == currentMode.getPhysicalWidth() && mode.getPhysicalHeight() == currentMode.getPhysicalHeight()) {
                score += 50;
            }

            scoredModes.add(new ModeScore(mode, score, judder));
        }

        ComparatorById scoreComparator = new ComparatorById(22);
        // The sorted copy is ordered by the comparator chain; its first element is taken as the
        // best mode.
        List sortedModes = CollectionUtils3.sortedCopy(scoredModes, new ChainedComparator(1, scoreComparator));
        if (sortedModes.isEmpty()) {
            return null;
        }

        ModeScore bestMode = (ModeScore) CollectionUtils3.first(sortedModes);
        if (SupportLogger.isActive()) {
            int modeId = bestMode.mode.getModeId();
            String rateText = String.format("%.2f", Float.valueOf(bestMode.mode.getRefreshRate()));
            String judderText = String.format("%.4f", Float.valueOf(bestMode.judder));
            SupportLogger.log('D', "DASH_DEBUG_AFR", new StringBuilder("  Bester Modus: [").append(modeId).append("] ").append(rateText).append("Hz (Score=")
                    .append(bestMode.score).append(", Judder=").append(judderText).append(")").toString());
        }

        // Switch only for a clearly good match or noticeably less judder than now
        float currentJudder = judderScore(currentMode.getRefreshRate(), contentFps);
        // For example, 25 fps content with a 50 Hz mode at the current resolution scores 900 from
        // the family list plus 50, giving 950, which is above 500, so that mode is returned
        // whatever the judder.
        return bestMode.score <= 500 && !(bestMode.judder < currentJudder - 0.01F) ? null : bestMode.mode;
    }

    /**
     * Distance of the refresh-to-content ratio from AppUtils.roundFloat of that ratio; a
     * non-positive frame rate gives the worst value, 1, so no division by zero happens.
     */
    public static float judderScore(float displayHz, float fps) {
        if (fps <= 0.0F) {
            return 1.0F;
        }
        float ratio = displayHz / fps;
        return Math.abs(ratio - AppUtils.roundFloat(ratio));
    }

    /**
     * The tiers are 1000 for a match within 0.05, 950 within 0.5, and 900 for a member of the
     * candidate list. After that comes 800 minus ten times the rounded ratio when the ratio is at
     * least 1 and its judder is below 0.02, then 600 for a pulldown cadence, and otherwise 100. A
     * null list is rebuilt from the content rate, which is what applyDisplayMode relies on.
     */
    public static int scoreRate(float candidateRate, float contentFps, List candidateRates) {
        if (candidateRates == null) {
            candidateRates = candidateRates(contentFps);
        }

        float ratio = candidateRate / contentFps;
        float judderAmount = Math.abs(ratio - AppUtils.roundFloat(ratio));
        // For example, 25 on 25 fps returns 1000 here, and 25.3 on 25 fps returns 950 from the
        // next test.
        if (Math.abs(candidateRate - contentFps) < 0.05F) {
            return 1000;
        }
        if (Math.abs(candidateRate - contentFps) < 0.5F) {
            return 950;
        }
        if (candidateRates != null && !candidateRates.isEmpty()) {
            for (Object rateObj : candidateRates) {
                if (Math.abs(candidateRate - ((Number) rateObj).floatValue()) < 0.5F) {
                    return 900;
                }
            }
        }
        return Math.abs(judderAmount) < 0.02F && ratio >= 1.0F ? 800 - AppUtils.roundFloat(ratio) * 10 : (isPulldownCadence(contentFps, candidateRate) ? 600 : 100);
    }

    /**
     * Any failure in reaching the default display gives 60 Hz, so the status log always has a
     * value.
     */
    public float readRefreshRate() {
        try {
            WindowManager wm = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            return display.getRefreshRate();
        } catch (Throwable ignored) {
            return 60.0F;
        }
    }

    /**
     * Drops are only counted when a content rate is known.
     */
    public void onDroppedFrames(int count, long durationMs) {
        if (this.rawFrameRate <= 0.0F) {
            return;
        }

        long timeSinceSwitch = System.currentTimeMillis() - this.lastSwitchTime;
        // Drops right after a switch are discarded; a lastSwitchTime of 0 means no switch yet, so
        // this gate is skipped then.
        if (this.lastSwitchTime > 0L && timeSinceSwitch < 2500L) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_AFR", LogFormatter.concatWithLong(timeSinceSwitch, "  Drops ignoriert (Stabilisierung: ", "ms / 2500ms)"));
            }
            return;
        }

        this.dropCount += count;
        this.dropDurationMs += durationMs;
        long now = System.currentTimeMillis();
        // A check runs at most every 5 seconds; until then drops only accumulate. Right after a
        // reset lastCheckTime is 0, so the next report is checked at once.
        if (now - this.lastCheckTime < 5000L) {
            return;
        }

        this.lastCheckTime = now;
        // Guards the division below against a zero or negative duration.
        if (this.dropDurationMs <= 0L) {
            return;
        }

        // For example, 12 drops over 4000 ms gives 12 / 4.0 = 3 drops per second, which is above
        // the limit of 2. At or below the limit, and after two re-evaluations, nothing is reset
        // and the totals keep growing.
        float dropsPerSecond = (float) this.dropCount / ((float) this.dropDurationMs / 1000.0F);
        if (dropsPerSecond > 2.0F) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_AFR", String.format("⚠️ Hohe Drop-Rate: %.1f drops/sec bei %.3ffps Content (Drops: %d in %dms)", dropsPerSecond, this.contentFrameRate, this.dropCount, this.dropDurationMs));
            }

            // Live content never switches modes because of drops; the counters are only cleared.
            if (!this.isVodPlayback()) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_AFR", "  Stufe 4: Live-Content — kein Display-Modus-Wechsel bei Drops (natürliche Drops bei ABR/Buffering/UI-Animationen)");
                }
                this.dropCount = 0;
                this.dropDurationMs = 0L;
                this.lastCheckTime = 0L;
            } else if (this.reevaluationCount < 2) {
                ++this.reevaluationCount;
                if (SupportLogger.isActive()) {
                    Strings.logFormatted("🔄 Re-Evaluation #", this.reevaluationCount, " (VOD): Versuche besseren Display-Modus...", 'I', "DASH_DEBUG_AFR");
                }

                // Counters are cleared before the re-apply, so the next check measures only the
                // new mode.
                this.dropCount = 0;
                this.dropDurationMs = 0L;
                this.lastCheckTime = 0L;
                // Without HDMI audio the re-evaluation skips the marginal-gain test in
                // applyDisplayMode.
                boolean immediate = !this.isHdmiAudioActive();
                this.applyDisplayMode(this.contentFrameRate, immediate);
            } else {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_AFR", "  Max Re-Evaluations erreicht (2). Display-Hardware unterstützt vermutlich keine bessere Rate für " + this.contentFrameRate + "fps.");
                }
            }
        }
    }

    /**
     * Unboxes the lazy value, so a null value would throw here.
     */
    public boolean isHdmiAudioActive() {
        return (Boolean) hdmiAudioStatus.getValue();
    }

    /**
     * Live confirmation from the player wins over the VOD flag given with the format.
     */
    public boolean isVodPlayback() {
        return this.liveConfirmed ? false : this.vodContent;
    }

    /**
     * Captures the original mode once, picks the best supported mode and, if it differs from the
     * current one, writes its id as the window's preferred display mode. Any Throwable is caught
     * and logged, so callers never see a failure.
     */
    public void applyDisplayMode(float contentFps, boolean immediate) {
        try {
            WindowManager wm = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Display.Mode currentMode = display.getMode();
            // The original mode is captured only on the first call, so later switches never
            // overwrite the mode that restore returns to.
            if (this.originalModeId <= 0) {
                this.originalModeId = currentMode.getModeId();
                if (SupportLogger.isActive()) {
                    StringBuilder message = (new StringBuilder("  Original-Modus gespeichert: ID=")).append(currentMode.getModeId()).append(" (").append(currentMode.getPhysicalWidth()).append('x').append(currentMode.getPhysicalHeight()).append(" @ ").append(String.format("%.2f", Float.valueOf(currentMode.getRefreshRate())));
                    message.append("Hz)");
                    SupportLogger.log('D', "DASH_DEBUG_AFR", message.toString());
                }
            }

            Display.Mode[] allModes = display.getSupportedModes();
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_AFR", "  Verfügbare Modi (" + allModes.length + "):");
            }

            // The loop only builds log lines; it has no effect on the choice of mode.
            for (Display.Mode mode : allModes) {
                String marker = mode.getModeId() == currentMode.getModeId() ? " ◄ aktuell" : "";
                if (SupportLogger.isActive()) {
                    StringBuilder message = (new StringBuilder("    [")).append(mode.getModeId()).append("] ").append(mode.getPhysicalWidth()).append('x').append(mode.getPhysicalHeight()).append(" @ ").append(String.format("%.2f", Float.valueOf(mode.getRefreshRate())));
                    message.append("Hz").append(marker);
                    SupportLogger.log('D', "DASH_DEBUG_AFR", message.toString());
                }
            }

            Display.Mode bestMode = pickBestMode(allModes, currentMode, contentFps);
            // Nothing is written when no mode passes the test in pickBestMode or when the best
            // mode is already active.
            if (bestMode != null && bestMode.getModeId() != currentMode.getModeId()) {
                // With HDMI audio active, live content keeps the current mode; VOD content is
                // allowed to switch.
                if (this.isHdmiAudioActive() && !this.isVodPlayback()) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_AFR", "  Stufe 2: HDMI-Audio-Schutz — kein Display-Modus-Wechsel für Live-Content auf diesem Gerät (hätte " + currentMode.getRefreshRate() + "Hz → " + bestMode.getRefreshRate() + "Hz gewechselt)");
                    }
                    return;
                }

                // Scores are recomputed without the resolution bonus. For example, with 24 fps
                // content on 60 Hz and a 24 Hz best mode, 1000 is not more than 900 + 50, so the
                // current mode is kept.
                if (!immediate) {
                    int currentScore = scoreRate(currentMode.getRefreshRate(), contentFps, null);
                    int bestScore = scoreRate(bestMode.getRefreshRate(), contentFps, null);
                    if (bestScore <= currentScore + 50) {
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_AFR", "  Stufe 2: Neuer Modus nur marginal besser (" + bestScore + " vs " + currentScore + ") — behalte aktuellen");
                        }
                        return;
                    }
                }

                if (SupportLogger.isActive()) {
                    SupportLogger.log('I', "DASH_DEBUG_AFR", "  ✅ Stufe 2: Wechsle Display-Modus");
                }

                if (SupportLogger.isActive()) {
                    SupportLogger.log('I', "DASH_DEBUG_AFR", "    " + currentMode.getModeId() + " (" + currentMode.getRefreshRate() + "Hz) → " + bestMode.getModeId() + " (" + bestMode.getRefreshRate() + "Hz)");
                }

                if (SupportLogger.isActive()) {
                    SupportLogger.log('I', "DASH_DEBUG_AFR", "    Für Content: " + contentFps + "fps");
                }

                if (SupportLogger.isActive()) {
                    SupportLogger.log('I', "DASH_DEBUG_AFR", "    Content-Typ: " + (this.isVodPlayback() ? "VOD" : "LIVE"));
                }

                WindowManager.LayoutParams params = this.activity.getWindow().getAttributes();
                // The display mode change is requested only through this window attribute; the
                // mode in effect is read again later by readRefreshRate.
                params.preferredDisplayModeId = bestMode.getModeId();
                this.activity.getWindow().setAttributes(params);
                this.modeOverridden = true;
                // Starts the 2500 ms window in which onDroppedFrames ignores drops.
                this.lastSwitchTime = System.currentTimeMillis();
                if (isPulldownCadence(contentFps, bestMode.getRefreshRate()) && SupportLogger.isActive()) {
                    SupportLogger.log('I', "DASH_DEBUG_AFR", "    ℹ️ 3:2 Pulldown aktiv (" + contentFps + "fps auf " + bestMode.getRefreshRate() + "Hz)");
                }
            } else {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_AFR", "  Stufe 2: Kein besserer Modus verfügbar (aktuell: " + String.format("%.2f", Float.valueOf(currentMode.getRefreshRate())) + "Hz)");
                }

            }
        } catch (Throwable e) {
            if (SupportLogger.isActive()) {
                LogUtils.registerAlias("  ❌ Stufe 2 fehlgeschlagen: ", e.getMessage(), 'E', "DASH_DEBUG_AFR");
            }
        }
    }

    /**
     * Sets the player's frame-rate strategy and ties the display listener's lifetime to the
     * enabled flag; failures are logged and not rethrown.
     */
    public void configurePlayer(ExoPlayer player, boolean enabled) {
        try {
            if (enabled) {
                player.setVideoChangeFrameRateStrategy(C.VIDEO_CHANGE_FRAME_RATE_STRATEGY_ONLY_IF_SEAMLESS);
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_AFR", "AFR aktiviert: ExoPlayer Seamless-Strategy + Surface.setFrameRate + Display.Mode Matching");
                }
                this.registerDisplayListener();
            } else {
                player.setVideoChangeFrameRateStrategy(C.VIDEO_CHANGE_FRAME_RATE_STRATEGY_OFF);
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_AFR", "AFR deaktiviert");
                }
                this.unregisterDisplayListener();
            }
        } catch (Throwable e) {
            if (SupportLogger.isActive()) {
                String message = LogUtils.concat("configurePlayer fehlgeschlagen: ", e.getMessage());
                String stackTrace = LogUtils.concat("\n", Log.getStackTraceString(e));
                LogUtils.registerConcatAlias(message, stackTrace == null ? "" : stackTrace, 'E', "DASH_DEBUG_AFR");
            }
        }
    }

    /**
     * First sets a Surface frame-rate hint when the API level and surface allow it, then always
     * runs applyDisplayMode in non-immediate mode and logs the resulting state. The status lines
     * use the contentFrameRate field, not the contentFps argument.
     */
    public void applySurfaceFrameRate(Surface surface, float contentFps, boolean vodContent) {
        int sdk = Build.VERSION.SDK_INT;
        // API 30 is the first level with Surface.setFrameRate; an invalid or null surface skips
        // only the hint, and the mode step still runs.
        if (sdk >= 30 && surface != null && surface.isValid()) {
            try {
                // Fixed-source compatibility only for content still believed to be VOD
                boolean treatAsVod = vodContent && !this.liveConfirmed;
                if (sdk >= 31) {
                    // HDMI audio downgrades VOD to the seamless-only change strategy, while the
                    // compatibility stays FIXED_SOURCE.
                    boolean always = treatAsVod && !this.isHdmiAudioActive();
                    // ALWAYS is used only for VOD without HDMI audio.
                    surface.setFrameRate(contentFps, treatAsVod ? Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE : Surface.FRAME_RATE_COMPATIBILITY_DEFAULT, always ? Surface.CHANGE_FRAME_RATE_ALWAYS : Surface.CHANGE_FRAME_RATE_ONLY_IF_SEAMLESS);
                    String strategy = always ? "ALWAYS" : "SEAMLESS";
                    String note = !treatAsVod && vodContent ? " (Heuristik sagte VOD, Player bestätigt LIVE)" : (treatAsVod && this.isHdmiAudioActive() ? " (HDMI-Audio-Schutz: SEAMLESS erzwungen)" : "");
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('I', "DASH_DEBUG_AFR", "  ✅ Stufe 1: Surface.setFrameRate(" + contentFps + "fps, " + (treatAsVod ? "FIXED_SOURCE" : "DEFAULT") + ", " + strategy + ") [API 31+]" + note);
                    }
                } else {
                    surface.setFrameRate(contentFps, treatAsVod ? Surface.FRAME_RATE_COMPATIBILITY_FIXED_SOURCE : Surface.FRAME_RATE_COMPATIBILITY_DEFAULT);
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('I', "DASH_DEBUG_AFR", "  ✅ Stufe 1: Surface.setFrameRate(" + contentFps + "fps, " + (treatAsVod ? "FIXED_SOURCE" : "DEFAULT") + ") [API 30]");
                    }
                }

                this.frameRateHintSet = true;
                // A hint also counts as a switch for the drop stabilization window.
                this.lastSwitchTime = System.currentTimeMillis();
            } catch (Throwable e) {
                if (SupportLogger.isActive()) {
                    LogUtils.registerAlias("  ❌ Stufe 1 fehlgeschlagen: ", e.getMessage(), 'E', "DASH_DEBUG_AFR");
                }
            }
        } else {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_AFR", "  Stufe 1: Übersprungen (API < 30 oder keine Surface)");
            }
        }

        // Runs whether or not the hint succeeded, and uses the marginal-gain test because
        // immediate is false.
        this.applyDisplayMode(contentFps, false);
        float actualHz = this.readRefreshRate();
        boolean isPulldown = isPulldownCadence(this.contentFrameRate, actualHz);
        float judder = judderScore(actualHz, this.contentFrameRate);
        if (SupportLogger.isActive()) {
            SupportLogger.log('I', "DASH_DEBUG_AFR", "  \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
        }

        if (SupportLogger.isActive()) {
            StringBuilder status = (new StringBuilder("  Status: ")).append(this.contentFrameRate).append("fps → ").append(String.format("%.2f", Float.valueOf(actualHz))).append("Hz");
            LogHelpers.appendAndLog(status, isPulldown ? " [3:2 Pulldown]" : "", 'I', "DASH_DEBUG_AFR");
        }

        if (SupportLogger.isActive()) {
            SupportLogger.log('I', "DASH_DEBUG_AFR", LogUtils.concat4("  Judder: ", String.format("%.4f", Float.valueOf(judder)), " ", judder < 0.02F ? "✅ Perfekt" : (judder < 0.1F ? "⚠️ Leicht" : "❌ Hoch")));
        }

        if (SupportLogger.isActive()) {
            SupportLogger.log('I', "DASH_DEBUG_AFR", "  Surface.setFrameRate: " + (this.frameRateHintSet ? "✅" : "—"));
        }

        if (SupportLogger.isActive()) {
            SupportLogger.log('I', "DASH_DEBUG_AFR", "  Display.Mode Override: " + (this.modeOverridden ? "✅" : "—"));
        }

        if (SupportLogger.isActive()) {
            SupportLogger.log('I', "DASH_DEBUG_AFR", "  \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
        }

    }

    /**
     * Acts only on a positive frame rate that differs from the current normalized rate by at least
     * 0.05. Since contentFrameRate starts at 0, the first rate always passes. Each new rate resets
     * the re-evaluation and drop state before the hint and mode are applied.
     */
    public void onVideoFormatChanged(Format format, Surface surface, boolean vodContent) {
        try {
            float rawRate = format.frameRate;
            // Only a positive rate is acted on.
            if (rawRate > 0.0F && rawRate != Format.NO_VALUE) {
                float normalizedRate = normalizeRate(rawRate);
                // A repeated format with the same rate changes nothing, not even the stored
                // surface or VOD flag.
                if (Math.abs(normalizedRate - this.contentFrameRate) < 0.05F) {
                    return;
                }

                this.rawFrameRate = rawRate;
                this.contentFrameRate = normalizedRate;
                this.vodContent = vodContent;
                this.surface = surface;
                // A new rate gets a fresh budget of two drop-driven re-evaluations.
                this.reevaluationCount = 0;
                this.dropCount = 0;
                this.dropDurationMs = 0L;
                this.lastCheckTime = 0L;
                if (SupportLogger.isActive()) {
                    SupportLogger.log('I', "DASH_DEBUG_AFR", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
                }

                if (SupportLogger.isActive()) {
                    SupportLogger.log('I', "DASH_DEBUG_AFR", "  Neue Content-Framerate: " + rawRate + "fps → normalisiert: " + normalizedRate + "fps");
                }

                if (SupportLogger.isActive()) {
                    SupportLogger.log('I', "DASH_DEBUG_AFR", "  Content-Typ: " + (vodContent ? "VOD" : "LIVE"));
                }

                if (SupportLogger.isActive()) {
                    SupportLogger.log('I', "DASH_DEBUG_AFR", "  Format: " + format.width + "x" + format.height + " @ " + (format.codecs != null ? format.codecs : "unknown"));
                }

                if (SupportLogger.isActive()) {
                    SupportLogger.log('I', "DASH_DEBUG_AFR", "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
                }

                this.applySurfaceFrameRate(surface, normalizedRate, vodContent);
                return;
            }

            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_AFR", "⚠️ Keine Framerate im Format-Header (" + format.width + "x" + format.height + " " + (format.codecs != null ? format.codecs : format.sampleMimeType) + ") — warte auf Runtime-Detection");
            }

            // Without a rate, only the surface and content type are stored, and contentFrameRate
            // keeps its old value.
            this.surface = surface;
            this.vodContent = vodContent;
        } catch (Throwable e) {
            if (SupportLogger.isActive()) {
                String message = LogUtils.concat("onVideoFormatChanged fehlgeschlagen: ", e.getMessage());
                String stackTrace = LogUtils.concat("\n", Log.getStackTraceString(e));
                LogUtils.registerConcatAlias(message, stackTrace == null ? "" : stackTrace, 'E', "DASH_DEBUG_AFR");
            }
        }
    }

    /**
     * Live status is only ever set here, never cleared: a false argument changes nothing and is
     * only logged. restoreOriginalMode is what resets it.
     */
    public void updateLiveStatus(boolean isLive) {
        if (isLive) {
            this.liveConfirmed = true;
            if (this.vodContent) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_AFR", "⚠️ Live-Status-Korrektur: Stream war als VOD markiert, ExoPlayer bestätigt aber LIVE! Korrigiere isVodContent → false");
                }

                this.vodContent = false;
            }
        }

        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_AFR", "updateLiveStatus: isLive=" + isLive + ", liveConfirmedByPlayer=" + this.liveConfirmed + ", isVodContent=" + this.vodContent);
        }

    }

    /**
     * Does nothing when already registered or when no DisplayManager is available; callbacks
     * arrive on the main looper through handler.
     */
    public void registerDisplayListener() {
        if (this.displayListener != null) {
            return;
        }

        Object service = this.activity.getSystemService(Context.DISPLAY_SERVICE);
        DisplayManager dm = service instanceof DisplayManager ? (DisplayManager) service : null;
        if (dm == null) {
            return;
        }

        this.displayListener = new DisplayChangeListener(this);
        dm.registerDisplayListener(this.displayListener, this.handler);
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_AFR", "  DisplayListener registriert");
        }

    }

    /**
     * The field is cleared even when the DisplayManager cannot be obtained, so a later register
     * starts fresh.
     */
    public void unregisterDisplayListener() {
        if (this.displayListener != null) {
            Object service = this.activity.getSystemService(Context.DISPLAY_SERVICE);
            DisplayManager dm = service instanceof DisplayManager ? (DisplayManager) service : null;
            if (dm != null) {
                dm.unregisterDisplayListener(this.displayListener);
            }

            this.displayListener = null;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_AFR", "  DisplayListener entfernt");
            }

        }
    }

    /**
     * Returns the window to the captured mode, clears the Surface hint and resets all playback
     * state. Each step catches its own failures, so the later steps still run. originalModeId is
     * not reset, so a later applyDisplayMode keeps the mode captured first.
     */
    public void restoreOriginalMode() {
        try {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_AFR", "Restore: Stelle Original-Display-Modus wieder her...");
            }

            if (this.modeOverridden && this.originalModeId > 0) {
                try {
                    Object service = this.activity.getSystemService(Context.WINDOW_SERVICE);
                    WindowManager wm = service instanceof WindowManager ? (WindowManager) service : null;
                    Display display = wm != null ? wm.getDefaultDisplay() : null;
                    Display.Mode currentMode = display != null ? display.getMode() : null;
                    // The preference is rewritten when either the active mode or the window's
                    // preferred id differs from the original.
                    if (currentMode != null && (currentMode.getModeId() != this.originalModeId || this.activity.getWindow().getAttributes().preferredDisplayModeId != this.originalModeId)) {
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('I', "DASH_DEBUG_AFR", "  Display-Modus: " + currentMode.getModeId() + " → " + this.originalModeId);
                        }

                        WindowManager.LayoutParams params = this.activity.getWindow().getAttributes();
                        params.preferredDisplayModeId = this.originalModeId;
                        this.activity.getWindow().setAttributes(params);
                    }
                } catch (Throwable e) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('E', "DASH_DEBUG_AFR", "  Fehler beim Wiederherstellen des Display-Modus: " + e.getMessage());
                    }
                }

                // Cleared even if restoring failed, so a restore is attempted only once per
                // override.
                this.modeOverridden = false;
            }

            if (Build.VERSION.SDK_INT >= 30 && this.frameRateHintSet) {
                try {
                    if (this.surface != null && this.surface.isValid()) {
                        if (Build.VERSION.SDK_INT >= 31) {
                            // A rate of 0 removes the hint that applySurfaceFrameRate set.
                            this.surface.setFrameRate(0f, android.view.Surface.FRAME_RATE_COMPATIBILITY_DEFAULT, android.view.Surface.CHANGE_FRAME_RATE_ONLY_IF_SEAMLESS);
                        } else {
                            this.surface.setFrameRate(0f, android.view.Surface.FRAME_RATE_COMPATIBILITY_DEFAULT);
                        }

                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_AFR", "  Surface Frame Rate Hint zurückgesetzt");
                        }
                    }
                } catch (Throwable e) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_AFR", "  Surface Reset: " + e.getMessage());
                    }
                }

                this.frameRateHintSet = false;
            }

            // Unregistering here means drops and display changes after a restore run against
            // cleared state until configurePlayer registers again.
            this.unregisterDisplayListener();
            this.rawFrameRate = 0.0F;
            this.contentFrameRate = 0.0F;
            this.surface = null;
            this.vodContent = false;
            this.liveConfirmed = false;
            this.reevaluationCount = 0;
            this.lastSwitchTime = 0L;
            this.dropCount = 0;
            this.dropDurationMs = 0L;
            this.lastCheckTime = 0L;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_AFR", "  Restore abgeschlossen.");
            }
        } catch (Throwable e) {
            if (SupportLogger.isActive()) {
                String message = LogUtils.concat("restoreOriginalDisplayMode fehlgeschlagen: ", e.getMessage());
                String stackTrace = LogUtils.concat("\n", Log.getStackTraceString(e));
                LogUtils.registerConcatAlias(message, stackTrace == null ? "" : stackTrace, 'E', "DASH_DEBUG_AFR");
            }
        }
    }
}
