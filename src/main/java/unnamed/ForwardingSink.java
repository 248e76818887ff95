/*
 * Wraps an Okio Sink and forwards timeout, write, flush and close to it unchanged. Subclasses
 * override write, flush or close to intercept data on its way to the delegate.
 */
package unnamed;

import okio.Sink;
import okio.Timeout;

public abstract class ForwardingSink implements Sink {

    public final Sink delegate;

    public ForwardingSink(Sink delegate) {
        this.delegate = delegate;
    }

    /**
     * timeout and toString are final, so subclasses can change only write, flush and close.
     */
    @Override
    public final Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void write(okio.Buffer source, long byteCount) throws java.io.IOException {
        delegate.write(source, byteCount);
    }

    @Override
    public void flush() throws java.io.IOException {
        delegate.flush();
    }

    @Override
    public final String toString() {
        // For example, a subclass named CountingSink prints as "CountingSink(", then the
        // delegate's string, then ")".
        return getClass().getSimpleName() + "(" + delegate + ")";
    }

    @Override
    public void close() throws java.io.IOException {
        delegate.close();
    }
}
