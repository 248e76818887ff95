/*
 * Runs one of five behaviours chosen by kind each time run() is called. Kinds 7 and 13 resume a
 * coroutine continuation with Unit on a dispatcher, and they hold those two objects in opposite
 * fields. Kind 0 delivers a finished ListenableFuture's outcome to a ResultCallback. Kind 10
 * recomputes a list under a lock and posts it only when it changed, and kind 11 refreshes a player
 * overlay's clock and progress bar once a second. Any other kind makes run() do nothing, and
 * toString gives a custom form only for kind 0.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ScrollingTabContainerView;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Worker;
import androidx.work.impl.constraints.WorkConstraintsTrackerKt;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecKt;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.common.base.MoreObjects;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.internal.InternalFutureFailureAccess;
import com.google.common.util.concurrent.internal.InternalFutures;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;

/**
 * One Runnable whose behaviour is chosen by kind. What target and payload hold depends on the
 * kind.
 * Kinds that nothing constructs stand in DispatchRunnable3Unused, outside the build.
 */
public final class DispatchRunnable3
    implements Runnable
{

    /**
     * This constructor stores the first object as target, while the (payload, target, kind)
     * constructor stores its first object as payload.
     */
    public DispatchRunnable3(int kind, Object target, Object payload, boolean flag)
    {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    public DispatchRunnable3(Object payload, Object target, int kind)
    {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    public final void run()
    {
        ListenableFuture future;
        switch(kind)
        {
        // Here payload is the continuation and target the dispatcher; resumeUndispatched resumes
        // it with Unit in the calling thread instead of dispatching, when that dispatcher is the
        // continuation's own.
        case 7: // '\007'
            ((CancellableContinuation)payload).resumeUndispatched((CoroutineDispatcher)target, Unit.INSTANCE);
            break;

        case 0: // '\0'
        {
            future = (ListenableFuture)payload;
            // Fast path: a future that exposes its failure directly hands a non-null failure to
            // onFailure without calling getDone, while a null failure falls through to the normal
            // path.
            if(future instanceof InternalFutureFailureAccess)
            {
                Throwable failure = InternalFutures.tryInternalFastPathGetFailure((InternalFutureFailureAccess)future);
                if(failure != null)
                {
                    ((ResultCallback)target).onFailure(failure);
                    break;
                }
            }
            Object value;
            try
            {
                // ExecutionException is unwrapped so the callback gets the underlying cause, and
                // any other throwable is passed as it is. onSuccess runs only when nothing was
                // thrown, so a run reaches only one of the two callbacks.
                value = AppUtils3.getDone(future);
            }
            catch(ExecutionException e)
            {
                ((ResultCallback)target).onFailure(e.getCause());
                break;
            }
            catch(Throwable t)
            {
                ((ResultCallback)target).onFailure(t);
                break;
            }
            ((ResultCallback)target).onSuccess(value);
            break;
        }

        case 10: // '\n'
            // Locking on the dispatcher's payload object serialises the compute, compare and store
            // steps, so two concurrent runs cannot both see the same old pending list.
            synchronized(((ResultDispatcher3)target).payload)
            {
                ArrayList result = (ArrayList)((ResultDispatcher3)target).handler.apply(payload);
                ArrayList pending = ((ResultDispatcher3)target).pending;
                // A value is posted only on change. Null to a list posts it, and a list to an
                // unequal list or to null posts the new value, while null to null or equal lists
                // post nothing. For example, pending [a] and result [a] skip the post, while
                // result [a, b] replaces pending and posts.
                if(pending == null && result != null)
                {
                    ((ResultDispatcher3)target).pending = result;
                    ((ResultDispatcher3)target).scheduler.postValue(result);
                } else
                if(pending != null && !pending.equals(result))
                {
                    ((ResultDispatcher3)target).pending = result;
                    ((ResultDispatcher3)target).scheduler.postValue(result);
                }
            }
            break;

        // Mirror of kind 7: target is the continuation and payload the dispatcher.
        case 13: // '\r'
            ((CancellableContinuation)target).resumeUndispatched((CoroutineDispatcher)payload, Unit.INSTANCE);
            break;

        case 11: // '\013'
        {
            EpgOverlayController overlay = (EpgOverlayController)payload;
            // Visibility 0 is View.VISIBLE; once the overlay is hidden the run returns without
            // reposting itself, which ends the one-second refresh loop.
            if(overlay.binding.channelInfoOverlay.getVisibility() != 0)
                break;
            Object durationArgs[] = new Object[3];
            Object positionArgs[] = new Object[3];
            Player player = (ExoPlayer)target;
            // Position is clamped to at least 0 and duration to at least 1 ms, then both are cut
            // to whole seconds; for example 3,725,000 ms gives 3725 s, shown as 01:02:05.
            long positionMs = MathUtils2.coerceAtLeast(player.getCurrentPosition(), 0L);
            long durationMs = MathUtils2.coerceAtLeast(player.getDuration(), 1L);
            long positionSec = positionMs / 1000L;
            long durationSec = durationMs / 1000L;
            TextView startText = overlay.binding.overlayProgramStart;
            positionArgs[0] = Long.valueOf(positionSec / 3600L);
            positionArgs[1] = Long.valueOf(positionSec % 3600L / 60L);
            positionArgs[2] = Long.valueOf(positionSec % 60L);
            startText.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", positionArgs));
            TextView endText = overlay.binding.overlayProgramEnd;
            durationArgs[0] = Long.valueOf(durationSec / 3600L);
            durationArgs[1] = Long.valueOf(durationSec % 3600L / 60L);
            durationArgs[2] = Long.valueOf(durationSec % 60L);
            endText.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", durationArgs));
            int progress = 0;
            // Progress is position as a percentage of duration, e.g. 30,000 of 120,000 ms gives
            // 25; coerceIn keeps it within 0..100 when position passes duration.
            if(durationMs > 0L)
                progress = (int)((float)positionMs / (float)durationMs * 100F);
            overlay.binding.overlayEpgProgress.setProgress(MathUtils2.coerceIn(progress, 0, 100));
            // Reposting this same runnable on the overlay's handler repeats the update every 1000
            // ms while the overlay stays visible.
            overlay.handler.postDelayed(this, 1000L);
            break;
        }
        }
    }

    public final String toString()
    {
        switch(kind)
        {
        default:
            return super.toString();

        case 0: // '\0'
            // For kind 0 the text names this class and the wrapped callback.
            return MoreObjects.toStringHelper(DispatchRunnable3.class.getSimpleName()).addValue((ResultCallback)target).toString();
        }
    }

    public final int kind;
    public final Object target;
    /**
     * payload is the only field left non-final.
     */
    public Object payload;
}
