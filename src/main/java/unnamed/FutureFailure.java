/*
 * Wraps a non-null Throwable as a future's failure; FAILURE is one shared instance with a generic
 * exception.
 */
package unnamed;

import java.util.Objects;

public final class FutureFailure {
    public static final FutureFailure FAILURE = new FutureFailure(new FutureFailureException("Failure occurred while trying to finish a future.", 1));
    public final Throwable cause;

    public FutureFailure(Throwable th) {
        this.cause = Objects.requireNonNull(th);
    }
}
