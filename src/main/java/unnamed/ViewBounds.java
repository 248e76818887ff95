/*
 * Sets a view's four edges at once through View.setLeftTopRightBottom.
 */
package unnamed;

import android.view.View;

public abstract class ViewBounds {
   public static void applyBounds(View receiver, int left, int top, int right, int bottom) {
      receiver.setLeftTopRightBottom(left, top, right, bottom);
   }
}
