/*
 * Coalesces requests to settle a bottom sheet or a side sheet into one runnable posted on the
 * sheet view's next animation frame. The constructor picks the behavior kind and the runnable: 0
 * for a bottom sheet, 1 for a side sheet. postSettling records the latest requested state and
 * posts the runnable only when none is pending, so several calls before the frame leave one post
 * that carries the last state. While settlePosted is true, calls only update pendingState.
 */
package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SheetSettleTask {
    public final CoordinatorLayout.Behavior sheetBehavior;
    public final Runnable settleRunnable;
    public int pendingState;
    public boolean settlePosted;
    public final int behaviorKind;

    public SheetSettleTask(SideSheetBehavior behavior) {
        behaviorKind = 1;
        this.sheetBehavior = behavior;
        this.settleRunnable = new DispatchRunnable(13, this);
    }

    public SheetSettleTask(BottomSheetBehavior behavior) {
        behaviorKind = 0;
        this.sheetBehavior = behavior;
        this.settleRunnable = new TaskRunnable3(3, this);
    }

    public final void postSettling(int state) {
        switch (behaviorKind) {
            case 0:
                BottomSheetBehavior behavior = (BottomSheetBehavior) this.sheetBehavior;
                // When eO or the object it holds is null, the request is dropped and pendingState
                // keeps its old value.
                if (behavior.eO != null && behavior.eO.get() != null) {
                    this.pendingState = state;
                    if (!this.settlePosted) {
                        View view = (View) behavior.eO.get();
                        Runnable runnable = this.settleRunnable;
                        // postOnAnimation runs the runnable on the view's next animation frame
                        // instead of running it immediately.
                        ViewCompat.postOnAnimation(view, runnable);
                        this.settlePosted = true;
                    }
                }
                break;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.sheetBehavior;
                // Same rule as the bottom-sheet branch, checked against b1 instead of eO.
                if (sideSheetBehavior.b1 != null && sideSheetBehavior.b1.get() != null) {
                    this.pendingState = state;
                    if (!this.settlePosted) {
                        View view2 = (View) sideSheetBehavior.b1.get();
                        Runnable runnable2 = this.settleRunnable;
                        ViewCompat.postOnAnimation(view2, runnable2);
                        this.settlePosted = true;
                    }
                }
                break;
        }
    }
}
