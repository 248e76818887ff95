/*
 * Holds coroutine dispatchers for the app. The default dispatcher is read once when the class
 * loads. The main dispatcher is looked up on each call. preloadEventLog only forces IoDispatcher
 * to initialise.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

public abstract class AppDefaults
{
    public static final CoroutineDispatcher defaultScheme = kotlinx.coroutines.Dispatchers.getDefault();
    
    public static final CoroutineDispatcher getDefaultScheme() {
        return AppDefaults.defaultScheme;
    }
    
    public static final void preloadEventLog() {
        // Reading the field forces IoDispatcher to be initialised.
        final IoDispatcher ioDispatcher = IoDispatcher.INSTANCE;
    }
    
    public static final CoroutineContext getDefaultSettings() {
        return kotlinx.coroutines.Dispatchers.getMain();
    }
}
