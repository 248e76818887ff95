/*
 * Answers a DRM key request with a locally built ClearKey JSON Web Key instead of contacting a
 * license server. The key string is taken from DrmSettings.clearKey, then from the channel's
 * drmLicenseUrl, then falls back to "". It is converted with ClearKeyUtils.toClearKeyJwk, and
 * those bytes become the response body. Provisioning requests get an empty body.
 */
package unnamed;

import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.MediaDrmCallback;

import androidx.media3.exoplayer.drm.MediaDrmCallbackException;

import java.io.IOException;
import java.util.UUID;

public final class ClearKeyDrmCallback implements MediaDrmCallback {
    public final Channel config;

    public ClearKeyDrmCallback(Channel config) {
        this.config = config;
    }

    @Override
    public final Response executeKeyRequest(
        UUID uuid, ExoMediaDrm.KeyRequest request
    ) throws MediaDrmCallbackException {
        String currentValue = DrmSettings.currentValue;
        String clearKey = DrmSettings.clearKey;
        if (clearKey == null) clearKey = this.config.drmLicenseUrl;
        if (clearKey == null) clearKey = "";

        // Both a null and an empty key end here, because the "" fallback above feeds this check;
        // the failure is reported to the player as a MediaDrmCallbackException wrapping an
        // IOException.
        if (StringUtils2.isNullOrEmpty(clearKey)) {
            SupportLogger logger = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'W', "DASH_DEBUG_PREVIEW",
                    "[executeKeyRequest] ClearKey leer — Preview wird scheitern"
                );
            }
            throw new MediaDrmCallbackException(new androidx.media3.datasource.DataSpec(android.net.Uri.EMPTY), android.net.Uri.EMPTY, java.util.Collections.emptyMap(), 0L, new IOException("ClearKey is missing or empty."));
        }

        byte[] clearKeyJwk = ClearKeyUtils.toClearKeyJwk(clearKey);
        // A null result means the key text could not be turned into a JWK, so the request fails
        // rather than sending an empty license.
        if (clearKeyJwk == null) {
            throw new MediaDrmCallbackException(new androidx.media3.datasource.DataSpec(android.net.Uri.EMPTY), android.net.Uri.EMPTY, java.util.Collections.emptyMap(), 0L, new IOException("Invalid ClearKey format."));
        }

        SupportLogger logger = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            Strings.logFormatted(
                "[executeKeyRequest] JWK gebaut (", clearKeyJwk.length, "B)",
                'D', "DASH_DEBUG_PREVIEW"
            );
        }

        // The JWK bytes are handed back as if they were the license server's reply body.
        return new Response(clearKeyJwk);
    }

    @Override
    public final Response executeProvisionRequest(
        UUID uuid, ExoMediaDrm.ProvisionRequest request
    ) {
        // An empty body is returned because nothing needs to be fetched for provisioning in this
        // scheme.
        return new Response(new byte[]{});
    }
}
