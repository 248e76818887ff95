/*
 * Maps DIRECT to 1 and HTTP to 2. Every other Proxy.Type, such as SOCKS, keeps 0.
 */
package unnamed;

import java.net.Proxy;

// Lookup table mapping Proxy.Type ordinals to switch case numbers
public abstract class ProxyTypeSwitchMap {
    public static final int[] $SwitchMap$java$net$Proxy$Type;

    static {
        int[] mapping = new int[Proxy.Type.values().length];
        // Each entry sits in its own try block, so a missing constant only skips that one entry.
        try {
            mapping[Proxy.Type.DIRECT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Proxy.Type.HTTP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$net$Proxy$Type = mapping;
    }
}
