/*
 * Adapts a fixed name and a ContextFunction to WireGuard's Tunnel interface. getName returns the
 * name given at construction, and each state change goes straight to the function.
 */
package unnamed;

import com.wireguard.android.backend.Tunnel;

public final class TunnelAdapter implements Tunnel {
    public final ContextFunction stateCallback;
    public final String name;

    public TunnelAdapter(String str, ContextFunction contextFunction) {
        this.name = str;
        this.stateCallback = contextFunction;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final void onStateChange(Tunnel.State state) {
        this.stateCallback.invoke(state);
    }
}
