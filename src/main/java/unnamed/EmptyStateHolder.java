/*
 * A HolderBase subclass that passes its context key straight up and shares a TypeResolver built
 * with 0.
 */
package unnamed;

public final class EmptyStateHolder extends HolderBase {

    public static final TypeResolver EMPTY = new TypeResolver(0);

    public EmptyStateHolder(final kotlin.coroutines.CoroutineContext.Key typeCreatorContract) {
        super(typeCreatorContract);
    }
}
