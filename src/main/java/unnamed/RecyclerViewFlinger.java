/*
 * Drives a RecyclerView's fling and smooth scroll one animation frame at a time with an
 * OverScroller. fling and smoothScroll reset lastX/lastY, set scroll state 2, start the scroller
 * from origin 0,0 and post this runnable; run turns the scroller's position into a per-frame delta
 * and hands it through several RecyclerView calls that each report how much they took. run reposts
 * itself until the scroller finishes or neither axis can move further. inRun and reschedulePending
 * make a post requested during run happen once, at the end of run.
 */
package unnamed;

import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

public final class RecyclerViewFlinger implements Runnable {
    /**
     * Set by postOnAnimation while run is executing; the end of run reposts once if it is set,
     * instead of dropping to idle.
     */
    public boolean reschedulePending;
    public boolean inRun;
    public final RecyclerView recyclerView;
    public OverScroller scroller;
    /**
     * Kept so a new OverScroller is built only when the interpolator changes, since OverScroller
     * takes its interpolator at construction.
     */
    public Interpolator interpolator = RecyclerView.hO;
    /**
     * Scroller position at the previous frame; every scroll starts at 0,0, so these are reset to 0
     * before each start.
     */
    public int lastX = 0;
    public int lastY = 0;

    public RecyclerViewFlinger(RecyclerView rv) {
        this.recyclerView = rv;
        this.scroller = new OverScroller(rv.getContext(), RecyclerView.hO);
    }

