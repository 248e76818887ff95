package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * DRM data the stream preflight (FinalUrlResolver) picked up from the portal's x-vip-* response
 * headers, kept for the player's DRM setup: the ClearKey string (x-vip-clearkey), the license URL
 * (x-vip-licenceurl / x-vip-licenseurl), the L1 flag (x-vip-l1) and the extra playback headers
 * from x-vip-addheader. Values are only ever overwritten by a later non-blank header.
 */
public final class DrmKeys {
    public static volatile String clearKey;
    public static volatile String licenceUrl;
    public static volatile String l1;
    public static final ConcurrentHashMap<String, String> latestDynamicHeaders = new ConcurrentHashMap<>();

    private DrmKeys() {
    }
}
