package unnamed;

import android.util.Log;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Exception handler of the channel list's background diff: a failed diff is logged and the list
 * keeps its current content.
 */
public final class JobErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public JobErrorHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        if (SupportLogger.isActive()) {
            SupportLogger.log('E', "DASH_DEBUG_VM", "[ChannelAdapter] channel list diff failed\n" + Log.getStackTraceString(exception));
        }
    }
}
