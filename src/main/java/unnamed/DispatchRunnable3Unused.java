// Cases of DispatchRunnable3 that nothing constructs; kept out of the build, see README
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

final class DispatchRunnable3Unused implements Runnable {
    public final int kind;
    public final Object target;
    public Object payload;

    DispatchRunnable3Unused(SwipeDismissBehavior behavior, View view, boolean flag)
    {
        kind = 16;
        target = behavior;
        payload = view;
    }

    DispatchRunnable3Unused(EdgeScrollTask task, EdgeScrollItem item, int i)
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
}
