package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Where the activation state lives: the encrypted "secure_app_activation" preferences (saved_token,
 * last_online_timestamp) and the device ID shown on the activation screen.
 */
public final class ActivationStore {
    public static final String PREFS_NAME = "secure_app_activation";

    private ActivationStore() {
    }

    /**
     * The encrypted activation preferences (AES256-SIV keys, AES256-GCM values, keystore master
     * key). A key or I/O failure is rethrown unchecked.
     */
    public static SharedPreferences getPreferences(Context context) {
        try {
            MasterKey masterKey = new MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();
            return EncryptedSharedPreferences.create(context, PREFS_NAME, masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("Encrypted activation store unavailable", e);
        }
    }

    /**
     * The first 8 hex characters of MD5(ANDROID_ID), upper case; "UNKNOWN_DEVICE" stands in for a
     * missing ANDROID_ID.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String idString = androidId != null ? androidId : "UNKNOWN_DEVICE";
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(idString.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.substring(0, 8).toUpperCase(Locale.ROOT);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
