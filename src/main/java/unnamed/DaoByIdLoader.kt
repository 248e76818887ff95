package unnamed

/**
 * Task: Loads a specific DAO item by ID
 * 
 * @param server RemoteApiServer instance for database access
 * @param id The ID of the item to load
 * @return The result of favoriteDao().getById(id)
 */
class DaoByIdLoader(private val server: RemoteApiServer, private val id: Long) {
    /**
     * The nullable DAO result reaches the caller unchanged.
     */
    suspend operator fun invoke(): Any? = server.database.favoriteDao().getById(id)
}
