package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Process-wide overrides for DRM, license requests and track selection. Every field is null (or
 * empty) unless something sets it, and a null override means the channel's own value, or the
 * player's default, is used. Callers read the slot that concerns them.
 */
public final class DrmSettings {
    /** License URL used for every DRM request instead of the channel's / the key request's. */
    public static volatile String licenseUrlOverride;
    public static volatile String defaultLicenseUrl;
    public static volatile String licenseUrl;
    public static volatile String widevineLicenseUrl;
    public static volatile String widevineUrl;
    public static volatile String widevineCertUrl;
    public static volatile String clearKeyLicenseUrl;
    public static volatile String clearKeyUrl;
    /** ClearKey key data (JSON, "kid:key" hex pair or data: URL) used instead of the channel's. */
    public static volatile String clearKey;
    public static volatile String clearKeyJson;
    public static volatile String defaultKey;
    public static volatile String overrideKey;
    public static volatile String currentValue;
    /** Proxy settings checked by the error handling; non-empty means a proxy is configured. */
    public static volatile String primaryValue;
    public static volatile String fallbackValue;
    /** Extra header(s) for key requests: a JSON object or "name=value|name=value". */
    public static volatile String l1Header;
    /** Headers added to every license request. */
    public static final Map<String, String> staticHeaders = new LinkedHashMap<>();
    public static volatile String DRM_TYPE;
    /** A configured key id keeps Widevine multi-session restriction on. */
    public static volatile String DRM_KEY_ID;
    public static volatile Number maxVideoHeight;
    public static volatile Integer maxVideoWidth;
    public static volatile Number maxVideoBitrate;
    public static volatile String preferredAudioLanguage;
    public static volatile String preferredTextLanguage;

    private DrmSettings() {
    }
}
