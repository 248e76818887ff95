/*
 * Bundles a kind code with two untyped objects and, when run, casts them according to the kind to
 * do one of several small jobs. The jobs are hiding the quick actions overlay, revealing a guide
 * background preview once, scheduling a delayed background task, clearing a held value and
 * notifying the settings screen, ending a support log session, and stopping queued work. A kind
 * with no case in run does nothing. The types passed as source and target must match what that
 * kind's case casts them to, or run throws ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.Timeline;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.NetworkTypeObserver;
import androidx.media3.common.util.Util;
import androidx.media3.common.util.WakeLockManager;
import androidx.media3.common.util.WifiLockManager;
import androidx.media3.exoplayer.CodecParameters;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerView;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.TransactionExecutor;

import com.drasatix.player.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run, and with it how source and target are cast.
     */
    public final int kind;

    public final Object target;

    public final Object source;

    public TaskRunnable(PlayerView playerView, Bitmap bitmap) {
        this.kind = 6;
        this.target = playerView;
        this.source = bitmap;
    }

    /**
     * Arguments are in the order source, target, kind. Kinds that nothing constructs stand in
     * TaskRunnableUnused, outside the build; here they do nothing.
     */
    public TaskRunnable(Object source, Object target, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object source = this.source;
        Object target = this.target;
        switch (kind) {
            case 4:
                EpgOverlayController epgOverlayController = (EpgOverlayController) source;
                // While isOverlayVisible returns true, the same pendingHide runnable is re-posted
                // every 1000 ms, so hiding waits until the overlay is no longer shown; a null
                // pendingHide ends this polling.
                if (epgOverlayController.isOverlayVisible()) {
                    // still visible: check again later
                    TaskRunnable pendingHide = epgOverlayController.pendingHide;
                    if (pendingHide != null) {
                        epgOverlayController.handler.postDelayed(pendingHide, 1000L);
                        return;
                    }
                    return;
                }
                PlayerOverlayBinding binding = epgOverlayController.binding;
                binding.quickActionsOverlay.clearAnimation();
                View overlayView = binding.quickActionsOverlay;
                overlayView.clearFocus();
                // 8 is View.GONE, so the overlay also stops taking layout space.
                overlayView.setVisibility(8);
                // Focus returns to the player view, passed as target, only when channel info and
                // the full guide are also gone, so an open panel keeps its focus.
                if (binding.channelInfoOverlay.getVisibility() == 8 && binding.fullEpgScroll.getVisibility() == 8) {
                    PlayerView playerView2 = (PlayerView) target;
                    playerView2.setFocusable(true);
                    playerView2.requestFocus();
                    return;
                }
                return;
            case 5:
                AtomicBoolean atomicBoolean = (AtomicBoolean) source;
                // The flag turns true on the first run only, so the reveal happens at most once
                // however many times this task is posted.
                if (atomicBoolean.compareAndSet(false, true)) {
                    ImageView imageView = (ImageView) ((EpgOverlayController) target).binding.rootLayout.findViewById(R.id.iv_full_epg_bg_preview);
                    if (imageView != null) {
                        boolean hasDrawable = imageView.getDrawable() != null;
                        SupportLogger supportLogger2 = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_ICON", "[Overlay-REVEAL] ivBgPreview drawable=" + (hasDrawable ? "OK" : "NULL") + " w=" + imageView.getWidth() + " h=" + imageView.getHeight() + " alpha=" + imageView.getAlpha() + " vis=" + imageView.getVisibility() + " → " + (hasDrawable ? "VISIBLE" : "INVISIBLE (Layout reserviert)"));
                        }
                        // With an image, the preview is shown at full alpha (0 is VISIBLE);
                        // without one it becomes INVISIBLE (4), which hides it but keeps its
                        // layout space.
                        if (hasDrawable) {
                            imageView.animate().cancel();
                            imageView.setAlpha(1.0f);
                            imageView.setVisibility(0);
                            return;
                        }
                        imageView.animate().cancel();
                        imageView.setVisibility(4);
                        return;
                    }
                    return;
                }
                return;
            case 10:
                ((ProfileInstallerInitializer) source).getClass();
                // From API 28 an asynchronous handler on the main looper is used, so the post is
                // not held back by synchronization barriers.
                Handler createAsyncHandler = Build.VERSION.SDK_INT >= 28 ? HandlerFactory.createAsyncHandler(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                Random random = new Random();
                int max = Math.max(1000, 1);
                long nextInt = random.nextInt(max);
                long baseDelay = 5000;
                // The delay is 5000 ms plus a random 0 to 999 ms, since max is 1000 and nextInt
                // excludes its bound; the task receives the target context and kind 2.
                createAsyncHandler.postDelayed(new BackgroundTask3((Context) target, 2), nextInt + baseDelay);
                return;
            // The holder is cleared before the screen is notified, so the callback already sees
            // the empty value.
            case 14:
                ((Holder) source).element = null;
                ((SettingsScreen) target).onValuesChanged.invoke();
                return;
            case 17:
                ValueFunction startCallback = (ValueFunction) source;
                NullableBooleanCallback nullableBooleanCallback = (NullableBooleanCallback) target;
                // Recording state is reset before any callback runs, so the callbacks see logging
                // already stopped.
                SupportLogger.recording = false;
                SupportLogger.expiresAt = 0L;
                SupportLogger.timeoutTask = null;
                SupportLogger supportLogger3 = SupportLogger.INSTANCE;
                synchronized (SupportLogger.lock) {
                    SupportLogger.exportBuffer.clear();
                }
                try {
                    // Each callback sits in its own try, so a throwing callback stops neither the
                    // next one nor the listener reset.
                    startCallback.invoke(false);
                } catch (Throwable ignored) {
                }
                if (nullableBooleanCallback != null) {
                    try {
                        nullableBooleanCallback.invoke(false);
                    } catch (Throwable ignored) {
                    }
                }
                try {
                    SwitchingLambda switchingLambda = SupportLogger.sessionListener;
                    if (switchingLambda != null) {
                        switchingLambda.invoke();
                    }
                } catch (Throwable ignored) {
                }
                // The session listener is dropped after being called, so a later session must
                // register a new one.
                SupportLogger.sessionListener = null;
                if (SupportLogger.isActive()) {
                    SupportLogger.log('I', "SupportLog", "Support-Protokoll nach 5 Minuten automatisch deaktiviert");
                    return;
                }
                return;
            // Stops the work for the token passed as target, with the fixed stop reason code 3.
            case 18:
                ((androidx.work.impl.WorkLauncher) source).stopWork((androidx.work.impl.StartStopToken) target, 3);
                return;
        }
    }
}
