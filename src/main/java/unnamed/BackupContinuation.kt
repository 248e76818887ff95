/*
 * Returns the result of refreshFileList on this FileBrowserHelper.
 */
package unnamed

suspend fun FileBrowserHelper.runBackup(): Any? {
    return refreshFileList()
}
