/*
 * Deferred UI action that, when invoked, fills a LinearLayout through ScheduledRecordingsView with
 * either a loading state or the scheduled recordings. Mode 1 or 2 shows the recordings, and every
 * other mode shows loading. Each branch passes the stored context and layout with a null third
 * argument.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

public final class LayoutSetupAction implements ThunkSupplier {
    public final int mode;
    public final Context context;
    public final LinearLayout layout;

    public LayoutSetupAction(Context context, LinearLayout linearLayout, int i) {
        this.mode = i;
        this.context = context;
        this.layout = linearLayout;
    }

    @Override
    public final Object invoke() {
        // Every branch returns this same Unit singleton, so callers receive no real result.
        UnitValue unitValue = UnitValue.INSTANCE;
        Context context = this.context;
        LinearLayout linearLayout = this.layout;
        switch (this.mode) {
            case 0: {
                kotlinx.coroutines.CoroutineScope scope = ScheduledRecordingsView.scope;
                ScheduledRecordingsView.showLoading(context, linearLayout, null);
                return unitValue;
            }
            case 1: {
                kotlinx.coroutines.CoroutineScope scope = ScheduledRecordingsView.scope;
                ScheduledRecordingsView.showScheduledRecordings(context, linearLayout, null);
                return unitValue;
            }
            case 2: {
                kotlinx.coroutines.CoroutineScope scope = ScheduledRecordingsView.scope;
                ScheduledRecordingsView.showScheduledRecordings(context, linearLayout, null);
                return unitValue;
            }
            default: {
                kotlinx.coroutines.CoroutineScope scope = ScheduledRecordingsView.scope;
                ScheduledRecordingsView.showLoading(context, linearLayout, null);
                return unitValue;
            }
        }
    }
}
