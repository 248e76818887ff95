/*
 * Forwards a child drawable's callback requests to the owning drawable, so invalidation and
 * scheduling go through the owner. The drawable that raised each request is ignored.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackAdapter implements Drawable.Callback {
    public final Drawable owner;

    public DrawableCallbackAdapter(Drawable drawableOwner) {
        this.owner = drawableOwner;
    }

    @Override
    public final void invalidateDrawable(Drawable who) {
        this.owner.invalidateSelf();
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        this.owner.scheduleSelf(what, when);
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        this.owner.unscheduleSelf(what);
    }
}
