package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * A synchronized lazy value: kotlin's lazy(initializer) under the name the app's code constructs.
 * The initializer runs once, on the first getValue().
 */
public final class LazyValue<T> implements Lazy<T> {
    private final Lazy<T> delegate;

    /** The initializer is a Function0 or a ThunkSupplier. */
    @SuppressWarnings("unchecked")
    public LazyValue(kotlin.Function<?> initializer) {
        if (initializer instanceof Function0) {
            this.delegate = LazyKt.lazy((Function0<? extends T>) initializer);
        } else {
            ThunkSupplier supplier = (ThunkSupplier) initializer;
            this.delegate = LazyKt.lazy(() -> (T) supplier.invoke());
        }
    }

    @Override
    public T getValue() {
        return delegate.getValue();
    }

    @Override
    public boolean isInitialized() {
        return delegate.isInitialized();
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
