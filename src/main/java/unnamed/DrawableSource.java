/*
 * Abstract pair of getters that return a drawable and the coil DataSource it came from.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class DrawableSource {
    public abstract Drawable getDrawable();

    public abstract coil.decode.DataSource getDataSource();
}
