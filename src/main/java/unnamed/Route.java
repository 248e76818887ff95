/*
 * Value type for one connection path: address, proxy and resolved socket address.
 */
package unnamed;

import okhttp3.Address;
import java.net.InetSocketAddress;
import java.net.Proxy;

public final class Route {
    public final Address address;
    public final Proxy proxy;
    public final InetSocketAddress socketAddress;

    public Route(Address address, Proxy proxy, InetSocketAddress inetSocketAddress) {
        this.address = address;
        this.proxy = proxy;
        this.socketAddress = inetSocketAddress;
    }

    /**
     * Routes are equal only when all three fields match.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Route)) {
            return false;
        }
        Route route = (Route) obj;
        if (StringUtils.areEqual(route.address, this.address) && StringUtils.areEqual(route.proxy, this.proxy) && StringUtils.areEqual(route.socketAddress, this.socketAddress)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds each field in with multiplier 31 from seed 527: ((address + 527) * 31 + proxy) *
        // 31 + socketAddress. Every field must be non-null.
        return this.socketAddress.hashCode() + ((this.proxy.hashCode() + ((this.address.hashCode() + 527) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Route{" + this.socketAddress + "}";
    }
}
