package unnamed;

/**
 * Every operation forwards to left, so the stored failure never affects lookups, folds or merges.
 */
public final class FailedContext implements ElementContext {

    public final Throwable failure;
    
    public final ElementContext left;

    public FailedContext(ElementContext left, Throwable failure) {
        this.left = left;
        this.failure = failure;
    }

    @Override
    public final Object fold(Object initial, kotlin.jvm.functions.Function2 operation) {
        return left.fold(initial, operation);
    }

    @Override
    public final Segment get(Key2 key) {
        return left.get(key);
    }

    @Override
    public final ElementContext minusKey(Key2 key) {
        return left.minusKey(key);
    }

    @Override
    public final ElementContext plus(ElementContext context) {
        return left.plus(context);
    }
}
