package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Ref;

/**
 * Focus change of one program cell of the EPG grid: recolours the cell, lets the title scroll
 * while focused, and on gaining focus makes the program the selected one, moves the focus time
 * and the sticky header to it and keeps the channel list on the cell's row.
 */
public final class CellFocusListener implements View.OnFocusChangeListener {
    public final LinearLayout cell;
    public final EpgGridController controller;
    public final TextView titleView;
    public final EpgEntry entry;
    public final long startMillis;
    public final Ref.LongRef endRef;
    public final RecyclerView.ViewHolder holder;

    public CellFocusListener(LinearLayout cell, EpgGridController controller, TextView titleView, EpgEntry entry, long startMillis, Ref.LongRef endRef, RecyclerView.ViewHolder holder) {
        this.cell = cell;
        this.controller = controller;
        this.titleView = titleView;
        this.entry = entry;
        this.startMillis = startMillis;
        this.endRef = endRef;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        EpgGridController controller = this.controller;
        Drawable background = cell.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(hasFocus ? controller.getGridTheme().colors().focusedBgColor : controller.getGridTheme().colors().normalBgColor);
        }
        cell.setSelected(hasFocus);
        // The focused title scrolls; the others are cut with an ellipsis.
        titleView.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        titleView.setSelected(hasFocus);
        if (!hasFocus) {
            return;
        }
        controller.selectedProgram = entry;
        controller.focusTimeMillis = startMillis;
        controller.updateStickyHeader(startMillis, endRef.element);
        int position = holder.getBindingAdapterPosition();
        VerticalGridView channelsList = controller.activity.binding.channelsList;
        if (position >= 0 && channelsList.getSelectedPosition() != position) {
            channelsList.setSelectedPosition(position);
        }
    }
}
