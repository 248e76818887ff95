/*
 * Static initialization reads the shared linear interpolator and builds a main-looper Handler with
 * a MainHandlerCallback. The only exposed member is DEFAULT, which is 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.LinearInterpolator;

public abstract class MainHandlerHolder {
    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        LinearInterpolator linear = AnimationInterpolators.linearInterpolator;
        Handler handler = new Handler(Looper.getMainLooper(), new MainHandlerCallback());
    }

}
