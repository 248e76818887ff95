/*
 * Builds a DRM session manager provider from keyType by substring match. The "clearkey" branch is
 * tested first, then "widevine", and neither match returns null. Each provider returns one manager
 * built here for every media item, so sessions are shared across items.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;

import java.util.LinkedHashMap;

public abstract class DrmSessionBuilder {
    public static DrmSessionManagerProvider createDrmSessionManagerProvider(String keyType, Channel channel, LinkedHashMap httpHeaders, okhttp3.OkHttpClient httpClient) {
        DrmSessionManagerProvider drmSessionManagerProvider = null;

        // Tested first, so a keyType containing both words takes the ClearKey path.
        if (StringUtils2.contains(keyType, "clearkey", false)) {
            SupportLogger supportLogger = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DRM", "DrmSessionBuilder: 🔑 Setup ClearKey DRM Session Manager");
            }
            // ClearKey always uses multi-session, and its callback gets the channel and headers
            // but not the HTTP client.
            DefaultDrmSessionManager clearKeyManager = new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(C.CLEARKEY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER).setMultiSession(true).build(new ClearKeyDrmCallback3(channel, httpHeaders));
            drmSessionManagerProvider = mediaItem -> clearKeyManager;
            return drmSessionManagerProvider;
        }

        if (StringUtils2.contains(keyType, "widevine", false)) {
            SupportLogger supportLogger2 = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DRM", "DrmSessionBuilder: 🔒 Setup Widevine DRM Session Manager");
            }
            // The Widevine license requests go through the given OkHttpClient with the channel and
            // headers.
            LicenseRequestCallback licenseRequestCallback = new LicenseRequestCallback(httpClient, channel, httpHeaders);
            RegexPattern adaptationSetPattern = MediaUrlUtil.ADAPTATION_SET_PATTERN;
            String drmType = DrmSettings.DRM_TYPE;
            String drmKeyId = DrmSettings.DRM_KEY_ID;
            String url = channel.url;
            boolean restricted = true;
            // restricted becomes false only when the configured key id is null or blank and the
            // URL has no auth query; a URL with an auth query stays restricted even without a key
            // id.
            if ((drmKeyId == null || StringUtils2.isBlank(drmKeyId)) && !MediaUrlUtil.hasAuthQuery(url)) {
                restricted = false;
            }
            SupportLogger supportLogger3 = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DRM", "DrmSessionBuilder: 🔒 MultiSession Restricted: " + restricted);
            }
            // A restricted setup (key id or auth query) keeps one session; otherwise multi-session.
            DefaultDrmSessionManager widevineManager = new DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER).setMultiSession(!restricted).build(licenseRequestCallback);
            drmSessionManagerProvider = mediaItem -> widevineManager;
        }
        // Null when keyType matches neither branch.
        return drmSessionManagerProvider;
    }
}
