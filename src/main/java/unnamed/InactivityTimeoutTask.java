package unnamed;

/**
 * Posted by InactivityController when the drawer countdown starts. Mode 0: the drawer was left
 * alone for the timeout, so the panes are hidden again (pane 1) unless the drawer closed meanwhile.
 * Mode 1 (NavDrawerListener): focus for the settings pane while no playlist exists.
 */
public final class InactivityTimeoutTask implements Runnable {
    public final InactivityController controller;
    public final int mode;

    public InactivityTimeoutTask(InactivityController controller, int mode) {
        this.controller = controller;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            if (!controller.playback.drawerLayout.isOpen()) return;
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_DRAWER", "[InactivityTimer] Timeout → Drawer schließen");
            controller.state.showPane(1, false);
        } else if (mode == 1) {
            // Drawer opened on the settings pane with no playlist yet: the add button takes focus.
            controller.remote.binding.addPlaylistButton.requestFocus();
        }
    }
}
