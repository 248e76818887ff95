/*
 * Scroll listener for two kinds of RecyclerView. Mode 0 expects a ChannelAdapter and drives its
 * isScrolling flag; any other mode expects a GroupListAdapter and drives its favoritesMode flag.
 * With a different adapter type, or none, the callback does nothing. States are RecyclerView's
 * constants: 0 idle, 1 dragging, 2 settling.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerFocusCallback extends RecyclerView.OnScrollListener {
    public final int mode;

    public RecyclerFocusCallback(int i) {
        this.mode = i;
    }

    // Flags the adapter while the list scrolls; the flag is cleared once scrolling stops.
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        ChannelAdapter channelAdapter;
        GroupListAdapter groupListAdapter;
        switch (this.mode) {
            case 0:
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter instanceof ChannelAdapter) {
                    channelAdapter = (ChannelAdapter) adapter;
                } else {
                    channelAdapter = null;
                }
                if (channelAdapter != null) {
                    if (state != 0) {
                        if (state != 1) {
                            if (state == 2) {
                                channelAdapter.isScrolling = true;
                                return;
                            }
                            return;
                        }
                        // Only a user drag (state 1) clears focus; settling (state 2) sets the
                        // flag without touching focus.
                        recyclerView.clearFocus();
                        channelAdapter.isScrolling = true;
                        return;
                    }
                    // The old value is kept so the follow-up task is posted only on a real change
                    // from scrolling to idle, not on repeated idle callbacks.
                    boolean oldState = channelAdapter.isScrolling;
                    channelAdapter.isScrolling = false;
                    if (oldState) {
                        // Posted rather than run inline, so it runs after this scroll callback has
                        // returned.
                        recyclerView.post(new TaggedRunnable(recyclerView, channelAdapter, 19));
                        return;
                    }
                    return;
                }
                return;
            default:
                RecyclerView.Adapter adapter2 = recyclerView.getAdapter();
                if (adapter2 instanceof GroupListAdapter) {
                    groupListAdapter = (GroupListAdapter) adapter2;
                } else {
                    groupListAdapter = null;
                }
                if (groupListAdapter != null) {
                    if (state != 0) {
                        if (state != 1) {
                            if (state == 2) {
                                groupListAdapter.favoritesMode = true;
                                return;
                            }
                            return;
                        }
                        recyclerView.clearFocus();
                        groupListAdapter.favoritesMode = true;
                        return;
                    }
                    // Unlike mode 0, reaching idle here posts nothing and only resets the flag.
                    groupListAdapter.favoritesMode = false;
                    return;
                }
                return;
        }
    }
}
