package unnamed;

/**
 * A set of CoroutineContext.Element entries keyed by CoroutineContext.Key, supporting combining and removal.
 */
public interface ElementContext {
    Object fold(Object initial, kotlin.jvm.functions.Function2 suspendFunction2);

    kotlin.coroutines.CoroutineContext.Element get(kotlin.coroutines.CoroutineContext.Key typeCreatorContract);

    ElementContext minusKey(kotlin.coroutines.CoroutineContext.Key typeCreatorContract);

    ElementContext plus(ElementContext elementContext);
}
