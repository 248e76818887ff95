/*
 * Links one HTTP call, its event listener and the codec that carries its bytes, and turns I/O
 * failures into state on the pooled connection. Header reads and body completion send any
 * IOException through trackFailure before control goes back to the call.
 */
package unnamed;

import java.io.IOException;

public final class Exchange
{
    public final CallEventListener eventListener;
    public boolean hasFailure;
    public final PooledConnection connection;
    public final ExchangeCodec codec;
    public final HttpCall transmitter;
    
    public Exchange(final HttpCall transmitter, final CallEventListener eventListener, final ExchangeCodec codec) {
        this.transmitter = transmitter;
        this.eventListener = eventListener;
        this.codec = codec;
        this.connection = codec.getConnection();
    }
    
    /**
     * The call passes requestDone before responseDone to messageDone, the reverse of this method's
     * parameter order. The exception is recorded first, so the connection state is already updated
     * when the call sees it.
     */
    public final IOException bodyComplete(final boolean responseDone, final boolean requestDone, final IOException ex) {
        if (ex != null) {
            this.trackFailure(ex);
        }
        return this.transmitter.messageDone(this, requestDone, responseDone, ex);
    }
    
    /**
     * A null builder is passed through unchanged, and a non-null one is tied to this exchange.
     * Failures are recorded and then rethrown unchanged.
     */
    public final ResponseBuilder readResponseHeaders(final boolean b) throws IOException {
        try {
            final ResponseBuilder builder = this.codec.readResponseHeaders(b);
            if (builder != null) {
                builder.exchange = this;
            }
            return builder;
        }
        catch (IOException ex) {
            this.trackFailure(ex);
            throw ex;
        }
    }
    
    public final void trackFailure(final IOException ex) {
        this.hasFailure = true;
        this.eventListener.callFailed(ex);
        final PooledConnection conn = this.codec.getConnection();
        final HttpCall transmitter = this.transmitter;
        // Counters and flags are changed under the connection's own lock, because other calls may
        // share the same connection.
        synchronized (conn) {
            if (ex instanceof StreamResetException) {
                final StreamErrorCode errorCode = ((StreamResetException)ex).errorCode;
                // One refused stream is tolerated. The count going from 0 to 1 changes nothing,
                // while going from 1 to 2 stops new exchanges and counts a failure. A CANCEL reset
                // is ignored only when this call was itself canceled.
                if (errorCode == StreamErrorCode.REFUSED_STREAM) {
                    ++conn.refusedStreamCount;
                    if (conn.refusedStreamCount > 1) {
                        conn.noNewExchanges = true;
                        ++conn.failureCount;
                    }
                }
                else if (((StreamResetException)ex).errorCode != StreamErrorCode.CANCEL || !transmitter.canceled) {
                    conn.noNewExchanges = true;
                    ++conn.failureCount;
                }
            }
            else {
                final boolean b = conn.http2Connection != null;
                // Any error on a connection without an HTTP/2 session, or a shutdown of an HTTP/2
                // one, stops new exchanges. The route failure is recorded only if the connection
                // never had a success.
                if (!b || ex instanceof ConnectionShutdownException) {
                    conn.noNewExchanges = true;
                    if (conn.successCount == 0) {
                        PooledConnection.recordFailure(transmitter.client, conn.route, ex);
                        ++conn.failureCount;
                    }
                }
            }
        }
    }
}
