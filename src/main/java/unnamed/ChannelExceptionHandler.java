/*
 * Logs exceptions that escape coroutines running with this handler in their context. It writes an
 * error entry tagged "ChannelAdapter", with the stack trace appended, but only while the support
 * logger is active.
 */
package unnamed;

import android.util.Log;

public final class ChannelExceptionHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements kotlinx.coroutines.CoroutineExceptionHandler {
    @Override
    public final void handleException(kotlin.coroutines.CoroutineContext context, Throwable exception) {
        SupportLogger logger = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            String s;
            // The stack trace goes after a newline; a null exception or a null concat result
            // leaves the suffix empty, so only the fixed message is logged.
            if (exception == null || (s = CryptoProviderUtil.concat("\n", Log.getStackTraceString(exception))) == null) {
                s = "";
            }
            SupportLogger.log('E', "ChannelAdapter", "DiffUtil error".concat(s));
        }
    }

    public ChannelExceptionHandler(kotlin.coroutines.CoroutineContext.Key u) {
        super(u);
    }
}
