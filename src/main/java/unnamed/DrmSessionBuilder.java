package unnamed;

import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;

import java.util.LinkedHashMap;

public abstract class DrmSessionBuilder {
    /**
     * Returns null when keyType mentions neither ClearKey nor Widevine.
     */
    public static DrmSessionManagerProvider createDrmSessionManagerProvider(String keyType, Channel channel, LinkedHashMap httpHeaders, HttpClient httpClient) {
        DrmSessionManagerProvider drmSessionManagerProvider = null;

        // This check runs first, so a keyType that mentions both schemes gets ClearKey.
        if (StringUtils2.contains(keyType, "clearkey", false)) {
            SupportLogger supportLogger = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DRM", "DrmSessionBuilder: 🔑 Setup ClearKey DRM Session Manager");
            }
            drmSessionManagerProvider = new OpenHelperFactory(7, new ClearKeyDrmCallback3(channel, httpHeaders));
            return drmSessionManagerProvider;
        }

        if (StringUtils2.contains(keyType, "widevine", false)) {
            SupportLogger supportLogger2 = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DRM", "DrmSessionBuilder: 🔒 Setup Widevine DRM Session Manager");
            }
            LicenseRequestCallback licenseRequestCallback = new LicenseRequestCallback(httpClient, channel, httpHeaders);
            RegexPattern adaptationSetPattern = MediaUrlUtil.adaptationSetPattern;
            String drmType = DrmSettings.DRM_TYPE;
            String drmKeyId = DrmSettings.DRM_KEY_ID;
            String url = channel.url;
            boolean restricted = true;
            // Restriction is turned off only when no key id is configured and the URL has no auth
            // query. Either one alone keeps it on.
            if ((drmKeyId == null || StringUtils2.isBlank(drmKeyId)) && !MediaUrlUtil.hasAuthQuery(url)) {
                restricted = false;
            }
            SupportLogger supportLogger3 = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DRM", "DrmSessionBuilder: 🔒 MultiSession Restricted: " + restricted);
            }
            drmSessionManagerProvider = new RestrictedDrmProvider(restricted, licenseRequestCallback);
        }
        return drmSessionManagerProvider;
    }
}
