package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Smoothly scrolls toward targetPosition. Until the target view is laid out, it keeps scrolling
 * along the target's scroll vector in 10000 px budgets. Once the view is found, it decelerates to
 * bring the view into the visible area and then stops.
 */
public class SmoothSnapScroller
{
    public PointF targetVector;
    public final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    /**
     * A value of -1 means there is no target; stop() resets it to this value.
     */
    public int targetPosition = -1;
    public RecyclerView recyclerView;
    public androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager;
    public boolean running;
    public boolean waitingForLayout;
    public float millisecondsPerPixel;
    public int velocityX;
    public int velocityY;
    public View targetView;
    public final PendingSmoothScroll action;
    public final DisplayMetrics displayMetrics;
    public boolean hasCalculatedSpeed = false;

    public SmoothSnapScroller(Context context)
    {
        PendingSmoothScroll pending = new PendingSmoothScroll();
        pending.targetPosition = -1;
        pending.pending = false;
        pending.dx = 0;
        pending.dy = 0;
        pending.duration = Integer.MIN_VALUE;
        pending.interpolator = null;
        action = pending;
        velocityX = 0;
        velocityY = 0;
        // Display metrics are read once here. The scroll speed is derived from them lazily, on the
        // first time calculation.
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Returns null when the layout manager is not a ScrollVectorProvider. Callers treat null like
     * a zero vector and stop.
     */
    public PointF computeScrollVectorForPosition(int targetPos)
    {
        androidx.recyclerview.widget.RecyclerView.LayoutManager lm = layoutManager;
        if (lm instanceof ScrollVectorProvider)
        {
            return ((ScrollVectorProvider) lm).computeScrollVectorForPosition(targetPos);
        }
        return null;
    }

    /**
     * Updates the given {@link PendingSmoothScroll} so that it scrolls the target view into view.
     *
     * @param targetView The View which represents the target position
     * @param action     The action to use to bring the target View into view
     */
    public void onTargetFound(View targetView, PendingSmoothScroll action)
    {
        // Only the sign of each component is used, as the snap preference. Moving forward
        // (positive) snaps to the end edge (1), moving backward snaps to the start edge (-1), and
        // no movement lets either edge fit (0).
        final PointF vector = targetVector;
        final int dx;
        if (vector == null || vector.x == 0) dx = 0;
        else dx = vector.x > 0 ? 1 : -1;
        final int dy;
        if (vector == null || vector.y == 0) dy = 0;
        else dy = vector.y > 0 ? 1 : -1;
        final int dxToTargetVisible = calculateDxToMakeVisible(targetView, dx);
        final int dyToTargetVisible = calculateDyToMakeVisible(targetView, dy);
        // The straight-line distance. For example, dx 300 and dy 400 give 500 px.
        final int distanceToTarget = (int) Math.sqrt(dyToTargetVisible * dyToTargetVisible + dxToTargetVisible * dxToTargetVisible);
        final int time = calculateTimeForDeceleration(distanceToTarget);
        // A time of 0 means the view already fits, so the action is left unchanged.
        if (time > 0)
        {
            final DecelerateInterpolator decelerateInterpolator = this.decelerateInterpolator;
            // The values are negated because the view has to move by the computed amount, which
            // means the content scrolls the opposite way.
            action.dx = -dxToTargetVisible;
            action.dy = -dyToTargetVisible;
            action.duration = time;
            action.interpolator = decelerateInterpolator;
            action.pending = true;
        }
    }

    /**
     * Advances the scroll towards the target position after the list scrolled by the given amounts.
     * Once the target view is laid out the final scroll is applied and the scroller stops; until then
     * the scroller keeps moving along the scroll vector of the target position.
     *
     * @param dx     Last scrolled amount in the x-axis
     * @param dy     Last scrolled amount in the y-axis
     */
    public final void onSeekTargetStep(int dx, int dy)
    {
        final RecyclerView recyclerView = this.recyclerView;
        if (targetPosition == -1 || recyclerView == null)
        {
            stop();
        }
        // On the first step after a jump, when no target view exists yet, f0 is passed only the
        // sign (-1, 0 or 1) of each vector component.
        if (waitingForLayout && targetView == null && layoutManager != null)
        {
            PointF pointF = computeScrollVectorForPosition(targetPosition);
            if (pointF != null && (pointF.x != 0 || pointF.y != 0))
            {
                recyclerView.f0((int) Math.signum(pointF.x), (int) Math.signum(pointF.y), null);
            }
        }
        waitingForLayout = false;
        final View targetView = this.targetView;
        final PendingSmoothScroll action = this.action;
        if (targetView != null)
        {
            final androidx.recyclerview.widget.RecyclerView.ViewHolder holder = RecyclerView.dI(targetView);
            // A view counts as the target only while its holder's layout position still equals
            // targetPosition. A rebound view is dropped and the search goes on.
            if ((holder != null ? holder.getLayoutPosition() : -1) == targetPosition)
            {
                onTargetFound(targetView, action);
                // The final scroll is applied before stop(), because stop() clears recyclerView.
                action.applyTo(recyclerView);
                stop();
            }
            else
            {
                this.targetView = null;
            }
        }
        if (running)
        {
            final boolean hasNewTarget;
            if (this.recyclerView.bI.B1() == 0)
            {
                stop();
            }
            else
            {
                // The remaining distance is cleared once it changes sign or reaches zero
                final int previousVelocityX = velocityX;
                velocityX = previousVelocityX - dx;
                // A product of 0 or less means the budget reached zero or changed sign. For
                // example, with 100 left and a scroll of 150, the result is -50; the product is
                // -5000, so the budget is cleared.
                if (previousVelocityX * velocityX <= 0)
                {
                    velocityX = 0;
                }
                final int previousVelocityY = velocityY;
                velocityY = previousVelocityY - dy;
                if (previousVelocityY * velocityY <= 0)
                {
                    velocityY = 0;
                }
                if (this.velocityX == 0 && this.velocityY == 0)
                {
                    final PointF scrollVector = computeScrollVectorForPosition(targetPosition);
                    if (scrollVector == null || (scrollVector.x == 0 && scrollVector.y == 0))
                    {
                        // With no usable direction, the action gets a jump to the target position
                        // instead of a scroll.
                        action.targetPosition = targetPosition;
                        stop();
                    }
                    else
                    {
                        // The vector is normalized to unit length. For example, (3, 4) becomes
                        // (0.6, 0.8), which gives budgets of 6000 and 8000.
                        final float sqrt = (float) Math.sqrt(scrollVector.x * scrollVector.x + scrollVector.y * scrollVector.y);
                        scrollVector.x /= sqrt;
                        scrollVector.y /= sqrt;
                        targetVector = scrollVector;
                        velocityX = (int) (scrollVector.x * 10000);
                        velocityY = (int) (scrollVector.y * 10000);
                        final int duration = calculateTimeForDistance(10000);
                        final LinearInterpolator linearInterpolator = this.linearInterpolator;
                        // Distance and duration are both scaled by 1.2, so the speed stays the
                        // same while the scroll runs past the 10000 px budget tracked in velocityX
                        // and velocityY.
                        action.dx = (int) (velocityX * 1.2f);
                        action.dy = (int) (velocityY * 1.2f);
                        action.duration = (int) (duration * 1.2f);
                        action.interpolator = linearInterpolator;
                        action.pending = true;
                    }
                }
            }
            // This is read before applyTo runs.
            hasNewTarget = action.targetPosition >= 0;
            action.applyTo(recyclerView);
            if (hasNewTarget && running)
            {
                waitingForLayout = true;
                recyclerView.EI.aO();
            }
        }
    }

    /**
     * Stops running this scroller.
     */
    public final void stop()
    {
        // Repeated calls do nothing once the scroller has stopped.
        if (!running)
        {
            return;
        }
        running = false;
        reset();
        recyclerView.f0.targetPosition = -1;
        targetView = null;
        targetPosition = -1;
        waitingForLayout = false;
        final androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = this.layoutManager;
        // The scroller detaches only if it is still the layout manager's active scroller, so a
        // newer scroller is left in place.
        if (layoutManager.al == this)
        {
            layoutManager.al = null;
        }
        this.layoutManager = null;
        // recyclerView is cleared last, because the lines above still use it.
        recyclerView = null;
    }

    /**
     * Clears the remaining distance and the scroll direction.
     */
    public void reset()
    {
        velocityY = 0;
        velocityX = 0;
        targetVector = null;
    }


    /**
     * See {@link #calculateDxToMakeVisible(View, int)} and
     * {@link #calculateDyToMakeVisible(View, int)} for details on the snapPreference parameter.
     */
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                int snapPreference)
    {
        // A preference of -1 aligns the start edges and 1 aligns the end edges. A preference of 0
        // moves the view the least amount needed to fit: 0 if it already fits. For example, view
        // 50..150 in box 0..100 gives -50.
        switch (snapPreference)
        {
            case -1:
                return boxStart - viewStart;
            case 1:
                return boxEnd - viewEnd;
            case 0:
                final int dtStart = boxStart - viewStart;
                if (dtStart > 0)
                {
                    return dtStart;
                }
                final int dtEnd = boxEnd - viewEnd;
                if (dtEnd < 0)
                {
                    return dtEnd;
                }
                return 0;
        }
        // Any preference other than -1, 0 or 1 throws an exception.
        throw new IllegalArgumentException("snap preference should be one of the"
                + " constants defined in SmoothScroller, starting with SNAP_");
    }

