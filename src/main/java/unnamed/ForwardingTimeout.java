/*
 * An Okio Timeout that passes each overridden call to a replaceable delegate, so its timeout and
 * deadline behaviour is whatever the delegate currently does.
 */
package unnamed;

import okio.Timeout;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class ForwardingTimeout extends Timeout {
    /**
     * Reassigning this field redirects every later forwarded call.
     */
    public Timeout delegate;

    public ForwardingTimeout(Timeout timeout) {
        this.delegate = timeout;
    }

    @Override
    public final Timeout timeout(long j, TimeUnit timeUnit) { return this.delegate.timeout(j, timeUnit); }
    @Override
    public final Timeout clearTimeout() { return this.delegate.clearTimeout(); }
    @Override
    public final void throwIfReached() throws IOException { this.delegate.throwIfReached(); }
    @Override
    public final Timeout deadlineNanoTime(long j) { return this.delegate.deadlineNanoTime(j); }
    @Override
    public final Timeout clearDeadline() { return this.delegate.clearDeadline(); }
    @Override
    public final boolean hasDeadline() { return this.delegate.hasDeadline(); }
    @Override
    public final long deadlineNanoTime() { return this.delegate.deadlineNanoTime(); }
}
