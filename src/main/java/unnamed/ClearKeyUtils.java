/*
 * Normalizes ClearKey DRM key material into a JWK key-set JSON. toClearKeyJwk accepts a JWK JSON
 * (plain, base64-encoded or inside a base64 data URI), comma-separated kid:key hex pairs, or any
 * text containing two 32-digit hex runs, and returns UTF-8 bytes or null. fixKid rewrites the kid
 * value of a single-key JSON to a given hex KID. hexToBase64 supplies the base64url form that JWK
 * key and kid values use.
 */
package unnamed;

import android.util.Base64;

import kotlin.text.Charsets;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class ClearKeyUtils {

    /**
     * Captures the quoted value after "kid"; group 1 is the value without its quotes.
     */
    public static final RegexPattern kidPattern = new RegexPattern("\"kid\"\\s*:\\s*\"([^\"]+)\"");
    public static final RegexPattern keyPattern = new RegexPattern("\"k\"\\s*:\\s*\"([^\"]+)\"");
    /**
     * Matches two 32-digit hex runs with any run of non-hex characters between them, including
     * none, so a bare 64-digit hex string also splits into kid and key.
     */
    public static final RegexPattern hexPairPattern = new RegexPattern("([a-fA-F0-9]{32})[^a-fA-F0-9]*([a-fA-F0-9]{32})");

    /**
     * Returns the JSON unchanged whenever the target is not 32 hex digits once dashes are removed,
     * the JSON holds more than one key, or any step throws.
     */
    public static String fixKid(String json, String targetKidHex) {
        try {
            // Entferne Bindestriche aus der Hex-KID
            String cleanTarget = kotlin.text.StringsKt.replace(targetKidHex, "-", "", false);
            if (cleanTarget.length() != 32) return json;

            // Sicherheits-Check: Multi-Key JSONs nicht anfassen
            int keyCount = StringUtils2.split(json, new String[]{"\"kty\""}, 0, 6).size() - 1;
            if (keyCount > 1) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_DRM", "Multi-Key erkannt (" + keyCount + " Keys). Überschreibe KID nicht.");
                }
                return json;
            }

            // Konvertiere Hex (32 Zeichen) zu Raw Bytes
            byte[] kidBytes = new byte[16];
            // Each pair of hex digits becomes one byte; a non-hex digit throws
            // NumberFormatException, which the catch below turns into returning the original JSON.
            for (int i = 0; i < 16; i++) {
                String b = cleanTarget.substring(i * 2, i * 2 + 2);
                kidBytes[i] = (byte) Integer.parseInt(b, 16);
            }

            // Konvertiere Raw Bytes zu Base64 URL-Safe ohne Padding
            String correctKidBase64 = Base64.encodeToString(kidBytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);

            // Ersetze die 'kid' im JSON blind mit der neuen Base64 Kid
            return kidPattern.replace(json, new ManifestTransform(correctKidBase64, 0));

        } catch (Exception e) {
            // Bei Fehler originale JSON zurückgeben
        }
        return json;
    }
    public static byte[] toClearKeyJwk(String keyString) {
        if (StringUtils2.isBlank(keyString)) return null;

        String input = StringUtils2.trim(keyString).toString();
        String jwkString;

        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_DRM", "🛠️ KodiPropHandler Input: " + input.length() + " chars");
        }

        // The data URI prefix is matched case-insensitively, and only the text after "base64," is
        // kept.
        if (kotlin.text.StringsKt.startsWith(input, "data:application/json;base64,", true)) {
            input = StringUtils2.substringAfter(input, "base64,");
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_DRM", "🛠️ Strip Base64 Prefix: " + input.length() + " chars");
            }
        }
        // A base64 decode is only adopted when the result starts with "{", so hex pair input,
        // whose characters are also valid base64, stays as it was; bad base64 throws
        // IllegalArgumentException, which is ignored.
        if (!kotlin.text.StringsKt.startsWith(input, "{", false)) {
            try {
                String decoded = new String(Base64.decode(input, Base64.DEFAULT), Charsets.UTF_8);
                if (kotlin.text.StringsKt.startsWith(decoded, "{", false)) {
                    try {
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_DRM", "🛠️ Base64 Decoded to JSON: " + decoded.length() + " chars");
                        }
                    } catch (Exception ignored) {}
                    input = decoded;
                }
            } catch (Exception ignored) {}
        }

        // The JSON path requires a "keys" member; if any step here throws, the same input
        // continues to the hex parsing below.
        if (kotlin.text.StringsKt.startsWith(input, "{", false) && StringUtils2.contains(input, "\"keys\"", false)) {
            try {
                String fixed = kidPattern.replace(input, new ResultMapper(15));
                fixed = keyPattern.replace(fixed, new ResultMapper(16));

                if (!StringUtils2.contains(fixed, "\"type\"", false)) {
                    // Drops the last closing brace and appends the type member, so {"keys":[...]}
                    // becomes {"keys":[...],"type":"temporary"}.
                    fixed = StringUtils2.substringBeforeLast(fixed, "}").concat(",\"type\":\"temporary\"}");
                }
                jwkString = fixed;
                if (SupportLogger.isActive()) {
                   SupportLogger.log('D', "DASH_DEBUG_DRM", "✅ Sanitized JWK Output: " + jwkString.length() + " chars");
                }
                return jwkString.getBytes(Charsets.UTF_8);
            } catch (Exception e) {
                if (SupportLogger.isActive()) {
                   SupportLogger.log('E', "DASH_DEBUG_DRM", "❌ Error parsing JWK JSON: " + e.getMessage());
                }
            }
        }
        Map<String, String> keysMap = new LinkedHashMap<>();
        // Entries are split on commas and kid from key on colons. Both parts must be 32 hex digits
        // after removing dashes and trimming; other pairs are skipped. A
        // repeated kid keeps its last key, and insertion order is kept.
        for (String pair : StringUtils2.split(input, new String[]{","}, 0, 6)) {
            List<String> nvParts = StringUtils2.split(pair, new String[]{":"}, 0, 6);
            if (nvParts.size() >= 2) {
                // Bindestriche aus KID und Key entfernen
                String kid = kotlin.text.StringsKt.replace(nvParts.get(0), "-", "", false);
                String val = kotlin.text.StringsKt.replace(nvParts.get(1), "-", "", false);

                String cleanKid = StringUtils2.trim(kid).toString().toLowerCase(Locale.ROOT);
                String cleanVal = StringUtils2.trim(val).toString().toLowerCase(Locale.ROOT);

                // For example, "0011…eeff:ffee…0011" with 32 hex digits on each side is accepted;
                // a UUID-style kid with dashes also passes, because the dashes were stripped
                // above.
                if (cleanKid.matches("[0-9a-f]{32}") && cleanVal.matches("[0-9a-f]{32}")) {
                    keysMap.put(cleanKid, cleanVal);
                }
            }
        }

        // A last resort for input that is neither JSON nor kid:key pairs. Quotes and dashes are
        // stripped so the regex can see bare hex, and later matches override earlier ones with the
        // same kid.
        if (keysMap.isEmpty()) {
            String cleanInput = kotlin.text.StringsKt.replace(input, "-", "", false);
            cleanInput = kotlin.text.StringsKt.replace(cleanInput, "\"", "", false);

            java.util.Iterator it = RegexPattern.findAll(hexPairPattern, cleanInput).iterator();
            while (it.hasNext()) {
                RegexMatch m = (RegexMatch) it.next();
                String mKid = ((MatchGroups) m.getGroups()).get(1).toLowerCase(Locale.ROOT);
                String mVal = ((MatchGroups) m.getGroups()).get(2).toLowerCase(Locale.ROOT);
                keysMap.put(mKid, mVal);
            }
        }

        if (!keysMap.isEmpty()) {
            StringBuilder jwkBuilder = new StringBuilder();
            boolean first = true;
            for (Map.Entry<String, String> entry : keysMap.entrySet()) {
                String kidHex = entry.getKey();
                String keyHex = entry.getValue();

                if (!first) jwkBuilder.append(",");
                // Each entry becomes one JWK of type "oct", with the key in "k" and the kid in
                // "kid", both as 22-character base64url strings.
                jwkBuilder.append(TextAndLayoutHelper.concatFive("{\"kty\":\"oct\",\"k\":\"", hexToBase64(keyHex), "\",\"kid\":\"", hexToBase64(kidHex), "\"}"));
                first = false;
            }

            jwkString = "{\"keys\":[" + jwkBuilder.toString() + "],\"type\":\"temporary\"}";
            if (SupportLogger.isActive()) {
               SupportLogger.log('D', "DASH_DEBUG_DRM", "✅ Fallback Hex-Parsed JWK Output: " + jwkString.length() + " chars");
            }
            return jwkString.getBytes(Charsets.UTF_8);
        }

        if (SupportLogger.isActive()) {
            SupportLogger.log('W', "DASH_DEBUG_DRM", "Konnte ClearKey String nicht verarbeiten!");
        }

        // Null means that no form of input produced even one key pair.
        return null;
    }

    /**
     * Dashes and colons are stripped, so UUID-style and colon-separated hex also convert.
     */
    public static String hexToBase64(String hex) {

        String cleanHex = kotlin.text.StringsKt.replace(hex, "-", "", false);
        cleanHex = kotlin.text.StringsKt.replace(cleanHex, ":", "", false);

        // An odd digit count drops the last digit. For example, "0a0b" gives bytes 10 and 11,
        // which encode to "Cgs"; a non-hex digit throws NumberFormatException to the caller.
        byte[] bytes = new byte[cleanHex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            String b = cleanHex.substring(i * 2, i * 2 + 2);

            bytes[i] = (byte) Integer.parseInt(b, 16);
        }
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