    /**
     * Returns the time in ms needed to scroll the given distance.
     */
    public int calculateTimeForDistance(int distance)
    {
        final float absDx = Math.abs(distance);
        // The speed is computed once per instance and then cached.
        if (!hasCalculatedSpeed)
        {
            millisecondsPerPixel = calculateSpeedPerPixel(displayMetrics);
            hasCalculatedSpeed = true;
        }
        // The sign of the distance is ignored and the result is rounded up. At densityDpi 160 the
        // speed is 0.15625 ms/px, so 10000 px takes 1563 ms.
        return (int) Math.ceil(absDx * millisecondsPerPixel);
    }

    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics)
    {
        // This works out to 25 ms per inch of scrolling, expressed as milliseconds per pixel.
        return 25f / displayMetrics.densityDpi;
    }


    /**
     * Calculates the distance the given view should move in the horizontal direction in order to
     * become visible.
     *
     * @param view          The view that should become visible
     * @param snapPreference The edge which the view should snap to when entering the visible
     *                      area: -1 for the start, 1 for the end or 0 for either.
     * @return The distance in pixels in the horizontal direction, or 0 when the layout manager
     * cannot scroll horizontally.
     */
    public int calculateDxToMakeVisible(View view, int snapPreference)
    {
        final androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = this.layoutManager;
        if (layoutManager == null || !layoutManager.al())
        {
            return 0;
        }
        final BaseLayoutParams lp =
                (BaseLayoutParams) view.getLayoutParams();
        // Margins are included, so the view's full outer extent has to fit.
        final int left = layoutManager.cl(view) - lp.leftMargin;
        final int right = layoutManager.CO(view) + lp.rightMargin;
        return calculateDtToFit(left, right, layoutManager.d0(),
                layoutManager.bO - layoutManager.dO(), snapPreference);
    }

    /**
     * Returns the time in ms for a decelerating scroll over the given distance.
     */
    public int calculateTimeForDeceleration(int distance)
    {
        // distance to time
        final int time = calculateTimeForDistance(distance);
        // For example, 100 ms becomes ceil(297.97), which is 298 ms.
        final double scrollDuration = time / 0.3356;
        return (int) Math.ceil(scrollDuration);
    }

    /**
     * Calculates the distance the given view should move in the vertical direction in order to
     * become visible.
     *
     * @param view          The view that should become visible
     * @param snapPreference The edge which the view should snap to when entering the visible
     *                      area: -1 for the start, 1 for the end or 0 for either.
     * @return The distance in pixels in the vertical direction, or 0 when the layout manager
     * cannot scroll vertically.
     */
    public int calculateDyToMakeVisible(View view, int snapPreference)
    {
        final androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = this.layoutManager;
        if (layoutManager == null || !layoutManager.a1())
        {
            return 0;
        }
        final BaseLayoutParams lp =
                (BaseLayoutParams) view.getLayoutParams();
        // Margins are included, so the view's full outer extent has to fit.
        final int top = layoutManager.Co(view) - lp.topMargin;
        final int bottom = layoutManager.co(view) + lp.bottomMargin;
        return calculateDtToFit(top, bottom, layoutManager.dI(),
                layoutManager.bo - layoutManager.C1(), snapPreference);
    }
}
