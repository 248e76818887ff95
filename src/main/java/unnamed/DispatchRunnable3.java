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
import java.util.Arrays;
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
     * This constructor stores the first object as target, while the (obj, obj1, kind) constructor
     * stores its first object as payload.
     */
    public DispatchRunnable3(int i, Object obj, Object obj1, boolean flag)
    {
        kind = i;
        target = obj;
        payload = obj1;
    }

    public DispatchRunnable3(Object obj, Object obj1, int i)
    {
        kind = i;
        payload = obj;
        target = obj1;
    }

    public final void run()
    {
        Object obj;
        switch(kind)
        {
        case 7: // '\007'
            ((CancellableContinuation)payload).resumeUndispatched((CoroutineDispatcher)target, Unit.INSTANCE);
            break;

        // The fast path reports a known failure without calling getDone. Any other
        // ExecutionException is unwrapped to its cause before onFailure.
        case 0: // '\0'
        {
            obj = (ListenableFuture)payload;
            if(obj instanceof InternalFutureFailureAccess)
            {
                Throwable failure = InternalFutures.tryInternalFastPathGetFailure((InternalFutureFailureAccess)obj);
                if(failure != null)
                {
                    ((ResultCallback)target).onFailure(failure);
                    break;
                }
            }
            Object value;
            try
            {
                value = AppUtils3.getDone((ListenableFuture)obj);
            }
            catch(ExecutionException executionexception)
            {
                ((ResultCallback)target).onFailure(executionexception.getCause());
                break;
            }
            catch(Throwable throwable3)
            {
                ((ResultCallback)target).onFailure(throwable3);
                break;
            }
            ((ResultCallback)target).onSuccess(value);
            break;
        }

        // Posts only on change: the first non-null result, or any result that differs from the
        // pending list, including null.
        case 10: // '\n'
            synchronized(((ResultDispatcher3)target).payload)
            {
                ArrayList arraylist = (ArrayList)((ResultDispatcher3)target).handler.apply(payload);
                ArrayList arraylist1 = ((ResultDispatcher3)target).pending;
                if(arraylist1 == null && arraylist != null)
                {
                    ((ResultDispatcher3)target).pending = arraylist;
                    ((ResultDispatcher3)target).scheduler.postValue(arraylist);
                } else
                if(arraylist1 != null && !arraylist1.equals(arraylist))
                {
                    ((ResultDispatcher3)target).pending = arraylist;
                    ((ResultDispatcher3)target).scheduler.postValue(arraylist);
                }
            }
            break;

        case 13: // '\r'
            ((CancellableContinuation)target).resumeUndispatched((CoroutineDispatcher)payload, Unit.INSTANCE);
            break;

        // Refreshes only while the overlay is VISIBLE (0). Once it is hidden, the refresh is not
        // reposted.
        case 11: // '\013'
        {
            EpgOverlayController epgoverlaycontroller = (EpgOverlayController)payload;
            if(epgoverlaycontroller.binding.channelInfoOverlay.getVisibility() != 0)
                break;
            Object aobj[] = new Object[3];
            Object aobj1[] = new Object[3];
            Player player = (ExoPlayer)target;
            long l3 = MathUtils2.coerceAtLeast(player.getCurrentPosition(), 0L);
            // Position is clamped to at least 0 and duration to at least 1, so the divisor is
            // never zero. For example, 3725000 ms shows as 01:02:05.
            long l5 = MathUtils2.coerceAtLeast(player.getDuration(), 1L);
            long l6 = l3 / 1000L;
            long l1 = l5 / 1000L;
            TextView textview1 = epgoverlaycontroller.binding.overlayProgramStart;
            Locale locale = Locale.getDefault();
            aobj1[0] = Long.valueOf(l6 / 3600L);
            aobj1[1] = Long.valueOf(l6 % 3600L / 60L);
            aobj1[2] = Long.valueOf(l6 % 60L);
            textview1.setText(String.format(locale, "%02d:%02d:%02d", Arrays.copyOf(aobj1, 3)));
            TextView textview2 = epgoverlaycontroller.binding.overlayProgramEnd;
            Locale locale1 = Locale.getDefault();
            aobj[0] = Long.valueOf(l1 / 3600L);
            aobj[1] = Long.valueOf(l1 % 3600L / 60L);
            aobj[2] = Long.valueOf(l1 % 60L);
            textview2.setText(String.format(locale1, "%02d:%02d:%02d", Arrays.copyOf(aobj, 3)));
            int i1 = 0;
            // For example, 30000 of 120000 ms gives 25. The result is then clamped to 0-100.
            if(l5 > 0L)
                i1 = (int)((float)l3 / (float)l5 * 100F);
            epgoverlaycontroller.binding.overlayEpgProgress.setProgress(MathUtils2.coerceIn(i1, 0, 100));
            // Repeats once per second while the overlay stays visible.
            epgoverlaycontroller.handler.postDelayed(this, 1000L);
            break;
        }
        }
    }

    /**
     * Only kind 0 gets a descriptive string naming its callback; every other kind uses the
     * default.
     */
    public final String toString()
    {
        switch(kind)
        {
        default:
            return super.toString();

        case 0: // '\0'
            return MoreObjects.toStringHelper(DispatchRunnable3.class.getSimpleName()).addValue((ResultCallback)target).toString();
        }
    }

    public final int kind;
    public final Object target;
    public Object payload;
}
