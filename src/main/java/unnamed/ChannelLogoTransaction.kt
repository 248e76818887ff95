/*
 * Runs SmartLogoUpdateCoroutine with the given maps inside one Room transaction.
 */
package unnamed

import androidx.room.withTransaction

/**
 * Aktualisiert die Kanal-Logos innerhalb einer Transaktion.
 */
suspend fun updateChannelLogos(
    database: com.drasatix.player.database.AppDatabase,
    preferXmlLogos: Boolean,
    channelToXmlId: Map<Long, String>,
    xmlChannelLogos: Map<String, String>,
) {
    // An exception thrown by run rolls back every write made in this block.
    database.withTransaction {
        SmartLogoUpdateCoroutine(preferXmlLogos, database, channelToXmlId, xmlChannelLogos).run()
    }
}
