package unnamed;

import android.view.View;

/**
 * One-shot layout listener of the upcoming-EPG list: the first layout after the pane became
 * visible centres the list on the current programme, then the listener removes itself.
 */
public final class PaneLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final PaneManager pane;

    public PaneLayoutChangeListener(int kind, PaneManager pane) {
        this.kind = kind;
        this.pane = pane;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                     int oldLeft, int oldTop, int oldRight, int oldBottom) {
        v.removeOnLayoutChangeListener(this);
        pane.focusCurrentEpg();
    }
}
