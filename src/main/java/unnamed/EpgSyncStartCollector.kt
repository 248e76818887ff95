/*
 * Calls the controller's notifier with true and a null second argument.
 */
package unnamed

fun PlaylistSettingsController.epgSyncStartCollector() {
            notifier.invoke(true, null)
        }
