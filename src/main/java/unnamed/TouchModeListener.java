package unnamed;

import android.view.ViewTreeObserver;
import com.drasatix.player.MainActivity;

/**
 * On a touch-mode change (TV start-up wiring), the grid layout of the channel, group and upcoming
 * EPG lists is re-applied for the new mode; posted so it runs after the current layout pass.
 */
public final class TouchModeListener implements ViewTreeObserver.OnTouchModeChangeListener {
    public final MainActivity activity;

    public TouchModeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTouchModeChanged(boolean isInTouchMode) {
        activity.binding.rootLayout.post(new MainActivityRunnable(10, activity));
    }
}
