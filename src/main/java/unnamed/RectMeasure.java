/*
 * Maps a rectangle to one float value.
 */
package unnamed;

import android.graphics.RectF;

public interface RectMeasure {
   float measure(RectF rect);
}
