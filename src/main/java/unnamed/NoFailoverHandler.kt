/*
 * Only invokes the supplied callback, doing nothing before or after.
 */
package unnamed

internal suspend fun NoFailoverHandler(
                onNoFailover: () -> Unit
            ) {
                onNoFailover()
            }
