// Kinds of DeferredAction2 that nothing constructs; kept out of the build, see README
package unnamed;

import android.view.View;

import androidx.leanback.widget.VerticalGridView;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** Kinds 2, 4, 5 and 6 of DeferredAction2. */
final class DeferredAction2Unused implements Runnable {
    /**
     * Selects the branch of run: 2, 4 and 5 have cases of their own, and every other value, 6
     * included, takes the default branch, which casts target to SideSheetBehavior.
     */
    public final int action;
    /**
     * Cast in run to the type that action calls for, so a mismatched pair throws
     * ClassCastException only when the runnable runs, not when it is built.
     */
    public final Object target;
    public final int value;

    /**
     * Arguments come as target, value, action, unlike the field order; swapping value and action
     * still compiles, since both are int.
     */
    public DeferredAction2Unused(Object target, int value, int action) {
        this.action = action;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 2:
                AudioRendererEventListener.EventDispatcher.Al((AudioRendererEventListener.EventDispatcher) this.target, this.value);
                break;
            case 4:
                ViewHolder holder = ((VerticalGridView) this.target).CI(this.value);
                // A position without a bound holder gives no view, and then nothing takes the
                // focus.
                View view = holder != null ? holder.itemView : null;
                if (view != null) {
                    view.requestFocus();
                    break;
                }
                break;
            case 5:
                ((StringUtils) this.target).notifyItem(this.value);
                break;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                View sheetView = (View) sideSheetBehavior.b1.get();
                // When get returns null the step is skipped.
                if (sheetView != null) {
                    sideSheetBehavior.cO(sheetView, this.value, false);
                    break;
                }
                break;
        }
    }
}
