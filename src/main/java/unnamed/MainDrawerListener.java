package unnamed;

import android.view.View;

import com.drasatix.player.MainActivity;

public final class MainDrawerListener extends androidx.drawerlayout.widget.DrawerLayout.SimpleDrawerListener {

    public final PlayerOverlayBinding binding;
    public final MainActivity activity;

    public MainDrawerListener(PlayerOverlayBinding binding, MainActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void onDrawerOpened(View v) {
        MainActivity activity = this.activity;
        // Opening the drawer (a swipe) while pane 1 is shown opens the channel menu.
        if (activity.paneController.currentPane == 1) {
            activity.openChannelMenu();
        }
    }

    @Override
    public final void onDrawerClosed(View v) {
        MainActivity activity = this.activity;
        // Closing the drawer switches to pane 1 only if it is not already shown, then focuses the
        // active player view.
        if (activity.paneController.currentPane != 1) {
            PaneManager.showPaneOn(activity.paneController, 1);
            activity.getActivePlayerView().requestFocus();
        }
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
        // newState 1 is DrawerLayout.STATE_DRAGGING. A drag starting from a hidden drawer with
        // pane 1 shown opens the channel menu early.
        if ((newState == 1) && !(this.binding.drawerLayout.isDrawerVisible(androidx.core.view.GravityCompat.START))) {
            MainActivity activity = this.activity;
            if (activity.paneController.currentPane == 1) {
                activity.openChannelMenu();
            }
        }
    }
}
