/*
 * A Kotlin lambda of arity zero that returns the same view, captured at construction, on every
 * invocation.
 */
package unnamed;

import android.view.View;

public final class ViewSupplier extends kotlin.jvm.internal.Lambda implements ThunkSupplier {
    final Object $seed;

    public ViewSupplier(View view) {
        super(0);
        this.$seed = view;
    }

    @Override
    public final Object invoke() {
        return this.$seed;
    }
}
