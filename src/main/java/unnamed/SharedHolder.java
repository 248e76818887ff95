/*
 * Process-wide holder with one INSTANCE and one DefaultHelper, both created when the class loads.
 * currentValue starts out holding null.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SharedHolder {
    public static final SharedHolder INSTANCE;
    public static final DefaultHelper defaultHelper;

    public final AtomicReference currentValue;

    static {
        INSTANCE = new SharedHolder();
        defaultHelper = new DefaultHelper();
    }

    public SharedHolder() {
        this.currentValue = new AtomicReference();
    }
}
