/*
 * Wraps a single dispatcher around Dispatchers.IO. All five static fields hold the same singleton,
 * and each override forwards its arguments unchanged, so scheduling behaves exactly as it does on
 * the delegate.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * Dispatchers.IO of kotlinx-coroutines under the names the app's code reads it by. Every call is
 * passed to Dispatchers.IO, so work dispatched here shares its thread pool.
 */
public final class IoDispatcher extends CoroutineDispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();
    public static final IoDispatcher IO = INSTANCE;
    public static final IoDispatcher instance = INSTANCE;
    public static final IoDispatcher io = INSTANCE;
    public static final IoDispatcher dispatcher = INSTANCE;

    /**
     * Read once when the singleton is built, and used by every override below.
     */
    private final CoroutineDispatcher delegate = Dispatchers.getIO();

    private IoDispatcher() {
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return delegate.isDispatchNeeded(context);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        delegate.dispatch(context, block);
    }

    @Override
    public void dispatchYield(CoroutineContext context, Runnable block) {
        delegate.dispatchYield(context, block);
    }

    @Override
    public CoroutineDispatcher limitedParallelism(int parallelism, String name) {
        // The delegate's limited view is returned directly, so the result is not an IoDispatcher.
        return delegate.limitedParallelism(parallelism, name);
    }

    @Override
    public String toString() {
        // Printed contexts show the delegate's name rather than this class name.
        return "Dispatchers.IO";
    }
}
