/*
 * Coroutine Job that also exposes getValue and a Continuation-taking bind.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ValueSource extends kotlinx.coroutines.Job {

    Object bind(Continuation continuation);

    Object getValue();
}
