package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.drasatix.player.R;

/**
 * Posted by ServerStartAction on the main thread once the remote servers were started (or were
 * already running). info holds the LAN host and the PIN; null means no server could be started.
 * With a server the info panel shows the local address (HTTP port), the PIN, the HTTPS state and
 * the LAN hint, as the remote support dialog does when it opens, and the public address lookup
 * starts. Without one the panel is hidden, the port field is editable again and the switch goes
 * back off (its listener then runs the stop branch, which only resets the same views).
 */
public final class ServerUiUpdate implements Runnable {
    public final Pair2 info;
    public final TextView addressView;
    public final ChangeHandler holder;
    public final TextView pinView;
    public final TextView httpsView;
    public final ThemeManager theme;
    public final TextView hintView;
    public final LinearLayout panel;
    public final EditText portField;
    public final Switch serverSwitch;
    public final TextView publicAddressView;
    public final TextView publicStatusView;

    public ServerUiUpdate(Pair2 info, TextView addressView, ChangeHandler holder, TextView pinView, TextView httpsView, ThemeManager theme, TextView hintView, LinearLayout panel, EditText portField, Switch serverSwitch, TextView publicAddressView, TextView publicStatusView) {
        this.info = info;
        this.addressView = addressView;
        this.holder = holder;
        this.pinView = pinView;
        this.httpsView = httpsView;
        this.theme = theme;
        this.hintView = hintView;
        this.panel = panel;
        this.portField = portField;
        this.serverSwitch = serverSwitch;
        this.publicAddressView = publicAddressView;
        this.publicStatusView = publicStatusView;
    }

    @Override
    public final void run() {
        Context context = (Context) this.holder.context;
        ServerState state = (ServerState) this.holder.state;
        if (this.info == null) {
            this.panel.setVisibility(View.GONE);
            this.portField.setEnabled(true);
            this.portField.setAlpha(1.0f);
            if (this.serverSwitch.isChecked()) {
                this.serverSwitch.setChecked(false);
            }
            return;
        }
        int port = state.settings.getRemoteServerPort();
        Object host = this.info.getFirst();
        Object pin = this.info.getSecond();
        this.addressView.setText("http://" + (host != null ? host : "?") + ":" + port);
        this.pinView.setText(pin != null ? pin.toString() : "------");
        this.panel.setVisibility(View.VISIBLE);
        if (state.httpsServer != null) {
            this.httpsView.setText(context.getString(R.string.remote_https_active, Integer.valueOf(port + 1)));
            this.httpsView.setTextColor(this.theme.getCurrentTheme().successColor);
            this.hintView.setText(context.getString(R.string.remote_hint_lan_https, Integer.valueOf(port), Integer.valueOf(port + 1)));
        } else {
            this.httpsView.setText(context.getString(R.string.remote_https_failed));
            this.httpsView.setTextColor(this.theme.getCurrentTheme().errorColor);
            this.hintView.setText(context.getString(R.string.remote_hint_lan_extern, Integer.valueOf(port)));
        }
        this.httpsView.setVisibility(View.VISIBLE);
        ChangeHandler.detectPublicIp(this.holder, this.publicAddressView, this.theme, this.publicStatusView);
    }
}
