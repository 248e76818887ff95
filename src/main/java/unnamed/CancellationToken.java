/*
 * Holds a cancellation cause and offers two shared instances, both with a null cause; when debug
 * flags are enabled the shared instances stay null.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancellationToken {

    public static CancellationToken ACTIVE;
    public static CancellationToken CANCELLED;

    public final CancellationException cause;

    static {
        // Code reading ACTIVE or CANCELLED must handle null whenever this flag is set.
        if (DebugFlags.ENABLED) {
            ACTIVE = null;
            CANCELLED = null;
        } else {
            ACTIVE = new CancellationToken(false, null);
            CANCELLED = new CancellationToken(true, null);
        }
    }

    // The flag is not stored.
    public CancellationToken(boolean cancelled, CancellationException cause) {
        this.cause = cause;
    }
}
