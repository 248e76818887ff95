package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A Future that also accepts listeners, each run on a supplied Executor.
 */
public interface ListenableFuture extends Future {
    /**
     * Registers a listener to be {@linkplain Executor executed}.
     */
    void addListener(Runnable r, Executor exe);
}
