package unnamed;

import kotlin.Unit;

/**
 * Kind 0 passes the throwable to the function in delegate. Any other kind ignores the cause and
 * runs the Action. Both return Unit.
 */
public final class ErrorCallback implements kotlin.jvm.functions.Function3 {
    public final int kind;
    public final Object delegate;

    public ErrorCallback(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object cause, Object unitValue, Object coroutineContext) {
        int kind = this.kind;
        Throwable throwable = (Throwable) cause;
        switch (kind) {
            case 0:
                kotlin.coroutines.CoroutineContext context = (kotlin.coroutines.CoroutineContext) coroutineContext;
                ((kotlin.jvm.functions.Function1) delegate).invoke(throwable);
                return Unit.INSTANCE;
            default:
                Unit unit = (Unit) unitValue;
                kotlin.coroutines.CoroutineContext context2 = (kotlin.coroutines.CoroutineContext) coroutineContext;
                ((Runnable) delegate).run();
                return Unit.INSTANCE;
        }
    }
}
