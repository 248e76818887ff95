package unnamed;

/**
 * Gives the focus to the upcoming-EPG list once more after the current key event, when the pane
 * switch that showed the list has been applied. Kind 0 comes from LEFT out of the full EPG, kind 1
 * from LEFT out of the detail pane.
 */
public final class FocusPostRunnable implements Runnable {
    public final MainKeyDispatcher dispatcher;
    public final int kind;

    public FocusPostRunnable(MainKeyDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public final void run() {
        dispatcher.binding.upcomingEpgList.requestFocus();
    }
}
