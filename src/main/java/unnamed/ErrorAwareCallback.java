/*
 * Extends Kotlin's Continuation with hooks that take a value plus a three-argument function, a
 * Throwable, or a token.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ErrorAwareCallback extends Continuation {
    Variant create(Object value, kotlin.jvm.functions.Function3 handler);

    boolean handleError(Throwable cause);

    void onCancelled(Object token);

    void onSuccess(Object value, kotlin.jvm.functions.Function3 handler);
}
