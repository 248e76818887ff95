/*
 * Broadcast receiver that passes every broadcast it receives to its target's handleBroadcast,
 * without looking at the context or the intent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class TargetBroadcastReceiver extends BroadcastReceiver {
    public final Easing target;

    public TargetBroadcastReceiver(Easing o) {
        super();
        target = o;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        target.handleBroadcast();
    }
}
