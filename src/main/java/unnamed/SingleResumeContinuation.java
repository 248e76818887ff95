/*
 * Lets one result through using an atomic decision field. A resume that finds 0 swaps it to 2 and
 * returns without dispatching. A value of 1 makes the wrapped result go to the intercepted
 * continuation. Any other value throws IllegalStateException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class SingleResumeContinuation extends ResumeContinuation4 {
    private volatile int _decision$volatile;
    public static final AtomicIntegerFieldUpdater decisionUpdater =
            AtomicIntegerFieldUpdater.newUpdater(SingleResumeContinuation.class,
                    "_decision$volatile");

    public SingleResumeContinuation(ContinuationHandle delegate, kotlin.coroutines.CoroutineContext context) {
        super(delegate, context);
    }

    @Override
    public final void resumeWith(Object result) {
        while (true) {
            int val = decisionUpdater.get(this);
            if (val != 0) {
                if (val != 1) {
                    throw new IllegalStateException("Already resumed");
                }
                UiUtils.resumeCoroutine(AppUtils.intercepted(continuation), StringUtils.wrapValue(result));
                return;
            }
            // If another thread changes the field between the read and the swap, compareAndSet
            // fails and the loop reads again, so only one caller moves it from 0 to 2.
            if (decisionUpdater.compareAndSet(this, 0, 2)) {
                return;
            }
        }
    }

    @Override
    public final void onCompleted(Object state) {
        // Completion follows the same decision path as resumeWith.
        resumeWith(state);
    }
}
