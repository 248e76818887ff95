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

/**
 * Binds PlaylistEntity rows, each with an enable switch and action icons. D-pad movement between
 * the row, the switch and the icons is handled by the key listeners set in onBindViewHolder, not
 * by default focus search.
 */
public final class PlaylistAdapter extends RecyclerView.Adapter {

    public final ActionHandler callbacks;
    public long selectedId;
    /**
     * Id of a view looked up from the root view when D-pad down is pressed on the last row.
     */
    public final int focusId;
    public final SelectionTracker selectionTracker;
    public final PlaylistActionHandler rowHandler;
    
    public List<PlaylistEntity> items;
    public final PlaylistActionHandler actionHandler;
    public final PlaylistActionHandler selectionHandler;
    public final PlaylistActionHandler playHandler;
    public final PlaylistActionHandler deleteHandler;
    public final PlaylistActionHandler moreHandler;
    /**
     * Despite its name, this holds the overlay transparency percent once settings are read. -1
     * means settings have not been read yet.
     */
    public int boundPosition;
    public android.content.res.ColorStateList thumbTint;
    public ColorStateList trackTint;
    /**
     * Alpha of the row's black fill, derived from the transparency percent.
     */
    public int strokeAlpha;
    /**
     * Row corner radius in pixels: rounding percent times 0.16 dp. For example, 50% gives 8 dp,
     * which is 16 px at density 2.
     */
    public float cornerRadius;

