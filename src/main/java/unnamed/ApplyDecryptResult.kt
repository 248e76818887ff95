/*
 * Shows the message from a successful decrypt result as a toast on the helper's context.
 */
package unnamed

fun applyDecryptResult(helper: FileBrowserHelper, decryptResult: DecryptResult) {
    val message = (decryptResult as DecryptSuccess).message
    AppUtils.showToast(helper.context, message)
}
