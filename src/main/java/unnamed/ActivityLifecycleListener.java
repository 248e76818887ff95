/*
 * Passes every newly created activity to ActivityCustomizer.apply; the other lifecycle callbacks
 * keep the adapter's behavior.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityLifecycleListener extends ActivityLifecycleAdapter {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        int i = ActivitySettings.mode;
        ActivityCustomizer.apply(activity);
    }
}
