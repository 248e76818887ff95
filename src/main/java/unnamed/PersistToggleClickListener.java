/*
 * Click handler that flips one channel's persist flag and mirrors the new state into
 * SharedPreferences. The flag lives in a Kotlin BooleanRef, so other code that holds the same ref
 * sees the flip. Switching persistence on stores the channel's current session offset, or 0 if it
 * has none; switching it off removes the channel's ch_ entry. The status label's text and colour
 * are then set to match the new state.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.drasatix.player.R;

import java.util.HashMap;

/**
 * Toggles whether a channel's audio sync offset is persisted and updates the status label.
 */
public final class PersistToggleClickListener implements View.OnClickListener {

    public final kotlin.jvm.internal.Ref.BooleanRef toggle;
    public final AudioSyncStore store;
    public final long channelId;
    public final TextView statusView;
    public final ThemeManager resources;

    public PersistToggleClickListener(kotlin.jvm.internal.Ref.BooleanRef booleanRef, AudioSyncStore persistence, long channelId, TextView statusView, ThemeManager theme) {
        this.toggle = booleanRef;
        this.store = persistence;
        this.channelId = channelId;
        this.statusView = statusView;
        this.resources = theme;
    }

    @Override
    public final void onClick(View view) {
        kotlin.jvm.internal.Ref.BooleanRef toggle = this.toggle;
        // isPersisted holds the state before the click; the branch below tests this old value, so
        // !isPersisted means persistence was just switched on.
        boolean isPersisted = toggle.element;
        toggle.element = !isPersisted;

        AudioSyncStore persistence = this.store;
        ((SharedPreferences) persistence.prefs).edit().putBoolean("persist_" + this.channelId, toggle.element).apply();

        SharedPreferences prefs = (SharedPreferences) persistence.prefs;
        if (!isPersisted) {
            Long l = (Long) ((HashMap) persistence.sessionOffsets).get(this.channelId);
            // A channel with no session offset stores 0.
            long offset = (l != null) ? l : 0L;
            prefs.edit().putLong(HashUtils.buildKey("ch_", this.channelId), offset).apply();
        } else {
            prefs.edit().remove("ch_" + this.channelId).apply();
        }

        this.statusView.setText(toggle.element ? this.statusView.getContext().getString(R.string.audio_sync_persist_on) : this.statusView.getContext().getString(R.string.audio_sync_persist_off));
        // When on, the label uses the warning colour; when off, it uses the current theme's text
        // colour.
        this.statusView.setTextColor(toggle.element ? this.statusView.getContext().getColor(R.color.color_warning) : this.resources.getCurrentTheme().textColor);
    }
}
