// Cases of TaskRunnable that nothing constructs; kept out of the build, see README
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
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.room.TransactionExecutor;
import com.drasatix.player.R;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Deferred call that stores a selector and two objects; run() casts source and target to the types
 * the kind selects and hands them to a single call. A kind paired with objects of other types
 * fails with ClassCastException only when run() executes.
 */
final class TaskRunnableUnused implements Runnable {
    /**
     * Chooses the switch branch in run(); it is final, so one instance always performs the same
     * call.
     */
    public final int kind;
    public final Object target;
    public final Object source;

    /**
     * Stores the arguments unchanged; no check ties kind to the runtime types of source and
     * target.
     */
    TaskRunnableUnused(Object source, Object target, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object source = this.source;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Any Throwable from the capture, including errors, is caught so it does not leave
                // run(). It is logged with its stack trace only while SupportLogger is active, and
                // both paths then return normally.
                Channel channel = (Channel) source;
                PlayerView playerView = (PlayerView) target;
                try {
                    MovieThumbnailCache movieThumbnailCache = MovieThumbnailCache.INSTANCE;
                    MovieThumbnailCache.captureThumbnail(channel, playerView);
                    return;
                } catch (Throwable th) {
                    SupportLogger supportLogger = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) {
                        String message = LogUtils.concat("Capture-Runnable Fehler: ", th.getMessage());
                        String stackTrace = LogUtils.concat("\n", Log.getStackTraceString(th));
                        // An empty string replaces a null trace so the log call always gets text.
                        LogUtils.log(message, stackTrace == null ? "" : stackTrace, 'E', "DASH_DEBUG_THUMB");
                        return;
                    }
                    return;
                }
            case 1:
                // This branch and cases 2, 3, 8, 15, 16 and 19 to 26 only cast and forward,
                // passing source as the first argument and target as the second; case 6 passes
                // them the other way round.
                MultiInstanceInvalidationClient$callback$1.aO((MultiInstanceInvalidationClient) source, (String[]) target);
                return;
            case 2:
                NetworkTypeObserver.a0((NetworkTypeObserver) source, (Context) target);
                return;
            case 3:
                LicenseCallback licenseCallback = (LicenseCallback) target;
                OfflineLicenseHelper.aO((OfflineLicenseHelper) source, licenseCallback);
                return;
            case 6:
                // Target goes first here: the view is the first argument and the bitmap from
                // source the second.
                PlayerView.a0((PlayerView) target, (Bitmap) source);
                return;
            case 7:
                // Unlike case 0, a Throwable from the layout manager call is dropped without any
                // logging.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) source;
                LayoutRequest layoutRequest = (LayoutRequest) target;
                try {
                    linearLayoutManager.F1(layoutRequest);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 8:
                PreloadMediaSource.a1((PreloadMediaSource) source, (Timeline) target);
                return;
            case 9:
                ListenerRegistry listenerRegistry = (ListenerRegistry) source;
                WorkRunId workRunId = (WorkRunId) target;
                // Listeners are called while the registry lock is held, so the list cannot change
                // during the loop.
                synchronized (listenerRegistry.lock) {
                    // The unchecked cast requires the registry to keep its listeners in an
                    // ArrayList; each listener receives the run id with false as the flag.
                    for (EventListener listener : (ArrayList<EventListener>) listenerRegistry.listeners) {
                        listener.notifyChanged(workRunId, false);
                    }
                }
                return;
            case 11:
                // The toast text is the resource string formatted with the task title, shown with
                // the manager's activity as context; case 12 shows the target string unchanged
                // with the same context.
                RecordingTask recordingTask = (RecordingTask) target;
                RecordingManager recordingManager = (RecordingManager) source;
                Context context = recordingManager.activity;
                ToastUtils.showToast(context, context.getString(R.string.rec_timer_canceled, recordingTask.title));
                return;
            case 12:
                ToastUtils.showToast(((RecordingManager) source).activity, (String) target);
                return;
            case 13:
                ((StringUtils) source).applyTypeface((Typeface) target);
                return;
            case 15:
                SimpleBasePlayer.aI((SimpleBasePlayer) source, (PendingFuture) target);
                return;
            case 16:
                SphericalGLSurfaceView.aO((SphericalGLSurfaceView) source, (SurfaceTexture) target);
                return;
            case 19:
                // Here source is the Runnable and target the executor, matching the parameter
                // order of the call.
                TransactionExecutor.a0((Runnable) source, (TransactionExecutor) target);
                return;
            case 20:
                Util.aO((LicenseCallback) source, (PendingFuture) target);
                return;
            case 21:
                VideoRendererEventListener.EventDispatcher.Ao((VideoRendererEventListener.EventDispatcher) source, (String) target);
                return;
            case 22:
                VideoRendererEventListener.EventDispatcher.a1((VideoRendererEventListener.EventDispatcher) source, (VideoSize) target);
                return;
            case 23:
                VideoRendererEventListener.EventDispatcher.aO((VideoRendererEventListener.EventDispatcher) source, (Exception) target);
                return;
            case 24:
                VideoRendererEventListener.EventDispatcher.Al((VideoRendererEventListener.EventDispatcher) source, (CodecParameters) target);
                return;
            case 25:
                // Cases 25 and 26 both pass an AtomicBoolean from target, one to the wake lock
                // manager and one to the Wi-Fi lock manager.
                AtomicBoolean atomicBoolean2 = (AtomicBoolean) target;
                WakeLockManager.aO((WakeLockManager) source, atomicBoolean2);
                return;
            case 26:
                AtomicBoolean atomicBoolean3 = (AtomicBoolean) target;
                WifiLockManager.aO((WifiLockManager) source, atomicBoolean3);
                return;
            case 27:
                // The cancellation check looks at the task's own result value, not at
                // settableResult, so settableResult is cancelled only because of that task's
                // state.
                ForegroundWorkTask foregroundWorkTask = (ForegroundWorkTask) source;
                SettableResult settableResult = (SettableResult) target;
                // doWork runs on this thread only if the task has not been cancelled; otherwise
                // the result is cancelled instead. An exception from doWork is not caught here.
                if (!(foregroundWorkTask.result.value instanceof CancellationResult)) {
                    settableResult.set(foregroundWorkTask.worker.doWork());
                    return;
                } else {
                    settableResult.cancel(true);
                    return;
                }
            // Only passes on a cancellation; otherwise nothing is done.
            default:
                // Reached for kinds 4, 5, 10, 14, 17, 18 and every other value not listed, so
                // those instances must carry a TaskHolder and a SettableResult; when the task is
                // not cancelled, settableResult is left untouched.
                TaskHolder taskHolder = (TaskHolder) source;
                SettableResult settableResult2 = (SettableResult) target;
                if (taskHolder.task.value instanceof CancellationResult) {
                    settableResult2.cancel(true);
                    return;
                }
                return;
        }
    }
}
