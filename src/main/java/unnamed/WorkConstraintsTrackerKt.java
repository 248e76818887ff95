/*
 * Starts tracking work constraints for one WorkSpec in a coroutine tied to a new job. Static
 * initialization builds a work name from the string "WorkConstraintsTracker".
 */
package unnamed;

public abstract class WorkConstraintsTrackerKt {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        StreamManager.buildWorkName("WorkConstraintsTracker");
    }

    public static final ExceptionHandlerBase launchTracking(ConstraintsTracker constraintsTracker, WorkSpec workSpec,
                                                            TaskDispatcher parentScope, ConstraintsStateListener listener) {
        // The new job is combined with the parent scope's context, so the coroutine runs under
        // both. It is returned so the caller holds the handle of the ListenSpecCollector coroutine
        // started below with the tracker, spec and listener.
        ExceptionHandlerBase job = CommonUtils.createDefaultInstance();
        CommonUtils.startCoroutineWithDefaults(MathUtils2.asDispatcher(UiUtils.combineContexts(parentScope, job)), null,
                new ListenSpecCollector(constraintsTracker, workSpec, listener, null), 3);
        return job;
    }
}
