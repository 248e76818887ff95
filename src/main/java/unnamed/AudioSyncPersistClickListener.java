package unnamed;

import android.view.View;
import android.widget.TextView;

import com.drasatix.player.R;

/**
 * Persist toggle of the audio sync dialog: switches whether the channel's offset is kept beyond
 * this session, stores the current offset that way and updates the toggle's text and colour.
 */
public final class AudioSyncPersistClickListener implements View.OnClickListener {
    public final kotlin.jvm.internal.Ref.BooleanRef persist;
    public final AudioSyncStore store;
    public final long channelId;
    public final TextView persistView;
    public final ThemeManager theme;

    public AudioSyncPersistClickListener(kotlin.jvm.internal.Ref.BooleanRef persist, AudioSyncStore store, long channelId, TextView persistView, ThemeManager theme) {
        this.persist = persist;
        this.store = store;
        this.channelId = channelId;
        this.persistView = persistView;
        this.theme = theme;
    }

    @Override
    public final void onClick(View view) {
        boolean enabled = !this.persist.element;
        this.persist.element = enabled;
        this.store.setOffset(this.channelId, this.store.getOffset(this.channelId), enabled);
        TextView v = this.persistView;
        v.setText(v.getContext().getString(enabled ? R.string.audio_sync_persist_on : R.string.audio_sync_persist_off));
        v.setTextColor(enabled ? v.getContext().getColor(R.color.color_warning) : this.theme.getCurrentTheme().textSecondary);
    }
}
