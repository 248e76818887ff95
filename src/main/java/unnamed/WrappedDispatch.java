/*
 * Subclass of BaseTask that passes its context and flag straight through.
 */
package unnamed;

public class WrappedDispatch extends BaseTask implements ValueSource {
    public WrappedDispatch(kotlin.coroutines.CoroutineContext elementContext, boolean flag) {
        super(elementContext, flag);
    }
}
