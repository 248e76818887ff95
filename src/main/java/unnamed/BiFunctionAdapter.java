package unnamed;

import java.util.function.BiFunction;

/**
 * Exposes a kotlin.jvm.functions.Function2 as a BiFunction. The function must return
 * Integer, or the casts throw.
 */
public final class BiFunctionAdapter implements BiFunction {
    public final int kind;
    public final kotlin.jvm.functions.Function2 function;

    public BiFunctionAdapter(kotlin.jvm.functions.Function2 suspendFunction2, int i) {
        this.kind = i;
        this.function = suspendFunction2;
    }

    @Override
    public final Object apply(Object p0, Object p1) {
        // Both kinds run the same call.
        switch (this.kind) {
            case 0:
                return (Integer) this.function.invoke(p0, p1);
            default:
                return (Integer) this.function.invoke(p0, p1);
        }
    }
}
