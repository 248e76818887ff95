/*
 * Feeds activity lifecycle events into a shared LifecycleState by counting resumed and started
 * activities. It registers PostResumeCallbacks on each activity, and those count the starts. A
 * pause is posted with a 700 ms delay once no activity is resumed. ON_STOP is sent only once no
 * activity is started and the pause has already been sent.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

public final class LifecycleCallbacks2 extends ActivityLifecycleAdapter {
    final LifecycleState state;

    public LifecycleCallbacks2(LifecycleState lifecycleState) {
        this.state = lifecycleState;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Below API 29 the framework never calls onActivityPreCreated, so the tagged report
        // fragment receives the listener instead.
        if (Build.VERSION.SDK_INT < 29) {
            ((LifecycleReportFragment) activity.getFragmentManager()
                    .findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag")).listener = this.state.reportListener;
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        LifecycleState lifecycleState = this.state;
        int count = lifecycleState.resumedCounter - 1;
        lifecycleState.resumedCounter = count;
        if (count == 0) {
            lifecycleState.handler.postDelayed(lifecycleState.delayedPauseRunnable, 700L);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPreCreated(Activity activity, Bundle bundle) {
        ActivityCallbacksApi29.register(activity, new PostResumeCallbacks(this.state));
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        LifecycleState lifecycleState = this.state;
        int count = lifecycleState.startedCounter - 1;
        lifecycleState.startedCounter = count;
        if (count == 0 && lifecycleState.pauseSent) {
            lifecycleState.registry.handleLifecycleEvent(LifecycleEvent.ON_STOP);
            lifecycleState.stopSent = true;
        }
    }
}
