/*
 * Publishes the localized error_loading_data string, as a one-element list, to the repository's
 * errorMessages.
 */
package unnamed

import android.app.Application
import com.drasatix.player.R

internal class ShowLoadErrorJob(
        private val repository: ChannelRepository,
        private val app: Application
) {
    suspend fun run() {
        repository.errorMessages.publish(listOf(app.getString(R.string.error_loading_data)))
    }
}
