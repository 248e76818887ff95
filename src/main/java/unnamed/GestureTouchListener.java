/*
 * Routes touch events to a gesture detector only while the activity's pane controller reports pane
 * 6; in any other pane it returns false, so the view treats the event as unconsumed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.drasatix.player.MainActivity;

public final class GestureTouchListener implements View.OnTouchListener {
    public final MainActivity activity;
    public final GestureHolder gestureHolder;

    public GestureTouchListener(MainActivity activity, GestureHolder gestureHolder) {
        this.activity = activity;
        this.gestureHolder = gestureHolder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        MainActivity activity = this.activity;
        PaneManager pm = activity.paneController;
        int currentPaneId = (pm != null ? pm : null).currentPane;
        if (currentPaneId != 6) {
            return false;
        }
        // The detector's own result becomes the consumed flag.
        return ((GestureDetector)gestureHolder.detector).onTouchEvent(event);
    }
}
