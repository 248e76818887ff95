/*
 * Fills a remote-access address label and a hint label from a host and port, using colors from the
 * current theme. With no host it shows a not-available message; otherwise it shows an http or
 * https URL and then exactly one hint: a shared-address warning, a private-network note, or a
 * port-forwarding hint, checked in that order. The warning label is made visible in every branch.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.drasatix.player.R;

import java.util.ArrayList;

public final class RemoteHintUpdater implements Runnable {
    public final String host;
    /**
     * When true the port field is shown; when false the port is read from the HTTP server's
     * listening port and the port field is ignored.
     */
    public final boolean useHttps;
    public final TextView addressView;
    public final int port;
    public final ChangeHandler holder;
    public final ThemeManager theme;
    public final TextView warningView;

    public RemoteHintUpdater(final String host, final boolean useHttps, final TextView addressView, final int port, final ChangeHandler holder, final ThemeManager theme, final TextView warningView) {
        this.host = host;
        this.useHttps = useHttps;
        this.addressView = addressView;
        this.port = port;
        this.holder = holder;
        this.theme = theme;
        this.warningView = warningView;
    }

    @Override
    public final void run() {
        final TextView addressView = this.addressView;
        final ChangeHandler holder = this.holder;
        final ThemeManager theme = this.theme;
        final TextView warningView = this.warningView;
        final String host = this.host;
        final Context context = (Context) holder.context;
        if (host != null) {
            final ServerState serverState = (ServerState) holder.state;
            final boolean useHttps = this.useHttps;
            final int port = this.port;
            if (useHttps) {
                addressView.setText("https://" + host + ":" + port);
            }
            else {
                addressView.setText("http://" + host + ":" + serverState.httpServer.getListeningPort());
            }
            addressView.setTextColor(theme.getCurrentTheme().textColor);
            serverState.getClass();
            // Carrier-grade NAT range 100.64.0.0/10 or 192.0.0.0/29
            boolean sharedAddress = false;
            try {
                // Each dot-separated part is parsed as an int; a hostname or any non-numeric part
                // throws and leaves the flag false.
                final Iterable parts = StringUtils2.splitByStrings(host, new String[]{"."}, 0, 6);
                final ArrayList<Integer> octets = new ArrayList<>(IterableUtils.sizeOrDefault(parts, 10));
                for (final String part : (Iterable<String>) parts) {
                    octets.add(Integer.valueOf(Integer.parseInt(part)));
                }
                if (octets.size() == 4) {
                    final int first = octets.get(0);
                    final int second = octets.get(1);
                    sharedAddress = (first == 100 && 64 <= second && second < 128)
                            || (first == 192 && second == 0 && octets.get(2) == 0 && octets.get(3) >= 0 && octets.get(3) < 8);
                }
            }
            catch (Exception e) {
                sharedAddress = false;
            }
            // Returning here keeps the shared-address warning from being overwritten by the
            // private or port-forward text.
            if (sharedAddress) {
                warningView.setText(context.getString(R.string.remote_cgnat_warning));
                warningView.setTextColor(theme.getCurrentTheme().warningColor);
                warningView.setVisibility(0);
                return;
            }
            serverState.getClass();
            // Private ranges 10.0.0.0/8, 172.16.0.0/12 and 192.168.0.0/16
            boolean privateAddress = false;
            try {
                final Iterable parts = StringUtils2.splitByStrings(host, new String[]{"."}, 0, 6);
                final ArrayList<Integer> octets = new ArrayList<>(IterableUtils.sizeOrDefault(parts, 10));
                for (final String part : (Iterable<String>) parts) {
                    octets.add(Integer.valueOf(Integer.parseInt(part)));
                }
                if (octets.size() == 4) {
                    final int first = octets.get(0);
                    final int second = octets.get(1);
                    privateAddress = first == 10
                            || (first == 172 && 16 <= second && second < 32)
                            || (first == 192 && second == 168);
                }
            }
            catch (Exception e) {
                privateAddress = false;
            }
            if (privateAddress) {
                warningView.setText(context.getString(R.string.remote_private_warning));
                warningView.setTextColor(theme.getCurrentTheme().infoColor);
                warningView.setVisibility(0);
                return;
            }
            // Kept as an Object so it can be passed as the format argument to getString; in http
            // mode it again comes from the listening server.
            Object shownPort;
            if (useHttps) {
                shownPort = port;
            }
            else {
                shownPort = serverState.httpServer.getListeningPort();
            }
            warningView.setText(context.getString(R.string.remote_port_forward_hint, shownPort));
            warningView.setTextColor(theme.getCurrentTheme().infoColor);
            warningView.setVisibility(0);
        }
        else {
            // A null host dims the address label with the disabled color, and the warning label
            // shows the internet-blocked text in the warning color.
            addressView.setText(context.getString(R.string.remote_not_available));
            addressView.setTextColor(theme.getCurrentTheme().disabledColor);
            warningView.setText(context.getString(R.string.remote_internet_blocked));
            warningView.setTextColor(theme.getCurrentTheme().warningColor);
            warningView.setVisibility(0);
        }
    }
}
