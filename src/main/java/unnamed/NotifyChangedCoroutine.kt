/*
 * Invokes the onChanged callback once, on the calling coroutine's dispatcher.
 */
package unnamed

suspend fun notifyChangedCoroutine(onChanged: () -> Unit) {
    onChanged()
}
