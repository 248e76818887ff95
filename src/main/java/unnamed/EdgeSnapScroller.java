/*
 * Gives a smooth scroller the direction vector toward a target position, comparing it with a value
 * taken from the layout's first child.
 */
package unnamed;

import android.graphics.PointF;

public final class EdgeSnapScroller extends SmoothScrollerBase {
  public final GridPresenter layoutManager;

  @Override
  public PointF computeScrollVectorForPosition(int targetPosition) {
    // With no items there is no direction, so null is returned.
    if (recyclerView.state.getItemCount() == 0) {
      return null;
    }
    int firstPosition = androidx.recyclerview.widget.RecyclerView.LayoutManager.dl(layoutManager.getChildAt(0));
    // bit 0x40000 reverses the comparison direction
    boolean delta = (layoutManager.layoutFlags & 0x40000) != 0 ? targetPosition > firstPosition : targetPosition < firstPosition;
    // The result is always a unit step: -1 when the target lies before the first child in the
    // current direction, otherwise 1.
    int i = delta ? -1 : 1;
    // Orientation 0 puts the step on the x axis; any other value puts it on y.
    if (layoutManager.orientation == 0) {
      return new PointF(i, 0.0F);
    } else {
      return new PointF(0.0F, i);
    }
  }

  public EdgeSnapScroller(GridPresenter p) {
    super(p);
    layoutManager = p;
  }
}
