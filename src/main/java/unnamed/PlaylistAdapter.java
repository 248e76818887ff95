/*
 * Turns each PlaylistEntity into a styled row and sends every user action back through the
 * constructor's callbacks; the adapter itself never edits items. Overlay transparency, rounding
 * and the switch tints are read once, on the first bind, and kept in fields shared by all later
 * rows. onBindViewHolder attaches click, long-press, focus and key listeners that capture that
 * bind's playlist. focusNext and focusPrevious scroll the RecyclerView and post a FocusItemTask
 * for the neighbouring row, and Down on the last row instead moves focus to the view whose id is
 * focusId.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Binds PlaylistEntity rows of item_playlist (PlaylistViewHolder2): the combine switch, the
 * refresh, edit, kids and delete buttons and the row itself. Up and down between rows are handled
 * by the key listeners set in onBindViewHolder; left and right use the default focus search.
 */
public final class PlaylistAdapter extends RecyclerView.Adapter {

    /**
     * A row whose playlist id equals this value is highlighted when bound; after a change, rows
     * only restyle once they are bound again.
     */
    public long selectedId;
    /**
     * View id looked up from the root view when Down is pressed on the last row, so focus can
     * leave the list.
     */
    public final int focusId;

    /**
     * Read by position in onBindViewHolder, and its size decides in focusNext whether a row is the
     * last one.
     */
    public List<PlaylistEntity> items;
    /** Delete button: the playlist id. */
    public final Function1<Long, Unit> onDelete;
    /** Reorder: target index, then source index. */
    public final Function2<Integer, Integer, Unit> onMove;
    /** Row focused: the row view and its position. */
    public final Function2<View, Integer, Unit> onExpand;
    /** Edit button. */
    public final Function1<PlaylistEntity, Unit> onEdit;
    /** Row clicked. */
    public final Function1<PlaylistEntity, Unit> onSelect;
    /** Refresh button. */
    public final Function1<PlaylistEntity, Unit> onRefresh;
    /** Combine switch: the playlist and the new state. */
    public final Function2<PlaylistEntity, Boolean, Unit> onToggleCombined;
    /** Kids button: the playlist id. */
    public final Function1<Long, Unit> onSettings;
    /** Long press on the row: the playlist's VPN dialog. */
    public final Function1<PlaylistEntity, Unit> onVpn;
    /**
     * Holds the overlay transparency percent from AppSettings, not a position; -1 means it is not
     * loaded yet, and nothing in this class sets it back to -1 afterwards.
     */
    public int boundPosition;
    /**
     * Built from the theme accent on the first bind and then reused, so a later theme change is
     * not picked up by this adapter instance.
     */
    public android.content.res.ColorStateList thumbTint;
    public ColorStateList trackTint;
    /**
     * Alpha used for the black fill of every row, derived from the cached transparency by
     * AppSettings.alphaFromPercent.
     */
    public int strokeAlpha;
    /**
     * Corner radius in pixels: rounding percent times 0.16 dp, so 50% at density 2 gives 8 dp,
     * which is 16 px.
     */
    public float cornerRadius;

