package unnamed;

import kotlin.coroutines.Continuation;

/**
 * getValue reads the value directly. bind takes a continuation instead.
 */
public interface ValueSource extends CoroutineContext2 {

    Object bind(Continuation continuation);

    Object getValue();
}
