package unnamed

import com.drasatix.player.MainActivity

class PruneStaleChannelsTask(val activity: MainActivity, completion: g10) : a13(2, completion), uq0 {
    var label = 0

    override fun create(value: Any?, completion: g10): g10 = PruneStaleChannelsTask(activity, completion)

    override fun invoke(scope: Any?, completion: Any?): Any? =
        (create(scope as d20, completion as g10) as PruneStaleChannelsTask).invokeSuspend(e73.a0)

    override fun invokeSuspend(result: Any?): Any? {
        var value = result
        val suspended = e20.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                bx1.f1(value)
                val playlistDao = activity.database.favoriteDao()
                label = 1
                // label is set to 1 before the call so that, if getAll suspends, the resume skips
                // the query and continues straight to filtering with the list as its result.
                value = playlistDao.getAll(this)
                if (value === suspended) {
                    return suspended
                }
            }
            1 -> bx1.f1(value)
            2 -> {
                bx1.f1(value)
                return value
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Keep global playlists and the one selected by the current profile
        val playlists = ArrayList<PlaylistEntity>()
        for (item in value as Iterable<*>) {
            val playlist = item as PlaylistEntity
            // A playlist is kept only if it is global or is the current profile's selected
            // playlist; every other playlist is left out of the id list.
            if (playlist.isGlobal || playlist.id == activity.currentProfile.selectedPlaylistId) {
                playlists.add(playlist)
            }
        }
        val playlistIds = ArrayList<Long>(xw.GO(playlists, 10))
        for (playlist in playlists) {
            playlistIds.add(playlist.id)
        }
        val favoriteDao = activity.database.profileDao()
        // With label 2, a resume after the count suspends returns its result directly instead of
        // filtering again.
        label = 2
        return (favoriteDao as FavoriteDaoImpl).countFavoriteChannels(playlistIds, this)
    }
}
