/*
 * Updates views on each animation frame, with the branch chosen by mode. Mode 0 treats target as
 * an AppBarLayout and drawableHolder as a bm1, pushing the animated float into drawableHolder and
 * into the layout's B1 drawable when that is also a bm1. Any other mode treats target as a
 * HolderWrapper around a ToolbarPresenter and invalidates the parent of its menu view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Iterator;

public final class AppBarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Fixed at construction; any value other than 0 takes the menu-invalidation branch.
     */
    public final int mode;
    public final Object target;
    public final Object drawableHolder;

    public AppBarUpdateListener(Object obj, Object obj2, int i) {
        this.mode = i;
        this.target = obj;
        this.drawableHolder = obj2;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object obj = this.target;
        Object obj2 = this.drawableHolder;
        switch (this.mode) {
            case 0:
                int i = AppBarLayout.cI;
                AppBarLayout appBarLayout = (AppBarLayout) obj;
                appBarLayout.getClass();
                // The animator must produce Float values; any other type causes a
                // ClassCastException here.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((bm1) obj2).b0(floatValue);
                Drawable drawable = appBarLayout.B1;
                if (drawable instanceof bm1) {
                    ((bm1) drawable).b0(floatValue);
                }
                Iterator it = appBarLayout.BO.iterator();
                if (it.hasNext()) {
                    it.next().getClass();
                    throw new ClassCastException();
                }
                return;
            default:
                ((View) ((ToolbarPresenter) ((HolderWrapper) obj).wrapped).menuView.getParent()).invalidate();
                return;
        }
    }
}
