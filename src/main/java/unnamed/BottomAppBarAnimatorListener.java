/*
 * Reacts to animation events on behalf of one BottomAppBar, with the mode fixed at construction
 * selecting the reaction. Modes 0 and 3 or higher act when the animation starts. Modes 1 and 2 act
 * when it ends, clearing fields on the bar. Every other start or end event for a given mode does
 * nothing beyond the adapter's default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final BottomAppBar bar;

    public BottomAppBarAnimatorListener(BottomAppBar bar, int mode) {
        this.mode = mode;
        this.bar = bar;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        BottomAppBar appBar = this.bar;
        switch (this.mode) {
            case 0: {
                // Mode 0 calls CO with the bar's eo and fo only while fO is false, and otherwise
                // does nothing.
                if (!appBar.fO) {
                    appBar.CO(appBar.eo, appBar.fo);
                    return;
                }
                return;
            }
            case 1:
                return;
            case 2:
                return;
            default:
                // Every mode other than 0, 1 and 2 lands here. It forwards the start event to the
                // bar's FO listener first, then places the button from co at the BI offset,
                // skipping that when co returns null.
                appBar.FO.onAnimationStart(animation);
                FloatingActionButton fab = appBar.co();
                if (fab != null) {
                    fab.setTranslationX(BottomAppBar.BI(appBar));
                    return;
                }
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BottomAppBar appBar = this.bar;
        switch (this.mode) {
            case 1:
                appBar.e0 = null;
                return;
            case 2:
                // Mode 2 resets fO to false, so a later mode 0 start can reach the CO call again.
                appBar.fO = false;
                appBar.eO = null;
                return;
            default:
                super.onAnimationEnd(animation);
                return;
        }
    }
}
