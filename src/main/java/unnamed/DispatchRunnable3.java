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

    public DispatchRunnable3(SwipeDismissBehavior behavior, View view, boolean flag)
    {
        kind = 16;
        target = behavior;
        payload = view;
    }

    public DispatchRunnable3(EdgeScrollTask task, EdgeScrollItem item, int i)
    {
        kind = 8;
        target = task;
        payload = item;
    }

    /**
     * Takes the registry lock and the scheduler lock one after the other, never nested. Tracking
     * starts only for a spec found in the registry that has a non-default policy.
     */
    private void registerWorkerState()
    {
        ListenerRegistry registry = ((ConstraintScheduler)target).workManager.processor;
        String s = (String)payload;
        WorkSpec spec;
        synchronized(registry.lock)
        {
            TaskHolder holder = registry.findTask(s);
            if(holder != null)
                spec = holder.workSpec;
            else
                spec = null;
        }
        if(spec != null && spec.hasConstraints())
        {
            ConstraintScheduler scheduler = (ConstraintScheduler)target;
            synchronized(scheduler.lock)
            {
                // The spec map and the job map are updated under the same lock, so both stay keyed
                // by the same id.
                scheduler.trackedSpecs.put(WorkSpecKt.generationalId(spec), spec);
                Job job = WorkConstraintsTrackerKt.listen(scheduler.constraintsTracker, spec, (CoroutineDispatcher)scheduler.taskExecutor.dispatcher, scheduler);
                scheduler.trackingJobs.put(WorkSpecKt.generationalId(spec), job);
            }
        }
    }

    public final void run()
    {
        Object obj;
        switch(kind)
        {
        default:
            // Nothing starts if the future was already cancelled. get() waits for the
            // prerequisite, and its failure or a failure from startWork is set on the future.
            if(!(((TaskHolder)target).future.value instanceof CancellationResult))
                try
                {
                    ((SettableResult)payload).get();
                    obj = StreamManager.getInstance();
                    int i = TaskHolder.logTag;
                    String s = ((TaskHolder)target).workSpec.id;
                    ((StreamManager) (obj)).getClass();
                    ((TaskHolder)target).future.setFuture(((TaskHolder)target).worker.startWork());
                }
                catch(Throwable throwable)
                {
                    ((TaskHolder)target).future.setException(throwable);
                }
            break;

        case 18: // '\022'
            // A null ForegroundDetails is turned into an IllegalStateException that fails the
            // future rather than escaping run().
            if(!(((ForegroundTask)target).future.value instanceof CancellationResult))
                try
                {
                    ForegroundDetails details = (ForegroundDetails)((SettableResult)payload).get();
                    if(details == null)
                    {
                        String s1 = "Worker was marked important (" + ((ForegroundTask)target).workSpec.id + ") but did not provide ForegroundInfo";
                        throw new IllegalStateException(s1);
                    }
                    obj = StreamManager.getInstance();
                    int j = ForegroundTask.logTag;
                    String s2 = ((ForegroundTask)target).workSpec.id;
                    ((StreamManager) (obj)).getClass();
                    ForegroundTask task = (ForegroundTask)target;
                    SettableResult result = task.future;
                    ForegroundSetter setter = task.foregroundUpdater;
                    Context context = task.context;
                    UUID id = task.worker.params.id;
                    setter.getClass();
                    SettableResult update = new SettableResult();
                    ForegroundUpdateTask updateTask = new ForegroundUpdateTask(setter, update, id, details, context, 1);
                    setter.taskExecutor.execute(updateTask);
                    // Chaining makes the task's future complete only when the foreground update
                    // task finishes.
                    result.setFuture(update);
                }
                catch(Throwable throwable1)
                {
                    ((ForegroundTask)target).future.setException(throwable1);
                }
            break;

        case 19: // '\023'
            // Kind 19 always fails payload with an IllegalStateException.
            try
            {
                ((Worker)target).getClass();
                throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for \n `getForegroundInfo()`");
            }
            catch(Throwable throwable2)
            {
                ((SettableResult)payload).setException(throwable2);
            }
            break;

        case 7: // '\007'
            ((CancellableContinuation)payload).resumeUndispatched((CoroutineDispatcher)target, Unit.INSTANCE);
            break;

        case 17: // '\021'
            registerWorkerState();
            break;

        case 6: // '\006'
        {
            obj = StreamManager.getInstance();
            int k = DelayedScheduler.logTag;
            WorkSpec aworkspec[] = {
                (WorkSpec)payload
            };
            ((StreamManager) (obj)).getClass();
            ((DelayedScheduler)target).scheduler.schedule(aworkspec);
            break;
        }

        // The fast path reports a known failure without calling getDone. Any other
        // ExecutionException is unwrapped to its cause before onFailure.
        case 0: // '\0'
        {
            obj = (FutureResult)payload;
            if(obj instanceof FastPathFuture)
            {
                Throwable failure = ((FastPathFuture)obj).tryInternalFastPathGetFailure();
                if(failure != null)
                {
                    ((ResultCallback)target).onFailure(failure);
                    break;
                }
            }
            Object value;
            try
            {
                value = AppUtils3.getDone((FutureResult)obj);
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

        case 1: // '\001'
        {
            androidx.appcompat.widget.aI presenter = (androidx.appcompat.widget.aI)target;
            MenuModel menu = presenter.al;
            if(menu != null)
            {
                MenuCallback callback = menu.callback;
                if(callback != null)
                    callback.onMenuModeChange(menu);
            }
            // The popup is shown only while the anchor is attached to a window. B1 is cleared in
            // every case.
            View anchor = (View)presenter.AI;
            if(anchor != null && anchor.getWindowToken() != null)
            {
                OverflowPopup popup = (OverflowPopup)payload;
                if(!popup.isShowing())
                {
                    if(popup.anchorView != null)
                    {
                        popup.showPopup(0, 0, false, false);
                        presenter.BI = popup;
                    }
                } else
                {
                    presenter.BI = popup;
                }
            }
            presenter.B1 = null;
            break;
        }

        case 2: // '\002'
            obj = (RecreationCallbacks)payload;
            ((RecreationCallbacks) (obj)).token = target;
            break;

        case 3: // '\003'
            obj = (Application)payload;
            ((Application) (obj)).unregisterActivityLifecycleCallbacks((RecreationCallbacks)target);
            break;

        // Uses the three-argument stop method with a reason when it exists, otherwise the
        // two-argument one. A plain RuntimeException whose message starts with "Unable to stop" is
        // rethrown; every other failure is swallowed.
        case 4: // '\004'
            try
            {
                Method method = RecreationHelper.stopWithReasonMethod;
                if(method != null)
                {
                    method.invoke(payload, new Object[] {
                        target, Boolean.valueOf(false), "AppCompat recreation"
                    });
                    break;
                }
                RecreationHelper.stopMethod.invoke(payload, new Object[] {
                    target, Boolean.valueOf(false)
                });
            }
            catch(RuntimeException runtimeexception)
            {
                if(runtimeexception.getClass() == RuntimeException.class && runtimeexception.getMessage() != null && runtimeexception.getMessage().startsWith("Unable to stop"))
                    throw runtimeexception;
            }
            catch(Throwable throwable5)
            {
                // any other failure while stopping is ignored
            }
            break;

        case 5: // '\005'
            obj = (FontListener)((FontRequestHolder)payload).listener;
            if(obj != null)
                ((FontListener) (obj)).onFontLoaded((Typeface)target);
            break;

        case 8: // '\b'
        {
            EdgeScrollTask task = (EdgeScrollTask)target;
            RecyclerView recyclerview = task.recyclerView;
            // Keeps reposting itself until the animator is idle and every recover animation has
            // ended. It stops without reposting when the item is overridden or its holder has no
            // adapter position (-1).
            if(recyclerview != null && recyclerview.BI)
            {
                EdgeScrollItem item = (EdgeScrollItem)payload;
                if(!item.overridden && item.viewHolder.getAbsoluteAdapterPosition() != -1)
                {
                    androidx.recyclerview.widget.RecyclerView.ItemAnimator animator = task.recyclerView.getItemAnimator();
                    if(animator == null || !animator.a1())
                    {
                        ArrayList arraylist = task.recoverAnimations;
                        int k = arraylist.size();
                        int l = 0;
                        do
                        {
                            if(l >= k)
                            {
                                // every recover animation has ended
                                task.callback.getClass();
                                return;
                            }
                            if(!((EdgeScrollItem)arraylist.get(l)).ended)
                                break;
                            l++;
                        } while(true);
                    }
                    task.recyclerView.post(this);
                }
            }
            break;
        }

        // Runs queued tasks in a loop, and a task's exception is reported and does not stop the
        // loop. From the 16th task on, each iteration asks the dispatcher; if dispatch is needed,
        // this runnable is handed back with the next task already in payload.
        case 9: // '\t'
        {
            int j = 0;
            TaskQueue queue;
            CoroutineDispatcher dispatcher;
            while(true)
            {
                try
                {
                    ((Runnable)payload).run();
                }
                catch(Throwable throwable4)
                {
                    DialogUtils.handleException(EmptyContext.INSTANCE, throwable4);
                }
                queue = (TaskQueue)target;
                Runnable runnable = queue.nextTask();
                if(runnable == null)
                    return;
                // Reusing payload for the next task is why payload is not final.
                payload = runnable;
                // after 16 tasks, give the dispatcher a chance to take over
                if(++j < 16)
                    continue;
                dispatcher = queue.dispatcher;
                if(dispatcher.isDispatchNeeded(queue))
                    break;
            }
            dispatcher.dispatch(queue, this);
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

        // Reposts on the next animation frame for as long as the drag helper keeps settling.
        case 16: // '\020'
        {
            DragHelper draghelper = ((SwipeDismissBehavior)target).viewDragHelper;
            if(draghelper != null && draghelper.continueSettling())
            {
                obj = (View)payload;
                WeakHashMap weakhashmap = ViewHelper.animatorMap;
                ((View) (obj)).postOnAnimation(this);
            }
            break;
        }

        case 12: // '\f'
            ((ValueConsumer)payload).accept(target);
            break;

        // scheduleNext runs even when the task throws, so the executor's queue keeps draining. The
        // exception still propagates.
        case 15: // '\017'
            Object obj4;
            try
            {
                ((Runnable)target).run();
            }
            finally
            {
                obj4 = (QueryExecutor)payload;
                synchronized(((QueryExecutor) (obj4)).lock)
                {
                    ((QueryExecutor) (obj4)).scheduleNext();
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

        case 14: // '\016'
            obj = (View)payload;
            int i2 = ((View) (obj)).getLeft();
            ScrollingTabContainerView scrollingtabcontainerview = (ScrollingTabContainerView)target;
            // Centres the tab: left - (containerWidth - tabWidth) / 2. For example, left 500,
            // container 400 and tab 100 scrolls to 350.
            scrollingtabcontainerview.smoothScrollTo(i2 - (scrollingtabcontainerview.getWidth() - ((View) (obj)).getWidth()) / 2, 0);
            scrollingtabcontainerview.ao = null;
            break;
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
            ChangeHandler handler = new ChangeHandler(DispatchRunnable3.class.getSimpleName());
            DocumentHolder holder = new DocumentHolder(7);
            ((DocumentHolder)handler.tail).second = holder;
            handler.tail = holder;
            holder.first = (ResultCallback)target;
            return handler.toString();
        }
    }

    public final int kind;
    public final Object target;
    public Object payload;
}
