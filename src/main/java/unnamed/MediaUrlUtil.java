/*
 * Holds regex patterns for reading DASH manifests (audio AdaptationSet blocks, codecs attributes,
 * static MPD type) and a heuristic that decides whether a media URL carries credentials in its
 * query string. hasAuthQuery does the checking, while isSignedUrl and needsAuth build on it.
 */
package unnamed;

import android.net.Uri;

import java.util.Locale;

public abstract class MediaUrlUtil {

    /**
     * (?s) lets the lazy body cross line breaks, so each match runs from an audio AdaptationSet
     * opening tag to its nearest closing tag.
     */
    public static final RegexPattern ADAPTATION_SET_PATTERN = new RegexPattern("(?s)<AdaptationSet[^>]*?(?:contentType=\"audio\"|mimeType=\"audio[^\"]*\")[\\s\\S]*?</AdaptationSet>");
    /**
     * Group 1 captures the codecs attribute value without the quotes.
     */
    public static final RegexPattern CODECS_PATTERN = new RegexPattern("codecs=\"([^\"]+)\"");
    public static final RegexPattern STATIC_MPD_PATTERN = new RegexPattern("<MPD[^>]+type=\"static\"", 0);
    public static final java.util.Set<String> AUTH_PARAM_NAMES;

    static {
        // Each name is tested as a substring with "=" appended, so short names also hit longer
        // ones: "st" matches in "list=1".
        AUTH_PARAM_NAMES = CollectionUtils2.setOf(new String[]{"token", "auth", "sig", "signature", "hdnts",
                "hdnea", "hmac", "expires", "exp", "policy", "key-pair-id", "keypair-id",
                "x-amz-signature", "x-amz-credential", "x-amz-security-token", "st", "e", "md5", "ttl"});
    }

    public static boolean hasAuthQuery(final String s) {
        String encodedQuery;
        try {
            // Any parse failure counts as having no query, so the method returns false rather than
            // throwing.
            encodedQuery = Uri.parse(s).getEncodedQuery();
        } catch (final Exception ex) {
            encodedQuery = null;
        }
        if (encodedQuery == null) {
            return false;
        }
        if (StringUtils2.isBlank(encodedQuery)) {
            return false;
        }
        // Lowercasing lets "Token=abc" match the "token" entry.
        final String lowerCase = encodedQuery.toLowerCase(Locale.ROOT);
        final java.util.Set<String> authParamNames = MediaUrlUtil.AUTH_PARAM_NAMES;
        for (final String paramName : authParamNames) {
            if (StringUtils2.contains(lowerCase, paramName + "=", false)) {
                return true;
            }
        }
        // long queries are treated as signed as well
        return encodedQuery.length() > 40;
    }

    public static boolean needsAuth(final String s, final String s2, final String s3) {
        return (s3 == null || !StringUtils2.contains(s3, "user-agent", true)) && (((s != null && !StringUtils2.isBlank(s)) || hasAuthQuery(s2)));
    }

    public static boolean isSignedUrl(final String s) {
        return hasAuthQuery(s);
    }
    public static boolean negate(final boolean b) {
        return !b;
    }
}
