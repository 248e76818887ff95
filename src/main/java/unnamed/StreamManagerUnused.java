package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Cases of StreamManager that nothing constructs; kept out of the build, see README.
 * (Static methods of the merged StreamManager class that no file of the build calls: the okio
 * AsyncTimeout watchdog queue (awaitTimeout, scheduleTimeout; only QueueWorkerThread, outside the
 * build, calls awaitTimeout), the TVHeadend request runner (runTvhRequest) and createDelayedRunner.
 * Lines as they stood in StreamManager.)
 */
public final class StreamManagerUnused {

    // Waits for the next expired timeout; returns the head node when the watchdog has been idle long enough.
    public static WatchdogTimeout awaitTimeout() throws InterruptedException {
        WatchdogTimeout node = WatchdogTimeout.head.next;
        if (node == null) {
            long startNanos = System.nanoTime();
            WatchdogTimeout.condition.await(WatchdogTimeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            // Both checks are needed. A node may have been queued during the wait, and await can
            // return early on a signal or spuriously.
            return WatchdogTimeout.head.next == null && System.nanoTime() - startNanos >= WatchdogTimeout.IDLE_TIMEOUT_NANOS ? WatchdogTimeout.head : null;
        }
        long nanoTime = System.nanoTime();
        // The time is taken after the head node is read. Because of that, a node that expires
        // between the two calls is still treated as expired.
        long waitNanos = node.timeoutAt - nanoTime;
        if (waitNanos > 0L) {
            WatchdogTimeout.condition.await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        // Unlink the node before marking it, so a later scheduleTimeout never finds an expired
        // node at the front.
        WatchdogTimeout.head.next = node.next;
        node.next = null;
        node.state = 2;
        return node;
    }

    public static Object runTvhRequest(TvhConnection connection, CoroutineContinuation continuation) {
        return CoroutineBuilders.withContext(BackgroundDispatchers.IO, new TvhRequestBlock(connection, null), continuation);
    }

    // Inserts the node into the watchdog queue ordered by remaining time.
    public static final void scheduleTimeout(WatchdogTimeout node, long timeoutNanos, boolean hasDeadline) {
        ReentrantLock lock = WatchdogTimeout.lock;
        if (WatchdogTimeout.head == null) {
            WatchdogTimeout.head = new WatchdogTimeout();
            Thread thread = new WatchdogThread("Okio Watchdog");
            thread.setDaemon(true);
            thread.start();
        }
        long nanoTime = System.nanoTime();
        if (timeoutNanos != 0L && hasDeadline) {
            // This takes whichever comes first. For example, a 5 s timeout with a deadline 3 s
            // away gives timeoutAt = now + 3 s.
            node.timeoutAt = Math.min(timeoutNanos, node.deadlineNanoTime() - nanoTime) + nanoTime;
        } else if (timeoutNanos != 0L) {
            node.timeoutAt = timeoutNanos + nanoTime;
        } else {
            if (!hasDeadline) {
                throw new AssertionError();
            }
            node.timeoutAt = node.deadlineNanoTime();
        }
        // Positions are compared as offsets from the same nanoTime rather than as absolute values,
        // so ordering stays correct if nanoTime wraps.
        long remaining = node.timeoutAt - nanoTime;
        WatchdogTimeout previous = WatchdogTimeout.head;
        WatchdogTimeout next;
        while (true) {
            next = previous.next;
            // The comparison is strict, so a node with the same remaining time goes behind
            // existing ones.
            if (next == null || remaining < next.timeoutAt - nanoTime) {
                break;
            }
            previous = next;
        }
        node.next = next;
        previous.next = node;
        // The watchdog only waits for the front node, so it needs waking only when the new node
        // becomes the earliest.
        if (previous == WatchdogTimeout.head) {
            WatchdogTimeout.condition.signal();
        }
    }

    public static DelayedRunner createDelayedRunner(Context context, Handler handler, Runnable runnable) {
        return new DelayedRunner(context, handler, 1500L, runnable);
    }
}
