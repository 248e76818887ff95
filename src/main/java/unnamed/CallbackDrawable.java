/*
 * Abstract Drawable that also serves as a Drawable.Callback and a TintAwareDrawable, leaving
 * onDrawableChanged to subclasses.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class CallbackDrawable extends Drawable implements Drawable.Callback, androidx.core.graphics.drawable.TintAwareDrawable {
    public abstract void onDrawableChanged(Drawable drawable);
}
