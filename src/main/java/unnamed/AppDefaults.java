package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class AppDefaults
{
    public static final CoroutineDispatcher defaultScheme = kotlinx.coroutines.Dispatchers.getDefault();
    
    static {
        // Reading the field forces ThemeConfig to be initialised.
        final int mode = ThemeConfig.mode;
    }
    
    public static final CoroutineDispatcher getDefaultScheme() {
        return AppDefaults.defaultScheme;
    }
    
    /**
     * Only reads IoDispatcher so its class initialisation runs now rather than on first real use.
     */
    public static final void preloadEventLog() {
        // Reading the field forces IoDispatcher to be initialised.
        final IoDispatcher ioDispatcher = IoDispatcher.INSTANCE;
    }
    
    public static final CoroutineContext getDefaultSettings() {
        return kotlinx.coroutines.Dispatchers.getMain();
    }
}
