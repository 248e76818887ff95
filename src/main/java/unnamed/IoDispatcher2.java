/*
 * A coroutine dispatcher that reports itself as Dispatchers.IO and hands every block to the shared
 * default scheduler. dispatch and dispatchYield differ only in the last flag they pass.
 */
package unnamed;

public final class IoDispatcher2 extends BaseDispatcher {
    public static final IoDispatcher2 INSTANCE = new IoDispatcher2();

    @Override
    public final void dispatch(kotlin.coroutines.CoroutineContext context, Runnable block) {
        SchedulerDispatcher.DEFAULT_SCHEDULER.scheduler.dispatchWithContext(block, true, true);
    }

    @Override
    public final BaseDispatcher limitedParallelism(int parallelism, String name) {
        HeaderNameUtil.checkParallelism(parallelism);
        // A limit at or above MAX_PARALLELISM returns this dispatcher, wrapped in a
        // NamedDispatcher when a name is given. Smaller limits use the base class.
        return parallelism >= ParallelismLimits.MAX_PARALLELISM ? name != null ? new NamedDispatcher(this, name) : this : super.limitedParallelism(parallelism, name);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }

    @Override
    public final void dispatchYield(kotlin.coroutines.CoroutineContext context, Runnable block) {
        SchedulerDispatcher.DEFAULT_SCHEDULER.scheduler.dispatchWithContext(block, true, false);
    }
}
