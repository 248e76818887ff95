package unnamed;

/**
 * Posted by InactivityController when the drawer countdown starts. Mode 0: the drawer was left
 * alone for the timeout, so the panes are hidden again (pane 1) unless the drawer closed meanwhile.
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
        }
    }
}
