/*
 * A single-argument function whose work depends on the kind given at construction. Kind 0 converts
 * an Integer of density-independent pixels to whole pixels for the context's display. Any other
 * kind takes a WireGuard tunnel state and records it in VpnTunnelController. On UP, it then swaps
 * StreamManager's VPN network callback for a newly registered one. On DOWN, it resets
 * StreamManager's VPN network and clears the tunnel name.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.util.Log;
import android.util.TypedValue;

import com.wireguard.android.backend.Tunnel;

public final class ContextFunction implements kotlin.jvm.functions.Function1 {
    public final Context context;
    public final int kind;

    public ContextFunction(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean active = false;
        switch (this.kind) {
            case 0:
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, and the int cast truncates, so 10 at
                // density 2.625 gives 26.25 and returns 26.
                return Integer.valueOf((int) TypedValue.applyDimension(1, ((Integer) obj).intValue(), this.context.getResources().getDisplayMetrics()));
            default:
                Context context = this.context;
                Tunnel.State state = (Tunnel.State) obj;
                VpnTunnelController vpnTunnelController = VpnTunnelController.INSTANCE;
                Tunnel.State state2 = Tunnel.State.UP;
                // isVpnActive holds only for UP, while active holds for every state except DOWN,
                // so any other state leaves active true and isVpnActive false.
                VpnTunnelController.isVpnActive = state == state2;
                Tunnel.State state3 = Tunnel.State.DOWN;
                if (state != state3) {
                    active = true;
                }
                VpnTunnelController.active = active;
                if (state == state2) {
                    StreamManager streamManager = StreamManager.INSTANCE;
                    // Locking StreamManager makes the read, unregister and replace of its shared
                    // callback and manager fields one step against other code that synchronizes on
                    // it.
                    synchronized (streamManager) {
                        try {
                            VpnNetworkCallback vpnNetworkCallback = StreamManager.vpnNetworkCallback;
                            ConnectivityManager connectivityManager = StreamManager.connectivityManager;
                            if (vpnNetworkCallback != null && connectivityManager != null) {
                                try {
                                    // Unregister failures are ignored, so the old callback is
                                    // still dropped and a new one registered.
                                    connectivityManager.unregisterNetworkCallback(vpnNetworkCallback);
                                } catch (Exception e) {
                                }
                                StreamManager.vpnNetworkCallback = null;
                            }
                            ConnectivityManager connectivityManager2 = (ConnectivityManager) context.getSystemService("connectivity");
                            StreamManager.connectivityManager = connectivityManager2;
                            VpnNetworkCallback vpnNetworkCallback2 = new VpnNetworkCallback();
                            StreamManager.vpnNetworkCallback = vpnNetworkCallback2;
                            // The request asks for VPN transport (4 is TRANSPORT_VPN) and removes
                            // the default NOT_VPN capability (15), which would otherwise keep VPN
                            // networks from matching.
                            connectivityManager2.registerNetworkCallback(new NetworkRequest.Builder().addTransportType(4).removeCapability(15).build(), vpnNetworkCallback2);
                        } catch (Exception e2) {
                            // Registration failures are never rethrown; they are logged with the
                            // stack trace, and only while the support logger is active.
                            SupportLogger supportLogger = SupportLogger.INSTANCE;
                            if (SupportLogger.isActive()) {
                                String str = "Fehler beim Registrieren des VPN-NetworkCallbacks: " + e2.getMessage();
                                String stackTrace = "\n" + Log.getStackTraceString(e2);
                                SupportLogger.log('E', "DASH_DEBUG_VPN", str + (stackTrace == null ? "" : stackTrace));
                            }
                        }
                    }
                } else if (state == state3) {
                    StreamManager.INSTANCE.resetVpnNetwork();
                    VpnTunnelController.tunnelName = null;
                }
                // Tunnel kinds return the Unit singleton, unlike kind 0, which returns the pixel
                // count.
                return UnitValue.INSTANCE;
        }
    }
}
