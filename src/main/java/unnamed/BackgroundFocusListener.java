package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

/**
 * Focus backgrounds of list rows and headers.
 * Mode 0, channel row (holder, adapter): the row is highlighted while it has focus and handed to the
 * adapter's onEpgClick as focused (not tapped); on focus loss
 * it is reset, except for the adapter's selected row while the EPG has the focus (that row keeps
 * its highlight, as in ChannelAdapter.setEpgFocusMode).
 * Mode 1, EPG grid day header (text view, grid controller): the theme's overlay background while
 * focused, none otherwise.
 * Mode 4, the given background drawable (drawable, context): filled with the theme's selector
 * colour while focused, transparent otherwise.
 */
public final class BackgroundFocusListener implements View.OnFocusChangeListener {
    public final Object target;
    public final Object owner;
    public final int mode;

    public BackgroundFocusListener(Object target, Object owner, int mode) {
        this.target = target;
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            case 0: {
                ChannelViewHolder holder = (ChannelViewHolder) this.target;
                ChannelAdapter adapter = (ChannelAdapter) this.owner;
                if (hasFocus) {
                    holder.highlight();
                    // The focused row becomes the adapter's focused position (read by the keys that open
                    // the detail and the upcoming list) and is handed on as a focus (not a tap):
                    // preview and detail follow it.
                    int position = holder.getBindingAdapterPosition();
                    if (position != -1) {
                        adapter.focusedPosition = position;
                        adapter.onEpgClick.invoke(adapter.channels.get(position), Boolean.FALSE);
                    }
                } else if (!(adapter.epgFocusMode && holder.getBindingAdapterPosition() == adapter.focusedPosition)) {
                    holder.reset();
                }
                return;
            }
            case 1: {
                TextView header = (TextView) this.target;
                if (hasFocus) {
                    header.setBackground(ThemeManager.themeLock.resolveTheme(header.getContext()).getOverlayBackground(header.getContext()));
                } else {
                    header.setBackgroundResource(0);
                }
                return;
            }
            default: {
                GradientDrawable background = (GradientDrawable) this.target;
                Context context = (Context) this.owner;
                background.setColor(hasFocus ? ThemeManager.themeLock.getInstance(context).getCurrentTheme().selectorColor : 0);
            }
        }
    }
}
