/*
 * Drives a view's progress from the wave value. MotionLayout views are set directly, and other
 * views go through a public setProgress(float) found by reflection.
 */
package unnamed;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveProgressApplier extends WaveCycle {
    public boolean reflectionUnavailable;

    @Override
    public final boolean updateState(float position, long time, ViewValueStore viewValueStore, View view) {
        if (!(view instanceof MotionLayout)) {
            // Once a view type has no setProgress(float), later calls give up at once.
            if (this.reflectionUnavailable) {
                return false;
            }
            Method methodSetProgress;
            try {
                // getMethod finds only public methods, including inherited ones, whose parameter
                // is a primitive float.
                methodSetProgress = view.getClass().getMethod("setProgress", Float.TYPE);
            } catch (NoSuchMethodException e) {
                methodSetProgress = null;
                this.reflectionUnavailable = true;
            }
            if (methodSetProgress != null) {
                try {
                    // Access failures and exceptions thrown inside setProgress are caught and
                    // ignored, so the update goes on silently.
                    methodSetProgress.invoke(view, Float.valueOf(getValue(position, time, viewValueStore, view)));
                } catch (IllegalAccessException e) {
                    // IllegalAccessException: Method is not accessible
                } catch (InvocationTargetException e) {
                    // InvocationTargetException: Method threw an exception
                }
            }
        } else {
            ((MotionLayout) view).setProgress(getValue(position, time, viewValueStore, view));
        }
        // The result is the inherited changing flag, whichever path was taken.
        return this.changing;
    }
}
