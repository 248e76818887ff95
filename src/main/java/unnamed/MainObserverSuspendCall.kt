/*
 * Returns every row from the favorite DAO of the activity's database.
 */
package unnamed

import com.drasatix.player.MainActivity

private suspend fun observePlaylistsForActivity(activity: MainActivity): Any? {
    val db = activity.database
    val dao = db.favoriteDao()
    return dao.getAll()
}
