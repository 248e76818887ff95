/*
 * Mutable holder for an item view, its position, a state object and a callback.
 */
package unnamed;

import android.view.View;

public final class ChannelViewState {
    public FixedNotificationId callback;
    public View itemView;
    public ChangeHandler holderState;
    public int position;
}
