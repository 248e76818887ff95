/*
 * Answers ClearKey license requests by building the response locally. It takes a ClearKey string
 * from the first present source: a DrmKeys value, the channel's licence field, or one of two Kodi
 * properties. It converts that string to a JWK through ClearKeyUtils, then appends a placeholder
 * key for each key id the request names but the JWK lacks. Provisioning requests get an empty
 * body.
 */
package unnamed;

import android.util.Log;

import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.MediaDrmCallback;

import java.util.LinkedHashMap;
import java.util.UUID;

/**
 * Holds the channel and its Kodi property map; both are read anew on every key request.
 */
public final class ClearKeyDrmCallback3 implements MediaDrmCallback {
    public final Channel channel;
    public final LinkedHashMap kodiProperties;

    public ClearKeyDrmCallback3(Channel channel, LinkedHashMap kodiProperties) {
        this.channel = channel;
        this.kodiProperties = kodiProperties;
    }

    @Override
    public final MediaDrmCallback.Response executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest request) {
        String primary = DrmKeys.licenceUrl;
        String key2 = DrmKeys.clearKey;
        Channel ch = (Channel)this.channel;
        String str5 = ch.drmLicenseUrl;
        LinkedHashMap map = (LinkedHashMap)this.kodiProperties;
        String str6 = (String)map.get("inputstream.adaptive.license_key");
        String str7 = (String)map.get("x-kodi-prop-license_key");
        String c = "";
        // The first non-null source wins, in this order: DrmKeys.clearKey, channel.drmLicenseUrl,
        // inputstream.adaptive.license_key, x-kodi-prop-license_key, then c. Only null is skipped,
        // so a blank DrmKeys.clearKey still wins over a filled channel value.
        String rawClearKey = key2 != null ? key2 : (str5 != null ? str5 : (str6 != null ? str6 : (str7 != null ? str7 : c)));

        SupportLogger.INSTANCE.getClass();
        if (SupportLogger.isActive()) {
            // Logs only whether each source is non-blank, never the values themselves.
            SupportLogger.log('D', "DASH_DEBUG_DRM", "DrmSessionBuilder: \uD83D\uDD11 ClearKey Quellen: VipHeader=" + (key2 != null && !StringUtils2.isBlank(key2)) + ", channel.drmLicenseUrl=" + (str5 != null && !StringUtils2.isBlank(str5)) + ", kodiProp=" + (str6 != null && !StringUtils2.isBlank(str6)) + ", kodiProp2=" + (str7 != null && !StringUtils2.isBlank(str7)));
        }

        boolean active = SupportLogger.isActive();
        if (active) {
            // Logs at most the first 120 characters of the chosen string.
            SupportLogger.log('D', "DASH_DEBUG_DRM", "DrmSessionBuilder: \uD83D\uDD11 Lazy ClearKey/JWK Ziel-String (first 120): " + StringUtils2.truncate(120, rawClearKey));
        }

        byte[] keyBytes = ClearKeyUtils.toClearKeyJwk(rawClearKey);
        // A null conversion result is replaced by a zero-length array, so keyBytes is never null
        // from here on.
        if (keyBytes == null) {
            keyBytes = new byte[0];
        }

        // The request body is read as UTF-8 JSON; its kids array lists the key ids the player asks
        // for.
        String requestData = new String(request.getData(), java.nio.charset.StandardCharsets.UTF_8);
        try {
            // Key ids the license request asks for
            java.util.ArrayList<String> expectedKids = new java.util.ArrayList<>();
            org.json.JSONObject requestJson = new org.json.JSONObject(requestData);
            // A request without kids leaves the list empty, so no keys get added.
            org.json.JSONArray expectedKidsArray = requestJson.optJSONArray("kids");
            if (expectedKidsArray != null) {
                for (int i = 0; i < expectedKidsArray.length(); i++) {
                    expectedKids.add(expectedKidsArray.getString(i));
                }
            }

            // Parse the JWK built from the ClearKey string
            org.json.JSONObject jwkResponse = new org.json.JSONObject(new String(keyBytes, java.nio.charset.StandardCharsets.UTF_8));
            org.json.JSONArray keysArray = jwkResponse.optJSONArray("keys");
            if (keysArray == null) {
                keysArray = new org.json.JSONArray();
            }

            // Key ids the JWK already provides
            java.util.Set<String> providedKids = new java.util.LinkedHashSet<>();
            // Entries that are not objects, or that have no kid, are skipped when collecting the
            // provided ids.
            for (int i = 0; i < keysArray.length(); i++) {
                org.json.JSONObject k = keysArray.optJSONObject(i);
                if (k != null && k.has("kid")) {
                    providedKids.add(k.getString("kid"));
                }
            }

            // Add a dummy key for every requested key id that has no key
            for (String expectedKid : expectedKids) {
                // Ids are compared as exact strings. For example, if the request asks for ids A
                // and B and the JWK holds only A, one entry for B is appended.
                if (!providedKids.contains(expectedKid)) {
                    SupportLogger.INSTANCE.getClass();
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('W', "DASH_DEBUG_DRM", "DrmSessionBuilder: KID " + expectedKid + " fehlt! Injiziere Dummy-Key f\u00fcr Hintergrundspur.");
                    }
                    org.json.JSONObject dummyKey = new org.json.JSONObject();
                    dummyKey.put("kty", "oct");
                    dummyKey.put("kid", expectedKid);
                    // 16 zero bytes, base64 without padding
                    dummyKey.put("k", "AAAAAAAAAAAAAAAAAAAAAA");
                    keysArray.put(dummyKey);
                }
            }

            // keyBytes is replaced only after every step succeeds; an exception anywhere above
            // leaves the converted bytes as they were, without additions.
            jwkResponse.put("keys", keysArray);
            keyBytes = jwkResponse.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            // The error and its stack trace are logged and then swallowed, so the player still
            // gets a response.
            SupportLogger logger = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                String stack = Log.getStackTraceString(e);
                char level = 'E';
                String tag = "DASH_DEBUG_DRM";
                String suffix = LogUtils.concat("\n", stack);
                String newMessage = suffix != null ? suffix : c;
                String message = "DrmSessionBuilder: Fehler beim Bauen des dyn. JWK" + newMessage;
                SupportLogger.log(level, tag, message);
            }
        }

        return new MediaDrmCallback.Response(keyBytes);
    }

    @Override
    public final MediaDrmCallback.Response executeProvisionRequest(UUID uuid2, ExoMediaDrm.ProvisionRequest request) {
        return new MediaDrmCallback.Response(new byte[0]);
    }
}
