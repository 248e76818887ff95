package unnamed;

import android.animation.ValueAnimator;

import androidx.media3.common.Player;

/**
 * Applies an animated float to a target. kind 7: the target is a Player and the value its volume
 * (0..1), used for the volume fade when switching channels.
 */
public final class ValueInterpolator implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ValueInterpolator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (kind == 7) {
            ((Player) target).setVolume(value);
        }
    }
}
