/*
 * Fetches one playlist by id through the favoriteDao of the activity database as a resumable
 * two-state step. It returns the DAO result either directly or on resume.
 */
package unnamed

import com.drasatix.player.MainActivity

class PlaylistLoadTask(completion: g10, val activity: MainActivity, val playlistId: Long?) : a13(2, completion), uq0 {
    var label = 0

    override fun create(value: Any?, completion: g10): g10 = PlaylistLoadTask(completion, activity, playlistId)

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope as d20, completion as g10) as PlaylistLoadTask).invokeSuspend(e73.a0)

    override fun invokeSuspend(result: Any?): Any? {
        var value = result
        val suspended = e20.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                bx1.f1(value)
                val playlistDao = activity.database.favoriteDao()
                // playlistId must not be null here. A null id throws NullPointerException before
                // label changes, so no query is made.
                val id: Long = playlistId!!
                // This is set before the query, so a suspended lookup resumes in branch 1 and
                // returns the delivered value.
                label = 1
                value = playlistDao.getPlaylistById(id, this)
                if (value === suspended) {
                    return suspended
                }
            }
            1 -> bx1.f1(value)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return value
    }
}
