/*
 * Returns the repository DAO's loadAll result unchanged; exceptions reach the caller.
 */
package unnamed

suspend fun loadDataCoroutine(owner: DataController): Any? {
    return owner.repository.dao().loadAll()
}
