/*
 * Runnable that lifts layout suppression on the RecyclerView when action is 0, and requests focus
 * for any other action, including 1.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerTask implements Runnable {
    public final int action;
    public final RecyclerView recyclerView;

    public RecyclerTask(int i, RecyclerView recyclerView) {
        this.action = i;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        // action is fixed at construction, so each instance always performs the same one step.
        switch (this.action) {
            case 0:
                this.recyclerView.suppressLayout(false);
                return;
            case 1:
            default:
                this.recyclerView.requestFocus();
                return;
        }
    }
}
