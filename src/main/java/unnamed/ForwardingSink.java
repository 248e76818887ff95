package unnamed;

/**
 * Passes every call to the delegate. Subclasses override write, flush or close to intercept them;
 * timeout and toString are final.
 */
public abstract class ForwardingSink implements Sink {

    public final Sink delegate;

    public ForwardingSink(Sink delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void write(Buffer2 source, long byteCount) {
        delegate.write(source, byteCount);
    }

    @Override
    public void flush() {
        delegate.flush();
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "(" + delegate + ")";
    }

    @Override
    public void close() {
        delegate.close();
    }
}
