/*
 * Supplies ExoPlayer's DRM sessions with license and provisioning responses fetched over OkHttp.
 * For a key request it picks a license URL from a global override, the channel's configured URL or
 * the key request's own URL. It then POSTs the DRM challenge with layered headers and either
 * unwraps a Base64 license from a JSON reply or passes the raw bytes through. Provisioning is sent
 * as an empty POST with the signed data in the query. Both public entry points turn IOExceptions
 * from their private workers into MediaDrmCallbackException, and the shared settings in
 * DrmSettings are read again on every request.
 */
package unnamed;

import android.util.Base64;

import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.MediaDrmCallback;
import androidx.media3.exoplayer.drm.MediaDrmCallbackException;

import java.io.EOFException;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class LicenseRequestCallback implements MediaDrmCallback {
    public final okhttp3.OkHttpClient httpClient;
    public final Channel drmConfig;
    /**
     * Per-channel headers with String keys and values, sent in insertion order; entries whose
     * names start with inputstream or x-kodi are skipped rather than sent.
     */
    public final LinkedHashMap extraHeaders;

    public LicenseRequestCallback(okhttp3.OkHttpClient common, Channel channel, LinkedHashMap linkedHashMap) {
        this.httpClient = common;
        this.drmConfig = channel;
        this.extraHeaders = linkedHashMap;
    }

    @Override
    public final MediaDrmCallback.Response executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) throws MediaDrmCallbackException {
        try {
            return requestKey(keyRequest);
        } catch (IOException e) {
            // HTTP failures, including the IOException that requestKey throws for a non-2xx
            // status, reach the player tagged with the key request's own server URL, not the
            // override or channel URL that requestKey may have used.
            throw asCallbackException(keyRequest.getLicenseServerUrl(), e);
        }
    }

    /** Wraps a failure of a DRM request the way ExoPlayer's DRM session expects it. */
    private static MediaDrmCallbackException asCallbackException(String url, IOException e) {
        // A null URL becomes an empty Uri so the exception can still be built; no response headers
        // and zero loaded bytes are reported.
        android.net.Uri uri = android.net.Uri.parse(url == null ? "" : url);
        return new MediaDrmCallbackException(new androidx.media3.datasource.DataSpec(uri), uri, java.util.Collections.emptyMap(), 0L, e);
    }

    private MediaDrmCallback.Response requestKey(ExoMediaDrm.KeyRequest keyRequest) throws IOException {
        // The first non-null URL wins, in this order: DrmSettings.licenseUrlOverride, then the
        // channel's drmLicenseUrl, then the URL carried by the key request; a blank winner is not
        // replaced by the next one.
        String licenseUrl = DrmSettings.licenseUrlOverride;
        if (licenseUrl == null) {
            licenseUrl = this.drmConfig.drmLicenseUrl;
            if (licenseUrl == null) {
                licenseUrl = keyRequest.getLicenseServerUrl();
            }
        }
        if (SupportLogger.isActive()) {
            LogUtils.registerAlias("DrmSessionBuilder: \ud83d\udd11 Sende License Key Request an: ", licenseUrl, 'D', "DASH_DEBUG_DRM");
        }
        // The prefix test ignores case, so a URL starting "HTTPS:" passes, while a blank or "ftp:"
        // URL gives an empty license response instead of an exception.
        if (licenseUrl == null || StringUtils2.isNullOrBlank(licenseUrl) || !kotlin.text.StringsKt.startsWith(licenseUrl, "http", true)) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', "DASH_DEBUG_DRM", "DrmSessionBuilder: \u274c License URL ung\u00fcltig!");
            }
            return new MediaDrmCallback.Response(new byte[0]);
        }
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url(licenseUrl);
        byte[] data = keyRequest.getData();
        okhttp3.MediaType mediaType = okhttp3.MediaType.get("application/octet-stream");
        // The body is the challenge bytes produced by the DRM framework, sent as
        // application/octet-stream.
        requestBuilder.method("POST", okhttp3.RequestBody.create(data, mediaType));
        requestBuilder.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Safari/537.36");
        // Headers are layered. Static headers are appended first, per-channel headers then replace
        // any header of the same name (User-Agent included), and L1 headers are appended last, so
        // the same name can appear more than once.
        Iterator it = DrmSettings.staticHeaders.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            requestBuilder.addHeader((String) entry.getKey(), (String) entry.getValue());
        }
        for (Map.Entry header : (Set<Map.Entry>) this.extraHeaders.entrySet()) {
            String name = (String) header.getKey();
            String value = (String) header.getValue();
            // Names are lower-cased with Locale.ROOT so the prefix test ignores case whatever the
            // device locale is.
            Locale locale = Locale.ROOT;
            // Kodi/inputstream-specific properties are not HTTP headers
            if (!kotlin.text.StringsKt.startsWith(name.toLowerCase(locale), "inputstream", false) && !kotlin.text.StringsKt.startsWith(name.toLowerCase(locale), "x-kodi", false)) {
                requestBuilder.header(name, value);
            }
        }
        String l1Header = DrmSettings.l1Header;
        if (l1Header != null && !StringUtils2.isNullOrBlank(l1Header)) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DRM", "DrmSessionBuilder: \ud83d\udee1\ufe0f Injiziere L1 Header in KeyRequest");
            }
            // The L1 value comes in two shapes: a JSON object, detected by a leading brace after
            // trimming, or pipe-separated pairs handled in the else branch.
            if (kotlin.text.StringsKt.startsWith(StringUtils2.trimWhitespace(l1Header).toString(), "{", false)) {
                try {
                    // Parsing stops at the first error, which is logged. Entries added before it
                    // stay on the request.
                    JSONObject jsonObject = new JSONObject(kotlin.text.StringsKt.replace(l1Header, "'", "\"", false));
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = jsonObject.getString(key);
                        // Content-Type and Content-Length are left to the request body so the
                        // request does not carry a second, conflicting value.
                        if (!kotlin.text.StringsKt.equals(key, "Content-Type", true) && !kotlin.text.StringsKt.equals(key, "Content-Length", true)) {
                            requestBuilder.addHeader(key, value);
                        }
                    }
                } catch (Exception e) {
                    if (SupportLogger.isActive()) {
                        LogUtils.registerAlias("DrmSessionBuilder: \u274c Fehler beim Parsen des L1 Headers: ", e.getClass().getSimpleName(), 'E', "DASH_DEBUG_DRM");
                    }
                }
            } else {
                // pipe-separated "name=value" pairs
                for (Object pair : StringUtils2.split(l1Header, new String[]{"|"}, 0, 6)) {
                    // Only pairs that split into exactly two parts at '=' are used; any other pair
                    // is dropped without a log entry.
                    List nameValue = StringUtils2.split((String) pair, new String[]{"="}, 2, 2);
                    if (nameValue.size() == 2) {
                        String headerName = StringUtils2.trim((String) nameValue.get(0)).toString();
                        String headerValue = StringUtils2.trim((String) nameValue.get(1)).toString();
                        if (!kotlin.text.StringsKt.equals(headerName, "Content-Type", true) && !kotlin.text.StringsKt.equals(headerName, "Content-Length", true)) {
                            requestBuilder.addHeader(headerName, headerValue);
                        }
                    }
                }
            }
        }
        okhttp3.Request request = requestBuilder.build();
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_DRM", "DrmSessionBuilder: \ud83d\udce4 DRM Key Request Headers: \n" + request.headers());
        }
        // execute() blocks the calling thread until the server answers or the call fails.
        okhttp3.Response response = this.httpClient.newCall(request).execute();
        byte[] bytes;
        try {
            okhttp3.ResponseBody responseBody = response.body();
            // The body is read in full before the status is checked, so the failure path consumes
            // it too; a missing body counts as empty.
            bytes = responseBody != null ? responseBody.bytes() : new byte[0];
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DRM", "DrmSessionBuilder: \ud83d\udce5 DRM Key Request Response Code: " + response.code());
            }
            if (!response.isSuccessful()) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('E', "DASH_DEBUG_DRM", "DrmSessionBuilder: \u274c DRM Request failed: HTTP " + response.code());
                }
                // The IOException travels up to executeKeyRequest, which wraps it as
                // MediaDrmCallbackException.
                throw new IOException("DRM Request failed: HTTP " + response.code());
            }
        } catch (Throwable e) {
            // The original throwable is rethrown, and the finally block still hands the response
            // and that throwable to ToastUtils.closeSuppressed; the success path calls it with
            // null after the try.
            try {
                throw e;
            } finally {
                ToastUtils.closeSuppressed(response, e);
            }
        }
        ToastUtils.closeSuppressed(response, null);
        String bodyText = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
        // a JSON body carries the license Base64-encoded
        if (bytes.length != 0 && bytes[0] == '{') {
            try {
                JSONObject json = new JSONObject(bodyText);
                // 'license' takes priority over 'licenseResponse' when both are present; for
                // example {"license":"AAEC"} decodes to the three bytes 00 01 02.
                if (json.has("license")) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_DRM", "DrmSessionBuilder: \u2705 JSON Response -> Extrahiere 'license'");
                    }
                    return new MediaDrmCallback.Response(Base64.decode(json.getString("license"), Base64.DEFAULT));
                } else if (json.has("licenseResponse")) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_DRM", "DrmSessionBuilder: \u2705 JSON Response -> Extrahiere 'licenseResponse'");
                    }
                    return new MediaDrmCallback.Response(Base64.decode(json.getString("licenseResponse"), Base64.DEFAULT));
                }
            } catch (Exception e) {
                if (SupportLogger.isActive()) {
                    LogUtils.registerAlias("DrmSessionBuilder: \u274c Fehler beim Parsen der DRM JSON Response: ", e.getMessage(), 'E', "DASH_DEBUG_DRM");
                }
            }
        }
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_DRM", "DrmSessionBuilder: \u2705 DRM Binary Response direkt weitergeleitet.");
        }
        return new MediaDrmCallback.Response(bytes);
    }

    @Override
    public final MediaDrmCallback.Response executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest provisionRequest) throws MediaDrmCallbackException {
        try {
            return requestProvision(provisionRequest);
        } catch (IOException e) {
            throw asCallbackException(provisionRequest.getDefaultUrl(), e);
        }
    }

    private MediaDrmCallback.Response requestProvision(ExoMediaDrm.ProvisionRequest provisionRequest) throws IOException {
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_DRM", "DrmSessionBuilder: \ud83d\udce1 F\u00fchre DRM Provision Request aus...");
        }
        // The signed request is added to the query as UTF-8 text joined with '&', so the default
        // URL is expected to carry a query string already.
        String provisionUrl = provisionRequest.getDefaultUrl() + "&signedRequest=" + new String(provisionRequest.getData(), java.nio.charset.StandardCharsets.UTF_8);
        if (SupportLogger.isActive()) {
            LogUtils.registerAlias("DrmSessionBuilder: \ud83d\udce4 DRM Provision Request URL: ", provisionUrl, 'D', "DASH_DEBUG_DRM");
        }
        okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
        requestBuilder.url(provisionUrl);
        byte[] body = new byte[0];
        // An empty body with no media type is still supplied because OkHttp rejects a POST built
        // without a request body.
        requestBuilder.method("POST", okhttp3.RequestBody.create(body, null));
        okhttp3.Request request = requestBuilder.build();
        okhttp3.Response response = this.httpClient.newCall(request).execute();
        byte[] bytes;
        try {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DRM", "DrmSessionBuilder: \ud83d\udce5 DRM Provision Response Code: " + response.code());
            }
            okhttp3.ResponseBody responseBody = response.body();
            // The body is returned as it arrives, read in full; an absent body gives an empty
            // provisioning response.
            bytes = responseBody != null ? responseBody.bytes() : new byte[0];
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                ToastUtils.closeSuppressed(response, e);
            }
        }
        ToastUtils.closeSuppressed(response, null);
        return new MediaDrmCallback.Response(bytes);
    }
}
