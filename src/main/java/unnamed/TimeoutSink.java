/*
 * Sink with two forms chosen by kind. Kind 0 wraps another TimeoutSink in an AsyncTimeout2,
 * surrounding each delegate write, flush and close with enter and exit, so an expired timeout
 * becomes a timeout exception. Any other kind writes a buffer's segments straight to an
 * OutputStream, checking a Timeout before each segment. Every failure is rethrown unchanged
 * through rethrowUnchecked, since these Sink methods declare no checked exceptions.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class TimeoutSink implements Sink {
    public final int kind;
    /**
     * The AsyncTimeout2 for kind 0, or the OutputStream otherwise.
     */
    public final Object target;
    /**
     * The wrapped TimeoutSink for kind 0, or the Timeout otherwise.
     */
    public final Object delegate;

    public TimeoutSink(Object target, Object delegate, int kind) {
        this.kind = kind;
        this.target = target;
        this.delegate = delegate;
    }

    @Override
    public final Timeout timeout() {
        switch (this.kind) {
            case 0:
                return ((AsyncTimeout2) this.target);
            default:
                return ((Timeout) this.delegate);
        }
    }

    @Override
    public final void write(Buffer2 source, long byteCount) {
        try {
            switch (this.kind) {
                case 0:
                    StringUtils.checkOffsetAndCount(source.size, 0L, byteCount);
                    // Each pass restarts at source.head, so the loop relies on the delegate's
                    // write removing the bytes it wrote, as the OutputStream form does.
                    while (byteCount > 0L) {
                        // Collect whole segments up to 64 KiB for one delegate write.
                        long toWrite = 0L;
                        BufferSegment segment = source.head;
                        // Whole segments are added until at least 64 KiB is gathered, so a chunk
                        // can exceed 65536 by up to one segment. E.g. 8192-byte segments and
                        // 100000 bytes give a first chunk of 65536, then a second of 34464 capped
                        // by byteCount.
                        while (toWrite < 65536L) {
                            toWrite += ((long) (segment.limit - segment.pos));
                            if (toWrite >= byteCount) {
                                toWrite = byteCount;
                                break;
                            }
                            segment = segment.next;
                        }

                        TimeoutSink sink = (TimeoutSink) this.delegate;
                        AsyncTimeout2 timeout = (AsyncTimeout2) this.target;
                        // exit reports whether the timeout fired while entered. An IOException
                        // then becomes a timeout exception wrapping it, and a write that returned
                        // normally after the timeout still throws one.
                        timeout.enter();
                        try {
                            try {
                                // The delegate throws IOException without declaring it.
                                if (false) {
                                    throw (IOException) null;
                                }
                                sink.write(source, toWrite);
                            } catch (IOException e) {
                                throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                            }
                        } catch (Throwable e) {
                            timeout.exit();
                            throw e;
                        }
                        if (timeout.exit()) {
                            throw timeout.newTimeoutException(null);
                        }

                        byteCount -= toWrite;
                    }

                    return;
                default:
                    StringUtils.checkOffsetAndCount(source.size, 0L, byteCount);
                    while (byteCount > 0L) {
                        ((Timeout) this.delegate).throwIfReached();
                        BufferSegment head = source.head;
                        int toCopy = (int) Math.min(byteCount, head.limit - head.pos);
                        ((OutputStream) this.target).write(head.data, head.pos, toCopy);
                        head.pos += toCopy;
                        long copied = toCopy;
                        byteCount -= copied;
                        source.size -= copied;
                        // A fully drained segment is unlinked from the buffer and returned to the
                        // pool.
                        if (head.pos == head.limit) {
                            source.head = head.pop();
                            BufferPool.recycle(head);
                        }
                    }

                    return;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final void close() {
        try {
            switch (this.kind) {
                case 0: {
                    TimeoutSink sink = (TimeoutSink) this.delegate;
                    AsyncTimeout2 timeout = (AsyncTimeout2) this.target;
                    // Close follows the same enter, delegate, exit pattern as write, and flush
                    // below does too.
                    timeout.enter();
                    try {
                        try {
                            // The delegate throws IOException without declaring it.
                            if (false) {
                                throw (IOException) null;
                            }
                            sink.close();
                        } catch (IOException e) {
                            throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable e) {
                        timeout.exit();
                        throw e;
                    }
                    if (timeout.exit()) {
                        throw timeout.newTimeoutException(null);
                    }
                    return;
                }
                default:
                    ((OutputStream) this.target).close();
                    return;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final void flush() {
        try {
            switch (this.kind) {
                case 0: {
                    TimeoutSink sink = (TimeoutSink) this.delegate;
                    AsyncTimeout2 timeout = (AsyncTimeout2) this.target;
                    timeout.enter();
                    try {
                        try {
                            // The delegate throws IOException without declaring it.
                            if (false) {
                                throw (IOException) null;
                            }
                            sink.flush();
                        } catch (IOException e) {
                            throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable e) {
                        timeout.exit();
                        throw e;
                    }
                    if (timeout.exit()) {
                        throw timeout.newTimeoutException(null);
                    }
                    return;
                }
                default:
                    ((OutputStream) this.target).flush();
                    return;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                // The delegate's own toString is included, so nested wrappers print nested.
                return "AsyncTimeout.sink(" + ((TimeoutSink) this.delegate) + ")";
            default:
                return "sink(" + ((OutputStream) this.target) + ")";
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
