/*
 * Coroutine context that carries a Throwable beside another context, left. Every operation
 * forwards to left and none reads failure, so lookups and folds behave as left alone does. plus
 * and minusKey return left's results, so the wrapper and its failure are gone after either call.
 */
package unnamed;

public final class FailedContext implements kotlin.coroutines.CoroutineContext {

    public final Throwable failure;
    
    public final kotlin.coroutines.CoroutineContext left;

    public FailedContext(kotlin.coroutines.CoroutineContext left, Throwable failure) {
        this.left = left;
        this.failure = failure;
    }

    @Override
    public final Object fold(Object initial, kotlin.jvm.functions.Function2 operation) {
        return left.fold(initial, operation);
    }

    @Override
    public final kotlin.coroutines.CoroutineContext.Element get(kotlin.coroutines.CoroutineContext.Key key) {
        return left.get(key);
    }

    @Override
    public final kotlin.coroutines.CoroutineContext minusKey(kotlin.coroutines.CoroutineContext.Key key) {
        return left.minusKey(key);
    }

    @Override
    public final kotlin.coroutines.CoroutineContext plus(kotlin.coroutines.CoroutineContext context) {
        return left.plus(context);
    }
}
