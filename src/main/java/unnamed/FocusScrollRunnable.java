package unnamed;

/**
 * Redraws a row of the upcoming-EPG list that lost the focus, posted so it runs after the focus
 * callback that moved the focus has finished.
 */
public final class FocusScrollRunnable implements Runnable {
    public final UpcomingEpgAdapter adapter;
    public final int position;
    public final int kind;

    public FocusScrollRunnable(UpcomingEpgAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (position >= 0 && position < adapter.getItemCount()) {
            adapter.notifyItemChanged(position);
        }
    }
}
