/*
 * Construction only stores a scheduler, a launcher and a clock source and creates an empty
 * runnables map. The static initializer sets DEFAULT_FLAGS to 0 and calls
 * StreamManager.buildWorkName with the class name, discarding the result.
 */
package unnamed;

import java.util.HashMap;

public final class DelayedWorkTracker {
    public static final int DEFAULT_FLAGS;
    public final GreedyScheduler runnableScheduler;
    public final DeviceUtils clockSource;
    public final CacheWrapper workLauncher;
    public final HashMap runnables;

    public DelayedWorkTracker(GreedyScheduler greedyScheduler, CacheWrapper cacheWrapper, DeviceUtils deviceUtils) {
        this.runnableScheduler = greedyScheduler;
        this.workLauncher = cacheWrapper;
        this.clockSource = deviceUtils;
        this.runnables = new HashMap();
    }

    static {
        DEFAULT_FLAGS = 0;
        StreamManager.buildWorkName("DelayedWorkTracker");
    }
}
