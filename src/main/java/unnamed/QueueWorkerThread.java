/*
 * Drains a shared task queue: each pass takes BackgroundTask.lock, asks
 * StreamManagerUnused.awaitTimeout for the next task, releases the lock and runs the task outside
 * it. When the thread stops, BackgroundTask.head is cleared while the lock is still held.
 */
package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public final class QueueWorkerThread extends Thread {
    @Override
    public final void run() {
        while (true) {
            // Interruption leaves the inner loop only; the outer loop starts it again, so an
            // interrupt does not stop the thread.
            try {
                while (true) {
                    ReentrantLock reentrantLock = BackgroundTask.lock;
                    reentrantLock.lock();
                    BackgroundTask backgroundTaskAwaitTimeout;
                    try {
                        backgroundTaskAwaitTimeout = StreamManagerUnused.awaitTimeout();
                        // the queue head itself coming back means the queue is idle: stop this thread
                        if (backgroundTaskAwaitTimeout == BackgroundTask.head) {
                            BackgroundTask.head = null;
                            return;
                        }
                    } finally {
                        reentrantLock.unlock();
                    }
                    // A null result runs nothing and goes back to waiting.
                    if (backgroundTaskAwaitTimeout != null) {
                        backgroundTaskAwaitTimeout.run();
                    }
                }
            } catch (InterruptedException e) {
            }
        }
    }

    public QueueWorkerThread(String str) {
        super(str);
    }
}
