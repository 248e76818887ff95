/*
 * Keeps the nested-scrolling link between a ViewGroup and one ancestor for each scroll type: touch
 * (0) and non-touch (1). startNestedScroll walks up the parents and records the first one that
 * accepts. The dispatch methods forward scroll and fling steps to that recorded parent, and
 * stopNestedScroll notifies it and clears the record, so calls must run in the order start,
 * dispatch, stop. Parents that implement NestedScrollingParent2 or 3 receive calls that include
 * the type. Plain ViewParents are used only for touch scrolling, and an AbstractMethodError from
 * them is caught.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;
import java.util.Objects;

public final class NestedScrollHelper {
    public final ViewGroup view;
    /**
     * False by default. While false, starting a scroll finds no parent and every dispatch returns
     * false at once.
     */
    public boolean nestedScrollEnabled;
    /**
     * A two-element scratch array, created on first use, that receives consumed distances when the
     * caller passes none. It is reused by later calls.
     */
    public int[] scrollOffsetBuffer;
    /**
     * Parent for touch scrolling (type 0).
     */
    public ViewParent nestedScrollTarget;
    /**
     * Parent for non-touch scrolling (type 1).
     */
    public ViewParent nonTouchScrollTarget;

    public NestedScrollHelper(ViewGroup viewGroup) {
        this.view = viewGroup;
    }

    // Walks up the parents until one accepts the nested scroll for the given type
    public final boolean startNestedScroll(int axes, int type) {
        // If a parent is already recorded for this type, the tree is not walked again and no
        // accept call is repeated.
        if (hasNestedScrollingParent(type)) {
            return true;
        }
        if (this.nestedScrollEnabled) {
            View child = this.view;
            // child always holds the direct child of the parent being asked, so the parent learns
            // which of its children leads to the scrolling view.
            for (ViewParent parent = child.getParent(); parent != null; parent = parent.getParent()) {
                boolean accepted = false;
                if (parent instanceof NestedScrollingParent2) {
                    accepted = ((NestedScrollingParent2) parent).onStartNestedScroll(child, this.view, axes, type);
                } else if (type == 0) {
                    try {
                        accepted = parent.onStartNestedScroll(child, this.view, axes);
                    } catch (AbstractMethodError e) {
                        Objects.toString(parent);
                    }
                }

                // A type other than 0 or 1 can be accepted, but it is stored nowhere, so
                // hasNestedScrollingParent stays false for it.
                if (accepted) {
                    if (type == 0) {
                        this.nestedScrollTarget = parent;
                    } else if (type == 1) {
                        this.nonTouchScrollTarget = parent;
                    }
                    if (parent instanceof NestedScrollingParent2) {
                        ((NestedScrollingParent2) parent).onNestedScrollAccepted(child, this.view, axes, type);
                        return true;
                    } else if (type == 0) {
                        try {
                            parent.onNestedScrollAccepted(child, this.view, axes);
                            return true;
                        } catch (AbstractMethodError ame) {
                            Objects.toString(parent);
                            // The parent has already been recorded, so the start still counts as
                            // successful when the accept callback fails.
                            return true;
                        }
                    } else {
                        return true;
                    }
                }

                if (parent instanceof View) {
                    child = (View) parent;
                }
            }
        }
        return false;
    }

    public final void stopNestedScroll(int type) {
        // Does nothing when no parent is recorded for the type, so calling stop twice is harmless.
        ViewParent nestedScrollingParent = getNestedScrollingParent(type);
        if (nestedScrollingParent != null) {
            if (nestedScrollingParent instanceof NestedScrollingParent2) {
                ((NestedScrollingParent2) nestedScrollingParent).onStopNestedScroll(this.view, type);
            } else if (type == 0) {
                try {
                    nestedScrollingParent.onStopNestedScroll(this.view);
                } catch (AbstractMethodError e) {
                    Objects.toString(nestedScrollingParent);
                }
            }
            // The record is cleared after the parent is told, so a later start walks the tree
            // again.
            if (type == 0) {
                this.nestedScrollTarget = null;
            } else if (type == 1) {
                this.nonTouchScrollTarget = null;
            }
        }
    }

    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        if (!this.nestedScrollEnabled) {
            return false;
        }
        // Flings always go to the touch parent through the plain ViewParent method, even when that
        // parent implements NestedScrollingParent2.
        ViewParent nestedScrollingParent = getNestedScrollingParent(0);
        if (nestedScrollingParent == null) {
            return false;
        }
        try {
            return nestedScrollingParent.onNestedFling(this.view, velocityX, velocityY, consumed);
        } catch (AbstractMethodError e) {
            Objects.toString(nestedScrollingParent);
            return false;
        }
    }

    public final boolean hasNestedScrollingParent(int type) {
        return getNestedScrollingParent(type) != null;
    }

    public final boolean dispatchNestedScroll(int dxConsumed, int[] offsetInWindow, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] consumedOut, int type) {
        if (!this.nestedScrollEnabled) {
            return false;
        }
        ViewParent target = getNestedScrollingParent(type);

        if (target == null) {
            return false;
        }

        // When all four deltas are zero, nothing is sent, the window offset is zeroed and false is
        // returned.
        if (dxConsumed != 0 || dyConsumed != 0 || dxUnconsumed != 0 || dyUnconsumed != 0) {
            View scrollView = this.view;
            int dx = 0;
            int dy = 0;
            // The view's window position is read before and after the parent scrolls. The
            // difference tells the caller how far the view moved, for example from y 300 to 260
            // gives -40.
            if (offsetInWindow != null) {
                scrollView.getLocationInWindow(offsetInWindow);
                dx = offsetInWindow[0];
                dy = offsetInWindow[1];
            }

            int[] consumed = null;
            // A caller's array is not zeroed here, so the parent adds to the values already in it.
            // The internal buffer is reset first.
            if (consumedOut != null) {
                consumed = consumedOut;
            } else {
                if (this.scrollOffsetBuffer == null) {
                    this.scrollOffsetBuffer = new int[2];
                }
                consumed = this.scrollOffsetBuffer;
                consumed[0] = 0;
                consumed[1] = 0;
            }

            if (target instanceof NestedScrollingParent3) {
                ((NestedScrollingParent3) target).onNestedScroll(this.view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
            } else {
                // Parents without consumption reporting are assumed to take all unconsumed distance
                consumed[0] += dxUnconsumed;
                // For example, dyUnconsumed 15 adds 15 to consumed[1] even though such a parent
                // reports nothing back.
                consumed[1] += dyUnconsumed;
                if (target instanceof NestedScrollingParent2) {
                    ((NestedScrollingParent2) target).onNestedScroll(this.view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
                } else if (type == 0) {
                    try {
                        target.onNestedScroll(this.view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
                    } catch (AbstractMethodError e) {
                        Objects.toString(target);
                    }
                }
            }

            if (offsetInWindow != null) {
                scrollView.getLocationInWindow(offsetInWindow);
                offsetInWindow[0] = offsetInWindow[0] - dx;
                offsetInWindow[1] = offsetInWindow[1] - dy;
            }
            // True means only that the step was sent, not that the parent consumed any of it.
            return true;
        }

        if (offsetInWindow != null) {
            offsetInWindow[0] = 0;
            offsetInWindow[1] = 0;
        }

        return false;
    }

    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        if (!this.nestedScrollEnabled) {
            return false;
        }
        ViewParent nestedScrollingParent = getNestedScrollingParent(0);
        if (nestedScrollingParent == null) {
            return false;
        }
        try {
            return nestedScrollingParent.onNestedPreFling(this.view, velocityX, velocityY);
        } catch (AbstractMethodError e) {
            Objects.toString(nestedScrollingParent);
            return false;
        }
    }

    // Type 0 is touch scrolling, type 1 is non-touch (fling) scrolling
    public final ViewParent getNestedScrollingParent(int type) {
        return type != 0 ? type != 1 ? null : this.nonTouchScrollTarget : this.nestedScrollTarget;
    }

    public final boolean dispatchNestedPreScroll(int dx, int dy, int type, int[] consumedOut, int[] offsetInWindow) {
        boolean consumedAny = false;
        if (!this.nestedScrollEnabled) {
            return false;
        }

        ViewParent parent = getNestedScrollingParent(type);

        if (parent == null) {
            return false;
        }

        // A zero step sends nothing and reports no window movement.
        if (dx != 0 || dy != 0) {
            View view = this.view;
            int[] offsets = null;

            int dispX = 0;
            int dispY = 0;

            if (offsetInWindow != null) {
                view.getLocationInWindow(offsetInWindow);
                dispX = offsetInWindow[0];
                dispY = offsetInWindow[1];
            }

            if (consumedOut != null) {
                offsets = consumedOut;
            } else {
                if (this.scrollOffsetBuffer == null) {
                    this.scrollOffsetBuffer = new int[2];
                }
                offsets = this.scrollOffsetBuffer;
            }

            // Unlike the post-scroll dispatch, the array is zeroed even when the caller supplies
            // it, so it holds only what the parent consumes in this call.
            offsets[0] = 0;
            offsets[1] = 0;

            if (parent instanceof NestedScrollingParent2) {
                ((NestedScrollingParent2) parent).onNestedPreScroll(this.view, dx, dy, offsets, type);
            } else if (type == 0) {
                try {
                    ((ViewParent) parent).onNestedPreScroll(this.view, dx, dy, offsets);
                } catch (AbstractMethodError e) {
                    Objects.toString(parent);
                }
            }

            if (offsetInWindow != null) {
                view.getLocationInWindow(offsetInWindow);
                offsetInWindow[0] = offsetInWindow[0] - dispX;
                offsetInWindow[1] = offsetInWindow[1] - dispY;
            }
            // True only if the parent consumed some distance. For example, dy 20 with the parent
            // taking 12 leaves offsets[1] at 12 and returns true.
            if (offsets[0] != 0 || offsets[1] != 0) {
                consumedAny = true;
            }
            return consumedAny;
        }
        if (offsetInWindow != null) {
            offsetInWindow[0] = 0;
            offsetInWindow[1] = 0;
        }
        return false;
    }
}
