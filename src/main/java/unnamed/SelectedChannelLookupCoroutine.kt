package unnamed

import com.drasatix.player.MainActivity

/**
 * Sucht den Kanal mit der Stream-URL des ausgewählten Kanals in der Datenbank.
 *
 * @param channel Der ausgewählte Kanal mit ID und URL
 * @param activity Referenz auf die MainActivity für Datenbankzugriff
 * @return Den gefundenen Kanal oder null, falls die URL leer ist oder kein Eintrag existiert
 */
suspend fun selectedChannelLookupCoroutine(channel: Channel, activity: MainActivity): Channel? {
    val channelUrl = channel.url
    // A blank or whitespace-only URL returns null without querying. The result matches by URL, so
    // its id may differ from the id of channel.
    if (channelUrl.isBlank()) return null
    val db = activity.database
    return db.channelDao().findChannelByUrl(channelUrl)
}
