/*
 * Calls loadMergedProfileEntries on the store for playlistId and groupName. It returns whatever
 * that call yields, either directly or, after suspending, as the resumed result.
 */
package unnamed

/**
 * Laedt die Eintraege einer Gruppe einer Playlist aus dem Store.
 */
class LoadGroupCoroutine(
    internal val store: ProfileStore,
    internal val playlistId: Long,
    internal val groupName: String,
    completion: g10?
) : a13(2, completion), uq0 {
    internal var label = 0

    override fun create(value: Any?, completion: g10): g10 {
        return LoadGroupCoroutine(store, playlistId, groupName, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as g10) as LoadGroupCoroutine).invokeSuspend(e73.a0)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = e20.COROUTINE_SUSPENDED
        var outcome = result
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            bx1.f1(outcome)
        } else {
            bx1.f1(outcome)
            // Set before the call so that resumption takes the first branch and returns the
            // delivered result unchanged.
            label = 1
            outcome = store.loadMergedProfileEntries(playlistId, this, groupName)
            if (outcome === suspended) {
                return suspended
            }
        }
        return outcome
    }
}
