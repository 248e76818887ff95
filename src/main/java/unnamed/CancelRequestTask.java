/*
 * Queued task that cancels one request on a session's connection. cancel() resolves the stream,
 * drops the request id from the session's currentRequests while holding the session lock, and
 * returns -1L. Modes 0 and 1 first send a stream reset with StreamErrorCode.CANCEL. Any other mode
 * only removes the entry.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class CancelRequestTask extends TaskQueueItem {
    /**
     * Selects the branch in cancel(). The list-taking constructor always sets 0.
     */
    public final int mode;
    public final ConnectionState session;
    public final int requestId;

    public CancelRequestTask(String name, ConnectionState session, int requestId, Object extra, int mode) {
        // true is passed to the TaskQueueItem constructor for both constructors.
        super(name, true);
        this.mode = mode;
        this.session = session;
        this.requestId = requestId;
    }
    /**
     * items and flag are not stored, so this form behaves like mode 0.
     */
    public CancelRequestTask(String name, ConnectionState session, int requestId, List items, boolean flag) {
        super(name, true);
        mode = 0;
        this.session = session;
        this.requestId = requestId;
    }

    @Override
    public final long cancel() {
        switch (mode) {
            case 0:
                try {
                    this.session.writer.resetStream(this.requestId, StreamErrorCode.CANCEL);
                    // The map is changed while holding the session's monitor, which is the same
                    // lock the default branch takes.
                    synchronized (this.session) {
                        this.session.currentRequests.remove(this.requestId);
                    }
                } catch (Exception e) {
                    // I/O failures while resetting the stream are ignored
                    if (!(e instanceof IOException)) {
                        // Non-I/O exceptions propagate to the caller; if an IOException occurs,
                        // the request id stays in currentRequests.
                        throw (RuntimeException) e;
                    }
                }

                // Every branch returns -1L, whatever the reset did.
                return -1L;
            case 1:
                try {
                    this.session.writer.resetStream(this.requestId, StreamErrorCode.CANCEL);
                    synchronized (this.session) {
                        this.session.currentRequests.remove(this.requestId);
                    }
                } catch (Exception e) {
                    // I/O failures while resetting the stream are ignored
                    if (!(e instanceof IOException)) {
                        throw (RuntimeException) e;
                    }
                }

                return -1L;
            default:
                // This branch sends no reset frame and only forgets the request.
                synchronized (this.session) {
                    this.session.currentRequests.remove(this.requestId);
                }

                return -1L;
        }

    }
}
