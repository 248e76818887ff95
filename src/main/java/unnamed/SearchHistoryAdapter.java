/*
 * Supplies RecyclerView rows for a list of history strings plus one trailing row, building every
 * view in code instead of inflating layouts. getItemCount and getItemViewType together map
 * positions below the list size to view type 0 and the position equal to the size to view type 1.
 * onCreateViewHolder builds the matching row for each type, and onBindViewHolder fills the text
 * and attaches new click and focus listeners on every bind, passing them the adapter and, for
 * history rows, the row's string. When historyItems is empty the adapter reports no rows at all,
 * so the trailing row is shown only alongside at least one entry.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

import java.util.List;

/**
 * Adapter for search suggestions that show previously searched terms.
 * Last item is always "Clear All" action.
 */
public final class SearchHistoryAdapter extends RecyclerView.Adapter {

    public final ActionCallback callbacks;
    public final SearchHistoryRemover clickHandler;
    public final SearchHistoryClearer tracker;
    /**
     * Read as String entries by onBindViewHolder; RecyclerView sees a new list only after the
     * adapter is notified of the change.
     */
    public List historyItems;

    public SearchHistoryAdapter(ActionCallback onQueryClick, SearchHistoryRemover onItemDelete,
                                SearchHistoryClearer tracker) {
        this.callbacks = onQueryClick;
        this.clickHandler = onItemDelete;
        this.tracker = tracker;
        // Starting with an empty list instead of null lets getItemCount return 0 before any data
        // is assigned.
        this.historyItems = java.util.Collections.emptyList();
    }

    @Override
    public int getItemCount() {
        // History items + 1 for "Clear All" action
        return historyItems.isEmpty() ? 0 : historyItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Last item is "Clear All"
        if (position >= historyItems.size()) {
            return 1; // Clear All view
        }
        return 0; // History item view
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Each dp.invoke(n) result is read as a Number and truncated with intValue before use as a
        // margin, padding or radius; both row types share this helper.
        ContextFunction dp = new ContextFunction(context, 0);

        if (viewType == 1) {
            // "Clear All" view holder
            LinearLayout clearAllLayout = new LinearLayout(context);
            clearAllLayout.setOrientation(LinearLayout.HORIZONTAL);
            RecyclerView.LayoutParams baseLayoutParams = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // The top margin is larger than the others, separating the trailing row from the
            // history rows above it.
            baseLayoutParams.setMargins(
                    ((Number) dp.invoke(3)).intValue(),
                    ((Number) dp.invoke(6)).intValue(),
                    ((Number) dp.invoke(3)).intValue(),
                    ((Number) dp.invoke(3)).intValue());
            clearAllLayout.setLayoutParams(baseLayoutParams);
            clearAllLayout.setGravity(Gravity.CENTER);
            clearAllLayout.setFocusable(true);
            clearAllLayout.setClickable(true);
            clearAllLayout.setPadding(
                    ((Number) dp.invoke(12)).intValue(),
                    ((Number) dp.invoke(8)).intValue(),
                    ((Number) dp.invoke(12)).intValue(),
                    ((Number) dp.invoke(8)).intValue());
            GradientDrawable clearBg = new GradientDrawable();
            clearBg.setColor(0);
            clearBg.setCornerRadius(((Number) dp.invoke(10)).intValue());
            clearAllLayout.setBackground(clearBg);

            TextView clearText = new TextView(context);
            // The tag lets the text be located with findViewWithTag inside the layout.
            clearText.setTag("clearAll");
            clearText.setText(context.getString(R.string.search_history_clear));
            clearText.setTextColor(context.getColor(R.color.color_live));
            clearText.setTextSize(
                    android.util.TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.text_body_s));
            clearText.setGravity(Gravity.CENTER);
            clearAllLayout.addView(clearText);

            // This transparent drawable replaces the background set above; the same instance is
            // passed to BackgroundFocusListener together with the context and code 4.
            GradientDrawable clearAllFocusBackground = new GradientDrawable();
            clearAllFocusBackground.setColor(0);
            clearAllFocusBackground.setCornerRadius(
                    context.getResources().getDimension(R.dimen.radius_m));
            clearAllLayout.setBackground(clearAllFocusBackground);
            clearAllLayout.setOnFocusChangeListener(new BackgroundFocusListener(
                    clearAllFocusBackground,
                    context,
                    4));
            ClearAllViewHolder clearAllHolder = new ClearAllViewHolder(clearAllLayout);
            TextView clearAllText = (TextView) clearAllLayout.findViewWithTag("clearAll");
            return clearAllHolder;
        }

