/*
 * Calls lifecycle observer methods by reflection. The constructor turns a map from each method to
 * its lifecycle event into a map from each event to the list of methods bound to it. dispatch
 * takes one such list and invokes each method on the target, passing none, one or both of the
 * owner and the event.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class EventDispatcher {
    /**
     * Source map: keys are EventMethod, values are the LifecycleEvent each one handles.
     */
    public final HashMap methodsMapped;
    /**
     * Built once in the constructor. The order within each list follows the iteration order of the
     * HashMap above.
     */
    public final HashMap eventToMethodsMap;

    public EventDispatcher(HashMap methodsMapped) {
        super();
        this.methodsMapped = methodsMapped;
        this.eventToMethodsMap = new HashMap();
        Iterator iterator = ((Map)methodsMapped).entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            EventMethod eventMethod = (EventMethod)entry.getKey();
            LifecycleEvent event = (LifecycleEvent)entry.getValue();
            // The first method seen for an event creates that event's list; later ones append to
            // it.
            List methods = (List)this.eventToMethodsMap.get(event);
            if (methods == null) {
                methods = (List)(new ArrayList());
                this.eventToMethodsMap.put(event, methods);
            }

            ((List)methods).add(eventMethod);
        }

    }

    /**
     * A null list or an empty list (index starts at -1) invokes nothing.
     */
    public static void dispatch(List methods, androidx.lifecycle.LifecycleOwner owner, LifecycleEvent event, androidx.lifecycle.LifecycleObserver target) {
        if (methods != null) {
            // Methods run from the last list entry back to the first.
            int index = methods.size() - 1;
            if (0 <= index) {
                while(true) {
                    EventMethod eventMethod = (EventMethod)methods.get(index);

                    try {
                        Method method = eventMethod.method;
                        // the call type tells which of owner and event the observer method takes
                        switch (eventMethod.callType) {
                            case 0:
                                method.invoke(target);
                                break;
                            case 1:
                                method.invoke(target, owner);
                                break;
                            case 2:
                                method.invoke(target, owner, event);
                                break;
                        }
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        // The observer's own exception is unwrapped from the reflection wrapper
                        // and rethrown as the cause.
                        throw new RuntimeException("Failed to call observer method", cause);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }

                    // Checked after the call so that index 0 is invoked before the loop stops.
                    if (index == 0) {
                        return;
                    }

                    --index;
                }
            }
        }

    }

}
