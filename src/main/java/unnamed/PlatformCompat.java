/*
 * Static wrappers around two platform calls: power-save mode from PowerManager and a locale's BCP
 * 47 language tag.
 */
package unnamed;

import android.os.PowerManager;

import java.util.Locale;

public abstract class PlatformCompat {
    public static boolean isPowerSaveMode(PowerManager powerManager) {
        return powerManager.isPowerSaveMode();
    }

    public static String toLanguageTag(Locale locale) {
        return locale.toLanguageTag();
    }
}
