/*
 * Reacts to new insets for a bottom app bar by copying inset values into the bar's fields, each
 * copy allowed only when a matching flag on the bar is set. If either of two tracked values
 * differs from what the bar last stored, the bar's two animators are cancelled and two of the
 * bar's methods run. The insets are returned unchanged.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarInsetsListener implements InsetsApplier {
    public final BottomAppBar bar;

    public BottomAppBarInsetsListener(BottomAppBar bottomAppBar) {
        this.bar = bottomAppBar;
    }

    @Override
    public ff3 onApplyWindowInsets(View view, ff3 windowInsets, Bounds bounds) {
        BottomAppBar bottomAppBar = this.bar;
        if (bottomAppBar.El) {
            bottomAppBar.fl = windowInsets.a0();
        }
        // Each change flag is true only when its gating flag on the bar is set and the new value
        // differs from the stored one; once gated, the stored value is overwritten either way.
        boolean leftChanged = bottomAppBar.E1;
        boolean rightChanged = false;
        if (leftChanged) {
            leftChanged = bottomAppBar.F0 != windowInsets.aO();
            bottomAppBar.F0 = windowInsets.aO();
        }
        if (bottomAppBar.f0) {
            rightChanged = bottomAppBar.f1 != windowInsets.ao();
            bottomAppBar.f1 = windowInsets.ao();
        }
        // Either animator may be unset, hence the null checks, and both are cancelled before the
        // two bar calls run.
        if (leftChanged || rightChanged) {
            Animator animator = bottomAppBar.eO;
            if (animator != null) {
                animator.cancel();
            }
            Animator animator2 = bottomAppBar.e0;
            if (animator2 != null) {
                animator2.cancel();
            }
            bottomAppBar.CI();
            bottomAppBar.Co();
        }
        return windowInsets;
    }
}