    public PlaylistAdapter(List<PlaylistEntity> items, long selectedId, int initialFocusId, Function1<Long, Unit> onDelete, Function2<Integer, Integer, Unit> onMove, Function2<View, Integer, Unit> onExpand, Function1<PlaylistEntity, Unit> onEdit, Function1<PlaylistEntity, Unit> onSelect, Function1<PlaylistEntity, Unit> onRefresh, Function2<PlaylistEntity, Boolean, Unit> onToggleCombined, Function1<Long, Unit> onSettings, Function1<PlaylistEntity, Unit> onVpn) {
        this.items = items;
        this.selectedId = selectedId;
        this.focusId = initialFocusId;
        this.onDelete = onDelete;
        this.onMove = onMove;
        this.onExpand = onExpand;
        this.onEdit = onEdit;
        this.onSelect = onSelect;
        this.onRefresh = onRefresh;
        this.onToggleCombined = onToggleCombined;
        this.onSettings = onSettings;
        this.onVpn = onVpn;
        // -1 marks the overlay settings as not yet read; the first onBindViewHolder loads them.
        boundPosition = -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View itemView = android.view.LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_playlist, parent, false);
        // 4dp gap below each row
        float d = itemView.getContext().getResources().getDisplayMetrics().density;
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; at density 2.75 the bottom margin becomes
        // 11 px.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(-1, -2);
        lp.setMargins(0, 0, 0, (int)(4 * d));
        itemView.setLayoutParams(lp);
        return new PlaylistViewHolder2(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final PlaylistViewHolder2 vh = (PlaylistViewHolder2) holder;
        final PlaylistEntity playlist = items.get(position);
        // Forces the row visible on every bind, whatever visibility a recycled holder carried.
        vh.itemView.setVisibility(View.VISIBLE);
        Context ctx = vh.itemView.getContext();

        vh.nameView.setText(playlist.name);
        vh.urlView.setText(playlist.url);
        vh.urlView.setTextColor(ctx.getColor(R.color.text_tertiary));

        // Show sync interval if available
        if (vh.syncInfoView != null) {
            // The value is shown as stored, so 0 renders as "0h"; whole hours are shown without a
            // fraction.
            float hours = playlist.playlistSyncIntervalHours;
            String shown = hours == (int) hours ? String.valueOf((int) hours) : String.valueOf(hours);
            // For example, 12.0f shows "M3U Sync: 12h" and 1.5f shows "M3U Sync: 1.5h".
            vh.syncInfoView.setText("M3U Sync: " + shown + "h");
        }

        // Cache overlay settings to avoid recreating AppSettings for every view
        if (boundPosition == -1) {
             // Runs only on the first bind; all later binds reuse boundPosition, strokeAlpha and
             // cornerRadius.
             AppSettings as = new AppSettings(ctx);
             boundPosition = as.getOverlayTransparency();
             strokeAlpha = AppSettings.alphaFromPercent(boundPosition);
             int roundPercent = as.getOverlayRounding();
             // Example: rounding 25% gives 25 × 0.16 = 4 dp, which at density 3 is 12 px.
             cornerRadius = (roundPercent * 0.16f) * ctx.getResources().getDisplayMetrics().density;
        }

        // Row styling to match overlay panels (transparency + rounding)
        android.graphics.drawable.GradientDrawable rbg = new android.graphics.drawable.GradientDrawable();
        rbg.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
        rbg.setColor(android.graphics.Color.argb(strokeAlpha, 0, 0, 0));
        // A radius of 0 leaves the rectangle with square corners.
        if (cornerRadius > 0) {
            rbg.setCornerRadius(cornerRadius);
        }
        // No border at 100% transparency; below that the white stroke alpha is 38.25 × (100 − t) /
        // 100, so t = 0 gives 38 and t = 60 gives 15.
        if (boundPosition < 100) {
            int sAlpha = (int) ((38.25d * (100 - boundPosition)) / 100.0d);
            rbg.setStroke(1, android.graphics.Color.argb(sAlpha, 255, 255, 255));
        }
        MathUtils2.setBackground(vh.itemView, rbg);

        ThemeManager _tm = ThemeManager.themeLock.getInstance(ctx);

        if (vh.syncInfoView != null) {
            vh.syncInfoView.setTextColor(_tm.getCurrentTheme().accent);
        }

        // Both tint lists map state_checked to the accent and the negated state (unchecked) to a
        // grey resource, and both are created together so trackTint is never null when thumbTint
        // is set.
        if (thumbTint == null) {
            thumbTint = new android.content.res.ColorStateList(
                    new int[][]{new int[]{ android.R.attr.state_checked }, new int[]{ -android.R.attr.state_checked }},
                    new int[]{ _tm.getCurrentTheme().accent, ctx.getColor(R.color.text_secondary) }
            );
            trackTint = new android.content.res.ColorStateList(
                    new int[][]{new int[]{ android.R.attr.state_checked }, new int[]{ -android.R.attr.state_checked }},
                    new int[]{ _tm.getCurrentTheme().accent, ctx.getColor(R.color.stroke_border) }
            );
        }
        vh.combineSwitch.setVisibility(View.VISIBLE);
        vh.combineSwitch.setThumbTintList(thumbTint);
        vh.combineSwitch.setTrackTintList(trackTint);
        // The listener is cleared before setChecked. Otherwise the previous row's listener, or
        // this one, would report a programmatic change.
        vh.combineSwitch.setOnCheckedChangeListener(null);
        vh.combineSwitch.setChecked(playlist.isCombined);
        // The lambda captures this bind's playlist, so a recycled switch reports the playlist it
        // now shows.
        vh.combineSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onToggleCombined.invoke(playlist, isChecked));
        ColorStateList iconTint = ColorStateList.valueOf(_tm.getCurrentTheme().accent);
        vh.refreshButton.setImageTintList(iconTint);
        vh.editButton.setImageTintList(iconTint);
        vh.deleteButton.setImageTintList(iconTint);
        if (vh.kidsButton != null) vh.kidsButton.setImageTintList(iconTint);
        // A row stays highlighted while it is selected or combined. The focus listener below keeps
        // that highlight after focus leaves.
        final boolean active = (playlist.id == selectedId) || playlist.isCombined;
        // Highlight, click and long-press go on infoContainer, not itemView, so the transparency
        // background set on itemView above stays in place.
        final View rowView = vh.infoContainer;
        applyHighlight(rowView, active);
        rowView.setOnClickListener(v -> onSelect.invoke(playlist));
        // Returning true consumes the long press, so no click follows it.
        rowView.setOnLongClickListener(v -> { onVpn.invoke(playlist); return true; });

