/*
 * Handles a confirm click by launching, at most once per owner, an EpgAssignTask on the owner's
 * coroutine scope with IoDispatcher.INSTANCE, passing the channel, the dialog, the callback and a
 * marker string derived from the group and channel flags.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

import android.app.Dialog;
import android.view.View;

public final class ConfirmDialogClickListener implements View.OnClickListener {

    public final Channel channel;

    public final boolean hasChannel;

    public final boolean hasGroup;

    public final Dialog dialog;

    public final EpgAssignHandler owner;

    public final ChannelAction callback;

    public ConfirmDialogClickListener(final EpgAssignHandler owner, final boolean hasGroup, final boolean hasChannel, final Channel channel, final Dialog dialog, final ChannelAction callback) {
        this.owner = owner;
        this.hasGroup = hasGroup;
        this.hasChannel = hasChannel;
        this.channel = channel;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(final View view) {
        final EpgAssignHandler owner = this.owner;
        final boolean hasGroup = this.hasGroup;
        final boolean hasChannel = this.hasChannel;
        final Channel channel = this.channel;
        final Dialog dialog = this.dialog;
        final ChannelAction callback = this.callback;
        // The owner's initialized flag is set before the launch, so any later click on this or
        // another listener sharing the same owner does nothing.
        if (!owner.initialized) {
            owner.initialized = true;
            String str;
            // The task gets null when a group or a channel is present, and "__NONE__" only when
            // both flags are false.
            if (hasGroup || hasChannel) {
                str = null;
            } else {
                str = "__NONE__";
            }
            final kotlinx.coroutines.CoroutineScope executor = owner.executor;
            final CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
            CoroutineLauncher.startCoroutineWithDefaults(executor, IoDispatcher.INSTANCE, new EpgAssignTask(owner, channel, str, dialog, callback, null), 2);
        }
    }
}
