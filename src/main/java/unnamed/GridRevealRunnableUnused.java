// Cases of GridRevealRunnable that nothing constructs; kept out of the build, see README
package unnamed;

import android.app.Notification;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.View;

import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.Serializable;

/** Kinds 1-3, 5, 6 and the default of GridRevealRunnable (library result/launch callbacks). */
final class GridRevealRunnableUnused implements Runnable {
    public final int kind;
    public final Object target;
    public int attempt;
    public final Object argument;

    GridRevealRunnableUnused(Object task, int attempt, Object argument, int kind) {
        this.kind = kind;
        this.target = task;
        this.attempt = attempt;
        this.argument = argument;
    }

    /**
     * Kind 1: attempt carries the int handed to dO.
     */
    GridRevealRunnableUnused(BottomSheetBehavior target, View attempt, int argument) {
        this.kind = 1;
        this.target = target;
        this.argument = attempt;
        this.attempt = argument;
    }

    @Override
    public final void run() {
        Object argument = this.argument;
        Object target = this.target;
        switch (this.kind) {
            case 1:
                ((BottomSheetBehavior) target).dO((View) argument, this.attempt, false);
                return;
            // attempt is the request code. A code with no key in a0 drops the result. With a
            // LaunchInfo, the callback runs only when the key could be removed from aI. Without
            // one, the key is removed from A0 and the result is stored in a1.
            case 2:
                Serializable parsed = (Serializable) ((CacheWrapper) argument).value;
                ActivityResultRegistry registry = (ActivityResultRegistry) target;
                int i = this.attempt;
                String keyWithId = (String) registry.a0.get(i);
                if (keyWithId == null) {
                    return;
                }
                LaunchInfo launchInfo = (LaunchInfo) registry.al.get(keyWithId);
                if (launchInfo != null) {
                    if (registry.aI.remove(keyWithId)) {
                        launchInfo.callback.onResult(parsed);
                        return;
                    }
                    return;
                }
                registry.A0.remove(keyWithId);
                registry.a1.put(keyWithId, parsed);
                return;
            case 3:
                // Reports the send failure as result code 0 (RESULT_CANCELED), with the exception
                // attached under the extra so the receiver can see why.
                Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) argument);
                ((ActivityResultRegistry) target).dispatchResult(this.attempt, 0, intent);
                return;
            case 5:
                ((ParcelableWrapper) target).onReceiveResult(this.attempt, (Bundle) argument);
                return;
            case 6:
                ((ActivityLauncher) argument).launch((Intent) target, this.attempt);
                return;
            default:
                ((SystemForegroundService) target).A0.notify(this.attempt, (Notification) argument);
                return;
        }
    }
}
