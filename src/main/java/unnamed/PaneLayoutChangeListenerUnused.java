// Kinds of PaneLayoutChangeListener (the first commit's LayoutChangeHandler) that nothing in the build constructs; kept out of the build, see README
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import com.drasatix.player.R;
import com.google.android.material.navigation.NavigationBarItemView;

/**
 * One listener class serves four targets: kind picks the branch and the type that target is cast
 * to. A kind that does not match its target fails with ClassCastException at the next layout.
 */
final class PaneLayoutChangeListenerUnused implements View.OnLayoutChangeListener {
  public final int kind;
  public final Object target;

  PaneLayoutChangeListenerUnused(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
    int searchAutoCompleteImeOptions;
    switch (this.kind) {
      case 0:
        NavigationBarItemView navigationBarItemView = (NavigationBarItemView) target;
        // 0 is View.VISIBLE, so the badge is re-bounded only while that view is shown.
        if (navigationBarItemView.bI.getVisibility() == 0) {
          AnchoredBadgeDrawable badgeDrawable = navigationBarItemView.CI;
          if (badgeDrawable != null) {
            Rect rect = new Rect();
            View anchorView = navigationBarItemView.bI;
            anchorView.getDrawingRect(rect);
            badgeDrawable.setBounds(rect);
            badgeDrawable.updateAnchor(anchorView, null);
          }
        }
        return;
      case 2:
        SearchView searchView = (SearchView) this.target;
        int width = searchView.cO.getWidth();
        boolean isRtl = true;
        // Does nothing until the measured view is wider than 1 px.
        if (width > 1) {
          Resources resources = searchView.getContext().getResources();
          int dimensionPixelSize = 0;
          int paddingLeft = searchView.BO.getPaddingLeft();
          Rect rect2 = new Rect();
          boolean layoutUtilsEnabled = ViewLayoutUtils.enabled;
          // 1 is View.LAYOUT_DIRECTION_RTL.
          boolean rtlLayout = searchView.getLayoutDirection() == 1;
          if (searchView.d1) {
            dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width) + resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_text_padding_left);
          }
          AutoCompleteTextView autoCompleteTextView = searchView.b1;
          autoCompleteTextView.getDropDownBackground().getPadding(rect2);
          if (!rtlLayout) {
            isRtl = false;
          }
          // In RTL the offset only cancels the drop-down background padding. In LTR it also shifts
          // by the left padding less any icon space, e.g. paddingLeft 16, left padding 8 and icon
          // space 40 give -32.
          if (isRtl) {
            searchAutoCompleteImeOptions = -rect2.left;
          } else {
            searchAutoCompleteImeOptions = paddingLeft - (rect2.left + dimensionPixelSize);
          }
          autoCompleteTextView.setDropDownHorizontalOffset(searchAutoCompleteImeOptions);
          // Width is the measured width plus both background paddings plus icon space, minus the
          // left padding.
          autoCompleteTextView.setDropDownWidth((searchView.cO.getWidth() + rect2.left + rect2.right + dimensionPixelSize) - paddingLeft);
        }
        return;
      default:
        TooltipBubble tooltipBubble = (TooltipBubble) target;
        // getClass() throws if target is null, before any other work.
        tooltipBubble.getClass();
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        tooltipBubble.pointerOffset = iArr[0];
        view.getWindowVisibleDisplayFrame(tooltipBubble.anchorBounds);
        return;
    }
  }
}
