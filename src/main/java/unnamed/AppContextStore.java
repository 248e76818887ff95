package unnamed;

import android.content.Context;

/** Process-wide holder of the application context, created once by ThemeProvider.getStore. */
public final class AppContextStore {
    public static volatile AppContextStore instance;
    public final Context context;

    public AppContextStore(Context context) {
        this.context = context;
    }
}
