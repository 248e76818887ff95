/*
 * D-pad listener for a dialog that adjusts a stored millisecond-style offset. Each key-down
 * restarts the dialog's auto-hide timer. Left and right move the shared value by 50 within [-1000,
 * 1000], save it under storageKey, notify onValueChanged and refresh the text view.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

public final class SeekKeyListener implements DialogInterface.OnKeyListener {
    public final DialogViewHelper host;
    public final Debouncer autoHideAction;
    public final int autoHideSeconds;
    /**
     * Shared mutable holder. The new value is written here, so other holders of the same ref see
     * it.
     */
    public final kotlin.jvm.internal.Ref.LongRef valueRef;
    public final AudioSyncStore valueStore;
    /**
     * Key under which the offset and its persistence flag are read and written.
     */
    public final long storageKey;
    public final SettingsActionHandler onValueChanged;
    public final TextView valueView;
    public final ThemeManager formatter;

    public SeekKeyListener(DialogViewHelper host, Debouncer autoHideAction, int autoHideSeconds, kotlin.jvm.internal.Ref.LongRef valueRef, AudioSyncStore valueStore, long storageKey, SettingsActionHandler onValueChanged, TextView valueView, ThemeManager formatter) {
        this.storageKey = storageKey;
        this.valueRef = valueRef;
        this.host = host;
        this.autoHideAction = autoHideAction;
        this.autoHideSeconds = autoHideSeconds;
        this.onValueChanged = onValueChanged;
        this.valueView = valueView;
        this.formatter = formatter;
        this.valueStore = valueStore;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Action 0 is KeyEvent.ACTION_DOWN. Key-up and repeat-free other actions are not consumed.
        if (event.getAction() == 0) {
            // Any key-down, even an unhandled one, cancels the pending auto-hide so the dialog
            // stays open while in use.
            this.host.handler.removeCallbacks(this.autoHideAction.action);
            if (this.autoHideSeconds > 0) {
                // Seconds are converted to milliseconds, for example 5 becomes 5000. A value of 0
                // or less leaves the timer off.
                this.host.handler.postDelayed(this.autoHideAction.action, (long)this.autoHideSeconds * 1000L);
            }

            kotlin.jvm.internal.Ref.LongRef ref;
            switch (keyCode) {
                // D-pad left
                case 21:
                    ref = this.valueRef;
                    // Steps down by 50 and clamps: -980 becomes -1000, and -1000 stays -1000.
                    ref.element = MathUtils2.clamp(ref.element - (long)50, -1000L, 1000L);
                    // The key's current persistence flag is passed back, so adjusting the value
                    // does not change whether it is persisted.
                    this.valueStore.setOffset(this.storageKey, this.valueRef.element, this.valueStore.isPersistent(this.storageKey));
                    this.onValueChanged.invoke(this.valueRef.element);
                    DialogViewHelper.updateOffsetText(this.valueRef, this.valueView, this.formatter, this.host);
                    // Returning true consumes the key so the dialog does not also act on it.
                    return true;
                // D-pad right
                case 22:
                    ref = this.valueRef;
                    // Steps up by 50 with the same clamp: 980 becomes 1000, not 1030.
                    ref.element = MathUtils2.clamp(ref.element + (long)50, -1000L, 1000L);
                    this.valueStore.setOffset(this.storageKey, this.valueRef.element, this.valueStore.isPersistent(this.storageKey));
                    this.onValueChanged.invoke(this.valueRef.element);
                    DialogViewHelper.updateOffsetText(this.valueRef, this.valueView, this.formatter, this.host);
                    return true;
                default:
                    // Other keys are left to the dialog's default handling, though the auto-hide
                    // timer was already restarted.
                    return false;
            }
        } else {
            return false;
        }
    }
}
