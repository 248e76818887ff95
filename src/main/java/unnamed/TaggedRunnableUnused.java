// Cases of TaggedRunnable that nothing constructs; kept out of the build, see README
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.leanback.widget.VerticalGridView;
import androidx.media3.common.Timeline;
import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.CodecParameters;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.analytics.MediaMetricsListener;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.media3.session.MediaBrowser;
import androidx.media3.session.MediaNotification;
import androidx.media3.session.MediaSessionService;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one of many unrelated deferred actions, picked by type, on the two objects it was built
 * with; first and second must have the types that the matching case casts them to, or run throws
 * ClassCastException.
 */
final class TaggedRunnableUnused implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * The int argument comes last here, after both objects, though type is the first field.
     */
    TaggedRunnableUnused(Object obj, Object obj2, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        // Every case returns right after its action, so no case falls through into the next.
        switch (this.type) {
            case 0:
                // Cases 0, 3 to 6, 10, 11 and 21 to 28, and the default branch, only pass both
                // objects to a static method of the named library class, in the order that method
                // takes them.
                AdsMediaSource.ao((AdsMediaSource) this.first, (Timeline) this.second);
                return;
            case 1:
                ((SettableResult) this.first).setResult((ResultValue) this.second);
                return;
            case 2: {
                // Here the task to run is second and the executor is first, so a caller building
                // this case must pass the executor before the runnable.
                Runnable runnable = (Runnable) this.second;
                QueryExecutor queryExecutor = (QueryExecutor) this.first;
                // scheduleNext sits in finally, so the executor moves on to its next task even
                // when this one throws.
                try {
                    runnable.run();
                } finally {
                    queryExecutor.scheduleNext();
                }
                return;
            }
            case 3: {
                ConditionVariable conditionVariable = (ConditionVariable) this.second;
                // Case 3 passes the Context first and the ConditionVariable second to the static
                // helper.
                AudioManagerCompat.a0((Context) this.first, conditionVariable);
                return;
            }
            case 4:
                AudioRendererEventListener.EventDispatcher.al((AudioRendererEventListener.EventDispatcher) this.first,
                        (CodecParameters) this.second);
                return;
            case 5:
                AudioRendererEventListener.EventDispatcher.bO((AudioRendererEventListener.EventDispatcher) this.first,
                        (String) this.second);
                return;
            case 6:
                BackgroundThreadStateHandler.a0((BackgroundThreadStateHandler) this.first, (Converter) this.second);
                return;
            case 7:
                // Every listener receives the same rules object, in list order. An empty list does
                // nothing.
                for (Object listener : (List) this.first) {
                    ((RuleSetListener) listener).onRuleSet(((RuleSet) this.second).rules);
                }
                return;
            case 8: {
                // first is the worker that owns the lock AO, the flag Ao and the future AI, and
                // second is the pending result that AI follows when Ao is false.
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.first;
                PendingWorkResult innerResult = (PendingWorkResult) this.second;
                // Ao is read and AI is completed under the AO lock. When Ao is set, the future
                // gets a retry result instead of following innerResult.
                synchronized (constraintTrackingWorker.AO) {
                    if (constraintTrackingWorker.Ao) {
                        WorkResultFuture future = constraintTrackingWorker.AI;
                        int level = WorkerLog.level;
                        // Retry is set directly on the future, so innerResult is never attached in
                        // this branch.
                        future.set(androidx.work.ListenableWorker.Result.retry());
                    } else {
                        // AI is tied to innerResult only in this branch, still under the lock, so
                        // Ao cannot be read by this method as false while AI is already set to
                        // retry.
                        constraintTrackingWorker.AI.setFuture(innerResult);
                    }
                }
                return;
            }
            case 10:
                DownloadHelper.aO((DownloadHelper) this.first, (IOException) this.second);
                return;
            case 11:
                DownloadHelper.al((DownloadHelper) this.first, (DownloadHelper.Callback) this.second);
                return;
            case 17: {
                // second is an adapter position boxed as Integer, and the binding is read from the
                // activity when the runnable runs, not when it was created.
                PlayerOverlayBinding playerOverlayBinding = ((GroupListManager) this.first).activity.binding;
                // The holder is looked up at run time, so if the item for that position is not
                // laid out by then, no holder is found.
                androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder = (playerOverlayBinding != null ? playerOverlayBinding : null).groupsList.findViewHolderForAdapterPosition(((Integer) this.second).intValue());
                View itemView;
                // If there is no holder or item view for that position, focus is left unchanged.
                if (viewHolder == null || (itemView = viewHolder.itemView) == null) {
                    return;
                }
                // Focus moves to the item view of that position, for example position 3 focuses
                // the fourth group row when it is on screen.
                itemView.requestFocus();
                return;
            }
            case 21:
                // Case 21 takes a Consumer as first and a browser listener as second.
                MediaBrowser.aO((Consumer) this.first, (MediaBrowser.Listener) this.second);
                return;
            case 22:
                MediaCodecRenderer.a0((MediaCodecRenderer) this.first, (FormatHolder) this.second);
                return;
            case 23:
                MediaMetricsListener.aI((MediaMetricsListener) this.first, (TrackChangeEvent) this.second);
                return;
            case 24:
                MediaMetricsListener.ao((MediaMetricsListener) this.first, (NetworkEvent) this.second);
                return;
            case 25:
                MediaMetricsListener.a0((MediaMetricsListener) this.first, (PlaybackErrorEvent) this.second);
                return;
            case 26:
                MediaMetricsListener.aO((MediaMetricsListener) this.first, (PlaybackMetrics) this.second);
                return;
            case 27:
                MediaMetricsListener.al((MediaMetricsListener) this.first, (PlaybackStateEvent) this.second);
                return;
            case 28:
                MediaSessionService.al((MediaSessionService) this.first, (MediaNotification.Provider) this.second);
                return;
            // This branch handles type 29 and any value without a case of its own.
            default:
                // first is cast to Consumer and second to MediaSourceEventListener, so a type
                // value with no case of its own fails with ClassCastException unless the objects
                // have these types.
                MediaSourceEventListener.EventDispatcher.a0((Consumer) this.first, (MediaSourceEventListener) this.second);
                return;
        }
    }
}
