/*
 * Runs the video side of a background preview capture: once the player first reports ready it
 * seeks to a point chosen from the duration and schedules capture work on the owner's handler. The
 * two BooleanRef flags are shared with the tasks it posts, so hasSeeked makes the seek happen once
 * and firstFrameCaptured makes the first-frame capture happen once. A rendered frame only counts
 * after the seek has been issued.
 */
package unnamed;

import kotlin.jvm.internal.Ref.BooleanRef;
import android.os.Handler;

import androidx.media3.common.C;
import androidx.media3.common.Player;

/**
 * Listens to player state changes during preview capture:
 * - STATE_READY → seekTo calculation and capture
 * - onRenderedFirstFrame → post-seek frame capture
 * - Delayed capture timers for edge cases
 *
 * All logging uses SupportLogger.isActive() guard.
 */
public final class PreviewPlaybackListener implements Player.Listener {

    public final BooleanRef hasSeeked;
    public final ClosureFunction onComplete;
    public final BackgroundPreviewCapture owner;
    public final BooleanRef firstFrameCaptured;

    public PreviewPlaybackListener(BooleanRef hasSeeked, BackgroundPreviewCapture owner,
                               BooleanRef firstFrameCaptured, ClosureFunction onComplete) {
        this.hasSeeked = hasSeeked;
        this.owner = owner;
        this.firstFrameCaptured = firstFrameCaptured;
        this.onComplete = onComplete;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (SupportLogger.isActive()) {
            Strings.logFormatted("VOD state: ", state, " (READY=3)", 'D', "BgPreviewCapture");
        }

        // hasSeeked is set before seeking, so repeated READY events, including the one after the
        // seek completes, do nothing.
        if (state == Player.STATE_READY && !hasSeeked.element) {
            hasSeeked.element = true;
            Player player = owner.player;
            // An absent player gives TIME_UNSET, which takes the no-duration branch below.
            long duration = player != null ? player.getDuration() : C.TIME_UNSET;

            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "BgPreviewCapture", LogFormatter.concatWithLong(duration, "VOD: READY, duration=", "ms"));
            }

            BooleanRef localFirstFrame = firstFrameCaptured;
            ClosureFunction localOnComplete = onComplete;
            BackgroundPreviewCapture localOwner = owner;
            Handler localHandler = localOwner.handler;

            if (duration != C.TIME_UNSET && duration > 0) {
                long seekMs;
                // Worked values: 1,800,000 ms gives 600,000; 600,000 gives 100,000; 60,000 gives
                // 15,000; 20,000 gives 5,000; 8,000 gives 1,000; an exact 1,200,000 still falls to
                // duration / 6 and yields 200,000.
                if (duration > 1200000L) seekMs = 600000;
                else if (duration > 120000L) seekMs = duration / 6;
                else if (duration > 30000L) seekMs = 15000;
                else if (duration > 10000L) seekMs = 5000;
                else seekMs = 1000;

                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "BgPreviewCapture", LogFormatter.concatWithLong(seekMs, "VOD: seekTo(", "ms)"));
                }

                Player targetPlayer = localOwner.player;
                if (targetPlayer != null) {
                    targetPlayer.seekTo(seekMs);
                }
                // Fallback: capture after 2s if onRenderedFirstFrame doesn't fire
                localHandler.postDelayed(new PreviewCaptureTask(localFirstFrame, localOwner, localOnComplete), 2000);
            } else {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "BgPreviewCapture", "VOD: No duration → use first frame");
                }
                // Without a usable duration no seek happens; the capture is scheduled after 800 ms
                // through the four-argument task constructor with a trailing 2.
                localHandler.postDelayed(new PreviewCaptureTask(localFirstFrame, localOnComplete, localOwner, 2), 800);
            }
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "BgPreviewCapture", "VOD: onRenderedFirstFrame (hasSeeked=" + hasSeeked.element + ")");
        }
        // Frames rendered before the seek was issued are ignored; setting firstFrameCaptured here
        // means later frame events schedule nothing more.
        if (hasSeeked.element && !firstFrameCaptured.element) {
            firstFrameCaptured.element = true;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "BgPreviewCapture", "VOD: Post-seek frame event → capture");
            }
            owner.handler.postDelayed(
                    new FrameCaptureTask(onComplete, owner, 2), 800);
        }
    }
}
