package unnamed;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory that names its threads after their pool, so they can be told apart in traces.
 * The int constructor picks one of the app's pools; the other gives a fixed name and a thread
 * priority (android.os.Process) that each thread sets when it starts.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final int priority;
    public final boolean prioritySet;
    private final AtomicInteger count = new AtomicInteger();

    /**
     * 0: database I/O, 1: WAL checkpoints, 2: EPG binary cache file I/O, 5: playlist sync.
     */
    public NamedThreadFactory(int pool) {
        switch (pool) {
            case 0:
                this.name = "DashDb-IO";
                break;
            case 1:
                this.name = "DashDb-Checkpoint";
                break;
            case 2:
                this.name = "EpgBinaryCache-IO";
                break;
            case 5:
                this.name = "PlaylistSync";
                break;
            default:
                this.name = "DashWorker-" + pool;
                break;
        }
        this.priority = 0;
        this.prioritySet = false;
    }

    public NamedThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
        this.prioritySet = true;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Runnable body = runnable;
        if (this.prioritySet) {
            final int threadPriority = this.priority;
            body = () -> {
                Process.setThreadPriority(threadPriority);
                runnable.run();
            };
        }
        Thread thread = new Thread(body, this.name + "-" + count.incrementAndGet());
        return thread;
    }
}
