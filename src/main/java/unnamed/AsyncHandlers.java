/*
 * Builds a main-thread Handler whose messages skip sync barriers, picking a method by platform
 * level: on SDK 28 and up it reflectively calls Handler.createAsync; below that it tries the
 * hidden three-argument constructor, and otherwise falls back to an ordinary Handler. The static
 * initializer wraps such a handler in a coroutine HandlerContext, and any failure becomes a
 * Result.Failure that maps to null.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

public abstract class AsyncHandlers {
    private static volatile Choreographer choreographer;

    static {
        Object createFailure;
        try {
            createFailure = new kotlinx.coroutines.android.HandlerContext(createAsyncHandler(Looper.getMainLooper()), null);
        } catch (Throwable th) {
            createFailure = kotlin.ResultKt.createFailure(th);
        }
        kotlinx.coroutines.android.HandlerDispatcher asyncContext = (kotlinx.coroutines.android.HandlerDispatcher) (createFailure instanceof kotlin.Result.Failure ? null : createFailure);
    }

    public static final Handler createAsyncHandler(Looper looper) {
        Handler newInstance;
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                Object invoke = Handler.class.getDeclaredMethod("createAsync", Looper.class).invoke(null, looper);
                return (Handler) invoke;
            }
            try {
                // The trailing Boolean.TRUE is the async flag; a NoSuchMethodException leaves a
                // plain synchronous handler on the same looper.
                newInstance = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(looper, null, Boolean.TRUE);
            } catch (NoSuchMethodException e) {
                newInstance = new Handler(looper);
            }
            return newInstance;
        } catch (Throwable th) {
            // Any reflection error, including InvocationTargetException, is rethrown unchanged;
            // the throw null after it never runs and only ends the block for the compiler.
            rethrow(th);
            throw null;
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
