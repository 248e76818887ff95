package unnamed;

import android.content.DialogInterface;
import android.speech.SpeechRecognizer;

import kotlin.jvm.internal.Ref;

/**
 * Dismiss listener of two dialogs. Kind 0 (resume dialog): a dismissal without a chosen button
 * runs onDismiss. Kind 2 (search dialog): a speech recognizer the voice button left in the holder
 * is released.
 */
public final class DismissListener2 implements DialogInterface.OnDismissListener {
    public final Object state;
    public final Object target;
    public final int kind;

    public DismissListener2(Object state, Object target, int kind) {
        this.state = state;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (kind == 0) {
            if (!((Ref.BooleanRef) state).element) {
                ((ThunkSupplier) target).invoke();
            }
            return;
        }
        Holder holder = (Holder) state;
        Object recognizer = holder.element;
        if (recognizer instanceof SpeechRecognizer) {
            ((SpeechRecognizer) recognizer).destroy();
            holder.element = null;
        }
    }
}
