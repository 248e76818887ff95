/*
 * Per-activity callbacks that report each post-resume to the shared LifecycleState and count
 * started activities. The first start after ON_STOP was sent (count back to 1 with stopSent) sends
 * ON_START and clears the flag, undoing onActivityStopped in LifecycleCallbacks2.
 */
package unnamed;

import android.app.Activity;

public final class PostResumeCallbacks extends ActivityLifecycleAdapter {
    final LifecycleState state;

    public PostResumeCallbacks(LifecycleState lifecycleState) {
        this.state = lifecycleState;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPostResumed(Activity activity) {
        this.state.activityResumed();
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPostStarted(Activity activity) {
        LifecycleState lifecycleState = this.state;
        int count = lifecycleState.startedCounter + 1;
        lifecycleState.startedCounter = count;
        if (count == 1 && lifecycleState.stopSent) {
            lifecycleState.registry.handleLifecycleEvent(LifecycleEvent.ON_START);
            lifecycleState.stopSent = false;
        }
    }
}
