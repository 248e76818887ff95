package unnamed;

import android.animation.ValueAnimator;

import androidx.media3.common.Player;

/** Sets the owner's current player volume to the animated value (0..1), if a player exists. */
public final class VolumeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final PlaybackManager2 owner;
    public final int kind;

    public VolumeAnimatorListener(PlaybackManager2 owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Player player = owner.player;
        if (player != null) {
            player.setVolume((Float) animation.getAnimatedValue());
        }
    }
}
