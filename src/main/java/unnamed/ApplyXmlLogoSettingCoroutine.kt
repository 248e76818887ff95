/*
 * Picks the channel-logo source a few seconds after startup and reloads the channel logos only
 * when the preference differs from the value stored at the last apply. The stored value lives in
 * its own private preferences file, so startups where nothing changed skip the logo refresh.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.delay

internal class ApplyXmlLogoSettingCoroutine(
    private val activity: MainActivity
) {
    suspend fun run() {
        // The refresh is held back two seconds after the coroutine starts.
        delay(2000)
        val useXml = activity.recordingPrefs.isXmlLogosPreferred
        val statePrefs = activity.getSharedPreferences("logo_pref_state", android.content.Context.MODE_PRIVATE)
        // A missing key yields null, which never equals a Boolean, so the first start always
        // applies.
        val lastApplied = if (statePrefs.contains("last_useXml"))
                statePrefs.getBoolean("last_useXml", false) else null
        if (lastApplied == useXml) {
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG",
                "[XML-Logos] Startup-Apply: useXml=$useXml (unverändert seit letztem Start — DB-UPDATE übersprungen)")
        } else {
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG",
                "[XML-Logos] Startup-Apply: useXml=$useXml (letzter=${lastApplied ?: "<nie>"} — wende an)")
            SettingsScreenBinder.refreshChannelLogos(activity.dialogPresenter, useXml)
            // Stored only after the refresh call returns, so a throwing refresh is retried next
            // start.
            statePrefs.edit().putBoolean("last_useXml", useXml).apply()
        }
    }
}
