/*
 * Probes a playlist server with one GET request and posts the outcome to the controller's handler.
 * The request URL is picked from the controller's `xtreamMode`, `stalkerMode` and `tvheadendMode`
 * flags. The response code, or the exception thrown, becomes an error message in a `Holder`, and a
 * `BooleanRef` records whether an exception occurred. The task only carries every other
 * constructor argument through to a `ConnectionTestResultRunnable`, which runs on
 * `controller.handler`'s thread with the result.
 */
package unnamed;

import kotlin.jvm.internal.Ref.BooleanRef;
import android.os.Handler;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.drasatix.player.R;

import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

public final class ConnectionTestTask implements Runnable {
    public final String baseUrl;
    public final PlaylistSettingsController settings;
    public final String username;
    public final String password;
    public final DispatchRunnable callback;
    public final TextView statusView;
    public final EditText inputView;
    public final String serverName;
    public final Holder resultHolder;
    public final String message;
    public final int requestId;
    public final int flags;
    public final float scale;
    public final MutableInt listener;
    public final Long id;
    public final String host;
    public final boolean showErrors;
    public final boolean checkAll;
    public final boolean saveOnSuccess;
    public final boolean verbose;
    public final MultiActionCallback2 sync;

    public ConnectionTestTask(String baseUrl, PlaylistSettingsController controller, String username, String password, DispatchRunnable runnable, TextView textView, EditText editText, String serverName, Holder holder, String message, int requestId, int flags, float scale, MutableInt mutableInt, Long id, String host, boolean showErrors, boolean checkAll, boolean saveOnSuccess, boolean verbose, MultiActionCallback2 multiActionCallback) {
        this.baseUrl = baseUrl;
        this.settings = controller;
        this.username = username;
        this.password = password;
        this.callback = runnable;
        statusView = textView;
        inputView = editText;
        this.serverName = serverName;
        this.resultHolder = holder;
        this.message = message;
        this.requestId = requestId;
        this.flags = flags;
        this.scale = scale;
        this.listener = mutableInt;
        this.id = id;
        this.host = host;
        this.showErrors = showErrors;
        this.checkAll = checkAll;
        this.saveOnSuccess = saveOnSuccess;
        this.verbose = verbose;
        this.sync = multiActionCallback;
    }

    /**
     * Order of work: choose the URL, send the request, classify the response or exception, then
     * post the result, once, on every path that returns normally.
     */
    @Override
    public final void run() {
        PlaylistSettingsController controller = settings;
        String user = username;
        String pass = password;
        String base = baseUrl;
        // Set only when an exception escapes the probe, so the posted runnable can tell a thrown
        // failure from an HTTP status.
        BooleanRef failed = new BooleanRef();
        // The probe writes `element` only on error paths, so a reachable server with an accepted
        // status leaves the initial value in place.
        Holder result = new Holder(0);
        try {
            String url = controller.xtreamMode ? base + "/player_api.php?username=" + URLEncoder.encode(String.valueOf(user), "UTF-8") + "&password=" + URLEncoder.encode(String.valueOf(pass), "UTF-8") : base;
            // Checked after the xtream URL is built, so `stalkerMode` overrides it;
            // `tvheadendMode` overrides both, but only when parsing yields a non-null input.
            if (controller.stalkerMode) {
                url = base + "/c/";
            }
            if (controller.tvheadendMode) {
                ConnectionInput connectionInput = StreamManager.parseConnectionInput(base, user, pass);
                if (connectionInput != null) {
                    url = connectionInput.baseUrl + "/api/serverinfo";
                }
            }

            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("GET");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");

                // Basic auth is sent only in `tvheadendMode` with a non-empty user, e.g. "u:p"
                // becomes "Basic dTpw"; `NO_WRAP` keeps a trailing newline out of the header
                // value.
                if (controller.tvheadendMode && user != null && user.length() != 0) {
                    String auth = user + ":" + pass;
                    Charset charset = TextEncoding.DEFAULT_CHARSET;
                    byte[] bytes = auth.getBytes(charset);
                    String encoded = Base64.encodeToString(bytes, Base64.NO_WRAP);
                    connection.setRequestProperty("Authorization", "Basic " + encoded);
                }

                // Both limits are 5 seconds; a timeout throws and ends up in the catch block as
                // the unreachable-server message.
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.connect();

                // `getResponseCode` sends the request and reads the status line, so this is where
                // HTTP errors surface.
                int responseCode = connection.getResponseCode();
                // In `stalkerMode` a 404 status is not reported here.
                if (responseCode == 404 && !controller.stalkerMode) {
                    result.element = "404 Not Found";
                }
                // Covers 401, 402 and 403, and only in xtream or tvheadend mode; the range stops
                // below 404, so the two checks never both apply.
                if (401 <= responseCode && responseCode < 404 && (controller.xtreamMode || controller.tvheadendMode)) {
                    result.element = controller.activity.getString(R.string.error_xtream_credentials);
                }
            } finally {
                // Runs on success and on failure; any exception from `disconnect` is swallowed so
                // it cannot replace the message already chosen.
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception ignored) {
                    }
                }

            }
        } catch (Exception e) {
            failed.element = true;

            // Missing endpoints are reported as "404 Not Found", everything else as an unreachable server.
            if (e instanceof FileNotFoundException) {
                result.element = "404 Not Found";
            } else {
                String message = e.getMessage();
                // Any exception whose message contains "404" is reported like a missing endpoint,
                // even when it is not a `FileNotFoundException`.
                if (message != null && StringsHelper.contains(message, "404", false)) {
                    result.element = "404 Not Found";
                } else if (e instanceof UnknownHostException) {
                    result.element = controller.activity.getString(R.string.server_nicht_erreichbar_bitte_internet_pr_fen);
                } else {
                    result.element = controller.activity.getString(R.string.server_nicht_erreichbar_bitte_internet_pr_fen);
                }
            }
        }

        // Fields are copied to locals and handed, together with the same user and password used
        // for the probe, to the result runnable.
        Handler handler = controller.handler;
        DispatchRunnable runnable = callback;
        TextView tv = statusView;

        EditText et = inputView;
        Holder holder = resultHolder;
        MutableInt listenerValue = listener;
        MultiActionCallback2 syncCallback = sync;
        String name = serverName;
        String text = message;
        int request = requestId;
        int flagBits = flags;
        float scaleValue = scale;
        Long idValue = id;
        String hostValue = host;
        boolean showErrorsValue = showErrors;
        boolean checkAllValue = checkAll;
        boolean saveOnSuccessValue = saveOnSuccess;
        boolean verboseValue = verbose;
        handler.post(new ConnectionTestResultRunnable(result, failed, controller, runnable, tv, et, name, holder, text, request, flagBits, scaleValue, listenerValue, user, pass, idValue, hostValue, showErrorsValue, checkAllValue, saveOnSuccessValue, verboseValue, syncCallback));
    }
}
