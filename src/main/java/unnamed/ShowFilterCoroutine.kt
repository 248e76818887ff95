/*
 * Calls the controller's notifier with true and null.
 */
package unnamed

fun showFilter(controller: PlaylistSettingsController) {
    controller.notifier.invoke(true, null)
}
