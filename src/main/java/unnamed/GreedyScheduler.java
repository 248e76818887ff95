/*
 * Schedules and stops work in-process. schedule sends each WorkSpec to a delayed post, to
 * constraint tracking or to an immediate start, while cancel, onExecuted and
 * onConstraintsStateChanged undo or advance that state. workTracker, guarded by its own lock,
 * holds the started runs; processor schedules and cancels their timeouts, and launcher starts and
 * stops them, each start paired with scheduleTimeout and each stop with cancelTimeout. Under
 * this.lock, workers maps ids to constraint-tracking jobs and backoffTimes keeps the baseline used
 * to delay retries. The first schedule or cancel call resolves enabled and registers this object
 * with listenerRegistrar.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class GreedyScheduler implements WorkSchedulerSpi, WorkConstraintsCallback, EventListener {

    public final Context context;
    public final WorkFactoryConfig config;
    /**
     * Guarded by lock. Holds one constraint-tracking Job per WorkGenerationalId, and schedule adds
     * a job only for an id that has none.
     */
    public final HashMap workers;
    public final Object lock;
    public final AlarmScheduler launcher;
    public final ConstraintsTracker constraintsTracker;
    public final DelayedWorkTracker delayScheduler;
    public final Binder2 workTracker;
    /**
     * Guarded by lock. Maps each id to the BackoffState recorded the first time it was scheduled
     * while untracked, until onExecuted drops it.
     */
    public final HashMap backoffTimes;
    /**
     * Null until the first schedule or cancel call, after which it holds
     * ConfigChecks.isEnabled(context) and is not recomputed.
     */
    public Boolean enabled;
    public final CipherAndScheduler processor;
    public final ListenerRegistry listenerRegistrar;
    /**
     * Set once this object has registered with listenerRegistrar, so later calls skip registering
     * again.
     */
    public boolean started;

    public final TaskExecutor taskFactory;

    static {
        StreamManager.buildWorkName("GreedyScheduler");
    }

    public GreedyScheduler(final Context context, final WorkFactoryConfig config, final TaskExecutor taskFactory, final ListenerRegistry listenerRegistrar, final AlarmScheduler launcher, final TaskExecutor taskFactory2) {
        this.workers = new HashMap();
        this.lock = new Object();
        this.workTracker = new Binder2(9);
        this.backoffTimes = new HashMap();
        this.context = context;
        // These casts require config to carry a SystemClockSource and a HandlerScheduler. Delayed
        // starts and timeouts both post through that same scheduler.
        final SystemClockSource clockSource = (SystemClockSource)config.clockSource;
        final HandlerScheduler runnableScheduler = (HandlerScheduler)config.runnableScheduler;
        this.delayScheduler = new DelayedWorkTracker(this, runnableScheduler, clockSource);
        this.processor = new CipherAndScheduler(runnableScheduler, launcher);
        this.taskFactory = taskFactory2;
        // The first executor feeds the ConstraintsTracker. The second is kept as taskFactory, and
        // only its taskDispatcher is used, when tracking jobs are launched.
        this.constraintsTracker = new ConstraintsTracker(taskFactory);
        this.config = config;
        this.listenerRegistrar = listenerRegistrar;
        this.launcher = launcher;
    }

    @Override
    public final void onConstraintsStateChanged(final WorkSpec workSpec, final ConstraintState constraintState) {
        final WorkGenerationalId generationalId = WorkSpecUtils.toGenerationalId(workSpec);
        // Any state other than ConstraintsMet is treated as not met and cast to ConstraintsNotMet
        // to read its reason.
        final boolean constraintsMet = constraintState instanceof ConstraintsMet;
        final Binder2 workTracker = this.workTracker;
        if (constraintsMet) {
            boolean tracked;
            // Checking containsKey under the tracker's own lock keeps an id that is already
            // running from being started twice.
            synchronized (workTracker.lock) {
                tracked = ((LinkedHashMap)workTracker.runs).containsKey(generationalId);
            }
            if (!tracked) {
                final StreamManager instance = StreamManager.getInstance();
                generationalId.toString();
                instance.getClass();
                final Message2 trackWork = workTracker.trackWork(generationalId);
                this.processor.scheduleTimeout(trackWork);
                this.launcher.startWork(trackWork, null);
            }
        }
        else {
            final StreamManager instance = StreamManager.getInstance();
            generationalId.toString();
            instance.getClass();
            // removeWork returns null when nothing was tracked; then there is no timeout to cancel
            // and nothing to stop.
            final Message2 remove = workTracker.removeWork(generationalId);
            if (remove != null) {
                this.processor.cancelTimeout(remove);
                this.launcher.stopWork(remove, ((ConstraintsNotMet)constraintState).reason);
            }
        }
    }

    @Override
    public final void cancel(final String workId) {
        if (this.enabled == null) {
            this.enabled = ConfigChecks.isEnabled(this.context);
        }
        if (!this.enabled) {
            StreamManager.getInstance().getClass();
            return;
        }
        if (!this.started) {
            this.listenerRegistrar.register(this);
            this.started = true;
        }
        StreamManager.getInstance().getClass();
        final DelayedWorkTracker delayScheduler = this.delayScheduler;
        if (delayScheduler != null) {
            // A pending delayed start for this id is dropped first, so it cannot start the work
            // after cancellation.
            final Runnable runnable = (Runnable)delayScheduler.runnables.remove(workId);
            if (runnable != null) {
                ((Handler)delayScheduler.workLauncher.handler).removeCallbacks(runnable);
            }
        }
        // Every run that getWorksByTag returns for workId has its timeout cancelled and is stopped
        // with reason code -512.
        for (final Message2 message2 : (List<Message2>)this.workTracker.getWorksByTag(workId)) {
            this.processor.cancelTimeout(message2);
            this.launcher.stopWork(message2, -512);
        }
    }

    @Override
    public final void onExecuted(final WorkGenerationalId workGenerationalId, final boolean needsReschedule) {
        // The run and its timeout are released first. The constraint-tracking job is removed under
        // lock but cancelled outside it.
        final Message2 remove = this.workTracker.removeWork(workGenerationalId);
        if (remove != null) {
            this.processor.cancelTimeout(remove);
        }
        kotlinx.coroutines.Job job;
        synchronized (this.lock) {
            job = (kotlinx.coroutines.Job)this.workers.remove(workGenerationalId);
        }
        if (job != null) {
            final StreamManager instance = StreamManager.getInstance();
            Objects.toString(workGenerationalId);
            instance.getClass();
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        // Backoff is forgotten only when no reschedule is needed. A retried spec therefore keeps
        // its first-seen baseline, and later attempts are measured against it.
        if (!needsReschedule) {
            synchronized (this.lock) {
                this.backoffTimes.remove(workGenerationalId);
            }
        }
    }

    @Override
    public final void schedule(final WorkSpec... array) {
        if (this.enabled == null) {
            this.enabled = ConfigChecks.isEnabled(this.context);
        }
        if (!this.enabled) {
            StreamManager.getInstance().getClass();
            return;
        }
        if (!this.started) {
            this.listenerRegistrar.register(this);
            this.started = true;
        }
        // set collects the specs that need constraint tracking; set2 holds their workIds for the
        // joined log text.
        final HashSet<WorkSpec> set = new HashSet<WorkSpec>();
        final HashSet<String> set2 = new HashSet<String>();
        for (final WorkSpec workSpec : array) {
            final WorkGenerationalId generationalId = WorkSpecUtils.toGenerationalId(workSpec);
            final Binder2 workTracker = this.workTracker;
            boolean tracked;
            synchronized (workTracker.lock) {
                tracked = ((LinkedHashMap)workTracker.runs).containsKey(generationalId);
            }
            if (!tracked) {
                long backoffRunTime;
                // Each attempt past the fifth pushes the earliest run time back by 30 seconds.
                synchronized (this.lock) {
                    final WorkGenerationalId backoffId = WorkSpecUtils.toGenerationalId(workSpec);
                    BackoffState backoffState = (BackoffState)this.backoffTimes.get(backoffId);
                    // The first sighting records runAttemptCount and the current time, so backoff
                    // counts attempts from that point on.
                    if (backoffState == null) {
                        final int runAttemptCount = workSpec.runAttemptCount;
                        ((SystemClockSource)this.config.clockSource).getClass();
                        final long currentTimeMillis = System.currentTimeMillis();
                        backoffState = new BackoffState(runAttemptCount, currentTimeMillis);
                        this.backoffTimes.put(backoffId, backoffState);
                    }
                    final long timestamp = backoffState.timestamp;
                    // Example: a stored attemptCount of 2 at time T and a runAttemptCount of 10
                    // give max(10 - 2 - 5, 0) = 3, so the run waits until T + 90000 ms. Up to five
                    // further attempts add nothing.
                    backoffRunTime = Math.max(workSpec.runAttemptCount - backoffState.attemptCount - 5, 0) * 30000L + timestamp;
                }
                // The spec's own next run time wins whenever it lies later than the backoff time.
                final long max = Math.max(workSpec.calculateNextRunTime(), backoffRunTime);
                ((SystemClockSource)this.config.clockSource).getClass();
                final long currentTimeMillis = System.currentTimeMillis();
                // Only specs with state 1 are handled; all others are passed over without any
                // action.
                if (workSpec.state == 1) {
                    if (currentTimeMillis < max) {
                        final DelayedWorkTracker delayScheduler = this.delayScheduler;
                        if (delayScheduler != null) {
                            final HashMap runnables = delayScheduler.runnables;
                            // Any earlier delayed runnable for the same workId is removed before
                            // the new one is posted, so each id has at most one pending delayed
                            // start.
                            final Runnable runnable = (Runnable)runnables.remove(workSpec.workId);
                            final HandlerScheduler workLauncher = delayScheduler.workLauncher;
                            if (runnable != null) {
                                ((Handler)workLauncher.handler).removeCallbacks(runnable);
                            }
                            final TaskRunnable delayedRun = new TaskRunnable(6, delayScheduler, workSpec, false);
                            runnables.put(workSpec.workId, delayedRun);
                            delayScheduler.clock.getClass();
                            // The delay is recomputed from the clock right before posting, so the
                            // time spent above does not lengthen the wait.
                            final long delay = max - System.currentTimeMillis();
                            ((Handler)workLauncher.handler).postDelayed(delayedRun, delay);
                        }
                    }
                    else if (workSpec.hasNonDefaultPolicy()) {
                        final WorkConstraints constraints = workSpec.constraints;
                        // Specs that require device idle or have content URI triggers are only
                        // logged and are not started here. All other specs with a non-default
                        // policy go to constraint tracking.
                        if (constraints.requiresDeviceIdle) {
                            final StreamManager instance = StreamManager.getInstance();
                            workSpec.toString();
                            instance.getClass();
                        }
                        else if (!constraints.contentUriTriggers.isEmpty()) {
                            final StreamManager instance = StreamManager.getInstance();
                            workSpec.toString();
                            instance.getClass();
                        }
                        else {
                            set.add(workSpec);
                            set2.add(workSpec.workId);
                        }
                    }
                    else {
                        // Specs without a non-default policy start at once, unless the tracker
                        // already holds their id.
                        final Binder2 tracker = this.workTracker;
                        final WorkGenerationalId trackedId = WorkSpecUtils.toGenerationalId(workSpec);
                        boolean alreadyTracked;
                        synchronized (tracker.lock) {
                            alreadyTracked = ((LinkedHashMap)tracker.runs).containsKey(trackedId);
                        }
                        if (!alreadyTracked) {
                            StreamManager.getInstance().getClass();
                            final Message2 trackWork = this.workTracker.trackWork(WorkSpecUtils.toGenerationalId(workSpec));
                            this.processor.scheduleTimeout(trackWork);
                            this.launcher.startWork(trackWork, null);
                        }
                    }
                }
            }
        }
        // Tracking jobs are launched after the loop, under lock. An id that already has a job
        // keeps it, and this object receives the constraint callbacks.
        synchronized (this.lock) {
            if (!set.isEmpty()) {
                TextUtils.join(",", set2);
                StreamManager.getInstance().getClass();
                for (final WorkSpec workSpec2 : set) {
                    final WorkGenerationalId generationalId2 = WorkSpecUtils.toGenerationalId(workSpec2);
                    if (!this.workers.containsKey(generationalId2)) {
                        this.workers.put(generationalId2, WorkConstraintsTrackerKt.launchTracking(this.constraintsTracker, workSpec2, (TaskDispatcher)this.taskFactory.taskDispatcher, this));
                    }
                }
            }
        }
    }

    @Override
    public final boolean isEnabled() {
        // Always reports false, whatever enabled holds.
        return false;
    }
}
