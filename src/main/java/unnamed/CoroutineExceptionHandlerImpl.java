/*
 * Coroutine context element registered under the key passed to its base. On handleException it
 * only calls getClass on owner, which throws if owner is null, and otherwise ignores the
 * exception.
 */
package unnamed;

public final class CoroutineExceptionHandlerImpl extends ContextElementBase implements ExceptionHandlerElement {
    
    public final ImageLoader owner;

    public CoroutineExceptionHandlerImpl(ImageLoader imageLoader) {
        super(StreamManager.VERSION_6);
        this.owner = imageLoader;
    }

    @Override
    public final void handleException(kotlin.coroutines.CoroutineContext elementContext, Throwable exception) {
        this.owner.getClass();
    }
}
