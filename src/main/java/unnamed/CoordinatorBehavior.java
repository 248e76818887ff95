/*
 * Base set of overridable hooks for a CoordinatorLayout child, covering touch, dependencies
 * between views, layout, nested scrolling and saved state. Each boolean hook answers false and
 * each void hook has an empty body, except scrolled, which folds the unconsumed scroll distance
 * into the caller's consumed array. Subclasses override only the hooks they need.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Callbacks for children of a {@link CoordinatorLayout}. Every callback does nothing by default;
 * subclasses override the ones they need.
 */
public abstract class CoordinatorBehavior {

  public boolean requestChildRect(
      CoordinatorLayout coordinatorLayout, View child, Rect rectangle, boolean immediate) {
    return false;
  }

  public boolean requestRectOnScreen(Rect rectangle, View child) {
    return false;
  }

  public boolean interceptTouch(CoordinatorLayout parent, View child, MotionEvent ev) {
    return false;
  }

  public boolean touchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
    return false;
  }

  public boolean blocksInteraction(View child) {
    return false;
  }

  public boolean dependsOnView(CoordinatorLayout parent, View child, View dependency) {
    return false;
  }

  public boolean dependentViewChanged(View child, View dependency) {
    return false;
  }

  public void dependentViewRemoved(CoordinatorLayout parent, View dependency) {}

  public boolean layoutChild(CoordinatorLayout parent, View child, int direction) {
    return false;
  }

  public boolean startScroll(
      CoordinatorLayout coordinatorLayout,
      View child,
      View directTargetChild,
      View target,
      int nestedScrollAxes,
      int type) {
    return false;
  }

  public void stopScroll(
      CoordinatorLayout coordinatorLayout,
      View child, View target, int dx, int dy,
                             int[] consumed, int type) {}

  /**
   * By default reports the unconsumed distance as consumed.
   */
  public void scrolled(CoordinatorLayout coordinatorLayout,
                       View child,
                       int type,
                       int dxUnconsumed,
                       int dyUnconsumed,
                       int[] consumed) {

    // Adds instead of assigning, so distance that earlier handlers already wrote into consumed is
    // kept. The array needs at least two slots: index 0 for x and index 1 for y. Example: consumed
    // {3, 0} with dxUnconsumed 5 and dyUnconsumed 0 becomes {8, 0}.
    consumed[0] += dxUnconsumed;
    consumed[1] += dyUnconsumed;
  }

  public void acceptScroll(CoordinatorLayout parent, View child, View directTargetChild, int axes) {}

  public boolean preScroll(
      CoordinatorLayout coordinatorLayout,
      View child, int dx, int dy,
                               int type) {
    return false;
  }

  public Parcelable saveChildState(View child) {
    // Returns the shared empty saved state, so there is nothing child-specific to save;
    // restoreChildState below ignores whatever state it is given.
    return View.BaseSavedState.EMPTY_STATE;
  }

  public void restoreChildState(View child, Parcelable state) {}

  /**
   * Neither attachLayoutParams nor detachLayoutParams does anything here, and params is not
   * stored.
   */
  public void attachLayoutParams(final androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams params) {

  }

  public void detachLayoutParams() {

  }
}
