/*
 * Coroutine continuation that, when run, fails the wait with a TimeoutFailure naming the limit.
 * For example, 500 ms produces "Timed out waiting for 500 ms".
 */
package unnamed;

public final class TimeoutRunnable extends ResumeContinuation4 implements Runnable {
    public final long timeoutMillis;

    public TimeoutRunnable(long timeoutMillis, kotlin.coroutines.Continuation continuation) {
        super(continuation, continuation.getContext());
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final String describe() {
        // Appends the limit to the inherited description, for example "(timeMillis=500)".
        return super.describe() + "(timeMillis=" + this.timeoutMillis + ")";
    }

    @Override
    public final void run() {
        AppUtils.getDispatcher(this.job);
        String message = Strings.appendLongAndString(new StringBuilder("Timed out waiting for "), this.timeoutMillis, " ms");
        resumeWithException(new TimeoutFailure(message, this));
    }
}
