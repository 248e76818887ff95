/*
 * Resolves a square size from the longer screen edge in pixels and ignores the callback. For
 * example, a 1080 by 1920 display gives one j80 of 1920 for both ScaleType arguments, in either
 * orientation. Equality and hashing follow the held Context.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenSizeResolver implements ResultTransformer {
    
    public final Context context;
    
    public ScreenSizeResolver(final Context context) {
        this.context = context;
    }
    
    @Override
    public final Object transform(final SuspendingCallback suspendingCallback) {
        final DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        final int max = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        final j80 pixelSize = new j80(max);
        return new ScaleType(pixelSize, pixelSize);
    }
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof ScreenSizeResolver && cn1.equalsSafe(this.context, ((ScreenSizeResolver)o).context));
    }
    
    @Override
    public final int hashCode() {
        return this.context.hashCode();
    }
}
