package unnamed;

import java.lang.reflect.Method;

/**
 * An observer method and how it is called: callType 0 takes no arguments, 1 the owner, 2 the
 * owner and the event.
 */
public final class EventMethod {
    public final int callType;
    public final Method method;

    public EventMethod(int callType, Method method) {
        this.callType = callType;
        this.method = method;
        // Observer methods need not be public.
        method.setAccessible(true);
    }
}
