/*
 * Runs one frame of a window insets animation: each animator tick sets the controller's progress,
 * builds insets that blend start and end values for the types in the mask, and dispatches them to
 * the view with the controller. The insets builder is chosen by API level. Types outside the mask
 * keep their start insets.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.Collections;
import java.util.List;

public final class InsetsAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final InsetsController controller;
    public final WindowInsetsCompat startInsets;
    public final WindowInsetsCompat endInsets;
    public final int typeMask;
    public final View view;

    public InsetsAnimationListener(InsetsController controller,
                                   WindowInsetsCompat startInsets,
                                   WindowInsetsCompat endInsets,
                                   int typeMask,
                                   View view) {
        this.controller = controller;
        this.startInsets = startInsets;
        this.endInsets = endInsets;
        this.typeMask = typeMask;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The raw linear fraction runs 0..1; the controller's progress applies its own
        // interpolation, read back below.
        float floatValue = valueAnimator.getAnimatedFraction();
        InsetsController wrapper = this.controller;
        // Must be set before getInterpolatedFraction is read, which reflects this value.
        wrapper.progress.setFraction(floatValue);

        float offset = wrapper.progress.getInterpolatedFraction();
        PathInterpolator overshootInterpolator = WindowInsetsAnimationHelper.OVERSHOOT_INTERPOLATOR;

        int onTouchEventContinued = Build.VERSION.SDK_INT;
        WindowInsetsCompat insetsCompat = this.startInsets;
        InsetsBuilder result;
        // API 30 and up, API 29, and older each get their own builder implementation.
        if (onTouchEventContinued >= 30) {
            result = new ChannelEventListener(insetsCompat);
        } else if (onTouchEventContinued >= 29) {
            result = new InsetsBuilderImpl(insetsCompat);
        } else {
            result = new ConsumedInsetsCompat(insetsCompat);
        }

        // Animated types are interpolated between start and end, all others keep their start insets.
        for (int typeFlag = 1; typeFlag <= 256; typeFlag <<= 1) {
            if ((this.typeMask & typeFlag) == 0) {
                result.onItemEvent(typeFlag, insetsCompat.impl.get(typeFlag));
            } else {
                Insets2 offset2 = insetsCompat.impl.get(typeFlag);
                Insets2 progress = this.endInsets.impl.get(typeFlag);
                float interpolated = 1.0F - offset;
                // Each edge is inset by (start edge - end edge) * (1 - interpolated fraction),
                // plus 0.5 and truncated: start top 100, end top 40 and fraction 0.25 give 60 *
                // 0.75 + 0.5 = 45.5, so 45; at fraction 1 the amount is 0.
                result.onItemEvent(typeFlag, WindowInsetsCompat.insetInsetsBy(offset2, (int) ((float) (offset2.left - progress.left) * interpolated + 0.5), (int) ((float) (offset2.top - progress.top) * interpolated + 0.5), (int) ((float) (offset2.right - progress.right) * interpolated + 0.5), (int) ((float) (offset2.bottom - progress.bottom) * interpolated + 0.5)));
            }
        }
        WindowInsetsCompat windowInsetsCompat = result.build();
        // Dispatch takes the list of running animations, which here holds only this controller.
        List<InsetsController> animationStarted = Collections.singletonList(wrapper);
        WindowInsetsAnimationHelper.dispatchProgress(this.view, windowInsetsCompat, animationStarted);
    }
}
