/*
 * Answers media3 DRM key requests with ClearKey data built from a key string and makes no request
 * of its own. executeKeyRequest uses DrmSettings.overrideKey when set, and otherwise the channel's
 * drmLicenseUrl field. It converts that string with ClearKeyUtils.toClearKeyJwk and returns the
 * bytes. Provisioning gets an empty response.
 */
package unnamed;

import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.MediaDrmCallback;

import androidx.media3.exoplayer.drm.MediaDrmCallbackException;

import java.io.IOException;
import java.util.UUID;

public final class ClearKeyDrmCallback2 implements MediaDrmCallback {
    public final Channel keyHolder;

    public ClearKeyDrmCallback2(Channel channel) {
        this.keyHolder = channel;
    }

    @Override
    public final Response executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) throws MediaDrmCallbackException {
        String defaultKey = DrmSettings.defaultKey;
        // The global override wins over the key stored on the channel
        String key = DrmSettings.overrideKey;
        if (key == null) {
            key = this.keyHolder.drmLicenseUrl;
            // A missing channel key becomes "", so it fails the blank check below with the same
            // error as an empty key.
            if (key == null) {
                key = "";
            }
        }
        if (StringUtils2.isBlank(key)) {
            // The exception carries an empty Uri and DataSpec, no headers and zero bytes loaded.
            throw new MediaDrmCallbackException(new androidx.media3.datasource.DataSpec(android.net.Uri.EMPTY), android.net.Uri.EMPTY, java.util.Collections.emptyMap(), 0L, new IOException("ClearKey is missing or empty."));
        }
        byte[] keyBytes = ClearKeyUtils.toClearKeyJwk(key);
        // A null result means the key string could not be turned into a JWK body, which is
        // reported as an invalid format.
        if (keyBytes == null) {
            throw new MediaDrmCallbackException(new androidx.media3.datasource.DataSpec(android.net.Uri.EMPTY), android.net.Uri.EMPTY, java.util.Collections.emptyMap(), 0L, new IOException("Invalid ClearKey format."));
        }
        return new Response(keyBytes);
    }

    @Override
    public final Response executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest provisionRequest) {
        return new Response(new byte[0]);
    }
}
