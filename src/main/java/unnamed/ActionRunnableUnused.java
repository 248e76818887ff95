// Cases of ActionRunnable that nothing constructs; kept out of the build, see README
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import androidx.leanback.widget.VerticalGridView;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput;
import androidx.media3.exoplayer.audio.DefaultAudioSink;
import androidx.media3.exoplayer.hls.HlsSampleStreamWrapper;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.session.MediaController;
import androidx.media3.ui.DefaultTimeBar;
import androidx.room.InvalidationTracker;
import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.constraints.WorkConstraintsTrackerKt;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import com.drasatix.player.DashApp;
import com.drasatix.player.settings.AutostartService;
import com.google.android.material.carousel.CarouselLayoutManager;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;

final class ActionRunnableUnused implements Runnable {
    public final int kind;
    public final Object target;

    ActionRunnableUnused(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Fetches the emoji font, builds its metadata and reports the result to the loader's callback.
    private final void loadEmojiFont() {
        EmojiFontLoader loader = (EmojiFontLoader) this.target;
        // With no callback nobody would receive the result, so the font is not fetched at all.
        synchronized (loader.lock) {
            if (loader.callback == null) {
                return;
            }
        }
        Throwable error;
        try {
            FontEntry font = loader.fetchFont();
            int resultCode = font.resultCode;
            if (resultCode == 2) {
                synchronized (loader.lock) {
                }
            }
            // Any non-zero fetch result is reported through onFailed, with the code in the
            // message.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            EmojiMetadata metadata;
            try {
                int traceState = TraceSupport.state;
                // Each beginSection is closed by exactly one endSection on every path. So the
                // outer catch closes only the buildTypeface section, whichever inner step failed.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                Context context = loader.context;
                FontEntry[] fonts = new FontEntry[]{font};
                TypefaceImpl typefaceImpl = TypefaceFactory.impl;
                Tracing.beginSection("TypefaceCompat.createFromFontInfo");
                Typeface typeface;
                try {
                    typeface = TypefaceFactory.impl.createFromFontInfo(context, fonts, 0);
                } catch (Throwable e) {
                    Trace.endSection();
                    throw e;
                }
                Trace.endSection();
                MappedByteBuffer buffer = FontFileUtil.mapFile(loader.context, font.uri);
                // Both the mapped font file and the typeface are required; either being null fails
                // the load.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadata = new EmojiMetadata(typeface, MetadataParser.parse(buffer));
                } catch (Throwable e) {
                    int state = TraceSupport.state;
                    Trace.endSection();
                    throw e;
                }
                Trace.endSection();
            } catch (Throwable e) {
                int state = TraceSupport.state;
                Trace.endSection();
                throw e;
            }
            Trace.endSection();
            // The callback is read again under the lock because it may have been cleared since the
            // first check. A null callback here skips notification, but cleanUp still runs.
            synchronized (loader.lock) {
                LoaderCallback callback = loader.callback;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            // cleanUp runs after both success and failure.
            loader.cleanUp();
            return;
        } catch (Throwable e) {
            error = e;
        }
        synchronized (loader.lock) {
            LoaderCallback callback = loader.callback;
            if (callback != null) {
                callback.onFailed(error);
            }
        }
        loader.cleanUp();
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone rather than recreated.
                if (!activity.isFinishing()) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    // From API 28 plain recreate() is used directly.
                    if (sdkInt >= 28) {
                        Class activityThreadClass = RecreateHelper.activityThreadClass;
                        activity.recreate();
                    } else {
                        Class activityThreadClass = RecreateHelper.activityThreadClass;
                        // On API 26 and 27 the reflected relaunch method must exist. On every
                        // pre-28 path a perform-stop method must also exist, or the code goes
                        // straight to plain recreate().
                        boolean needsRelaunch = sdkInt == 26 || sdkInt == 27;
                        Method relaunchMethod = RecreateHelper.requestRelaunchMethod;
                        // Older releases are recreated through the activity thread via reflection; plain recreate() is the fallback.
                        if ((!needsRelaunch || relaunchMethod != null)
                                && (RecreateHelper.performStopMethod != null || RecreateHelper.performStopLegacyMethod != null)) {
                            try {
                                Object token = RecreateHelper.tokenField.get(activity);
                                // A null token or activity thread also falls back to plain
                                // recreate().
                                if (token != null) {
                                    Object activityThread = RecreateHelper.mainThreadField.get(activity);
                                    if (activityThread != null) {
                                        Application application = activity.getApplication();
                                        RecreationCallbacks callbacks = new RecreationCallbacks(activity);
                                        // The callbacks are registered before recreation starts,
                                        // so they are in place for the new instance's lifecycle
                                        // events.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        Handler handler = RecreateHelper.mainHandler;
                                        handler.post(new PairRunnable(callbacks, token, 2));
                                        try {
                                            if (needsRelaunch) {
                                                Integer configChanges = 0;
                                                Boolean no = Boolean.FALSE;
                                                // The nine arguments must match the reflected
                                                // method's parameter list exactly; config changes
                                                // are 0 and every flag is false.
                                                relaunchMethod.invoke(activityThread, token, null, null, configChanges, no, null, null, no, no);
                                            } else {
                                                activity.recreate();
                                            }
                                        } finally {
                                            // Posted in finally, so this second message is queued
                                            // after the first whether or not the relaunch throws.
                                            handler.post(new PairRunnable(application, callbacks, 3));
                                        }
                                        return;
                                    }
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                        activity.recreate();
                    }
                }
                return;
            case 1:
                AdsMediaSource.aI((AdsMediaSource) this.target);
                return;
            case 3:
                AudioTrackAudioOutput.aO((ListenerSet) this.target);
                return;
            case 4:
                Service service = (AutostartService) this.target;
                int i3 = AutostartService.noFlags;
                try {
                    // 1 is STOP_FOREGROUND_REMOVE. A failure here is ignored so that stopSelf
                    // always runs.
                    service.stopForeground(1);
                } catch (Throwable unused) {
                }
                service.stopSelf();
                return;
            case 5:
                ((CarouselLayoutManager) this.target).o0();
                return;
            case 7:
                PreviewPlayerController previewPlayerController = (PreviewPlayerController) this.target;
                Channel channel = previewPlayerController.pendingChannel;
                if (channel == null) {
                    return;
                }
                // Settings and permission are checked again at run time, since they may have
                // changed after this was posted.
                boolean previewEnabled = previewPlayerController.settings.isPreviewEnabled();
                String str2 = channel.name;
                if (!previewEnabled || !((Boolean) previewPlayerController.isPreviewAllowed.invoke()).booleanValue()) {
                    SupportLogger supportLogger = SupportLogger.INSTANCE;
                    if (supportLogger.isActive()) {
                        DebugLog.logWithValue("[loadPreview] late-skip (settings off / not allowed): ", str2, 'D', "DASH_DEBUG_PREVIEW");
                    }
                    previewPlayerController.hide(false);
                    return;
                }
                String str3 = channel.url;
                boolean z = false;
                // Stalker URLs must be resolved before playback, so they go through an async job;
                // other URLs load directly.
                if (StringMatcher.startsWith(false, str3, "stalker_live://") || StringMatcher.startsWith(false, str3, "stalker_catchup://") || StringMatcher.startsWith(false, str3, "stalker_vod://") || StringMatcher.startsWith(false, str3, "stalker_series_ep://")) {
                    z = true;
                }
                if (!z) {
                    previewPlayerController.loadPreview(channel);
                    return;
                }
                SupportLogger supportLogger2 = SupportLogger.INSTANCE;
                if (supportLogger2.isActive()) {
                    QuotedLog.logQuoted("[loadPreview] Stalker-URL erkannt \u2192 async resolve fuer '", str2, "'", 'D', "DASH_DEBUG_PREVIEW");
                }
                Job job = previewPlayerController.pendingLoadJob;
                // Any earlier resolve is cancelled first, so only one resolve is pending at a
                // time.
                if (job != null) {
                    job.cancel(null);
                }
                DefaultDispatcher defaultDispatcher = Dispatchers.Default;
                previewPlayerController.pendingLoadJob = CommonUtils.startCoroutineWithDefaults(previewPlayerController.epgProvider, IoDispatcher.INSTANCE, new PreviewLoadJob(previewPlayerController, channel, null), 2);
                return;
            case 8:
                ((com.google.android.material.textfield.aO) this.target).BO(true);
                return;
            case 10:
                PendingRunnable pendingRunnable = (PendingRunnable) this.target;
                Runnable runnable = pendingRunnable.action;
                // The action runs at most once; it is cleared only after run() returns normally.
                if (runnable != null) {
                    runnable.run();
                    pendingRunnable.action = null;
                }
                return;
            case 11:
                ScrollHelper.onPosted((ScrollHelper) this.target);
                return;
            case 12:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                // A result already marked cancelled means there is nothing to start.
                if (constraintTrackingWorker.AI.value instanceof CancelledState) {
                    return;
                }
                Object obj = constraintTrackingWorker.aI.aO.a0.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                String str4 = obj instanceof String ? (String) obj : null;
                StreamManager.getInstance();
                // A missing or empty delegate class name fails the work without retry.
                if (str4 == null || str4.length() == 0) {
                    int i4 = WorkLog.level;
                    constraintTrackingWorker.AI.setResult(ListenableWorker.Result.failure());
                    return;
                }
                constraintTrackingWorker.Al = WorkerInstantiator.createWorker(constraintTrackingWorker.ao, str4, constraintTrackingWorker.A0);
                if (constraintTrackingWorker.Al == null) {
                    int i5 = WorkLog.level;
                    constraintTrackingWorker.AI.setResult(ListenableWorker.Result.failure());
                    return;
                }
                WorkManagerHelper workManager = WorkManagerHelper.getInstance(constraintTrackingWorker.ao);
                ActionRunnableRunnableAdapter executeSupportSQL = workManager.database.workSpecDao().getWorkSpec(constraintTrackingWorker.aI.a0.toString());
                // A deleted work spec also fails the work.
                if (executeSupportSQL == null) {
                    int i6 = WorkLog.level;
                    constraintTrackingWorker.AI.setResult(ListenableWorker.Result.failure());
                    return;
                }
                WorkConstraintsTracker constraintsTracker = new WorkConstraintsTracker(workManager.trackers);
                Job launchTracking = WorkConstraintsTrackerKt.listen(constraintsTracker, executeSupportSQL, (CoroutineDispatcher) workManager.taskExecutor.dispatcher, constraintTrackingWorker);
                // Once this worker's result settles, constraint tracking is cancelled through kind
                // 13.
                constraintTrackingWorker.AI.addListener(new ActionRunnable(13, launchTracking), new SimpleExecutor(1));
                // Unmet constraints ask for a retry rather than failing.
                if (!constraintsTracker.areAllConstraintsMet(executeSupportSQL)) {
                    int i7 = WorkLog.level;
                    constraintTrackingWorker.AI.setResult(ListenableWorker.Result.retry());
                    return;
                }
                int i8 = WorkLog.level;
                try {
                    Set set = constraintTrackingWorker.Al.a1();
                    set.addListener(new TaggedRunnable(constraintTrackingWorker, set, 8), constraintTrackingWorker.aI.ao);
                    return;
                } catch (Throwable unused2) {
                    int i9 = WorkLog.level;
                    // If starting the delegate throws, the result is retry or failure depending on
                    // Ao, read under the AO lock.
                    synchronized (constraintTrackingWorker.AO) {
                        if (constraintTrackingWorker.Ao) {
                            constraintTrackingWorker.AI.setResult(ListenableWorker.Result.retry());
                        } else {
                            constraintTrackingWorker.AI.setResult(ListenableWorker.Result.failure());
                        }
                    }
                    return;
                }
            case 14:
                CoroutineWorker coroutineWorker = (CoroutineWorker) this.target;
                // Only a cancelled result propagates cancellation to A0; otherwise this does
                // nothing.
                if (coroutineWorker.AO.value instanceof CancelledState) {
                    coroutineWorker.A0.cancel(null);
                    return;
                }
                return;
            case 16:
                DefaultAnalyticsCollector.Do((DefaultAnalyticsCollector) this.target);
                return;
            case 17:
                DefaultAudioSink.aO((DefaultAudioSink) this.target);
                return;
            case 18:
                DefaultPreloadManager.b0((DefaultPreloadManager) this.target);
                return;
            case 19:
                DefaultTimeBar.aO((DefaultTimeBar) this.target);
                return;
            case 20:
                com.google.android.material.textfield.al alVar = (com.google.android.material.textfield.al) this.target;
                boolean isPopupShowing = alVar.AO.isPopupShowing();
                alVar.BO(isPopupShowing);
                // The popup state is applied first and then remembered.
                alVar.b0 = isPopupShowing;
                return;
            case 21:
                loadEmojiFont();
                return;
            case 26:
                ((HlsSampleStreamWrapper.Callback) this.target).onPrepared();
                return;
            case 27:
                InvalidationTracker.a0((InvalidationTracker) this.target);
                return;
        }
    }
}
