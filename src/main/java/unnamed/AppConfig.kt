package unnamed

import android.content.Context
import java.io.IOException
import java.net.URI

/**
 * Addresses of the app's servers (licence/activation API, update check, certificate-pinned host).
 * No address is built in: each one comes from a setting, read on first use. A setting is a Java
 * system property of the same key or, once [attach] has been called, a string of that key in the
 * "app_config" shared preferences. Without a setting there is no server: reading the value throws
 * an IOException, which the callers handle as a network error.
 */
object AppConfig {
    const val KEY_API_URL = "com.drasatix.player.api_url"
    const val KEY_UPDATE_CHECK_URL = "com.drasatix.player.update_check_url"
    const val KEY_PINNING_HOST = "com.drasatix.player.pinning_host"
    const val PREFS_NAME = "app_config"

    @Volatile
    private var appContext: Context? = null

    /** Lets the settings also come from the "app_config" preferences of this application. */
    @JvmStatic
    fun attach(context: Context) {
        appContext = context.applicationContext ?: context
    }

    private fun setting(key: String): String? {
        val fromProperty = System.getProperty(key)
        if (!fromProperty.isNullOrBlank()) return fromProperty.trim()
        val context = appContext ?: return null
        val fromPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null)
        return if (fromPrefs.isNullOrBlank()) null else fromPrefs.trim()
    }

    private fun required(key: String): String =
        setting(key) ?: throw IOException("No server configured: setting $key is not set")

    /** HTTPS endpoint of the activation API. */
    @JvmField
    val apiUrl: Lazy<String> = SettingValue { required(KEY_API_URL) }

    /** URL of the update-check JSON. */
    @JvmField
    val updateCheckUrl: Lazy<String> = SettingValue { required(KEY_UPDATE_CHECK_URL) }

    /** Host whose certificate is pinned; defaults to the host of [apiUrl]. */
    @JvmField
    val pinningHost: Lazy<String> = SettingValue {
        setting(KEY_PINNING_HOST) ?: (URI(apiUrl.value).host
            ?: throw IOException("No server configured: setting $KEY_API_URL has no host"))
    }

    /**
     * Like lazy(), but a value is only kept once the setting exists, so a setting added later is
     * still seen and a missing one keeps failing.
     */
    private class SettingValue(private val read: () -> String) : Lazy<String> {
        @Volatile
        private var cached: String? = null
        override val value: String
            get() = cached ?: read().also { cached = it }
        override fun isInitialized(): Boolean = cached != null
    }
}
