/*
 * Starts the remote control server unless it is already running, then posts a UI update with the
 * host and PIN. It reads and writes the shared ServerState behind the change handler: an HTTP
 * server on the configured port and, when possible, a TLS server on the next port, with the same
 * repositories and PIN. If the HTTP server fails, running becomes false and the update gets null
 * info. Views are touched only in the posted ServerUiUpdate, on the handler's thread.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import javax.net.ssl.SSLServerSocketFactory;

public final class ServerStartAction implements ThunkSupplier {

    public final ChangeHandler context;
    public final TextView statusView;
    public final TextView urlView;
    public final TextView hintView;
    public final ThemeManager styleProvider;
    public final TextView addressView;
    public final LinearLayout container;
    public final EditText pinInput;
    public final Switch httpsSwitch;
    public final TextView fallbackView;
    public final TextView footerView;

    public ServerStartAction(ChangeHandler o, TextView tv1, TextView tv2, TextView tv3, ThemeManager v, TextView tv4, LinearLayout ll, EditText et, Switch s, TextView tv5, TextView tv6) {
        this.context = o;
        this.statusView = tv1;
        this.urlView = tv2;
        this.hintView = tv3;
        this.styleProvider = v;
        this.addressView = tv4;
        this.container = ll;
        this.pinInput = et;
        this.httpsSwitch = s;
        this.fallbackView = tv5;
        this.footerView = tv6;
    }

    @Override
    public final Object invoke() {
        ChangeHandler o = context;
        TextView tv1 = statusView;
        TextView tv2 = urlView;
        TextView tv3 = hintView;
        ThemeManager v = styleProvider;
        TextView tv4 = addressView;
        LinearLayout ll = container;
        EditText et = pinInput;
        Switch sw = httpsSwitch;
        TextView tv5 = fallbackView;
        TextView tv6 = footerView;

        Pair2 info;
        ServerState state = (ServerState) o.state;
        // When already running, no server is started and the existing host and PIN are reported.
        if (state.running) {
            SupportLogger l = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_REMOTE", "[Remote] Server läuft bereits");
            }
            RemoteApiServer h = state.httpServer;
            // running is checked again together with the server reference; without an HTTP server
            // the update receives null info.
            if (h == null || !state.running) {
                info = null;
            } else {
                info = new Pair2(state.getHost(), h.remotePin);
            }
        } else {
            try {
                // Any exception from here through the HTTP server's start reaches the outer catch,
                // which marks the server as not running.
                int port = state.settings.getRemoteServerPort();
                RemoteApiServer httpServer = new RemoteApiServer(state.appContext, port);
                httpServer.epgRepository = state.epgRepository;
                httpServer.backupStore = state.backupStore;
                httpServer.channelStore = state.channelStore;
                httpServer.onRecordingDeleted = state.onRecordingDeleted;
                httpServer.groupRepository = state.groupRepository;
                httpServer.profileRepository = state.profileRepository;
                httpServer.start();
                // State changes only after start returns, so a failed start never stores the
                // server or sets running.
                state.httpServer = httpServer;
                state.running = true;
                // The host is read once and reused for both log lines and the returned info.
                String onTouchEventContinued = state.getHost();
                SupportLogger logger = SupportLogger.INSTANCE;
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_REMOTE", "[Remote] HTTP-Server gestartet auf " + onTouchEventContinued + ":" + port);
                }
                // Second server on the next port, secured with TLS when a socket factory is available;
                // its failure leaves the HTTP server running.
                try {
                    RemoteApiServer httpsServer = new RemoteApiServer(state.appContext, port + 1);
                    httpsServer.epgRepository = state.epgRepository;
                    httpsServer.backupStore = state.backupStore;
                    httpsServer.channelStore = state.channelStore;
                    httpsServer.onRecordingDeleted = state.onRecordingDeleted;
                    httpsServer.groupRepository = state.groupRepository;
                    httpsServer.profileRepository = state.profileRepository;
                    // Copies the PIN so both servers accept and report the same one.
                    httpsServer.remotePin = httpServer.remotePin;
                    // A null factory skips the TLS server: only a warning is logged and
                    // state.httpsServer is left as it was.
                    SSLServerSocketFactory ssl = state.createSslFactory();
                    if (ssl != null) {
                        httpsServer.makeSecure(ssl, null);
                        httpsServer.start();
                        state.httpsServer = httpsServer;
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_REMOTE", "[Remote] HTTPS-Server gestartet auf " + onTouchEventContinued + ":" + (port + 1));
                        }
                    } else if (SupportLogger.isActive()) {
                        SupportLogger.log('W', "DASH_REMOTE", "[Remote] HTTPS konnte nicht gestartet werden (Zertifikat-Fehler)");
                    }
                } catch (Exception ex) {
                    // Catching here keeps the HTTP result, so info is still built below from the
                    // first server.
                    SupportLogger logger4 = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('W', "DASH_REMOTE", "[Remote] HTTPS-Server Start fehlgeschlagen (HTTP läuft weiter): " + ex.getMessage());
                    }
                }
                // The reported PIN is the HTTP server's, which the TLS server copied.
                info = new Pair2(onTouchEventContinued, httpServer.remotePin);
            } catch (Exception start) {
                SupportLogger logger = SupportLogger.INSTANCE;
                // The message and stack trace are built only while logging is active.
                if (SupportLogger.isActive()) {
                    String msg = LogUtils.concat("[Remote] Server-Start fehlgeschlagen: ", start.getMessage());
                    String payloadAndError = LogUtils.concat("\n", Log.getStackTraceString(start));
                    // Guards against concat returning null so the logger always gets a string.
                    if (payloadAndError == null) payloadAndError = "";
                    LogUtils.registerConcatAlias(msg, payloadAndError, 'E', "DASH_REMOTE");
                }
                // Resetting running lets a later invoke try to start again.
                state.running = false;
                info = null;
            }
        }
        ((Handler) o.handler).post(new ServerUiUpdate(info, tv1, o, tv2, tv3, v, tv4, ll, et, sw, tv5, tv6));
        return UnitValue.INSTANCE;
    }
}
