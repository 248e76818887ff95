package stubs;

import android.content.Context;
import android.net.VpnService;

import com.wireguard.android.backend.BackendException;
import com.wireguard.android.backend.GoBackend;
import com.wireguard.android.backend.Tunnel;
import com.wireguard.config.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * WireGuardStandIn: stand-in (a Robolectric shadow of com.wireguard.android.backend.GoBackend) for
 * the WireGuard backend, whose native library libwg-go and VpnService run only on a device. It does
 * what GoBackend.setState does around the native part: TOGGLE, the same-state shortcut, UP only with
 * a config and the VPN permission (VpnService.prepare == null, else VPN_NOT_AUTHORIZED), a running
 * tunnel taken DOWN before another comes UP, DOWN only for the current tunnel, and the tunnel's
 * onStateChange. Each change is recorded in {@link #changes} with the tunnel name and its config.
 */
@Implements(GoBackend.class)
public class WireGuardStandIn {

    /** One recorded change: the tunnel's name, the new state and the config it came UP with (null for DOWN). */
    public static final class Change {
        public final String tunnel;
        public final Tunnel.State state;
        public final Config config;

        Change(String tunnel, Tunnel.State state, Config config) {
            this.tunnel = tunnel;
            this.state = state;
            this.config = config;
        }
    }

    public static final List<Change> changes = Collections.synchronizedList(new ArrayList<>());

    private Context context;
    private Tunnel currentTunnel;
    private Config currentConfig;

    /** Clears the record (call it before a test). */
    public static void reset() {
        changes.clear();
    }

    @Implementation
    protected void __constructor__(Context context) {
        // The real constructor loads libwg-go, which the JVM cannot load.
        this.context = context;
    }

    @Implementation
    protected Set<String> getRunningTunnelNames() {
        return currentTunnel != null ? Collections.singleton(currentTunnel.getName()) : Collections.emptySet();
    }

    @Implementation
    protected Tunnel.State getState(Tunnel tunnel) {
        return currentTunnel == tunnel ? Tunnel.State.UP : Tunnel.State.DOWN;
    }

    @Implementation
    protected String getVersion() {
        return "stand-in";
    }

    @Implementation
    protected Tunnel.State setState(Tunnel tunnel, Tunnel.State state, Config config) throws Exception {
        Tunnel.State original = getState(tunnel);
        if (state == Tunnel.State.TOGGLE) {
            state = original == Tunnel.State.UP ? Tunnel.State.DOWN : Tunnel.State.UP;
        }
        if (state == original && tunnel == currentTunnel && config == currentConfig) {
            return original;
        }
        if (state == Tunnel.State.UP) {
            if (currentTunnel != null) {
                change(currentTunnel, null, Tunnel.State.DOWN);
            }
            change(tunnel, config, Tunnel.State.UP);
        } else if (state == Tunnel.State.DOWN && tunnel == currentTunnel) {
            change(tunnel, null, Tunnel.State.DOWN);
        }
        return getState(tunnel);
    }

    private void change(Tunnel tunnel, Config config, Tunnel.State state) throws BackendException {
        if (state == Tunnel.State.UP) {
            if (config == null) {
                throw new BackendException(BackendException.Reason.TUNNEL_MISSING_CONFIG);
            }
            if (VpnService.prepare(context) != null) {
                throw new BackendException(BackendException.Reason.VPN_NOT_AUTHORIZED);
            }
            currentTunnel = tunnel;
            currentConfig = config;
        } else {
            currentTunnel = null;
            currentConfig = null;
        }
        changes.add(new Change(tunnel.getName(), state, config));
        tunnel.onStateChange(state);
    }
}
