/*
 * Runs ChannelLogoUpdateJob inside one Room transaction, so its writes based on the XML logo map
 * commit together or roll back together on failure.
 */
package unnamed

import androidx.room.withTransaction
import com.drasatix.player.database.AppDatabase

class LogoImportTransaction(
    private val database: AppDatabase,
    private val preferXmlLogos: Boolean,
    private val xmlChannelLogos: Map<String, String>
) {
    suspend fun run() {
        database.withTransaction {
            ChannelLogoUpdateJob(preferXmlLogos, database, xmlChannelLogos).run()
        }
    }
}
