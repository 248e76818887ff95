/*
 * Touch listener for a player overlay that feeds touch events to a shared gesture detector and
 * reschedules a fade task whenever a gesture ends. On each event it reads the activity's pane
 * manager: in pane 5 the event is not handled at all, and in pane 1 a press while the left drawer
 * is open or holds focus asks the pane manager to show pane 1 again to recover focus. The handler,
 * fade task and detector come from outside and are shared with their owner.
 */
package unnamed;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.drasatix.player.MainActivity;

public final class DrawerTouchListener implements View.OnTouchListener {
    public final MainActivity activity;
    public final PlayerOverlayBinding drawerController;
    public final GestureHolder gestureHolder;
    public final Handler handler;
    public final ViewFadeTask hideRunnable;

    public DrawerTouchListener(MainActivity mainActivity, PlayerOverlayBinding drawerLayout, GestureHolder gestureHolder2, Handler handler2, ViewFadeTask hideRunnable2) {
        this.activity = mainActivity;
        this.drawerController = drawerLayout;
        this.gestureHolder = gestureHolder2;
        this.handler = handler2;
        this.hideRunnable = hideRunnable2;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MainActivity mainActivity = this.activity;
        PaneManager paneManager = mainActivity.paneController;
        // In pane 5 the event stays unconsumed and the gesture detector never sees it.
        if (paneManager.currentPane == 5) {
            return false;
        }
        // Action 0 is MotionEvent.ACTION_DOWN, so the focus check runs only at the start of a
        // gesture.
        if (motionEvent.getAction() == 0) {
            PaneManager paneManager2 = mainActivity.paneController;
            if (paneManager2.currentPane == 1) {
                PlayerOverlayBinding drawerLayout = this.drawerController;
                boolean drawerOpen = drawerLayout.drawerLayout.isOpen();
                // Focus anywhere inside the left drawer counts even when the drawer reports itself
                // closed.
                boolean z = drawerLayout.leftDrawer.findFocus() != null;
                if (drawerOpen || z) {
                    SupportLogger supportLogger = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_TOUCH", "[Touch] DOWN focus-recovery: drawerOpen=" + drawerOpen
                                + " focusInDrawer=" + z + " → re-fire paneManager.showPane(HIDDEN)");
                    }
                    try {
                        PaneManager paneManager3 = mainActivity.paneController;
                        // Any exception from showing the pane is swallowed so the touch still
                        // reaches the gesture detector.
                        paneManager3.showPane2(1, false);
                    } catch (Throwable th) {
                    }
                }
            }
        }
        GestureDetector gestureDetector = (GestureDetector) this.gestureHolder.detector;
        gestureDetector.onTouchEvent(motionEvent);
        // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL. Removing the pending fade first
        // restarts the delay, so the fade runs 800 ms after the last lift rather than the first.
        if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
            Handler handler2 = this.handler;
            ViewFadeTask viewFadeTask = this.hideRunnable;
            handler2.removeCallbacks(viewFadeTask);
            handler2.postDelayed(viewFadeTask, 800L);
        }
        // Every event outside pane 5 is consumed, so the rest of the gesture keeps arriving here.
        return true;
    }
}
