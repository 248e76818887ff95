/*
 * Checks source strings against allowed URL schemes and known injection text, and encrypts backup
 * JSON. The scheme set and marker list are built once at class load and drive the two checks.
 * encryptBackup draws a random salt and IV and derives separate AES and HMAC keys through
 * deriveKeys. It then encrypts with AES-GCM and authenticates salt, IV and ciphertext with
 * HMAC-SHA256.
 */
package unnamed;

import android.util.Base64;

import com.drasatix.player.security.NativeSecrets;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class JsonCodec {
    public static final java.util.Set backupTableNames;
    public static final List injectionMarkers;
    public static final java.util.Set preferenceKeys;
    public static final java.util.Set protocolSchemes;
    public static final RegexPattern unsafeCharPattern;

    static {
        unsafeCharPattern = new RegexPattern("[<>$#%]");
        protocolSchemes = CollectionUtils2.setOf(new String[]{"http", "https", "rtmp", "rtmps", "rtsp", "mms", "mmsh", "rtp", "file", "content", "stalker_live", "stalker_vod", "stalker_series", "stalker_series_ep", "stalker_catchup", "smb", "nfs", "webdav", "davs", "ftp", "sftp", "upnp"});
        backupTableNames = CollectionUtils2.setOf(new String[]{"playlists", "settings", "key_bindings", "series_tracking", "epg_channel_names", "recordings_prefs", "dash_prefs", "audio_sync_offsets", "audio_sync_persist_flags", "stalker_portal_configs", "search_history"});
        preferenceKeys = CollectionUtils2.setOf(new String[]{"auto_start", "playlist_refresh_on_start", "invert_zap", "loop_channels_in_group", "afr_enabled", "tunneling_enabled", "audio_passthrough", "audio_normal", "loudness_equalizer", "eac3_support_enabled", "force_hardware", "hdr_tone_mapping", "fast_zapping", "auto_failover", "clean_names", "epg_deep_matching", "epg_retention_days", "logo_cache", "live_radar_enabled", "xml_logos_preferred", "logo_grayscale", "show_channel_numbers", "show_stream_health", "show_channel_preview", "show_playlist_in_groups", "min_buffer_ms", "live_edge_", "zapping_transition_mode", "overlay_timeout_", "timeout_", "timeouts_master", "key_binding_", "color_", "size_", "design_theme", "app_theme", "global_text_size", "recording_", "smb_", "webdav_", "vpn_", "live_radar_keywords", "clean_terms", "epg_sync_", "playlist_sync_", "movie_pos_", "kids_mode_", "last_channel_", "last_group_", "last_playlist_", "selected_playlist_", "overlay_transparency", "dialog_transparency", "overlay_rounding", "text_outline_enabled", "voice_control_enabled", "background_preview_enabled", "favorites_group_hidden", "hide_separators", "remote_server_port", "group_order_", "channel_order_", "playlist_sort_order"});
        injectionMarkers = ListUtils.listOf(new String[]{"<script", "javascript:", "file://", "content://", "${", "#{", "<%", "%>", "<!--", "-->", "'; DROP", "\"; DROP", "OR 1=1", "' OR '", "../", "..\\", "/etc/passwd", "/data/data/"});
    }

    // Case-insensitive search for any of the known injection markers.
    public static boolean containsInjectionMarker(String input) {
        // Both sides are lowered with Locale.ROOT, so matching ignores case the same way on every
        // device locale; e.g. "x or 1=1" matches the marker "OR 1=1".
        String lowerCase = input.toLowerCase(Locale.ROOT);
        boolean found = false;
        List list = injectionMarkers;
        if (list == null || !list.isEmpty()) {
            Iterator it = list.iterator();
            // The do-while stops at the first marker found in the text and returns true; running
            // out of markers returns false.
            do {
                if (!it.hasNext()) {
                    return found;
                }
            } while (!kotlin.text.StringsKt.contains(lowerCase, ((String) it.next()).toLowerCase(Locale.ROOT), false));
            found = true;
        }
        return found;
    }

    public static boolean isAllowedSource(String source) {
        // Blank input counts as allowed without further checks.
        if (kotlin.text.StringsKt.isBlank(source)) {
            return true;
        }
        String lowerCase = kotlin.text.StringsKt.trim(source).toString().toLowerCase(Locale.ROOT);
        if (kotlin.text.StringsKt.startsWith(lowerCase, "standalone_epg", false)) {
            return true;
        }
        java.util.Set set = protocolSchemes;
        if (set == null || !set.isEmpty()) {
            Iterator it = set.iterator();
            while (it.hasNext()) {
                if (kotlin.text.StringsKt.startsWith(lowerCase, ((String) it.next()) + "://", false)) {
                    return true;
                }
            }
        }
        // Sources with an unknown scheme are rejected; plain values must not carry injection markers.
        if (!kotlin.text.StringsKt.contains(lowerCase, "://", false)) {
            // The marker check runs on the untrimmed original; its own lowering makes case
            // irrelevant.
            return !containsInjectionMarker(source);
        }
        return false;
    }

    // PBKDF2 yields 64 bytes: the first half is the AES key, the second half the HMAC key.
    public static DerivedKeys deriveKeys(int iterations, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        char[] passphrase = NativeSecrets.getBackupPassphrase().toCharArray();
        // 512 bits is 64 bytes, exactly enough for the two 32-byte keys.
        PBEKeySpec keySpec = new PBEKeySpec(passphrase, salt, iterations, 512);
        byte[] encoded = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(keySpec).getEncoded();
        // clearPassword wipes the spec's copy of the passphrase once the secret has been
        // generated.
        keySpec.clearPassword();
        byte[] encryptionBytes = Arrays.copyOfRange(encoded, 0, 32);
        SecretKeySpec encryptionKey = new SecretKeySpec(encryptionBytes, "AES");
        byte[] hmacBytes = Arrays.copyOfRange(encoded, 32, 64);
        SecretKeySpec hmacKey = new SecretKeySpec(hmacBytes, "HmacSHA256");
        // SecretKeySpec keeps its own copy of the key bytes, so zeroing the derived buffer
        // afterwards leaves both keys intact.
        Arrays.fill(encoded, (byte) 0);
        return new DerivedKeys(encryptionKey, hmacKey);
    }

    // Output: VIPBACKUP:3:310000:salt:iv:ciphertext:mac, each part Base64 without line breaks.
    public static String encryptBackup(String plainJson) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        long startMillis = System.currentTimeMillis();
        SecureRandom secureRandom = new SecureRandom();
        byte[] salt = new byte[32];
        secureRandom.nextBytes(salt);
        byte[] iv = new byte[12];
        secureRandom.nextBytes(iv);
        // This iteration count must stay equal to the 310000 written into the output header.
        DerivedKeys keys = deriveKeys(310000, salt);
        long deriveMillis = System.currentTimeMillis() - startMillis;
        if (SupportLogger.isActive()) {
            String deriveMessage = "Key-Derivation: " + deriveMillis + "ms";
            SupportLogger.log('D', "BackupSecurity", deriveMessage);
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 1 is Cipher.ENCRYPT_MODE. GCM with a 128-bit tag appends 16 bytes, so a 2-byte
        // plaintext such as "{}" yields an 18-byte ciphertext.
        cipher.init(1, keys.encryptionKey, new GCMParameterSpec(128, iv));
        byte[] cipherText = cipher.doFinal(plainJson.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // Flag 2 is Base64.NO_WRAP, which keeps each part on one line so the colon-separated
        // format stays in one piece.
        String saltText = Base64.encodeToString(salt, 2);
        String ivText = Base64.encodeToString(iv, 2);
        String cipherTextText = Base64.encodeToString(cipherText, 2);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(keys.hmacKey);
        // The MAC covers salt, IV and ciphertext in this order under the separate HMAC key;
        // checking it requires the same three inputs in the same order.
        mac.update(salt);
        mac.update(iv);
        mac.update(cipherText);
        String macText = Base64.encodeToString(mac.doFinal(), 2);
        if (SupportLogger.isActive()) {
            long totalMillis = System.currentTimeMillis() - startMillis;
            // The logged input size counts characters of the JSON, while the output size counts
            // ciphertext bytes including the tag.
            int length = plainJson.length();
            int encryptedLength = cipherText.length;
            StringBuilder message = new StringBuilder("Backup verschlüsselt (").append(length).append(" → ").append(encryptedLength).append(" Bytes) in ");
            message.append(totalMillis);
            message.append("ms");
            SupportLogger.log('D', "BackupSecurity", message.toString());
        }
        return HashUtils.startBuilder("VIPBACKUP:3:310000:", saltText, ":", ivText, ":") + cipherTextText + ":" + macText;
    }
}
