package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * The remote-control section of the settings: the context it runs in, the shared ServerState and
 * the main-thread handler that server start/stop results and address lookups are posted to.
 */
public final class ChangeHandler {
    public final Object context;
    public final Object state;
    public final Object handler;

    public ChangeHandler(Context context, ServerState state, Handler handler) {
        this.context = context;
        this.state = state;
        this.handler = handler;
    }
}
