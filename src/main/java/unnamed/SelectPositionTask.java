/*
 * Runnable that acts on the player overlay's channel list at a given position, chosen by mode.
 * Modes 0 and 1 post a FocusScrollTask on the channel list, paired with the upcoming EPG list or
 * the EPG detail scroll view. Modes 2, 3, 4 and any other value all set the channel list's
 * selected position and then force the adapter's highlight there. The activity's binding is read
 * when the task runs, not when it is built, so it must be set by then.
 */
package unnamed;

import android.widget.ScrollView;

import androidx.leanback.widget.VerticalGridView;

import com.drasatix.player.MainActivity;

public final class SelectPositionTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final int position;
    public final ChannelAdapter adapter;

    public SelectPositionTask(MainActivity mainActivity, int i, ChannelAdapter channelAdapter, int i2) {
        this.mode = i2;
        this.activity = mainActivity;
        this.position = i;
        this.adapter = channelAdapter;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PlayerOverlayBinding binding = this.activity.binding;
                if (binding == null) {
                    binding = null;
                }
                VerticalGridView verticalGridView = binding.upcomingEpgList;
                PlayerOverlayBinding binding2 = this.activity.binding;
                VerticalGridView verticalGridView2 = (binding2 != null ? binding2 : null).channelsList;
                // Posting defers FocusScrollTask to a later turn of the channel list's message
                // queue instead of running it inside this task.
                verticalGridView2.post(new FocusScrollTask(this.adapter, this.position, verticalGridView2, verticalGridView, 0));
                return;
            case 1:
                PlayerOverlayBinding binding3 = this.activity.binding;
                if (binding3 == null) {
                    binding3 = null;
                }
                // Same as mode 0, except that the second view is the EPG detail ScrollView.
                ScrollView scrollView = binding3.epgDetailScroll;
                PlayerOverlayBinding binding4 = this.activity.binding;
                VerticalGridView verticalGridView3 = (binding4 != null ? binding4 : null).channelsList;
                verticalGridView3.post(new FocusScrollTask(this.adapter, this.position, verticalGridView3, scrollView, 0));
                return;
            case 2:
                PlayerOverlayBinding binding5 = this.activity.binding;
                (binding5 != null ? binding5 : null).channelsList.setSelectedPosition(this.position);
                // Runs after the selection change, so the adapter highlights the position just
                // set.
                this.adapter.forceHighlightAtSelected();
                return;
            case 3:
                PlayerOverlayBinding binding6 = this.activity.binding;
                (binding6 != null ? binding6 : null).channelsList.setSelectedPosition(this.position);
                this.adapter.forceHighlightAtSelected();
                return;
            case 4:
                PlayerOverlayBinding binding7 = this.activity.binding;
                (binding7 != null ? binding7 : null).channelsList.setSelectedPosition(this.position);
                this.adapter.forceHighlightAtSelected();
                return;
            default:
                PlayerOverlayBinding binding8 = this.activity.binding;
                (binding8 != null ? binding8 : null).channelsList.setSelectedPosition(this.position);
                this.adapter.forceHighlightAtSelected();
                return;
        }
    }
}
