/*
 * Lets the user drag an AppBarLayout header by touch and fling it on release.
 * onInterceptTouchEvent decides on DOWN whether a drag may start, and claims the gesture once a
 * MOVE passes the touch slop. onTouchEvent then shifts the header by each MOVE's delta within its
 * scroll range, and on UP flings it with an OverScroller driven by a posted FlingRunnable.
 * isDragging, activePointerId, lastTouchY and the velocity tracker are shared by both methods and
 * cleared when the gesture ends. Subclasses supply the current offset and the bounded offset
 * setter.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

public abstract class HeaderDragBehavior extends CoordinatorBehavior2 {
  public boolean isDragging;
  public int activePointerId;
  /**
   * -1 marks the slop as not yet read; it is loaded from ViewConfiguration on the first
   * intercepted event.
   */
  public int touchSlop = -1;
  public int lastTouchY;
  public VelocityTracker velocityTracker;
  public OverScroller scroller;
  public FlingRunnable flingRunnable;

  public abstract int getTopAndBottomOffset();

  public abstract int setHeaderTopBottomOffset(CoordinatorLayout coordinatorLayout, View view, int offset, int minOffset, int maxOffset);

  public final void scrollHeaderTo(CoordinatorLayout coordinatorLayout, View child, int offset) {
    // Passes the full int range as bounds, so no limit applies beyond what the subclass setter
    // enforces.
    setHeaderTopBottomOffset(coordinatorLayout, child, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
  }

  public HeaderDragBehavior() {
  }

  public HeaderDragBehavior(int i) {
    super(i);
  }

  @Override
  public final boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
    if (this.touchSlop < 0) {
      this.touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
    }
    // Action 2 is MOVE: with a drag armed, the gesture is claimed only after moving more than the
    // slop from the last Y; with slop 8 and last Y 100, a new Y of 109 claims it.
    if (ev.getActionMasked() == 2 && this.isDragging) {
      int pointerId = this.activePointerId;
      if (pointerId == -1) {
        return false;
      }
      int findPointerIndex = ev.findPointerIndex(pointerId);
      if (findPointerIndex == -1) {
        return false;
      }
      int y = (int) ev.getY(findPointerIndex);
      if (Math.abs(y - this.lastTouchY) > this.touchSlop) {
        this.lastTouchY = y;
        return true;
      }
    }
    // Action 0 is DOWN: the previous pointer is forgotten and whether a drag may start is decided
    // afresh.
    if (ev.getActionMasked() == 0) {
      this.activePointerId = -1;
      int x = (int) ev.getX();
      int downY = (int) ev.getY();
      AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) this;
      AppBarLayout appBarLayout = (AppBarLayout) child;
      Reference reference = baseBehavior.bI;
      boolean shouldDrag;
      // A nested scrolling child that can still scroll up blocks the drag
      if (reference == null) {
        shouldDrag = parent.B0(child, x, downY);
      } else {
        View view = (View) reference.get();
        // A cleared reference or a hidden view also blocks the drag.
        if (view == null || !view.isShown() || view.canScrollVertically(-1)) {
          shouldDrag = false;
        } else {
          shouldDrag = parent.B0(child, x, downY);
        }
      }
      isDragging = shouldDrag;
      if (this.isDragging) {
        this.lastTouchY = downY;
        this.activePointerId = ev.getPointerId(0);
        if (this.velocityTracker == null) {
          this.velocityTracker = VelocityTracker.obtain();
        }
        OverScroller overScroller = this.scroller;
        // Touching down during a running fling stops it and claims the gesture at once.
        if (overScroller != null && !overScroller.isFinished()) {
          this.scroller.abortAnimation();
          return true;
        }
      }
    }
    VelocityTracker velocityTracker = this.velocityTracker;
    if (velocityTracker == null) {
      return false;
    }
    // Each event seen while a tracker exists is added to it, so the UP velocity covers the whole
    // gesture.
    velocityTracker.addMovement(ev);
    return false;
  }

  @Override
  public final boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
    boolean flingStarted;
    VelocityTracker velocityTracker;
    int actionMasked = ev.getActionMasked();
    boolean handled = true;
    // MOVE and POINTER_UP keep the drag state; UP and CANCEL reset it
    resetDrag: {
      // Action codes: 1 is UP, 2 MOVE, 3 CANCEL, 6 POINTER_UP.
      if (actionMasked != 1) {
        if (actionMasked == 2) {
          int findPointerIndex = ev.findPointerIndex(this.activePointerId);
          if (findPointerIndex == -1) {
            return false;
          }
          int y = (int) ev.getY(findPointerIndex);
          // dy is positive when the finger moves up: last 200 and now 180 give dy 20, so the
          // offset drops by 20 and the header moves up.
          int dy = this.lastTouchY - y;
          this.lastTouchY = y;
          AppBarLayout appBarLayout = (AppBarLayout) child;
          int downNestedScrollRange = -appBarLayout.getDownNestedScrollRange();
          // Bounds run from minus the down nested scroll range plus the top inset, up to 0.
          setHeaderTopBottomOffset(parent, child, getTopAndBottomOffset() - dy, downNestedScrollRange + appBarLayout.getTopInset(), 0);
          flingStarted = false;
          break resetDrag;
        }
        if (actionMasked != 3) {
          if (actionMasked == 6) {
            int actionIndex = ev.getActionIndex();
            // When a pointer lifts, tracking moves to whichever of index 0 or 1 remains, with its
            // Y rounded to the nearest pixel.
            int newPointerIndex = actionIndex == 0 ? 1 : 0;
            this.activePointerId = ev.getPointerId(newPointerIndex);
            this.lastTouchY = (int) (ev.getY(newPointerIndex) + 0.5f);
          }
          flingStarted = false;
          break resetDrag;
        }
        flingStarted = false;
      } else {
        VelocityTracker tracker = this.velocityTracker;
        if (tracker != null) {
          tracker.addMovement(ev);
          // Velocity is in pixels per second and is read for the active pointer.
          this.velocityTracker.computeCurrentVelocity(1000);
          float yVelocity = this.velocityTracker.getYVelocity(this.activePointerId);
          AppBarLayout appBarLayout = (AppBarLayout) child;
          int totalScrollRange = -appBarLayout.getTotalScrollRange();
          FlingRunnable flingRunnable = this.flingRunnable;
          if (flingRunnable != null) {
            // An earlier fling runnable is removed, so only one drives the header.
            child.removeCallbacks(flingRunnable);
            this.flingRunnable = null;
          }
          if (this.scroller == null) {
            this.scroller = new OverScroller(child.getContext());
          }
          // The fling starts from the current scroll offset, with Y limited between minus the
          // total scroll range and 0.
          this.scroller.fling(0, getScrollOffset(), 0, Math.round(yVelocity), 0, 0, totalScrollRange, 0);
          // If the scroller still has motion, a FlingRunnable is posted for the next animation
          // frame; otherwise the base behavior's completion steps run at once.
          if (this.scroller.computeScrollOffset()) {
            FlingRunnable runnable = new FlingRunnable(this, parent, child, 2, false);
            this.flingRunnable = runnable;
            WeakHashMap weakHashMap = ViewCompat.a0;
            child.postOnAnimation(runnable);
          } else {
            AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) this;
            baseBehavior.Co(parent, appBarLayout);
            if (appBarLayout.bO) {
              appBarLayout.a1(appBarLayout.A0(AppBarLayout.BaseBehavior.c1(parent)));
            }
          }
          flingStarted = true;
        } else {
          flingStarted = false;
        }
      }
      // Reached for UP and CANCEL: the drag ends and the tracker is recycled and dropped.
      this.isDragging = false;
      this.activePointerId = -1;
      velocityTracker = this.velocityTracker;
      if (velocityTracker != null) {
        velocityTracker.recycle();
        this.velocityTracker = null;
      }
    }
    velocityTracker = this.velocityTracker;
    if (velocityTracker != null) {
      velocityTracker.addMovement(ev);
    }
    // Returns true while dragging or once a fling has started, otherwise false.
    return !isDragging && !flingStarted ? false : handled;
  }
}
