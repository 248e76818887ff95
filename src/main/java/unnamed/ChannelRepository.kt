package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * The main screen's view model: the channel list currently shown (channelState) with the group
 * it belongs to, and lazy access to the database, the settings and the EPG matcher. MainActivity
 * obtains it from its ViewModelProvider, so it lives as long as the activity's view-model store.
 */
class ChannelRepository(application: Application) : AndroidViewModel(application) {
    @JvmField
    val appContext: Context = application.applicationContext

    /** Context for the repository's background work (database and file I/O). */
    @JvmField
    val coroutineContext: CoroutineContext = Dispatchers.IO

    private val databaseValue = lazy { SupplierAction(this, 1).invoke() as AppDatabase }
    private val settingsValue = lazy { SupplierAction(this, 2).invoke() as AppSettings }
    private val epgMatcherValue = lazy { SupplierAction(this, 3).invoke() as EpgMatcher }

    val database: AppDatabase
        get() = databaseValue.value

    val settings: AppSettings
        get() = settingsValue.value

    fun database(): AppDatabase = databaseValue.value

    fun settings(): AppSettings = settingsValue.value

    fun epgMatcher(): EpgMatcher = epgMatcherValue.value

    /** The channels of the current group, each with its current programme when known. */
    @JvmField
    val channelState = MutableStateFlow<List<ChannelItem>>(emptyList())

    /** Group whose channels channelState holds; null before the first group is chosen. */
    @JvmField
    @Volatile
    var currentGroup: String? = null

    /** Group the list is being filtered to; a result for another group is not published. */
    @JvmField
    @Volatile
    var groupFilter: String? = null

    /**
     * Reloads the channels of the current group from every playlist and publishes them, keeping
     * the programme entry each channel already had. Does nothing before a group is chosen.
     */
    suspend fun refresh() {
        val group = currentGroup ?: return
        val previous = channelState.value.associateBy { it.channel.id }
        val items = withContext(coroutineContext) {
            val playlistIds = database.playlistDao().getAll().map { it.id }
            if (playlistIds.isEmpty()) emptyList()
            else database.channelDao().getChannelsInGroupForPlaylists(playlistIds, group)
                .map { ChannelItem(it, previous[it.id]?.epgEntry) }
        }
        if (currentGroup == group) {
            channelState.value = items
        }
    }

    /** Opens the database and reads the settings off the main thread, before the first load. */
    suspend fun initialize() {
        withContext(coroutineContext) {
            database
            settings
        }
    }

    /** The first load after start-up: the current group's channels. */
    suspend fun loadAll() = refresh()

    /** After the playback history changed: the list shows it, so it is reloaded. */
    suspend fun refreshAfterHistory() = refresh()
}