        vh.refreshButton.setOnClickListener(v -> onRefresh.invoke(playlist));
        vh.editButton.setOnClickListener(v -> onEdit.invoke(playlist));
        vh.deleteButton.setOnClickListener(v -> onDelete.invoke(playlist.id));
        if (vh.kidsButton != null) {
            vh.kidsButton.setOnClickListener(v -> onSettings.invoke(playlist.id));
        }

        // The edit icon counts as active only when epgUrl is non-null and not blank.
        final boolean hasEpg = (playlist.epgUrl != null && !StringUtils2.isBlank(playlist.epgUrl));
        // Passing the current focus state keeps focus styling on an edit button that is rebound
        // while it holds focus.
        styleActionIcon(vh.editButton, hasEpg, vh.editButton.hasFocus());

        rowView.setFocusable(true);
        rowView.setOnFocusChangeListener((v, hasFocus) -> {
            // Leaving focus falls back to the active state computed at bind, so selected or
            // combined rows stay green.
            applyHighlight(rowView, hasFocus || active);
            if (hasFocus) {
                // The current adapter position is read at focus time because items may have
                // changed since bind.
                int pos = vh.getBindingAdapterPosition();
                if (pos != -1) {
                    onExpand.invoke(v, pos);
                }
            }
        });

        // One listener instance is shared by the switch and the buttons.
        View.OnFocusChangeListener highlighter = new FocusBackgroundListener2(3);
        vh.combineSwitch.setOnFocusChangeListener(highlighter);
        vh.refreshButton.setOnFocusChangeListener(highlighter);
        vh.deleteButton.setOnFocusChangeListener(highlighter);
        if (vh.kidsButton != null) vh.kidsButton.setOnFocusChangeListener(highlighter);
        // The edit icon restyles itself on focus change, bringing back its EPG state when focus
        // leaves.
        vh.editButton.setOnFocusChangeListener((v, hasFocus) -> styleActionIcon((ImageView) v, hasEpg, hasFocus));

