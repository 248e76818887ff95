/*
 * Invokes the shared callback if set, swallowing anything it throws.
 */
package unnamed

fun CallbackInvokeCoroutine() {
        try {
            CallbackHolder.callback?.invoke()
        } catch (ignored: Throwable) {
        }
    }
