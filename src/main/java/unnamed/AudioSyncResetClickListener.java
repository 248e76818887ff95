/*
 * Resets the audio sync for one channel: it zeroes the dialog's offset, drops the channel's
 * session and persisted entry in the store, reports 0 through onChanged, and then redraws the
 * offset text.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/** Reset of the audio sync dialog: the channel's offset goes back to 0 and its stored entry is removed. */
public final class AudioSyncResetClickListener implements View.OnClickListener {
    public final kotlin.jvm.internal.Ref.LongRef offset;
    public final AudioSyncStore store;
    public final long channelId;
    public final SettingsActionHandler onChanged;
    public final TextView offsetView;
    public final ThemeManager theme;
    public final DialogViewHelper helper;

    public AudioSyncResetClickListener(kotlin.jvm.internal.Ref.LongRef offset, AudioSyncStore store, long channelId, SettingsActionHandler onChanged, TextView offsetView, ThemeManager theme, DialogViewHelper helper) {
        this.offset = offset;
        this.store = store;
        this.channelId = channelId;
        this.onChanged = onChanged;
        this.offsetView = offsetView;
        this.theme = theme;
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        // The Ref is set before the text refresh below, which reads it, so the label shows 0.
        this.offset.element = 0L;
        // reset() removes the session value and the preferences key, so getOffset returns 0
        // afterwards.
        this.store.reset(this.channelId);
        this.onChanged.invoke(Long.valueOf(0L));
        DialogViewHelper.updateOffsetText(this.offset, this.offsetView, this.theme, this.helper);
    }
}
