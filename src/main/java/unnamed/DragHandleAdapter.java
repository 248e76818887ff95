/*
 * Shows a list of strings in a RecyclerView. Each row is built in code as a horizontal layout
 * holding a one-line title and a drag-handle label. The shared MutableInt dragPosition marks the
 * row being moved. Binding colors that row, and the focus, click and key listeners attached on
 * each bind all receive it; the key listener also gets the items list and the RecyclerView.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

import java.util.ArrayList;

public final class DragHandleAdapter extends RecyclerView.Adapter {
    public final DialogFactory host;
    public final ArrayList items;
    /**
     * Adapter position of the row being dragged. It is shared by reference with the listeners, so
     * changes they make show up on the next bind.
     */
    public final MutableInt dragPosition;
    public final Holder listener;
    public final RecyclerView recyclerView;

    public DragHandleAdapter(DialogFactory dialogFactory, ArrayList arrayList, MutableInt intRef, Holder holder, RecyclerView recyclerView) {
        this.host = dialogFactory;
        this.items = arrayList;
        this.dragPosition = intRef;
        this.listener = holder;
        this.recyclerView = recyclerView;
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        LinearLayout linearLayout = (LinearLayout) holder.itemView;
        // The row's tag is the Pair2 of view ids set in onCreateViewHolder, and its first id
        // locates the title view.
        TextView textView = (TextView) linearLayout.findViewById(((Number) ((Pair2) linearLayout.getTag()).getFirst()).intValue());
        ArrayList arrayList = this.items;
        textView.setText((CharSequence) arrayList.get(i));
        MutableInt intRef = this.dragPosition;
        // This checks the live binding position, not i, against the shared drag position. The key
        // listener writes to that MutableInt too, so a rebind picks up the current drag row.
        boolean selected = intRef.element == holder.getBindingAdapterPosition();
        DialogFactory dialogFactory = this.host;
        // Uses one of three backgrounds: focus green for the dragged row, the theme's overlay
        // background for a focused row, and the dialog item color for any other row.
        if (selected) {
            linearLayout.setBackground(new ColorDrawable(dialogFactory.context.getColor(R.color.focus_green)));
        } else {
            boolean zHasFocus = linearLayout.hasFocus();
            Context context = dialogFactory.context;
            if (zHasFocus) {
                linearLayout.setBackground(ThemeManager.themeLock.resolve(context).getOverlayBackground(context));
            } else {
                linearLayout.setBackground(new ColorDrawable(context.getColor(R.color.bg_dialog_item)));
            }
        }
        // Listeners are replaced on every bind, so they hold this holder and the current shared
        // state rather than those of a recycled row.
        linearLayout.setOnFocusChangeListener(new ViewFocusListener(intRef, holder, linearLayout, dialogFactory, 0));
        linearLayout.setOnClickListener(new SaveListener(holder, intRef, this, 5));
        linearLayout.setOnKeyListener(new ReorderKeyListener(intRef, this, this.listener, arrayList, this.recyclerView));
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LinearLayout linearLayout = new LinearLayout(this.host.context);
        // Orientation 0 is horizontal, and gravity 16 centers children vertically.
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        Context context = linearLayout.getContext();
        // Left and right padding use padding_l; top and bottom use padding_m.
        linearLayout.setPadding(linearLayout.getContext().getResources().getDimensionPixelSize(R.dimen.padding_l), LogFormatter.layoutDimension(linearLayout, R.dimen.padding_m), LogFormatter.layoutDimension(linearLayout, R.dimen.padding_l), context.getResources().getDimensionPixelSize(R.dimen.padding_m));
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        linearLayout.setFocusable(true);
        linearLayout.setClickable(true);
        TextView textView = new TextView(this.host.context);
        // Ids are generated at runtime because these views come from no layout file; the tag set
        // below records them.
        textView.setId(View.generateViewId());
        Context context2 = textView.getContext();
        textView.setTextColor(context2.getColor(R.color.text_primary));
        Context context3 = textView.getContext();
        // Unit 0 is pixels, which matches getDimension, since that already returns pixels.
        textView.setTextSize(0, context3.getResources().getDimension(R.dimen.text_body_l));
        // Zero width with weight 1 gives the title all spare width and pushes the handle to the
        // end; long text is ellipsized.
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        TextView textView2 = new TextView(this.host.context);
        textView2.setId(View.generateViewId());
        Context context4 = textView2.getContext();
        textView2.setText(context4.getString(R.string.drag_handle));
        Context context5 = textView2.getContext();
        textView2.setTextColor(context5.getColor(R.color.text_secondary));
        Context context6 = textView2.getContext();
        textView2.setTextSize(0, context6.getResources().getDimension(R.dimen.text_display_s));
        textView2.setPadding(textView2.getContext().getResources().getDimensionPixelSize(R.dimen.padding_m), 0, 0, 0);
        linearLayout.addView(textView);
        linearLayout.addView(textView2);
        linearLayout.setTag(new Pair2(Integer.valueOf(textView.getId()), Integer.valueOf(textView2.getId())));
        return new PreviewViewHolder(linearLayout);
    }
}
