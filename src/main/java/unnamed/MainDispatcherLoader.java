/*
 * Builds the coroutine dispatcher for the Android main thread once, at class load, and keeps it in
 * a static field. The static block gathers the AndroidMainDispatcherFactory instances, keeps the
 * one with the highest priority, and wraps an asynchronous Handler on the main looper in a
 * HandlerDispatcher. A missing factory or missing main looper aborts class initialization with an
 * IllegalStateException.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
    public static final HandlerDispatcher dispatcher;

    static {
        int propsValue = CoroutineSystemProps.value;
        Object best = null;
        String fastLoaderProp = null;
        // A SecurityException while reading the property is swallowed and leaves the value null.
        try {
            fastLoaderProp = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {}
        if (fastLoaderProp != null) {
            Boolean.parseBoolean(fastLoaderProp);
        }
        Iterator factoryIterator;
        try {
            // The candidate list holds exactly one factory; any failure while building it is
            // rethrown as ServiceConfigurationError.
            factoryIterator = Arrays.asList(new AndroidMainDispatcherFactory[]{new AndroidMainDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        MultiIterable multiIterable = new MultiIterable(5, factoryIterator);
        Iterator it = SequenceUtils.toList(new LineIterable(multiIterable)).iterator();
        // Picks the factory with the highest priority
        if (it.hasNext()) {
            best = it.next();
            if (it.hasNext()) {
                int bestPriority = ((AndroidMainDispatcherFactory) best).priority();
                do {
                    Object next = it.next();
                    int priority = ((AndroidMainDispatcherFactory) next).priority();
                    // Strict less-than keeps the earlier factory on a tie; e.g. priorities 0, 2, 2
                    // select the second one.
                    if (bestPriority < priority) {
                        best = next;
                        bestPriority = priority;
                    }
                }
                while (it.hasNext());
            }
        }
        final AndroidMainDispatcherFactory mainDispatcherFactory = (AndroidMainDispatcherFactory) best;
        if (mainDispatcherFactory == null) {
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        HandlerDispatcher mainDispatcher;
        try {
            mainDispatcherFactory.getClass();
            final Looper mainLooper = Looper.getMainLooper();
            if (mainLooper == null) {
                throw new IllegalStateException("The main looper is not available");
            }
            mainDispatcher = new HandlerDispatcher(AsyncHandlers.createAsyncHandler(mainLooper));
        } catch (Throwable e) {
            mainDispatcherFactory.getClass();
            // The throwable escapes the static initializer, so the class fails to initialize and
            // every later use of it fails as well.
            throw e;
        }
        dispatcher = mainDispatcher;
    }
}
