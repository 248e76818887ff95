/*
 * Runs one EXISTS query that is true when some played channel (lastPlayedMs > 0) has a group
 * starting with the given VOD prefix or with "Movies: ", or has an smb, webdav or local manifest
 * type.
 */
package unnamed

private suspend fun GroupListManager.hasRecentMovies(vodPrefixEarly: String?): Boolean {
        // Lightweight EXISTS query
        val dao = activity.database.profileDao()
        val sql = """
        SELECT EXISTS(
            SELECT 1 FROM channels
            WHERE lastPlayedMs > 0
            AND (`group` LIKE ? || '%' OR `group` LIKE ? || '%' OR manifestType IN ('smb', 'webdav', 'local'))
            LIMIT 1
        )
    """.trimIndent()
        val query = androidx.room.RoomSQLiteQuery.acquire(sql, 2)
        // A null prefix binds NULL, so that LIKE never matches and only the other two conditions
        // count.
        if (vodPrefixEarly != null) query.bindString(1, vodPrefixEarly) else query.bindNull(1)
        query.bindString(2, "Movies: ")

        // Runs through CoroutinesRoom.execute with a cancellation signal, and the EXISTS value of
        // 0 or 1 becomes the Boolean.
        return androidx.room.util.DBUtil.createCancellationSignal().let { signal ->
            val result = androidx.room.CoroutinesRoom.execute(
                dao.db, false, signal,
                java.util.concurrent.Callable {
                    dao.db.query(query).use { cursor ->
                        if (cursor.moveToFirst()) cursor.getInt(0) else 0
                    }
                }
            )
            result > 0
        }
    }
