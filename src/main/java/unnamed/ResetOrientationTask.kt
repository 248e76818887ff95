/*
 * Calls selectGroup with -1 on the connection monitor's activity.
 */
package unnamed

fun resetOrientationTask(monitor: ConnectionMonitor) {
    monitor.activity.selectGroup(-1)
}
