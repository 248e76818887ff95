/*
 * Runnable that performs one deferred UI action on MainActivity, chosen by kind and parameterised
 * by position. Kind 0 sets or cancels the sleep timer, and kind 8 refreshes the active channel
 * header. Any kind above 13 or below 0 focuses a row of the upcoming EPG list. Kinds 1 to 7 and 9
 * to 13 scroll, select or focus a row of the channel list, and most of them fall back to focusing
 * the list itself. Each run reads the activity's state as it is at that moment.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.Locale;

public final class MainActivityTask implements Runnable {
    public final int kind;
    public final int position;
    public final MainActivity activity;

    /**
     * Both constructors store the same three fields; they differ only in argument order.
     */
    public MainActivityTask(int position, MainActivity activity, int kind) {
        this.kind = kind;
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // position means minutes for kind 0, a fallback index for kind 8 and an adapter position
        // for every other kind.
        int i = this.kind;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0: {
                // Sleep timer: cancel any pending one, then schedule a new one unless the value is 0
                Runnable pendingRunnable = mainActivity.pendingRunnable;
                Handler handler = mainActivity.mainHandler;
                if (pendingRunnable != null) {
                    handler.removeCallbacks(pendingRunnable);
                }
                mainActivity.pendingRunnable = null;
                // Cleared to 0 here and set to the expiry time below, so it stays 0 while this
                // path leaves no timer pending.
                mainActivity.lastKeyTime = 0L;
                int minutes = this.position;
                // A value of 0 only cancels and reports that the timer is off.
                if (minutes == 0) {
                    AppUtils3.showMessage(mainActivity, mainActivity.getString(R.string.sleep_timer_deaktiviert));
                    return;
                }
                // Minutes times 60000 in long arithmetic, e.g. 30 gives 1,800,000 ms.
                long delayMillis = minutes * 60000L;
                MainActivityAction2 action = new MainActivityAction2(26, mainActivity);
                // Stored so that a later run can cancel the pending action before scheduling a new
                // one.
                mainActivity.pendingRunnable = action;
                // Absolute wall-clock time at which the timer will fire.
                mainActivity.lastKeyTime = System.currentTimeMillis() + delayMillis;
                handler.postDelayed(action, delayMillis);
                AppUtils3.showMessage(mainActivity, mainActivity.getString(R.string.sleep_timer_min, Integer.valueOf(minutes)));
                return;
            }
            case 1: {
                int index = this.position;
                // A negative position means there is no target row, so the list as a whole takes
                // focus.
                if (index >= 0) {
                    // findViewHolderForAdapterPosition returns null when the row is not currently
                    // laid out, for example when it is scrolled off screen; the list then takes
                    // focus instead.
                    RecyclerView.ViewHolder holder = mainActivity.binding.channelsList.findViewHolderForAdapterPosition(index);
                    if (holder != null) {
                        View itemView = holder.itemView;
                        if (itemView != null) {
                            itemView.requestFocus();
                            return;
                        }
                    }
                    mainActivity.binding.channelsList.requestFocus();
                } else {
                    mainActivity.binding.channelsList.requestFocus();
                }
                return;
            }
            case 2: {
                // Unlike kind 3, nothing happens when the row has no holder, so focus stays where
                // it was.
                RecyclerView.ViewHolder holder = mainActivity.binding.channelsList.findViewHolderForAdapterPosition(this.position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            }
            case 3: {
                // Focuses the row when it is laid out and otherwise focuses the list, without the
                // negative-position check of kind 1.
                RecyclerView.ViewHolder holder = mainActivity.binding.channelsList.findViewHolderForAdapterPosition(this.position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                        return;
                    }
                }
                mainActivity.binding.channelsList.requestFocus();
                return;
            }
            // Same steps as kind 1.
            case 4: {
                int index = this.position;
                if (index >= 0) {
                    RecyclerView.ViewHolder holder = mainActivity.binding.channelsList.findViewHolderForAdapterPosition(index);
                    if (holder != null) {
                        View itemView = holder.itemView;
                        if (itemView != null) {
                            itemView.requestFocus();
                            return;
                        }
                    }
                    mainActivity.binding.channelsList.requestFocus();
                } else {
                    mainActivity.binding.channelsList.requestFocus();
                }
                return;
            }
            // Starts a scroll toward the row and then tries to focus it. Smooth scrolling is
            // animated, so a far row may still lack a holder right after the call, and the list
            // takes focus instead.
            case 5: {
                int index = this.position;
                try {
                    // Any exception from scrolling is swallowed so that the focus step still runs.
                    mainActivity.binding.channelsList.smoothScrollToPosition(index);
                } catch (Exception e) {
                }
                RecyclerView.ViewHolder holder = mainActivity.binding.channelsList.findViewHolderForAdapterPosition(index);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                        return;
                    }
                }
                mainActivity.binding.channelsList.requestFocus();
                return;
            }
            // Selects the row directly; if that throws, a smooth scroll to the same index is tried
            // instead. Neither path requests focus.
            case 6: {
                int index = this.position;
                try {
                    mainActivity.binding.channelsList.setSelectedPosition(index);
                } catch (Exception e) {
                    mainActivity.binding.channelsList.smoothScrollToPosition(index);
                }
                return;
            }
            // Same steps as kind 2.
            case 7: {
                RecyclerView.ViewHolder holder = mainActivity.binding.channelsList.findViewHolderForAdapterPosition(this.position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            }
            // The header text is the first of pendingGroupFilter, the channel's non-blank
            // customName or its name, and otherwise an empty string.
            case 8: {
                int index = this.position;
                int focusPos = mainActivity.pendingFocusPos;
                Integer validFocus = focusPos;
                // pendingFocusPos overrides position only when it indexes visibleChannels. For
                // example, with 5 channels a pendingFocusPos of 7 or -1 is ignored and position is
                // used.
                if (focusPos < 0 || focusPos >= mainActivity.visibleChannels.size()) {
                    validFocus = null;
                }
                if (validFocus != null) {
                    index = validFocus;
                }
                Channel channel;
                // If the chosen index is still out of range, the stream manager's currentItem
                // stands in, and it may itself be null.
                if (index >= 0 && index < mainActivity.visibleChannels.size()) {
                    channel = ((ChannelItem) mainActivity.visibleChannels.get(index)).channel;
                } else {
                    channel = mainActivity.streamManager.currentItem;
                }
                String title = mainActivity.pendingGroupFilter;
                // A non-null pendingGroupFilter wins even when blank; only customName is checked
                // for blankness.
                if (title == null) {
                    if (channel == null || (title = channel.customName) == null || StringUtils2.isBlank(title)) {
                        title = null;
                    }
                    if (title == null) {
                        if (channel != null) {
                            title = channel.name;
                        } else {
                            title = null;
                        }
                        if (title == null) {
                            title = "";
                        }
                    }
                }
                // An empty title shows a single space. Other titles are upper-cased with
                // Locale.ROOT so the result does not depend on the device language.
                mainActivity.binding.activeChannelHeader.setText(title.length() > 0 ? title.toUpperCase(Locale.ROOT) : " ");
                // Marks the header selected, which a TextView needs in order to run a marquee if
                // one is configured.
                mainActivity.binding.activeChannelHeader.setSelected(true);
                return;
            }
            // Same steps as kind 5, with the missing-holder case folded into a null itemView.
            case 9: {
                int index = this.position;
                try {
                    mainActivity.binding.channelsList.smoothScrollToPosition(index);
                } catch (Exception e) {
                }
                RecyclerView.ViewHolder holder = mainActivity.binding.channelsList.findViewHolderForAdapterPosition(index);
                View itemView;
                if (holder != null) {
                    itemView = holder.itemView;
                } else {
                    itemView = null;
                }
                if (itemView != null) {
                    itemView.requestFocus();
                } else {
                    mainActivity.binding.channelsList.requestFocus();
                }
                return;
            }
            // Kinds 10, 11 and 12 repeat the steps of kind 1.
            case 10: {
                int index = this.position;
                if (index >= 0) {
                    RecyclerView.ViewHolder holder = mainActivity.binding.channelsList.findViewHolderForAdapterPosition(index);
                    if (holder != null) {
                        View itemView = holder.itemView;
                        if (itemView != null) {
                            itemView.requestFocus();
                            return;
                        }
                    }
                    mainActivity.binding.channelsList.requestFocus();
                } else {
                    mainActivity.binding.channelsList.requestFocus();
                }
                return;
            }
            case 11: {
                int index = this.position;
                if (index >= 0) {
                    RecyclerView.ViewHolder holder = mainActivity.binding.channelsList.findViewHolderForAdapterPosition(index);
                    if (holder != null) {
                        View itemView = holder.itemView;
                        if (itemView != null) {
                            itemView.requestFocus();
                            return;
                        }
                    }
                    mainActivity.binding.channelsList.requestFocus();
                } else {
                    mainActivity.binding.channelsList.requestFocus();
                }
                return;
            }
            case 12: {
                int index = this.position;
                if (index >= 0) {
                    RecyclerView.ViewHolder holder = mainActivity.binding.channelsList.findViewHolderForAdapterPosition(index);
                    if (holder != null) {
                        View itemView = holder.itemView;
                        if (itemView != null) {
                            itemView.requestFocus();
                            return;
                        }
                    }
                    mainActivity.binding.channelsList.requestFocus();
                } else {
                    mainActivity.binding.channelsList.requestFocus();
                }
                return;
            }
            // Same steps as kind 3.
            case 13: {
                RecyclerView.ViewHolder holder = mainActivity.binding.channelsList.findViewHolderForAdapterPosition(this.position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                        return;
                    }
                }
                mainActivity.binding.channelsList.requestFocus();
                return;
            }
            // Any kind above 13 or below 0 targets upcomingEpgList instead of the channel list,
            // and it does nothing when the row has no holder.
            default: {
                RecyclerView.ViewHolder holder = mainActivity.binding.upcomingEpgList.findViewHolderForAdapterPosition(this.position);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            }
        }
    }

    /**
     * Alternative argument order; it produces the same field values as the other constructor.
     */
    public MainActivityTask(MainActivity activity, int position, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.position = position;
    }
}
