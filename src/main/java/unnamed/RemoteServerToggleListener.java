/*
 * Switch listener that starts or stops the remote server and keeps the settings UI in step.
 * Turning it on checks and saves the port, locks the port field and shows placeholder status text.
 * It then hands the views to a ServerStartAction run through StringUtils.execute, which updates
 * them from then on. Turning it off stops the HTTP and HTTPS NanoHTTPD instances held in the
 * shared ServerState, logs the outcome and unlocks the port field.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.drasatix.player.R;

import fi.iki.elonen.NanoHTTPD;

public final class RemoteServerToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final EditText portInput;
    public final AppSettings prefsHolder;
    public final LinearLayout statusPanel;
    public final TextView statusLabel;
    public final TextView detailLabel;
    public final TextView urlLabel;
    public final TextView detectingLabel;
    public final ChangeHandler serverHolder;
    public final TextView secondaryLabel;
    public final ThemeManager helper;
    public final TextView tertiaryLabel;
    public final Switch toggle;

    public RemoteServerToggleListener(EditText editText, AppSettings appSettings, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4, ChangeHandler changeHandler, TextView textView5, ThemeManager themeManager, TextView textView6, Switch switchView) {
        this.portInput = editText;
        this.prefsHolder = appSettings;
        this.statusPanel = linearLayout;
        this.statusLabel = textView;
        this.detailLabel = textView2;
        this.urlLabel = textView3;
        this.detectingLabel = textView4;
        this.serverHolder = changeHandler;
        this.secondaryLabel = textView5;
        this.helper = themeManager;
        this.tertiaryLabel = textView6;
        this.toggle = switchView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton cb, boolean checked) {
        if (checked) {
            EditText editText = this.portInput;
            // A blank or non-numeric entry yields null and falls back to 8888.
            Integer urlString = IntParser.parseIntOrNull(editText.getText().toString());
            // Clamped to 1024..65535, outside the privileged range below 1024; e.g. 80 becomes
            // 1024 and 70000 becomes 65535.
            int port = MathUtils2.clamp(urlString != null ? urlString.intValue() : 8888, 1024, 65535);
            // Stored under remote_server_port with apply, so the disk write happens in the
            // background.
            this.prefsHolder.prefs.edit().putInt("remote_server_port", MathUtils2.clamp(port, 1024, 65535)).apply();
            // The field is rewritten with the clamped value, so it shows the port actually used.
            editText.setText(String.valueOf(port));
            // In these setVisibility calls 0 is VISIBLE and 8 is GONE.
            this.statusPanel.setVisibility(0);
            TextView statusLabel = this.statusLabel;
            // Placeholder text stays until the start action fills in real values.
            statusLabel.setText("\u2026");
            TextView detailLabel = this.detailLabel;
            detailLabel.setText("\u2026\u2026");
            TextView urlLabel = this.urlLabel;
            urlLabel.setVisibility(8);
            String string = ((Context) this.serverHolder.context).getString(R.string.remote_detecting);
            TextView detectingLabel = this.detectingLabel;
            detectingLabel.setText(string);
            TextView secondaryLabel = this.secondaryLabel;
            secondaryLabel.setVisibility(8);
            // The port field is disabled and dimmed while the server is on, so the port cannot be
            // edited; the off branch turns it back on.
            editText.setEnabled(false);
            editText.setAlpha(0.5f);
            // Start work runs through StringUtils.execute and receives every view it must update,
            // so its results land there, not in this method.
            StringUtils.execute(new ServerStartAction(this.serverHolder, statusLabel, detailLabel, urlLabel, this.helper, this.tertiaryLabel, this.statusPanel, this.portInput, this.toggle, detectingLabel, secondaryLabel));
            return;
        }
        // Each server is stopped only if present, but both fields are set to null either way.
        ServerState serverState = (ServerState) this.serverHolder.state;
        try {
            NanoHTTPD httpServer = serverState.httpServer;
            if (httpServer != null) {
                httpServer.stop();
            }
            serverState.httpServer = null;
            NanoHTTPD httpsServer = serverState.httpsServer;
            if (httpsServer != null) {
                httpsServer.stop();
            }
            serverState.httpsServer = null;
            // running is cleared only when both stops succeed; an exception skips this line and is
            // logged instead.
            serverState.running = false;
            SupportLogger logger = SupportLogger.INSTANCE;
            // Logging happens only while SupportLogger is active.
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_REMOTE", "[Remote] Server gestoppt (HTTP + HTTPS)");
            }
        } catch (Exception e) {
            SupportLogger logger = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                String message = LogFormat.concat("[Remote] Server-Stop fehlgeschlagen: ", e.getMessage());
                String message2 = LogFormat.concat("\n", Log.getStackTraceString(e));
                // Message and stack trace are logged separately at level E, with a null trace
                // string replaced by an empty one.
                LogFormat.logDetailed(message, message2 == null ? "" : message2, 'E', "DASH_REMOTE");
            }
        }
        // The UI is reset whether stopping succeeded or failed, since these lines come after the
        // try/catch.
        this.statusPanel.setVisibility(8);
        this.urlLabel.setVisibility(8);
        this.portInput.setEnabled(true);
        this.portInput.setAlpha(1.0f);
    }
}
