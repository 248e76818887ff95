package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the target channel and shows it on the main thread
        suspend fun LoadAndShowTarget(activity: MainActivity, targetChannelId: Long?) {
            // Throws when database or targetChannelId is null; only tuning moves to Main.
            val channel = (activity.database!!.channelDao() as ChannelEpgDaoImpl).getChannelById(targetChannelId!!)
            withContext(Dispatchers.Main) { ChannelTuner(channel, activity) }
        }
