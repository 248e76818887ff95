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

    /**
     * Looks up the public IP address on a background thread (PublicIpFetcher) and shows it in
     * ipView, with the port of the running server: the HTTPS port (setting + 1) while the HTTPS
     * server runs, else the HTTP port. statusView gets the hint about the address.
     */
    public static void detectPublicIp(ChangeHandler helper, android.widget.TextView ipView, ThemeManager theme, android.widget.TextView statusView) {
        ServerState state = (ServerState) helper.state;
        boolean https = state.httpsServer != null;
        int port = state.settings.getRemoteServerPort() + (https ? 1 : 0);
        StringUtils.execute(new PublicIpFetcher(helper, https, ipView, port, theme, statusView));
    }

    /** dp in pixels of the context's display (rounded to the nearest pixel). */
    public final int toPx(int dp) {
        return Math.round(dp * ((Context) this.context).getResources().getDisplayMetrics().density);
    }
}
