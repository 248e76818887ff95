/*
 * Handler callback whose behaviour depends on type. Type 0 completes a pre-inflation request: it
 * inflates the item view if the request has none, records the view and the finish time in
 * PreInflateState's static fields, and logs the elapsed time. It then clears the request and
 * returns it to the inflater thread's pool. Any other type declines messages whose what is not 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class MessageCallback implements Handler.Callback {
    public final int type;
    public final Object mChangeHandler;

    public MessageCallback(int type, Object changeHandler) {
        this.type = type;
        this.mChangeHandler = changeHandler;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        switch (this.type) {
            case 0:
                // For type 0, message.obj must be a ChannelViewState and mChangeHandler must be a
                // ChangeHandler; otherwise the casts throw ClassCastException.
                ChannelViewState channelViewState = (ChannelViewState) message.obj;
                if (channelViewState.itemView == null) {
                    // The request's position field is the first argument to inflate, with a null
                    // parent and attachToRoot false, so the view is not attached anywhere.
                    channelViewState.itemView = ((ViewInflater) ((ChangeHandler) this.mChangeHandler).inflater).inflate(channelViewState.position, null, false);
                }
                FixedNotificationId fixedNotificationId = channelViewState.callback;
                View view = channelViewState.itemView;
                // themeResId comes from the callback's notificationId and is used only in the log
                // line below.
                int themeResId = fixedNotificationId.notificationId;
                // Timing lives in PreInflateState's static fields, so the duration counts from
                // whatever startedAt was last set.
                PreInflateState.view = view;
                PreInflateState.finishedAt = System.currentTimeMillis();
                long durationMs = PreInflateState.finishedAt - PreInflateState.startedAt;
                SupportLogger supportLogger = SupportLogger.INSTANCE;
                if (supportLogger.isActive()) {
                    LogFormatter.logWithSuffix(LogFormatter.joinTiming(themeResId, durationMs, "\u2713 Pre-Inflate fertig in ", "ms (AppCompat-Wrapper, themeResId="), ")", 'D', "DASH_DEBUG_PREINFLATE");
                }
                InflaterThread inflaterThread = (InflaterThread) ((ChangeHandler) this.mChangeHandler).inflaterThread;
                inflaterThread.getClass();
                // The fields are cleared after they have been read and before release, so a pooled
                // request holds no view or callback when it is reused.
                channelViewState.callback = null;
                channelViewState.holderState = null;
                channelViewState.position = 0;
                channelViewState.itemView = null;
                inflaterThread.pool.release(channelViewState);
                return true;
            default:
                // Returning false lets the Handler fall back to its own handleMessage for messages
                // whose what is not 0.
                if (message.what != 0) {
                    return false;
                }
                HolderWrapper holderWrapper = (HolderWrapper) this.mChangeHandler;
                if (message.obj != null) {
                    throw new ClassCastException();
                }
                // This path always fails once the lock is taken
                synchronized (holderWrapper.lock) {
                    throw null;
                }
        }
    }
}
