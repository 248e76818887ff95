/*
 * Reads two dimension resources for a target view when constructed. It also provides an animator
 * set that returns that view to scale 1 and zero translation, and a corner radius taken from the
 * window's rounded screen corners.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

import com.drasatix.player.R;

public final class BackProgressAnimator extends BackAnimationHelper {
	public final float maxTranslationY;
	public final float minEdgeGap;
	public Rect startBounds;
	public Rect endBounds;
	public float progress;
	public Integer cachedCornerRadius;

	public BackProgressAnimator(View view) {
		super(view);
		Resources resources = view.getResources();
		// Both values are read once here, in pixels as Resources.getDimension returns them, so
		// this instance does not pick up later configuration changes.
		minEdgeGap = resources.getDimension(R.dimen.m3_back_progress_main_container_min_edge_gap);
		maxTranslationY = resources.getDimension(R.dimen.m3_back_progress_main_container_max_translation_y);
	}

	/**
	 * The four property animators all run at once on targetView, which comes from the base class.
	 * The view argument only goes to the listener, so it can be a different view from the one
	 * animated.
	 */
	public final AnimatorSet createResetAnimator(View view) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(
			ObjectAnimator.ofFloat(targetView, View.SCALE_X, 1.0f),
			ObjectAnimator.ofFloat(targetView, View.SCALE_Y, 1.0f),
			ObjectAnimator.ofFloat(targetView, View.TRANSLATION_X, 0.0f),
			ObjectAnimator.ofFloat(targetView, View.TRANSLATION_Y, 0.0f)
		);
		set.addListener(new ViewAnimatorListener(9, view));
		return set;
	}

	/**
	 * Returns the largest radius among the window's four rounded screen corners. It returns 0 when
	 * the view is not at the very top of the screen, the platform is below API 31, or no root
	 * insets are attached yet. The first result, including 0, is cached for the life of this
	 * object, so later calls do not recompute it.
	 */
	public final int getCornerRadius() {
		if (cachedCornerRadius == null) {
			int radius = 0;
			int[] location = new int[2];
			targetView.getLocationOnScreen(location);
			// Only a view whose top edge sits at screen y 0 meets the rounded display corners, and
			// RoundedCorner insets exist only from API 31.
			if (location[1] == 0 && Build.VERSION.SDK_INT >= 31) {
				WindowInsets rootWindowInsets = targetView.getRootWindowInsets();
				if (rootWindowInsets != null) {
					RoundedCorner roundedCorner = rootWindowInsets.getRoundedCorner(0);
					int num1 = roundedCorner != null ? roundedCorner.getRadius() : 0;
					RoundedCorner roundedCorner2 = rootWindowInsets.getRoundedCorner(1);
					int num2 = Math.max(num1, roundedCorner2 != null ? roundedCorner2.getRadius() : 0);
					RoundedCorner roundedCorner3 = rootWindowInsets.getRoundedCorner(3);
					int num3 = roundedCorner3 != null ? roundedCorner3.getRadius() : 0;
					RoundedCorner roundedCorner4 = rootWindowInsets.getRoundedCorner(2);
					radius = Math.max(num2, Math.max(num3, roundedCorner4 != null ? roundedCorner4.getRadius() : 0));
				}
			}
			cachedCornerRadius = radius;
		}
		return cachedCornerRadius;
	}

}
