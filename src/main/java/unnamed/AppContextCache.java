package unnamed;

import android.content.Context;

/** Process-wide holder of the application context, created once by ThemeProvider.getCache. */
public final class AppContextCache {
    public static volatile AppContextCache instance;
    public final Context context;

    public AppContextCache(Context context) {
        this.context = context;
    }
}
