package unnamed;

/**
 * Supplies an kotlin.coroutines.CoroutineContext through a single method.
 */
public interface ResultProvider {
    kotlin.coroutines.CoroutineContext getResult();
}
