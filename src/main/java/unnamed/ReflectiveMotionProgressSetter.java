/*
 * Drives the progress of a view from the spline's evaluated value. A MotionLayout is set directly,
 * and any other view through a reflective lookup of a public setProgress(float).
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveMotionProgressSetter extends ViewSpline {
    public boolean reflectionFailed;

    @Override
    public final void applyToView(View view, float value) {
        if (view instanceof MotionLayout) {
            MotionLayout motionLayout = (MotionLayout) view;
            motionLayout.setProgress(evaluate(value));
            return;
        }
        // The flag belongs to this instance, not to a view class. After one lookup failure, every
        // later non-MotionLayout view is skipped.
        if (this.reflectionFailed) {
            return;
        }
        Method method = null;
        try {
            method = view.getClass().getMethod("setProgress", Float.TYPE);
        } catch (NoSuchMethodException e) {
            this.reflectionFailed = true;
        }
        if (method != null) {
            try {
                // Access and invocation errors are swallowed, so a failing setter leaves the view
                // unchanged without disabling later attempts.
                method.invoke(view, Float.valueOf(evaluate(value)));
            } catch (IllegalAccessException | InvocationTargetException e2) {
            }
        }
    }
}
