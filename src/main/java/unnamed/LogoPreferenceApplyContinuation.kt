/*
 * Builds a coroutine block that reapplies channel logos in the main activity's channel list. Each
 * logo comes either from a shared-preferences map keyed by channel id or from the channel's
 * original logo URL. Patched items replace both the activity's list and the adapter's items, then
 * rows are redrawn. The host is told the logos were applied afterwards, whether the patch
 * succeeded or an exception was caught.
 */
package unnamed

import android.util.Log
import com.drasatix.player.MainActivity
import kotlinx.coroutines.CoroutineScope

object LogoPreferenceApplyContinuation {

    fun create(
        host: LogoPreferenceHost,
        useXml: Boolean,
    ): suspend CoroutineScope.() -> Unit = {
        try {
            val activity = host.context as? MainActivity
            val adapter = activity?.binding?.channelList?.adapter as? ChannelAdapter
            if (adapter != null) {
                // The safe cast on the line above already showed that the context is a
                // MainActivity, so this direct cast cannot fail here.
                val sharedPreferences = (host.context as MainActivity)
                    .getSharedPreferences("epg_channel_xml_id_map", 0)
                // With useXml false the map is empty, so every logo below comes from
                // originalLogoUrl instead.
                val map: Map<String, *> = if (useXml) sharedPreferences.all else emptyMap<String, Any?>()
                val list = adapter.items.map { item ->
                    val channel = item.channel
                    val customLogo = channel.customLogoUrl
                    // Channels with a user-chosen logo keep it
                    if (customLogo == null || customLogo.isBlank()) {
                        val logo = if (useXml) {
                            // Entries that are missing or not strings give null, and the item is
                            // left unchanged.
                            map[channel.id.toString()] as? String
                        } else {
                            channel.originalLogoUrl
                        }
                        // A blank logo or one equal to the current logo produces no copy, so
                        // unchanged items keep their identity.
                        if (logo != null && !logo.isBlank() && channel.logoUrl != logo) {
                            return@map item.copy(channel = channel.copy(logoUrl = logo))
                        }
                    }
                    item
                }
                // A failure to store the list on the activity is ignored, so the adapter still
                // receives the patched items.
                try {
                    activity?.channelItems = list
                } catch (e: Throwable) {
                }
                adapter.items = list
                // Both payloads cover every row, so bound views get a logo reload and an EPG
                // refresh without a full rebind.
                adapter.notifyItemRangeChanged(0, list.size, "LOGO_RELOAD")
                adapter.notifyItemRangeChanged(0, adapter.items.size, "EPG_UPDATE")
                if (SupportLogger.isEnabled()) {
                    SupportLogger.log(
                        'D',
                        "DASH_DEBUG_EPG",
                        "[XML-Logos] BG-DB Adapter-Items gepatcht: " + list.size + " Items"
                    )
                }
            }
        } catch (e: Exception) {
            // Errors are only logged when the support logger is enabled, and host.onApplied still
            // runs after this block.
            if (SupportLogger.isEnabled()) {
                val trace = Log.getStackTraceString(e)?.let { "\n" + it }
                SupportLogger.log(
                    'W',
                    "DASH_DEBUG_EPG",
                    "[XML-Logos] Adapter-Patch fehlgeschlagen" + (trace ?: "")
                )
            }
        }
        host.onApplied()
    }
}
