package unnamed;

import java.io.File;

/**
 * Shared state for counting the process's open file descriptors (entries of /proc/self/fd), so that
 * hardware-heavy work can back off near the descriptor limit. Read and written under LOCK.
 */
public final class FileCountLimiter {
    public static final Object LOCK = new Object();
    public static final File directory = new File("/proc/self/fd");
    public static int checkCount = 30;
    public static long lastCheckTime;
    public static boolean belowLimit = true;

    private FileCountLimiter() {
    }
}
