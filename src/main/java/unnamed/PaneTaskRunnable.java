package unnamed;

/**
 * Pane step posted to the upcoming-EPG list after its pane was shown: centres the list on the
 * programme airing now once the rows exist.
 */
public final class PaneTaskRunnable implements Runnable {
    public final int kind;
    public final PaneManager pane;

    public PaneTaskRunnable(int kind, PaneManager pane) {
        this.kind = kind;
        this.pane = pane;
    }

    @Override
    public final void run() {
        pane.focusCurrentEpg();
    }
}
