package unnamed

import androidx.room.CoroutinesRoom

/** Loescht den Eintrag mit der angegebenen ID innerhalb einer Transaktion. */
suspend fun PlaylistRepository.removeById(id: Long) {
    val dao = database.playlistDao()
    // true runs the callable inside a Room transaction.
    CoroutinesRoom.execute(dao.db, true, PlaylistDaoCallable(dao, id, 0))
}