    public PlaylistAdapter(List<PlaylistEntity> items, long selectedId, int initialFocusId, PlaylistActionHandler actionHandler, PlaylistActionHandler selectionHandler, SelectionTracker selectionTracker, PlaylistActionHandler playHandler, PlaylistActionHandler deleteHandler, PlaylistActionHandler moreHandler, PlaylistActionHandler rowHandler, ActionHandler callbacks) {
        this.items = items;
        this.selectedId = selectedId;
        this.focusId = initialFocusId;
        this.actionHandler = actionHandler;
        this.selectionHandler = selectionHandler;
        this.selectionTracker = selectionTracker;
        this.playHandler = playHandler;
        this.deleteHandler = deleteHandler;
        this.moreHandler = moreHandler;
        this.rowHandler = rowHandler;
        this.callbacks = callbacks;
        // -1 makes the first bind read AppSettings.
        boundPosition = -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = android.view.LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_playlist, parent, false);
        // 4dp gap below each row
        float d = itemView.getContext().getResources().getDisplayMetrics().density;
        // -1 and -2 are the platform's match-parent width and wrap-content height.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(-1, -2);
        // Margins are in pixels, so 4 dp is scaled by density. At density 2.75 this gives 11 px,
        // because the cast truncates.
        lp.setMargins(0, 0, 0, (int)(4 * d));
        itemView.setLayoutParams(lp);
        return new PlaylistViewHolder(itemView);
    }

	    @Override
	    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
	        PlaylistViewHolder vh = (PlaylistViewHolder) holder;
	        // position must be a valid index into items.
	        final PlaylistEntity playlist = items.get(position);
	        // Recycled views are shown again in case something hid them.
	        vh.itemView.setVisibility(View.VISIBLE);
	        Context ctx = vh.itemView.getContext();

        vh.nameText.setText(playlist.name);
        vh.urlText.setText(playlist.url);
        vh.urlText.setTextColor(ctx.getColor(R.color.text_tertiary));
        
        // Show sync interval if available
        if (vh.syncText != null) {
            // The value is shown as stored, so 0 renders as "0h".
            int hours = playlist.syncIntervalHours;
            vh.syncText.setText("M3U Sync: " + hours + "h");
        }

        // Cache overlay settings to avoid recreating AppSettings for every view
        if (boundPosition == -1) {
             AppSettings as = new AppSettings(ctx);
             boundPosition = as.getOverlayTransparency();
             strokeAlpha = AppSettings.alphaFromPercent(boundPosition);
             int roundPercent = as.getOverlayRounding();
             cornerRadius = (roundPercent * 0.16f) * ctx.getResources().getDisplayMetrics().density;
        }

        // Row styling to match overlay panels (transparency + rounding)
        android.graphics.drawable.GradientDrawable rbg = new android.graphics.drawable.GradientDrawable();
        rbg.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
        // Black fill whose alpha comes from the transparency setting.
        rbg.setColor(android.graphics.Color.argb(strokeAlpha, 0, 0, 0));
        if (cornerRadius > 0) {
            rbg.setCornerRadius(cornerRadius);
        }
        // A white 1 px border is drawn only below 100% transparency. Its alpha runs from 38 (at
        // 0%) down toward 0. For example, 20% gives 38.25 * 80 / 100 = 30.6, which truncates to
        // 30.
        if (boundPosition < 100) {
            int sAlpha = (int) ((38.25d * (100 - boundPosition)) / 100.0d);
            rbg.setStroke(1, android.graphics.Color.argb(sAlpha, 255, 255, 255));
        }
        MathUtils2.setBackground(vh.itemView, rbg);

        ThemeManager _tm = ThemeManager.themeLock.getInstance(ctx);

        if (vh.syncText != null) {
            vh.syncText.setTextColor(_tm.getCurrentTheme().accent);
        }

        // Tint lists are built once and keep the theme accent that was current at the first bind.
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
        vh.enabledSwitch.setThumbTintList(thumbTint);
        vh.enabledSwitch.setTrackTintList(trackTint);
        // The listener is cleared before setChecked. Otherwise the previous row's listener, or
        // this one, would send a TOGGLE event for a programmatic change.
        vh.enabledSwitch.setOnCheckedChangeListener(null);
        vh.enabledSwitch.setChecked(playlist.enabled);
        vh.enabledSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> actionHandler.handle(new PlaylistActionEvent(playlist, PlaylistAction2.TOGGLE, isChecked, buttonView)));
        vh.playIcon.setImageTintList(ColorStateList.valueOf(_tm.getCurrentTheme().accent));
        vh.moreIcon.setImageTintList(ColorStateList.valueOf(_tm.getCurrentTheme().accent));
        vh.deleteIcon.setImageTintList(ColorStateList.valueOf(_tm.getCurrentTheme().accent));
        if (vh.syncIcon != null) vh.syncIcon.setImageTintList(ColorStateList.valueOf(_tm.getCurrentTheme().accent));
        if (vh.editIcon != null) vh.editIcon.setImageTintList(ColorStateList.valueOf(_tm.getCurrentTheme().accent));
        // A row stays highlighted while it is selected or enabled. The focus listener below keeps
        // that highlight after focus leaves.
        boolean active = (playlist.id == selectedId) || playlist.enabled;
        final View rowView = vh.rowContainer;
        applyHighlight(rowView, active);
        rowView.setOnClickListener(v -> rowHandler.handle(new PlaylistActionEvent(playlist, PlaylistAction2.ROW_CLICK, false, v)));
        // A long press sends SELECTION to rowHandler rather than selectionHandler. Returning true
        // stops a click from following.
        rowView.setOnLongClickListener(v -> { rowHandler.handle(new PlaylistActionEvent(playlist, PlaylistAction2.SELECTION, false, v)); return true; });

        vh.playIcon.setOnClickListener(v -> playHandler.handle(new PlaylistActionEvent(playlist, PlaylistAction2.PLAY, false, v)));
        vh.moreIcon.setOnClickListener(v -> moreHandler.handle(new PlaylistActionEvent(playlist, PlaylistAction2.MORE_MENU, false, v)));
        vh.deleteIcon.setOnClickListener(v -> deleteHandler.handle(new PlaylistActionEvent(playlist, PlaylistAction2.REMOVE, false, v)));

        // Sync playlist button
        if (vh.syncIcon != null) {
            // Sync and edit share moreHandler and are told apart by the action value.
            vh.syncIcon.setOnClickListener(v -> moreHandler.handle(new PlaylistActionEvent(playlist, PlaylistAction2.SYNC, false, v)));
        }
        
        // Edit playlist button
        if (vh.editIcon != null) {
            vh.editIcon.setOnClickListener(v -> moreHandler.handle(new PlaylistActionEvent(playlist, PlaylistAction2.EDIT, false, v)));
        }
        
        // The edit icon shows the active style only when the playlist has a non-blank EPG URL.
        boolean hasEpg = (playlist.epgUrl != null && !StringUtils2.isBlank(playlist.epgUrl));
        styleActionIcon(vh.editIcon, hasEpg, vh.editIcon != null && vh.editIcon.hasFocus());

        rowView.setFocusable(true);
        rowView.setOnFocusChangeListener((v, hasFocus) -> {
            applyHighlight(rowView, hasFocus || active);
	            if (hasFocus) {
                // The current adapter position is read at focus time because items may have
                // changed since bind. When no position is known (-1), the playlist captured at
                // bind is used.
                int pos = vh.getBindingAdapterPosition();
                if (pos != -1) {
                    // Use 'items' directly to ensure current list is tracked
                    selectionHandler.handle(new PlaylistActionEvent(items.get(pos), PlaylistAction2.SELECTION, false, v));
                } else {
                    // Fall back to the bound playlist when the position is unknown
                    selectionHandler.handle(new PlaylistActionEvent(playlist, PlaylistAction2.SELECTION, false, v));
                }
            }
        });

        // One listener instance is shared by these four views.
        FocusHighlightListener2 highlighter = new FocusHighlightListener2(5, ctx);
        vh.enabledSwitch.setOnFocusChangeListener(highlighter);
        vh.playIcon.setOnFocusChangeListener(highlighter);
        vh.moreIcon.setOnFocusChangeListener(highlighter);
        vh.deleteIcon.setOnFocusChangeListener(highlighter);
        // The sync icon restyles itself on focus change instead of using the shared highlighter.
        // This brings back its green state when focus leaves. Its active state requires a
        // non-blank alternate URL.
        if (vh.syncIcon != null) vh.syncIcon.setOnFocusChangeListener((v, hasFocus) -> styleMenuIcon((ImageView) v, playlist.altUrl != null && !StringUtils2.isBlank(playlist.altUrl), hasFocus));
        boolean hasAltUrl = (playlist.altUrl != null && !StringUtils2.isBlank(playlist.altUrl));
        styleMenuIcon(vh.syncIcon, hasAltUrl, vh.syncIcon != null && vh.syncIcon.hasFocus());
        if (vh.editIcon != null) vh.editIcon.setOnFocusChangeListener((v, hasFocus) -> styleActionIcon((ImageView) v, hasEpg, hasFocus));

        // Key listeners act only on ACTION_DOWN and leave key-up unconsumed. LEFT enters the
        // icons, preferring edit, then more, then play, and only when the row has a position.
        // RIGHT is not consumed, so default focus search handles it.
        rowView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return focusNext(vh);
                case KeyEvent.KEYCODE_DPAD_UP:
                    return focusPrevious(vh);
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    int posL = vh.getBindingAdapterPosition();
                    if (posL != -1) {
                         if (vh.editIcon != null && vh.editIcon.getVisibility() == View.VISIBLE) { vh.editIcon.requestFocus(); return true; }
                         if (vh.moreIcon != null && vh.moreIcon.getVisibility() == View.VISIBLE) { vh.moreIcon.requestFocus(); return true; }
                         vh.playIcon.requestFocus(); return true;
                    }
                    return false;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return false;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    rowHandler.handle(new PlaylistActionEvent(playlist, PlaylistAction2.ROW_CLICK, false, v));
                    return true;
            }
            return false;
        });
        // On the switch, RIGHT moves to the play icon. LEFT is left to default handling.
        vh.enabledSwitch.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return focusPrevious(vh);
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return focusNext(vh);
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    v.clearFocus();
                    vh.playIcon.requestFocus();
                    return true;
            }
            return false;
        });
	        // Play icon: LEFT goes to the switch and RIGHT to the more icon. Center or Enter calls
	        // playHandler directly instead of performing a click.
	        vh.playIcon.setOnKeyListener((v, keyCode, event) -> {
	            if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
	            switch (keyCode) {
	                case KeyEvent.KEYCODE_DPAD_UP:
	                    return focusPrevious(vh);
	                case KeyEvent.KEYCODE_DPAD_DOWN:
	                    return focusNext(vh);
		                case KeyEvent.KEYCODE_DPAD_LEFT:
	                    v.clearFocus();
	                    vh.enabledSwitch.requestFocus();
	                    return true;
	                case KeyEvent.KEYCODE_DPAD_RIGHT:
	                    v.clearFocus();
		                    vh.moreIcon.requestFocus();
		                    return true;
		                case KeyEvent.KEYCODE_DPAD_CENTER:
		                case KeyEvent.KEYCODE_ENTER:
		                    playHandler.handle(new PlaylistActionEvent(playlist, PlaylistAction2.PLAY, false, v));
		                    return true;
		            }
		            return false;
		        });
		        // More icon: RIGHT goes to edit if it is visible, otherwise to delete, otherwise
		        // it is consumed so focus stays put. The sync icon is never a RIGHT target from
		        // here.
		        vh.moreIcon.setOnKeyListener((v, keyCode, event) -> {
		            if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
		            switch (keyCode) {
		                case KeyEvent.KEYCODE_DPAD_UP: return focusPrevious(vh);
		                case KeyEvent.KEYCODE_DPAD_DOWN: return focusNext(vh);
			                case KeyEvent.KEYCODE_DPAD_LEFT:
			                    v.clearFocus();
			                    vh.playIcon.requestFocus();
			                    return true;
			                case KeyEvent.KEYCODE_DPAD_RIGHT:
			                    if (vh.editIcon != null && vh.editIcon.getVisibility() == View.VISIBLE) {
			                        v.clearFocus();
			                        vh.editIcon.requestFocus();
			                        return true;
			                    }
			                    if (vh.deleteIcon.getVisibility() == View.VISIBLE) {
			                        v.clearFocus();
			                        vh.deleteIcon.requestFocus();
			                        return true;
			                    }
		                    return true;
	                case KeyEvent.KEYCODE_DPAD_CENTER: case KeyEvent.KEYCODE_ENTER:
		                    // performClick runs the click listener set above, which sends
		                    // MORE_MENU.
		                    v.performClick(); // Triggers the moreMenu action
		                    return true;
		            }
		            return false;
		        });
		        if (vh.syncIcon != null) {
		            // Sync icon: LEFT goes to more. RIGHT goes to edit when it is visible and is
		            // consumed either way.
		            vh.syncIcon.setOnKeyListener((v, keyCode, event) -> {
		                if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
		                switch (keyCode) {
		                    case KeyEvent.KEYCODE_DPAD_UP: return focusPrevious(vh);
		                    case KeyEvent.KEYCODE_DPAD_DOWN: return focusNext(vh);
		                    case KeyEvent.KEYCODE_DPAD_LEFT:
		                        v.clearFocus();
		                        vh.moreIcon.requestFocus();
		                        return true;
		                    case KeyEvent.KEYCODE_DPAD_RIGHT:
		                        // If editIcon exists, go there, otherwise stop
		                        if (vh.editIcon != null && vh.editIcon.getVisibility() == View.VISIBLE) {
		                            v.clearFocus();
		                            vh.editIcon.requestFocus();
		                            return true;
		                        }
		                        // Stop at edge
		                        return true;
		                    case KeyEvent.KEYCODE_DPAD_CENTER: case KeyEvent.KEYCODE_ENTER:
		                        return v.performClick(); // Trigger the sync 
	                        }
	                        return false;
	                    });
	        }
	        if (vh.editIcon != null) {
	            // Edit icon: LEFT goes to sync if it is visible, otherwise to more. RIGHT is
	            // consumed because edit is the right edge.
	            vh.editIcon.setOnKeyListener((v, keyCode, event) -> {
	                if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
	                switch (keyCode) {
	                    case KeyEvent.KEYCODE_DPAD_UP: return focusPrevious(vh);
	                    case KeyEvent.KEYCODE_DPAD_DOWN: return focusNext(vh);
	                    case KeyEvent.KEYCODE_DPAD_LEFT:
	                        v.clearFocus();
	                        // Go back to sync icon if exists, else more icon
	                        if (vh.syncIcon != null && vh.syncIcon.getVisibility() == View.VISIBLE) {
	                            vh.syncIcon.requestFocus();
	                        } else {
	                            vh.moreIcon.requestFocus();
	                        }
	                        return true;
	                    case KeyEvent.KEYCODE_DPAD_RIGHT:
	                        // Stop at right edge - do nothing, consume event
	                        return true;
	                    case KeyEvent.KEYCODE_DPAD_CENTER: case KeyEvent.KEYCODE_ENTER:
	                        return v.performClick();
	                }
	                return false;
	            });
	        }

	        // Delete icon: LEFT goes to more. RIGHT is consumed. Center and Enter are left to
	        // default handling.
	        vh.deleteIcon.setOnKeyListener((v, keyCode, event) -> {
	            if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
	            switch (keyCode) {
	                case KeyEvent.KEYCODE_DPAD_UP: return focusPrevious(vh);
	                case KeyEvent.KEYCODE_DPAD_DOWN: return focusNext(vh);
	                case KeyEvent.KEYCODE_DPAD_LEFT:
	                    v.clearFocus();
	                    vh.moreIcon.requestFocus();
	                    return true;
			                case KeyEvent.KEYCODE_DPAD_RIGHT:
			                    return true;
			            }
			            return false;
			        });
		            }

    /**
     * Focus styling takes precedence over the active state. A null icon is ignored. The rules
     * match styleMenuIcon.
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
            // The radius of 16 is in pixels and is not scaled by density. Alpha 84 of 255 is about
            // a third.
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
     * Focused icons get the overlay background. Active icons get a translucent green container.
     * Inactive icons get no background and a disabled tint.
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
     * Returns true when it moved focus and false to leave the key to default handling. On the last
     * row, focus jumps to the focusId view; if that view is missing, it returns false. Otherwise
     * focus is requested in a posted task, so it runs after the current key event.
     */
    public final boolean focusNext(PlaylistViewHolder vh) {
        int pos = vh.getBindingAdapterPosition();
        if (pos == -1) return false;
        ViewParent vp = vh.itemView.getParent();
        RecyclerView rv = (vp instanceof RecyclerView) ? (RecyclerView) vp : null;
        if (rv == null) return false;
        // An empty list cannot reach this check, because a bound holder has a position.
        if (pos >= items.size() - 1) {
            View v = rv.getRootView().findViewById(focusId);
            if (v != null) { v.requestFocus(); return true; }
            return false;
        }
        rv.F0(pos + 1);
        rv.post(new FocusItemTask(rv, pos + 1, 7));
        return true;
    }

    /**
     * Returns false on the top row so default focus search can leave the list upward. Like
     * focusNext, the focus request is posted.
     */
    public static boolean focusPrevious(PlaylistViewHolder vh) {
        int pos = vh.getBindingAdapterPosition();
        if (pos == -1) return false;
        if (pos <= 0) return false;
        ViewParent vp = vh.itemView.getParent();
        RecyclerView rv = (vp instanceof RecyclerView) ? (RecyclerView) vp : null;
        if (rv == null) return false;
        rv.F0(pos - 1);
        rv.post(new FocusItemTask(rv, pos - 1, 8));
        return true;
    }

    /**
     * Highlight is a translucent green rounded fill. Turning it off clears the background
     * entirely.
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
