/*
 * Abstract base for Kotlin function-reference objects; its constructor gives FunctionReferenceImpl
 * an arity of zero, matching DEFAULT_ARITY.
 */
package unnamed;

import kotlin.jvm.internal.FunctionBase;

public abstract class AbstractMediaHolder extends kotlin.jvm.internal.FunctionReferenceImpl implements FunctionBase {
    public static final int DEFAULT_ARITY;

    static {
        DEFAULT_ARITY = 0;
    }

    protected AbstractMediaHolder() {
        super(0, null, null, null, 0);
    }
}
