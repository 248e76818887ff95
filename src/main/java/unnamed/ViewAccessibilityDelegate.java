/*
 * Accessibility delegate whose behaviour is chosen per instance by kind. Node-info setup first
 * forwards to originalDelegate and then adjusts the node. Kind 0 clears the parent when
 * DrawerLayout.AI(host) is false, kinds 1 and 3 clear collection info, and kind 2 marks the node
 * as not scrollable. Kind 4 and any value outside 0 to 3 present a NestedScrollView as a
 * ScrollView and advertise scroll actions. Only kind 4 customises event setup and action handling,
 * where it performs page-sized scrolls; the other kinds defer to the base class.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

public final class ViewAccessibilityDelegate extends AccessibilityDelegateBase {
  // Selects the behaviour: 0 drawer child, 1-3 simple node tweaks, 4 NestedScrollView.
  public final int kind;

  public ViewAccessibilityDelegate(int kind) {
    super();
    this.kind = kind;
  }

  @Override
  public boolean performAccessibilityAction(View host, int action, Bundle args) {
    // The base class gets the first chance to handle the action, so actions it already handles
    // keep their behaviour and only unhandled scroll actions reach the code below.
    switch (kind) {
      case 4:
        {
            if (super.performAccessibilityAction(host, action, args)) {
                return true;
            }
            // Scrolls the NestedScrollView by one viewport for scroll actions.
            NestedScrollView nestedScrollView = (NestedScrollView) host;
            if (!nestedScrollView.isEnabled()) {
                return false;
            }
            // The viewport is the full view height unless the view is untransformed and partly
            // visible, in which case the visible rectangle's height is used. For example, a height
            // of 1000 with only 600 on screen gives 600.
            int viewportHeight = nestedScrollView.getHeight();
            Rect visibleRect = new Rect();
            final boolean haveVisibleRect = nestedScrollView.getMatrix().isIdentity()
                    && nestedScrollView.getGlobalVisibleRect(visibleRect);
            if (haveVisibleRect) {
                viewportHeight = visibleRect.height();
            }
            int targetScrollY = 0;
            switch (action) {
                case android.R.id.accessibilityActionScrollDown:
                case AccessibilityNodeInfo.ACTION_SCROLL_FORWARD:
                    {
                        // The step is one viewport minus vertical padding, clamped to the scroll
                        // range. Example: viewport 600, padding 20 top and 20 bottom gives a step
                        // of 560; with scrollY 100 and range 400 the target is min(660, 400) =
                        // 400, so Bo receives a vertical delta of 300.
                        int viewportHeightMinusPadding = viewportHeight
                                - nestedScrollView.getPaddingBottom()
                                - nestedScrollView.getPaddingTop();
                        targetScrollY = Math.min(
                                nestedScrollView.getScrollY() + viewportHeightMinusPadding,
                                nestedScrollView.getScrollRange());
                        // When already at the bottom the target equals scrollY, so the action
                        // reports false.
                        if (targetScrollY != nestedScrollView.getScrollY()) {
                            nestedScrollView.Bo(
                                    0 - nestedScrollView.getScrollX(),
                                    targetScrollY - nestedScrollView.getScrollY(),
                                    true);
                            return true;
                        }
                        break;
                    }

                case android.R.id.accessibilityActionScrollUp:
                case AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD:
                    {
                        int viewportHeightMinusPadding = viewportHeight
                                - nestedScrollView.getPaddingBottom()
                                - nestedScrollView.getPaddingTop();
                        // Scrolling back is clamped at 0. Example: scrollY 100 with a step of 560
                        // gives max(-460, 0) = 0, a delta of -100.
                        targetScrollY = Math.max(nestedScrollView.getScrollY() - viewportHeightMinusPadding, 0);
                        if (targetScrollY != nestedScrollView.getScrollY()) {
                            nestedScrollView.Bo(
                                    0 - nestedScrollView.getScrollX(),
                                    targetScrollY - nestedScrollView.getScrollY(),
                                    true);
                            return true;
                        }
                        break;
                    }

            }
            // This is reached for a disabled view, for a view already at the limit in the
            // requested direction, and for any action that is not a scroll.
            return false;
        }
      default:
        return super.performAccessibilityAction(host, action, args);
    }
  }

  @Override
  public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
    switch (kind) {
      case 4:
        {
            super.onInitializeAccessibilityEvent(host, event);
            final NestedScrollView nestedScrollView = (NestedScrollView) host;
            // The event reports the ScrollView class name. It is scrollable only when the scroll
            // range is positive, and the maximum vertical scroll is the full scroll range.
            event.setClassName(ScrollView.class.getName());
            event.setScrollable(nestedScrollView.getScrollRange() > 0);
            event.setScrollX(nestedScrollView.getScrollX());
            event.setScrollY(nestedScrollView.getScrollY());
            event.setMaxScrollX(nestedScrollView.getScrollX());
            event.setMaxScrollY(nestedScrollView.getScrollRange());
            return;
        }
      default:
        super.onInitializeAccessibilityEvent(host, event);
        return;
    }
  }

  @Override
  public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
    switch (kind) {
      case 0:
        {
            // Kind 0 hands the raw AccessibilityNodeInfo to the original delegate before deciding
            // whether to clear the parent.
            View.AccessibilityDelegate delegate = this.originalDelegate;
            AccessibilityNodeInfo nodeInfo = info.info;
            delegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
            // Children excluded from accessibility are detached from their parent node.
            if (!DrawerLayout.AI(host)) {
                nodeInfo.setParent(null);
            }
            return;
        }
      // Kinds 1 and 3 behave the same way.
      case 1:
        this.originalDelegate.onInitializeAccessibilityNodeInfo(host, info.info);
        info.setCollectionInfo(null);
        return;
      case 2:
        this.originalDelegate.onInitializeAccessibilityNodeInfo(host, info.info);
        info.setScrollable(false);
        return;
      case 3:
        this.originalDelegate.onInitializeAccessibilityNodeInfo(host, info.info);
        info.setCollectionInfo(null);
        return;
      // Besides kind 4, any kind outside 0 to 3 also ends up here.
      default:
        {
            this.originalDelegate.onInitializeAccessibilityNodeInfo(host, info.info);
            NestedScrollView nestedScrollView = (NestedScrollView) host;
            info.setClassName(ScrollView.class.getName());
            if (nestedScrollView.isEnabled()) {
                final int scrollRange = nestedScrollView.getScrollRange();
                if (scrollRange > 0) {
                    info.setScrollable(true);
                    // Backward and up are offered only below the top, and forward and down only
                    // above the end. For example, with range 400, scrollY 0 offers only forward
                    // and down, scrollY 400 only backward and up, and scrollY 200 offers all four.
                    if (nestedScrollView.getScrollY() > 0) {
                        info.addAction(AccessibilityActionWrapper.ACTION_SCROLL_BACKWARD);
                        info.addAction(AccessibilityActionWrapper.ACTION_SCROLL_UP);
                    }
                    if (nestedScrollView.getScrollY() < scrollRange) {
                        info.addAction(AccessibilityActionWrapper.ACTION_SCROLL_FORWARD);
                        info.addAction(AccessibilityActionWrapper.ACTION_SCROLL_DOWN);
                    }
                }
            }
            return;
        }
    }
  }
}