        // History row: clock icon, then the weighted title, then the delete control, laid out
        // horizontally and centred vertically.
        LinearLayout innerLayout = new LinearLayout(context);
        innerLayout.setOrientation(LinearLayout.HORIZONTAL);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.setMargins(
                ((Number) dp.invoke(3)).intValue(),
                ((Number) dp.invoke(2)).intValue(),
                ((Number) dp.invoke(3)).intValue(),
                ((Number) dp.invoke(2)).intValue());
        innerLayout.setLayoutParams(params);
        innerLayout.setPadding(
                ((Number) dp.invoke(12)).intValue(),
                ((Number) dp.invoke(10)).intValue(),
                ((Number) dp.invoke(12)).intValue(),
                ((Number) dp.invoke(10)).intValue());
        innerLayout.setFocusable(true);
        innerLayout.setClickable(true);
        innerLayout.setGravity(Gravity.CENTER_VERTICAL);
        innerLayout.setBackgroundResource(R.drawable.bg_search_card);
        // Clearing the state list animator removes any animation the platform would run on pressed
        // or focused state changes.
        innerLayout.setStateListAnimator(null);

        // Clock icon
        TextView clockIcon = new TextView(context);
        clockIcon.setText("\u23F0");
        clockIcon.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.text_body_l));
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        iconParams.setMargins(0, 0, ((Number) dp.invoke(10)).intValue(), 0);
        clockIcon.setLayoutParams(iconParams);
        innerLayout.addView(clockIcon);

        // Title
        TextView titleText = new TextView(context);
        // The tags distinguish the title and delete views from the row's other children.
        titleText.setTag("historyText");
        titleText.setTextColor(context.getColor(R.color.text_primary));
        titleText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.text_body_l));
        titleText.setMaxLines(1);
        titleText.setSingleLine(true);
        titleText.setEllipsize(android.text.TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the title whatever space the icon and delete control leave,
        // so long text is cut with an ellipsis instead of pushing the delete control out of the
        // row.
        titleText.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                RecyclerView.LayoutParams.WRAP_CONTENT, 1.0f));
        innerLayout.addView(titleText);

        // Delete icon
        TextView deleteIcon = new TextView(context);
        deleteIcon.setTag("historyDelete");
        deleteIcon.setText("\u2715");
        deleteIcon.setTextColor(context.getColor(R.color.text_disabled));
        deleteIcon.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.text_body_l));
        deleteIcon.setGravity(Gravity.CENTER);
        // Focusable on its own, the delete control can take focus separately from the row it sits
        // in.
        deleteIcon.setFocusable(true);
        deleteIcon.setPadding(
                context.getResources().getDimensionPixelSize(R.dimen.padding_xs),
                context.getResources().getDimensionPixelSize(R.dimen.padding_xs),
                context.getResources().getDimensionPixelSize(R.dimen.padding_xs),
                context.getResources().getDimensionPixelSize(R.dimen.padding_xs));
        LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        deleteParams.setMarginStart(((Number) dp.invoke(8)).intValue());
        deleteIcon.setLayoutParams(deleteParams);
        innerLayout.addView(deleteIcon);

        return new HistoryViewHolder(innerLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The trailing row gets a SwitchClickListener built with code 10 and this adapter; its
        // text was set when the row was created, so nothing else is bound.
        if (holder instanceof ClearAllViewHolder) {
            holder.itemView.setOnClickListener(new SwitchClickListener(10, this));
            return;
        }

        // Bind history item
        String item = (String) historyItems.get(position);
        HistoryViewHolder historyHolder = (HistoryViewHolder) holder;
        historyHolder.title.setText(item);
        // Holders are recycled, so background and selected state are reset on each bind so that
        // state from a previous item does not carry over.
        historyHolder.itemView.setBackgroundResource(R.drawable.bg_search_card);
        historyHolder.itemView.setSelected(false);
        historyHolder.itemView.setOnFocusChangeListener(new HistoryFocusListener(
                historyHolder,
                0));
        // One listener class handles both targets: mode 0 for the whole row and mode 1 for the
        // delete control, each capturing the item string of this bind and replacing the listeners
        // from the holder's earlier binding.
        historyHolder.itemView.setOnClickListener(new HistoryItemClickListener(this, item, 0));
        historyHolder.delete.setOnClickListener(new HistoryItemClickListener(this, item, 1));
        historyHolder.delete.setOnFocusChangeListener(new HistoryFocusListener(
                historyHolder,
                1));
    }
}
