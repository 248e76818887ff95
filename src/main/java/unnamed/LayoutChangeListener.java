/*
 * One-shot layout listener for MainActivity's EPG pane. On the first layout change it detaches
 * itself and moves focus through paneController.focusEpgPassive; when resetScroll is set, it also
 * scrolls upcomingEpgList back to its first item. Mode 0 stops there. Any other mode also posts
 * TaskRunnable3(14, activity) to the list, which then runs on a later turn of the message loop.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int mode;
    public final MainActivity activity;
    public final boolean resetScroll;

    public LayoutChangeListener(int mode, MainActivity activity, boolean resetScroll) {
        this.mode = mode;
        this.activity = activity;
        this.resetScroll = resetScroll;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (mode) {
            case 0: {
                // Removing the listener first makes this work run only once, even though layout
                // changes keep arriving.
                v.removeOnLayoutChangeListener(this);
                MainActivity host0 = this.activity;
                host0.paneController.focusEpgPassive();
                if (resetScroll) {
                    // The scroll is best effort: any Throwable is swallowed, and a layout manager
                    // other than LinearLayoutManager leaves the list where it is.
                    try {
                        LinearLayoutManager lm0 = null;
                        RecyclerView.LayoutManager lmBase0 = host0.binding.upcomingEpgList.getLayoutManager();
                        if (lmBase0 instanceof LinearLayoutManager) {
                            lm0 = (LinearLayoutManager) lmBase0;
                        }
                        if (lm0 != null) lm0.scrollToPositionWithOffset(0, 0);
                    } catch (Throwable th0) {}
                }
                return;
            }
            default: {
                v.removeOnLayoutChangeListener(this);
                MainActivity host1 = this.activity;
                host1.paneController.focusEpgPassive();
                if (resetScroll) {
                    try {
                        LinearLayoutManager lm1 = null;
                        RecyclerView.LayoutManager lmBase1 = host1.binding.upcomingEpgList.getLayoutManager();
                        if (lmBase1 instanceof LinearLayoutManager) {
                            lm1 = (LinearLayoutManager) lmBase1;
                        }
                        if (lm1 != null) lm1.scrollToPositionWithOffset(0, 0);
                    } catch (Throwable th1) {}
                }
                // Posted after the optional scroll, so it runs only once this callback and the
                // current layout pass have returned.
                host1.binding.upcomingEpgList.post(new TaskRunnable3(14, host1));
                return;
            }
        }
    }
}
