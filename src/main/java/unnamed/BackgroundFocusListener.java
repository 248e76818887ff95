package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

/**
 * Shared focus listener. kind fixes the behaviour and the types binding and extra must have; a
 * wrong type throws ClassCastException.
 */
public final class BackgroundFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object binding;
    public final Object extra;


    public BackgroundFocusListener(Object binding, Object extra, int kind) {
        this.kind = kind;
        this.binding = binding;
        this.extra = extra;
    }

    @Override
    public final void onFocusChange(android.view.View v, boolean hasFocus) {
        int color = 0;
        switch (kind){
            case 0:
                ChannelViewHolder viewHolder = (ChannelViewHolder) this.binding;
                ChannelAdapter adapter = (ChannelAdapter) this.extra;
                // -1 means the holder has no adapter position. Such rows are ignored, as are
                // header, placeholder and separator rows.
                int position = viewHolder.getBindingAdapterPosition();
                if (position == -1 || StringUtils.equalsText(((ChannelItem) adapter.channels.get(position)).channel.url, "RADAR_HEADER") || StringUtils.equalsText(((ChannelItem) adapter.channels.get(position)).channel.url, "PLACEHOLDER") || ChannelAdapter.isSeparator(((ChannelItem) adapter.channels.get(position)).channel)) {
                } else {
                    if (hasFocus) {
                        int oldPos = adapter.focusedPosition;
                        adapter.focusedPosition = position;
                        String name = position < adapter.channels.size() ? ((ChannelItem) adapter.channels.get(position)).channel.name : "?";
                        if (SupportLogger.isActive()) {
                            boolean scrolling = adapter.isScrolling;
                            SupportLogger.log('D', "DASH_DEBUG_CHANNELS", TextAndLayoutHelper.buildIntString(position, "[CH-Highlight] onFocus: pos=", ", name='", name, "', oldPos=").append(oldPos).append(", isScrolling=").append(scrolling).toString());
                        }
                        // While scrolling, every other bound child without focus is unselected and
                        // reset, leaving only this row marked.
                        if (adapter.isScrolling) {
                            RecyclerView recyclerView = adapter.recyclerView;
                            if (recyclerView != null) {
                                int childCount = recyclerView.getChildCount();
                                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                                    View childAt = recyclerView.getChildAt(childIndex);
                                    int adapterPos2 = ((RecyclerView) childAt.getParent()).getChildAdapterPosition(childAt);
                                    if (adapterPos2 != -1 && adapterPos2 != position) {
                                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childAt);
                                        ChannelViewHolder otherHolder;
                                        if (holder instanceof ChannelViewHolder) {
                                            otherHolder = (ChannelViewHolder) holder;
                                        } else {
                                            otherHolder = null;
                                        }
                                        if (otherHolder != null && !otherHolder.itemView.hasFocus()) {
                                            otherHolder.itemView.setSelected(false);
                                            otherHolder.reset();
                                        }
                                    }
                                }
                            }
                            // Only focusable rows get the selected state and themed background,
                            // and any pending hide callback is dropped.
                            if (viewHolder.itemView.isFocusable()) {
                                viewHolder.itemView.setSelected(true);
                                viewHolder.itemView.setBackground(ThemeManager.themeLock.resolveTheme(viewHolder.itemView.getContext()).getOverlayBackground(viewHolder.itemView.getContext()));
                                if (viewHolder.pendingHide != null) {
                                    viewHolder.itemView.removeCallbacks(viewHolder.pendingHide);
                                }
                            }
                        } else {
                            RecyclerView recyclerView = adapter.recyclerView;
                            // Without scrolling, only the previously focused row is reset. If no
                            // ChannelViewHolder comes back for oldPos, nothing is reset.
                            if (recyclerView != null && oldPos != -1 && oldPos != position) {
                                ChannelViewHolder previousHolder;
                                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(oldPos);
                                if (holder instanceof ChannelViewHolder) {
                                    previousHolder = (ChannelViewHolder) holder;
                                } else {
                                    previousHolder = null;
                                }
                                if (previousHolder != null) {
                                    previousHolder.reset();
                                }
                            }
                            viewHolder.highlight();
                        }
                        MainActivity mainActivity = ChannelFilter.findActivity(viewHolder.itemView);
                        if (mainActivity != null) {
                            PaneManager paneManager = mainActivity.paneController;
                            if (paneManager != null) {
                                Channel channel;
                                if (position < adapter.channels.size()) {
                                    channel = ((ChannelItem) adapter.channels.get(position)).channel;
                                } else {
                                    channel = null;
                                }
                                // epgRedirect follows the focused channel's manifestType. An index
                                // past the list passes a null type.
                                paneManager.epgRedirect = StringUtils.equalsText(channel != null ? channel.manifestType : null, "recording");
                            }
                        }
                        // Fokus-Aktion verzögert ausführen, beim Scrollen mit längerer Wartezeit
                        // Only one focus task is pending at a time. The previous one is
                        // cancelled before the new one is posted, so quick focus moves act only
                        // on the last row. The task hands the row on as focused (not tapped):
                        // preview and detail follow it, unless the list has shrunk past the row
                        // meanwhile (a group switch).
                        Runnable pendingTask = adapter.pendingFocusTask;
                        if (pendingTask != null) {
                            adapter.mainHandler.removeCallbacks(pendingTask);
                        }
                        Runnable focusTask = adapter.pendingFocusTask = () -> {
                            if (position < adapter.channels.size()) adapter.onEpgClick.invoke(adapter.channels.get(position), Boolean.FALSE);
                        };
                        long delay;
                        if (adapter.isScrolling) {
                            int mode = adapter.visibleScrollLimit;
                            // By hardware class: 0 gives 180 ms scrolling and 80 ms idle, 1
                            // gives 150/60, and any other value gives 100/40.
                            delay = mode != 0 ? mode != 1 ? 100L : 150L : 180L;
                        } else {
                            int mode = adapter.visibleScrollLimit;
                            delay = mode != 0 ? mode != 1 ? 40L : 60L : 80L;
                        }
                        adapter.mainHandler.postDelayed(focusTask, delay);
                    } else if (position == adapter.focusedPosition && adapter.epgFocusMode) {
                    } else {
                        // On focus loss the row is reset, unless it is the adapter's focused row
                        // while epgFocusMode is on; that row is left as it is.
                        viewHolder.reset();
                    }
                }
                break;
            case 1:
                TextView selectorView = (TextView) this.binding;
                EpgGridController epgController = (EpgGridController) this.extra;
                if (hasFocus) {
                    selectorView.setBackground(epgController.getGridTheme().getOverlayBackground(selectorView.getContext()));
                    selectorView.setTextColor(epgController.getGridTheme().getCurrentTheme().focusedColor);
                } else {
                    // Resource 0 removes the background.
                    selectorView.setBackgroundResource(0);
                    selectorView.setTextColor(epgController.getGridTheme().getCurrentTheme().textColor);
                }
                break;
            case 2:
                UiUtils.applyErrorStyle((PlayerOverlayBinding) this.binding, (AppSettings) this.extra, hasFocus);


                break;
            case 4:
                Context context = (Context) this.extra;
                // color stays 0, so an unfocused drawable gets a transparent fill and a zero-width
                // stroke.
                int fillColor = hasFocus ? ThemeManager.themeLock.resolveTheme(context).getCurrentTheme().accentColor : color;
                GradientDrawable gradientDrawable = (GradientDrawable) this.binding;
                gradientDrawable.setColor(fillColor);
                gradientDrawable.setStroke(hasFocus ? context.getResources().getDimensionPixelSize(R.dimen.stroke_thin) : color, context.getColor(R.color.color_live));
                return;


            default:
                // Calls the wrapped listener first, if one exists. On focus gain the cursor then
                // moves to the end of the text. Null text puts it at 0, and any failure is
                // ignored.
                View.OnFocusChangeListener focusChangeListener = (View.OnFocusChangeListener) this.binding;
                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(v, hasFocus);
                }
                if (hasFocus) {
                    EditText editText = (EditText) this.extra;
                    try {
                        CharSequence text = editText.getText();
                        editText.setSelection(text != null ? text.length() : 0);
                    } catch (Throwable unused) {
                    }
                }
                break;

        }
    }
}
