package unnamed

import com.drasatix.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GroupChannelLoader(
    private val fragment: ChannelActionDialog,
    private val item: ChannelItem,
    private val currentGroupSafe: String,
    private val isInHistory: Boolean,
    private val isInVodHistory: Boolean,
    private val isInSeriesHistory: Boolean,
) {
    suspend fun load() {
        @Suppress("UNCHECKED_CAST")
        val focusInfo = fragment.focusManager.run() as List<Long>
        // Sorted first so the key ignores order: [b, a] gives "a_b".
        val focusGroupName = focusInfo.sorted().joinToString("_")

        val ch = fragment.database.playlistDao().getById(item.channel.playlistId)
        val type = ch?.type
        // Only entries of type 1 or 2 look for sibling playlists in the same parent group
        val playlists = if (type != 1 && type != 2) {
            emptyList()
        } else {
            // ch is non-null here since type is 1 or 2; matches share its type and its server (the
            // URL without its last path segment).
            val playlists = fragment.database.playlistDao().getAll().filter {
                (type == it.type) && (it.url?.let { it.substringBeforeLast('/') }) == (ch!!.url?.let { it.substringBeforeLast('/') })
            }
            playlists
        }

        // Offered only when more than one playlist matches.
        val switchPlaylist = if (playlists.size > 1) SwitchingLambda(fragment, playlists, item, 1) else null
        val isFavorites = currentGroupSafe == fragment.activity.getString(R.string.group_favorites)

        // Dialog shown on Main; the lookups above run in the caller's context.
        withContext(Dispatchers.Main) {
            showChannelOptionsDialog(
                item, fragment,
                isFavorites,
                isInHistory, isInVodHistory, isInSeriesHistory,
                switchPlaylist,
                focusInfo, currentGroupSafe, focusGroupName
            )
        }
    }
}
