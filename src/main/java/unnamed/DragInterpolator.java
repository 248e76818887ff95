package unnamed;

import android.view.animation.Interpolator;

/**
 * The two curves of drag auto-scrolling. kind 0 (time): t^5, slow to start. kind 1 (distance):
 * (t - 1)^5 + 1, fast to start and capped at 1.
 */
public final class DragInterpolator implements Interpolator {
    public final int kind;

    public DragInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public float getInterpolation(float t) {
        if (kind == 0) {
            return t * t * t * t * t;
        }
        float u = t - 1.0f;
        return u * u * u * u * u + 1.0f;
    }
}
