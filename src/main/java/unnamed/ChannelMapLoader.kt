package unnamed

import com.drasatix.player.database.AppDatabase

/**
 * Lädt die Map ID → Name aller Einträge aus der FavoriteDao.
 */
suspend fun AppDatabase.loadChannelMap(): Map<Long, String> =
    favoriteDao().getAll().associate { it.id to it.name }
