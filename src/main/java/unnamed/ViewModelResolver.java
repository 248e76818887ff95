/*
 * Holds a store object and a factory object, set either from an activity and a handler or from a
 * context and a location manager. Only the second constructor fills creationExtras. A static
 * helper sizes and centres dialog windows.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Handler;
import android.view.Window;

import com.drasatix.player.MainActivity;

import java.util.Map;

// Its view-model factory part, which nothing constructs, stands in ViewModelResolverUnused, outside the build.
public final class ViewModelResolver {
    public Object creationExtras;
    public final Object factory;
    public static ViewModelResolver sInstance = null;
    public final Object store;

    public ViewModelResolver(MainActivity mainActivity, Handler handler) {
        this.store = mainActivity;
        this.factory = handler;
    }

    public ViewModelResolver(Context context, LocationManager locationManager) {
        this.creationExtras = new TimedFlag();
        this.store = context;
        this.factory = locationManager;
    }

    /**
     * Width is the screen width times d, raised to at least i. For example, 1080 px × 0.5 gives
     * 540, and with i = 600 the width becomes 600. Height -2 is WRAP_CONTENT, gravity 17 is
     * CENTER, and the transparent background with FLAG_DIM_BEHIND (2) cleared removes the dim. A
     * null dialog or window does nothing.
     */
    public static void resizeDialog(Dialog dialog, double d, int i) {
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                int width = (int) (window.getContext().getResources().getDisplayMetrics().widthPixels * d);
                if (width < i) {
                    width = i;
                }
                window.setLayout(width, -2);
                window.setGravity(17);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.clearFlags(2);
            }
        }
    }
}
