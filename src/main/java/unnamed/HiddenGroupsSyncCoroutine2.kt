/*
 * Saves the updated playlist, then, if the request JSON carried hiddenGroups, mirrors the change
 * in hidden groups onto the flags for id. The playlist update runs outside runCatching, so its
 * failure propagates; flag-sync failures are only logged, and only when debug logging is active.
 */
package unnamed

import android.util.Log
import java.util.Collections
import org.json.JSONObject

internal suspend fun hiddenGroupsSyncCoroutine2(remote: RemoteApiServer, json: JSONObject, updated: PlaylistEntity, existing: PlaylistEntity, id: Long) {
        val logTag = remote.logTag
        remote.database.playlistDao().updatePlaylist(updated)
        // Set-Differenz alter/neuer versteckter Gruppen auf den Kanal übertragen
        if (json.has("hiddenGroups")) {
            runCatching {
                val oldSet = GroupVisibilityHelper.parseGroupSet(existing)
                val newSet = GroupVisibilityHelper.parseGroupSet(updated)
                // Example: old {A,B}, new {B,C}: C gets flag true here, A gets false below, and B
                // is untouched.
                for (gn in (newSet subtract oldSet)) {
                    remote.database.channelDao().updateChannelFlags(Collections.singletonList(id), gn, true)
                }
                for (gn in (oldSet subtract newSet)) {
                    remote.database.channelDao().updateChannelFlags(Collections.singletonList(id), gn, false)
                }
            }.onFailure { ex ->
                if (DebugLog.isActive()) DebugLog.log('E', logTag, "[Remote] hiddenGroups-Sync fehlgeschlagen${"\n" + Log.getStackTraceString(ex)}")
            }
        }
    }
