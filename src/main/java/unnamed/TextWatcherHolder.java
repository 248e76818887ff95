/*
 * Task that acts on a view held only through a WeakReference, with the kind fixed by the
 * constructor: 0 for an EditText, 1 for a SwitchCompat. On kind 0, execute passes the EditText to
 * SelectionPreservingWatcher.reformatKeepingSelection with 1. On kind 1, it calls ao on the
 * switch. abort acts only for kind 1.
 */
package unnamed;

import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.WeakReference;

public final class TextWatcherHolder extends ResettableTask {
    public final int kind;
    /**
     * Weak, so a pending holder does not keep its view alive. Once the view is collected, get()
     * returns null and the kind 1 paths skip their call.
     */
    public final WeakReference viewRef;

    public TextWatcherHolder(EditText editText) {
        this.kind = 0;
        this.viewRef = new WeakReference<>(editText);
    }

    public TextWatcherHolder(SwitchCompat switchCompat) {
        this.kind = 1;
        this.viewRef = new WeakReference<>(switchCompat);
    }

    @Override
    public void abort() {
        switch (kind) {
            case 1: {
                SwitchCompat switchCompat = (SwitchCompat) viewRef.get();
                if (switchCompat != null) {
                    switchCompat.ao();
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                SelectionPreservingWatcher.reformatKeepingSelection((EditText) viewRef.get(), 1);
                return;
            default: {
                SwitchCompat switchCompat = (SwitchCompat) viewRef.get();
                if (switchCompat != null) {
                    switchCompat.ao();
                }
                return;
            }
        }
    }
}
