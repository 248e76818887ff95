package unnamed

/**
 * Ruft den Callback mit der übergebenen Host-Gruppe auf.
 */
class HostGroupCallbackJob(
    private val callback: (String) -> Unit,
    private val hostGroup: String
) {
    /**
     * Runs the callback synchronously, and its exceptions reach the caller.
     */
    fun run() {
        callback.invoke(hostGroup)
    }
}
