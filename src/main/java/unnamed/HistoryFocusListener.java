package unnamed;

import android.content.Context;
import android.view.View;

import com.drasatix.player.R;

/**
 * Focus look of a search-history row: kind 0 is the row (selected state, title in the accent
 * colour), kind 1 its delete button (live colour while focused, dimmed otherwise).
 */
public final class HistoryFocusListener implements View.OnFocusChangeListener {
    public final HistoryViewHolder holder;
    public final int kind;

    public HistoryFocusListener(HistoryViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Context context = view.getContext();
        if (this.kind == 0) {
            view.setSelected(hasFocus);
            holder.title.setTextColor(hasFocus
                    ? ThemeManager.themeLock.forContext(context).getCurrentTheme().accentColor
                    : context.getColor(R.color.text_primary));
        } else {
            holder.delete.setTextColor(context.getColor(hasFocus ? R.color.color_live : R.color.text_disabled));
        }
    }
}