    public final void fling(int initialVelX, int initialVelY) {
        this.recyclerView.setScrollState(2);
        this.lastY = 0;
        this.lastX = 0;
        Interpolator interpolator = RecyclerView.hO;
        Interpolator interpolator2 = this.interpolator;
        if (interpolator2 != interpolator) {
            this.interpolator = interpolator;
            this.scroller = new OverScroller(this.recyclerView.getContext(), interpolator);
        }
        // Bounds span the whole int range, so the scroller never clamps the fling; it ends by
        // decay or when the view stops taking the delta.
        this.scroller.fling(0, 0, initialVelX, initialVelY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        postOnAnimation();
    }

    /**
     * During run this only sets the flag, and run posts at its end; otherwise the removeCallbacks
     * first keeps at most one post queued.
     */
    public final void postOnAnimation() {
        if (this.inRun) {
            this.reschedulePending = true;
        } else {
            this.recyclerView.removeCallbacks(this);
            this.recyclerView.postOnAnimation(this);
        }
    }

    public final void smoothScroll(int dx, int dy, int duration, BaseInterpolator interpolator) {
        int duration2;
        Interpolator effectiveInterpolator;
        // Integer.MIN_VALUE asks for a computed duration based on the dominant axis. Example: dx
        // 540, dy 100 on a 1080-wide view gives (540/1080 + 1) × 300 = 450 ms; the 2000 ms cap is
        // reached once the distance exceeds about 5.67 view sizes. Equal dx and dy count as
        // vertical.
        if (duration == Integer.MIN_VALUE) {
            int absDx = Math.abs(dx);
            int absDy = Math.abs(dy);
            boolean horizontal = absDx > absDy;
            int containerSize = horizontal ? this.recyclerView.getWidth() : this.recyclerView.getHeight();
            int delta = horizontal ? absDx : absDy;
            duration2 = Math.min((int) (((float) delta / containerSize + 1.0f) * 300.0f), 2000);
        } else {
            duration2 = duration;
        }
        // A null interpolator falls back to hO, the same one fling uses.
        if (interpolator == null) {
            effectiveInterpolator = RecyclerView.hO;
        } else {
            effectiveInterpolator = interpolator;
        }
        if (this.interpolator != effectiveInterpolator) {
            this.interpolator = effectiveInterpolator;
            this.scroller = new OverScroller(this.recyclerView.getContext(), effectiveInterpolator);
        }
        this.lastY = 0;
        this.lastX = 0;
        this.recyclerView.setScrollState(2);
        // Starting from 0,0 makes getCurrX/getCurrY offsets from the start, so subtracting
        // lastX/lastY yields each frame's step.
        this.scroller.startScroll(0, 0, dx, dy, duration2);
        postOnAnimation();
    }

    @Override // java.lang.Runnable
    public final void run() {
        int dxToConsume;
        int dyToConsume;
        // With bI null the scroll is aborted and run returns before the scroll state is reset.
        if (this.recyclerView.bI == null) {
            this.recyclerView.removeCallbacks(this);
            this.scroller.abortAnimation();
            return;
        }
        // inRun makes postOnAnimation calls made during this frame only set the flag instead of
        // posting.
        this.reschedulePending = false;
        this.inRun = true;
        this.recyclerView.bo();
        OverScroller scroller = this.scroller;
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            // Delta since the previous frame; e.g. currX 120 after lastX 90 gives dx 30.
            int dx = x - this.lastX;
            int dy = y - this.lastY;
            this.lastX = x;
            this.lastY = y;
            RecyclerView rv = this.recyclerView;
            int overscrollX = 0;
            int overscrollY = 0;
            int unconsumedX = RecyclerView.bO(dx, rv.dO, rv.dl, rv.getWidth());
            int unconsumedY = RecyclerView.bO(dy, rv.dI, rv.d1, rv.getHeight());
            // The same array receives several results within one frame, so it is zeroed before
            // each call that fills it.
            int[] scrollConsumed = rv.g0;
            scrollConsumed[0] = 0;
            scrollConsumed[1] = 0;
            boolean consumedByParent = rv.Bo(unconsumedX, unconsumedY, 1, scrollConsumed, null);
            int[] scrollConsumed2 = this.recyclerView.g0;
            // When the call returns true, the amounts it wrote into the array are taken off before
            // the view scrolls itself.
            if (consumedByParent) {
                dxToConsume = unconsumedX - scrollConsumed2[0];
                dyToConsume = unconsumedY - scrollConsumed2[1];
            } else {
                dxToConsume = unconsumedX;
                dyToConsume = unconsumedY;
            }
            // Skipped when the over-scroll mode is OVER_SCROLL_NEVER (2).
            if (this.recyclerView.getOverScrollMode() != 2) {
                this.recyclerView.b0(dxToConsume, dyToConsume);
            }
            RecyclerView rv2 = this.recyclerView;
            if (rv2.bo != null) {
                scrollConsumed2[0] = 0;
                scrollConsumed2[1] = 0;
                rv2.f0(dxToConsume, dyToConsume, scrollConsumed2);
                // Whatever the call writes here is kept in overscrollX/Y, passed to the smooth
                // scroller and the later calls, and subtracted from the deltas.
                overscrollX = scrollConsumed2[0];
                overscrollY = scrollConsumed2[1];
                int unconsumedX1 = dxToConsume - overscrollX;
                dyToConsume -= overscrollY;
                SmoothScrollRunner smoothScroller = this.recyclerView.bI.al;
                // A smooth scroller that is running and past its initial run gets this frame's
                // amounts; with zero items it is stopped instead.
                if (smoothScroller != null && !smoothScroller.pendingInitialRun && smoothScroller.running) {
                    int layoutItemCount = this.recyclerView.f0.aO();
                    if (layoutItemCount == 0) {
                        smoothScroller.stop();
                    } else if (smoothScroller.targetPosition >= layoutItemCount) {
                        // Target beyond the current item count: clamp to the last item.
                        smoothScroller.targetPosition = layoutItemCount - 1;
                        smoothScroller.onAnimation(overscrollX, overscrollY);
                    } else {
                        smoothScroller.onAnimation(overscrollX, overscrollY);
                    }
                }
                // dx was held in a separate local so the smooth-scroller step could use the
                // unsubtracted value; dy was already reduced in place.
                dxToConsume = unconsumedX1;
            }
            if (!this.recyclerView.B0.isEmpty()) {
                this.recyclerView.invalidate();
            }
            int[] scrollConsumed3 = this.recyclerView.g0;
            scrollConsumed3[0] = 0;
            scrollConsumed3[1] = 0;
            this.recyclerView.BI(overscrollX, null, overscrollY, dxToConsume, dyToConsume, scrollConsumed3, 1);
            // What the final call did not take decides whether each axis can keep moving.
            int unconsumedX2 = dxToConsume - scrollConsumed3[0];
            int unconsumedY2 = dyToConsume - scrollConsumed3[1];
            if (overscrollX != 0 || overscrollY != 0) {
                this.recyclerView.Bl(overscrollX, overscrollY);
            }
            if (!RecyclerView.aI(this.recyclerView)) {
                this.recyclerView.invalidate();
            }
            // Example: a horizontal fling reaching the list end leaves unconsumedX2 non-zero, and
            // y with zero velocity is already at its final value, so the scroll stops before the
            // scroller finishes.
            boolean fullyScrolledX = scroller.getCurrX() == scroller.getFinalX();
            boolean fullyScrolledY = scroller.getCurrY() == scroller.getFinalY();
            // Finish condition: the scroller finished, or each axis reached its end or left delta unconsumed
            boolean shouldStop = scroller.isFinished() || ((fullyScrolledX || unconsumedX2 != 0) && (fullyScrolledY || unconsumedY2 != 0));

            SmoothScrollRunner smoothScroller2 = this.recyclerView.bI.al;
            // A smooth scroller still awaiting its initial run keeps frames coming even after the
            // stop condition.
            if ((smoothScroller2 != null && smoothScroller2.pendingInitialRun) || !shouldStop) {
                postOnAnimation();
                androidx.recyclerview.widget.a0 prefetchState = this.recyclerView.El;
                if (prefetchState != null) {
                    prefetchState.a0(this.recyclerView, overscrollX, overscrollY);
                }
            } else {
                if (this.recyclerView.getOverScrollMode() != 2) {
                    // The scroller's current speed takes the sign of the leftover delta on each
                    // axis and is passed as a positive amount to onAbsorb, only when the matching
                    // object reports isFinished.
                    int originalVelX = (int) scroller.getCurrVelocity();
                    int velocityX = 0;
                    if (unconsumedX2 < 0) {
                        velocityX = -originalVelX;
                    } else if (unconsumedX2 > 0) {
                        velocityX = originalVelX;
                    }
                    int velocityY = 0;
                    if (unconsumedY2 < 0) {
                        velocityY = -originalVelX;
                    } else if (unconsumedY2 > 0) {
                        velocityY = originalVelX;
                    }
                    if (velocityX < 0) {
                        this.recyclerView.c0();
                        if (this.recyclerView.dO.isFinished()) {
                            this.recyclerView.dO.onAbsorb(-velocityX);
                        }
                    } else if (velocityX > 0) {
                        this.recyclerView.cO();
                        if (this.recyclerView.dl.isFinished()) {
                            this.recyclerView.dl.onAbsorb(velocityX);
                        }
                    }
                    if (velocityY < 0) {
                        this.recyclerView.co();
                        if (this.recyclerView.dI.isFinished()) {
                            this.recyclerView.dI.onAbsorb(-velocityY);
                        }
                    } else if (velocityY > 0) {
                        this.recyclerView.B1();
                        if (this.recyclerView.d1.isFinished()) {
                            this.recyclerView.d1.onAbsorb(velocityY);
                        }
                    }
                    if (velocityX != 0 || velocityY != 0) {
                        this.recyclerView.postInvalidateOnAnimation();
                    }
                }
                // When G1 is set, stored prefetch offsets are overwritten with -1 and the count
                // zeroed, so no earlier prefetch positions remain.
                if (RecyclerView.G1) {
                    PrefetchRegistry prefetchRegistry = this.recyclerView.E1;
                    int[] lastPrefetchOffsets = (int[]) prefetchRegistry.prefetchArray;
                    if (lastPrefetchOffsets != null) {
                        Arrays.fill(lastPrefetchOffsets, -1);
                    }
                    prefetchRegistry.count = 0;
                }
            }
        }
        // Also runs when computeScrollOffset returned false, giving a pending smooth scroller its
        // initial run with zero deltas.
        SmoothScrollRunner finalSmooth = this.recyclerView.bI.al;
        if (finalSmooth != null && finalSmooth.pendingInitialRun) {
            finalSmooth.onAnimation(0, 0);
        }
        this.inRun = false;
        // A post requested during this frame keeps scrolling; the state stays as it is rather than
        // going idle.
        if (this.reschedulePending) {
            this.recyclerView.removeCallbacks(this);
            this.recyclerView.postOnAnimation(this);
            return;
        }
        // No further frame was requested, so the view goes to idle (state 0).
        this.recyclerView.setScrollState(0);
        this.recyclerView.FI(1);
    }
}
