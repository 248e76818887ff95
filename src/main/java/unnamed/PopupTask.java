/*
 * Runnable for an AppCompatDelegateImpl whose kind picks one of two jobs, reading and writing the
 * delegate's fields directly. Kind 0 runs the pending panel-menu invalidations. Every other kind
 * shows the action-mode popup at the top of the action-mode view and fades that view in when it
 * can.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDelegateImpl;

public final class PopupTask implements Runnable {
    public final int kind;
    public final AppCompatDelegateImpl owner;
    public PopupTask(AppCompatDelegateImpl pt, int i) {
        this.kind = i;
        this.owner = pt;
    }
    @Override
    public final void run() {
        int mode = this.kind;
        AppCompatDelegateImpl pt = this.owner;
        switch (mode) {
            case 0:
                // Bits for panel features 0 and 108
                if ((pt.mInvalidatePanelMenuFeatures & 1) != 0) {
                    pt.doInvalidatePanelMenu(0);
                }
                if ((pt.mInvalidatePanelMenuFeatures & 4096) != 0) {
                    pt.doInvalidatePanelMenu(108);
                }
                // The posted flag and the mask are reset only after both checks, so the next
                // request starts from an empty mask.
                pt.mInvalidatePanelMenuPosted = false;
                pt.mInvalidatePanelMenuFeatures = 0;
                return;
            default:
                // 55 = Gravity.TOP | Gravity.FILL_HORIZONTAL
                pt.mActionModePopup.showAtLocation(pt.mActionModeView, 55, 0, 0);
                // Any running fade is cancelled first, so two animations never drive the view's
                // alpha at once.
                ViewAnimatorWrapper ap = pt.mFadeAnim;
                if (ap != null) {
                    ap.cancel();
                }
                boolean ab = pt.mSubDecorInstalled;
                boolean frag = false;
                if (ab) {
                    View ab_container = pt.mSubDecor;
                    if (ab_container != null) {
                        if (ab_container.isLaidOut()) {
                            frag = true;
                        }
                    }
                }
                // The fade from 0 to 1 runs only when the sub-decor is installed and laid out;
                // otherwise the view becomes opaque and visible at once. On the fade path,
                // visibility is left unchanged here and the listener receives this task.
                if (frag) {
                    pt.mActionModeView.setAlpha(0.0f);
                    ViewAnimatorWrapper anim = ViewCompat.animate(pt.mActionModeView);
                    anim.setAlpha(1.0f);
                    pt.mFadeAnim = anim;
                    anim.setListener(new ActionModeFadeListener(0, this));
                } else {
                    pt.mActionModeView.setAlpha(1.0f);
                    pt.mActionModeView.setVisibility(View.VISIBLE);
                }
        }
    }
}
