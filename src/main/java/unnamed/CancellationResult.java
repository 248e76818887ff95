/*
 * Pairs a cancelled flag with an optional CancellationException cause, and offers two shared
 * instances that carry no cause.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancellationResult {
    public static CancellationResult WITHOUT_CAUSE;
    public static CancellationResult CANCELLED;
    public final boolean cancelled;
    public final CancellationException cause;

    static {
        // The system property is read once, at class load, and counts as false when unset. When it
        // is true, both shared instances stay null.
        if (Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"))) {
            WITHOUT_CAUSE = null;
            CANCELLED = null;
        } else {
            WITHOUT_CAUSE = new CancellationResult(false, null);
            CANCELLED = new CancellationResult(true, null);
        }
    }

    public CancellationResult(boolean cancelled,
                                    CancellationException cause) {
        this.cancelled = cancelled;
        this.cause = cause;
    }
}
