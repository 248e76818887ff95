package unnamed;

import android.app.Dialog;
import android.view.View;

import java.util.List;

/**
 * An option of the sleep-timer dialog: closes the dialog and hands the option's value (minutes,
 * 0 for off, -1 for end of the current programme) to the callback.
 */
public final class SleepOptionClickListener2 implements View.OnClickListener {
    public final ValueFunction callback;
    public final List<Integer> options;
    public final int index;
    public final Dialog dialog;

    public SleepOptionClickListener2(ValueFunction callback, List<Integer> options, int index, Dialog dialog) {
        this.callback = callback;
        this.options = options;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        callback.invoke(options.get(index));
    }
}
