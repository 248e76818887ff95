package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.WeakHashMap;

/**
 * Posts settleRunnable on the sheet's view at most once at a time, keeping the latest requested
 * state in pendingState.
 */
public final class SheetSettleTask {
    public final LayoutBehavior sheetBehavior;
    public final Runnable settleRunnable;
    public int pendingState;
    public boolean settlePosted;
    public final int behaviorKind;

    public SheetSettleTask(SideSheetBehavior behavior) {
        behaviorKind = 1;
        this.sheetBehavior = behavior;
        this.settleRunnable = new AlphaRefreshTask(13, this);
    }

    public SheetSettleTask(BottomSheetBehavior behavior) {
        behaviorKind = 0;
        this.sheetBehavior = behavior;
        this.settleRunnable = new BottomSheetSettler(3, this);
    }

    /**
     * Ignored when the view reference is missing or cleared, and pendingState is then left
     * unchanged. While settlePosted is true, calls only overwrite pendingState, so the last one
     * wins.
     */
    public final void postSettling(int state) {
        switch (behaviorKind) {
            case 0:
                BottomSheetBehavior behavior = (BottomSheetBehavior) this.sheetBehavior;
                if (behavior.eO != null && behavior.eO.get() != null) {
                    this.pendingState = state;
                    if (!this.settlePosted) {
                        View view = (View) behavior.eO.get();
                        Runnable runnable = this.settleRunnable;
                        WeakHashMap weakHashMap = ViewCompatKeyDispatch.keyTags;
                        view.postOnAnimation(runnable);
                        this.settlePosted = true;
                    }
                }
                break;
            // Any behaviorKind other than 0 is treated as a side sheet.
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.sheetBehavior;
                if (sideSheetBehavior.b1 != null && sideSheetBehavior.b1.get() != null) {
                    this.pendingState = state;
                    if (!this.settlePosted) {
                        View view2 = (View) sideSheetBehavior.b1.get();
                        Runnable runnable2 = this.settleRunnable;
                        WeakHashMap weakHashMap2 = ViewCompatKeyDispatch.keyTags;
                        view2.postOnAnimation(runnable2);
                        this.settlePosted = true;
                    }
                }
                break;
        }
    }
}