        // Key listeners act only on ACTION_DOWN and leave key-up unconsumed. Up and down move
        // between rows; Center or Enter on the row selects the playlist.
        rowView.setOnKeyListener((v, keyCode, event) -> {
            // Returning false for key-up and unhandled keys leaves them to the default focus
            // search, which is how Left and Right work.
            if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return focusNext(vh);
                case KeyEvent.KEYCODE_DPAD_UP:
                    return focusPrevious(vh);
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    onSelect.invoke(playlist);
                    return true;
            }
            return false;
        });
        // Controls inside the row handle only Up and Down here, so Center and Enter still reach
        // each control's own click handling.
        View.OnKeyListener rowKeys = (v, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return focusPrevious(vh);
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return focusNext(vh);
            }
            return false;
        };
        vh.combineSwitch.setOnKeyListener(rowKeys);
        vh.refreshButton.setOnKeyListener(rowKeys);
        vh.editButton.setOnKeyListener(rowKeys);
        vh.deleteButton.setOnKeyListener(rowKeys);
        if (vh.kidsButton != null) vh.kidsButton.setOnKeyListener(rowKeys);
    }

    /**
     * Focus wins over the active state: a focused icon gets the theme overlay background and the
     * primary tint. Otherwise an active icon gets a green rounded background at alpha 84 of 255
     * with a green tint, and an inactive one loses its background and takes the disabled tint.
     */
    public static void styleActionIcon(ImageView icon, boolean active, boolean focused) {
        if (icon == null) return;
        Context ctx = icon.getContext();
            if (focused) {
                MathUtils2.setBackground(icon, ThemeManager.themeLock.getInstance(ctx).getOverlayBackground(ctx));
                icon.setColorFilter(ctx.getColor(R.color.text_primary));
                return;
            }
        if (active) {
            // Active icon: translucent green container
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(ctx.getColor(R.color.color_success));
            bg.setCornerRadius(16);
            bg.setAlpha(84);
            MathUtils2.setBackground(icon, bg);
            icon.setColorFilter(ctx.getColor(R.color.color_success));
        } else {
            MathUtils2.setBackground(icon, null);
            icon.setColorFilter(ctx.getColor(R.color.text_disabled));
        }
    }

    /**
     * Applies the same three-way styling as styleActionIcon: focused first, then active, then
     * inactive.
     */
    public static void styleMenuIcon(ImageView icon, boolean active, boolean focused) {
        if (icon == null) return;
        Context ctx = icon.getContext();
            if (focused) {
                MathUtils2.setBackground(icon, ThemeManager.themeLock.getInstance(ctx).getOverlayBackground(ctx));
                icon.setColorFilter(ctx.getColor(R.color.text_primary));
                return;
            }
        if (active) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(ctx.getColor(R.color.color_success));
            bg.setCornerRadius(16);
            bg.setAlpha(84);
            MathUtils2.setBackground(icon, bg);
            icon.setColorFilter(ctx.getColor(R.color.color_success));
        } else {
            MathUtils2.setBackground(icon, null);
            icon.setColorFilter(ctx.getColor(R.color.text_disabled));
        }
    }

    /**
     * The position is read at key time, not at bind. Returns false when the holder is detached or
     * its parent is not a RecyclerView, so the key goes on to default handling.
     */
    public final boolean focusNext(PlaylistViewHolder2 vh) {
        int pos = vh.getBindingAdapterPosition();
        if (pos == -1) return false;
        ViewParent vp = vh.itemView.getParent();
        RecyclerView rv = (vp instanceof RecyclerView) ? (RecyclerView) vp : null;
        if (rv == null) return false;
        // With 5 items, pressing Down on position 4 leaves the list for focusId; positions 0 to 3
        // go on to the next row.
        if (pos >= items.size() - 1) {
            View v = rv.getRootView().findViewById(focusId);
            // If no view has focusId, false lets the default focus search take the key.
            if (v != null) { v.requestFocus(); return true; }
            return false;
        }
        // The target row may not be laid out yet, so the FocusItemTask is posted to run on a later
        // pass of the UI thread, after scrollToPosition.
        rv.scrollToPosition(pos + 1);
        rv.post(new FocusItemTask(rv, pos + 1, 7));
        return true;
    }

    /**
     * Static because it needs no adapter state. The top row returns false, so Up there falls
     * through to default focus handling.
     */
    public static boolean focusPrevious(PlaylistViewHolder2 vh) {
        int pos = vh.getBindingAdapterPosition();
        if (pos == -1) return false;
        if (pos <= 0) return false;
        ViewParent vp = vh.itemView.getParent();
        RecyclerView rv = (vp instanceof RecyclerView) ? (RecyclerView) vp : null;
        if (rv == null) return false;
        rv.scrollToPosition(pos - 1);
        rv.post(new FocusItemTask(rv, pos - 1, 8));
        return true;
    }

    /**
     * Only the given view's background changes; clearing it with false leaves any background on
     * the row's itemView untouched.
     */
    public static void applyHighlight(View view, boolean highlight) {
        if (highlight) {
            Context ctx = view.getContext();
            ThemeManager.themeLock.getInstance(ctx);
            GradientDrawable highlightDrawable = new GradientDrawable();
            highlightDrawable.setColor(ctx.getColor(R.color.color_success));
            highlightDrawable.setCornerRadius(16);
            highlightDrawable.setAlpha(84);
            MathUtils2.setBackground(view, highlightDrawable);
        } else {
            MathUtils2.setBackground(view,null);
        }
    }
}
