/*
 * Applies one of four focus behaviours, chosen by mode, with four untyped slots cast per branch: a
 * dialog list row that stays green while it is the chosen one, a playlist row whose unfocused look
 * shows whether it is active, a text button that swaps background and text color, and a port field
 * that is checked and saved when it loses focus. Every branch acts on both gaining and losing
 * focus, so the view returns to its resting look without a separate reset.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasatix.player.R;

public final class ViewFocusListener implements View.OnFocusChangeListener {
    /**
     * Values 0 to 2 have their own case; any other value runs the port-field behaviour.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ViewFocusListener(Object o, Object o2, Object o3, Object o4, int i) {
        this.mode = i;
        this.first = o;
        this.second = o2;
        this.third = o3;
        this.fourth = o4;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.mode) {
            case 0:
                // The row at the position held in the MutableInt stays green whether or not it has
                // focus; other rows switch between the theme's overlay background and the plain
                // item color.
                if (((MutableInt) this.first).element == ((RecyclerView.ViewHolder) this.second).getBindingAdapterPosition()) {
                    ((LinearLayout) this.third).setBackground(new ColorDrawable(((DialogFactory) this.fourth).context.getColor(R.color.focus_green)));
                    return;
                } else if (hasFocus) {
                    ((LinearLayout) this.third).setBackground(ThemeManager.themeLock.forContext(((DialogFactory) this.fourth).context).getOverlayBackground(((DialogFactory) this.fourth).context));
                    return;
                } else {
                    ((LinearLayout) this.third).setBackground(new ColorDrawable(((DialogFactory) this.fourth).context.getColor(R.color.bg_dialog_item)));
                    return;
                }
            case 1:
                // The entity is looked up by the holder's current position, falling back to the
                // entity in third when that position is not in the list.
                PlaylistEntity dbPlaylist = (PlaylistEntity) CollectionUtils3.getOrNull(((PlaylistViewHolder2) this.second).getBindingAdapterPosition(), ((PlaylistAdapter) this.first).items);
                if (dbPlaylist == null) {
                    dbPlaylist = (PlaylistEntity) this.third;
                }
                PlaylistAdapter adapter = (PlaylistAdapter) this.first;
                // A row is active if it is selected or combined. On focus loss the highlight
                // reflects that.
                boolean isActive = dbPlaylist.id == adapter.selectedId || dbPlaylist.isCombined;
                if (hasFocus) {
                    MathUtils2.setBackgroundCompat(v, ThemeManager.themeLock.forContext((Context) this.fourth).getOverlayBackground((Context) this.fourth));
                    return;
                } else {
                    PlaylistAdapter.applyHighlight(v, isActive);
                    return;
                }
            case 2:
                // Requires v to be a TextView; first is the focused background and second the
                // resting one.
                v.setBackground(hasFocus ? (GradientDrawable) this.first : (GradientDrawable) this.second);
                ((TextView) v).setTextColor(hasFocus ? ((ThemeManager) this.third).getCurrentTheme().accentColor : ((PlaylistSettingsController) this.fourth).activity.getColor(R.color.text_secondary));
                return;
            default:
                EditText port2 = (EditText) this.first;
                if (hasFocus) {
                    try {
                        // On focus the caret moves to the end of the text; any error doing so is
                        // ignored.
                        int selPos = port2.getText() != null ? port2.getText().length() : 0;
                        port2.setSelection(selPos);
                    } catch (Throwable th) {
                    }
                } else {
                    // Normalise the typed port to the allowed range and persist it
                    AppSettings settings = (AppSettings) this.second;
                    Integer parseIntOrNull = IntParser.parseIntOrNull(port2.getText().toString());
                    // Unparsable text becomes 8888, then the value is clamped to 1024..65535: "80"
                    // becomes 1024, "70000" becomes 65535, "abc" becomes 8888, and the field shows
                    // the result.
                    int port = MathUtils2.clamp(parseIntOrNull != null ? parseIntOrNull.intValue() : 8888, 1024, 65535);
                    port2.setText(String.valueOf(port));
                    settings.prefs.edit().putInt("remote_server_port", MathUtils2.clamp(port, 1024, 65535)).apply();
                }
                Drawable bg = v.getBackground();
                // Only a GradientDrawable background gets a border: width toPx(2) in the accent
                // color on focus, toPx(1) in the idle color otherwise.
                GradientDrawable gradient = bg instanceof GradientDrawable ? (GradientDrawable) bg : null;
                if (hasFocus) {
                    if (gradient != null) {
                        gradient.setStroke(((ChangeHandler) this.third).toPx(2), ((ThemeManager) this.fourth).getCurrentTheme().accentColor);
                        return;
                    }
                    return;
                }
                if (gradient != null) {
                    gradient.setStroke(((ChangeHandler) this.third).toPx(1), ((ThemeManager) this.fourth).getCurrentTheme().idleColor);
                    return;
                }
                return;
        }
    }
}
