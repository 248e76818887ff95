/*
 * Drives edge auto-scrolling for a ListView from its touch stream. Each down or move turns how
 * near the touch point is to the view's edges into signed per-axis velocities, stored in the
 * shared AutoScrollState. When the list can still move in the vertical direction, a TaskRunnable3
 * is either posted after the tap timeout or run at once, and the scrolling, delayed and scheduled
 * flags record that start. Up or cancel goes to updateScrollState. Nothing happens until enabled
 * is set, since it starts false.
 */
package unnamed;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import androidx.core.view.ViewCompat;

public final class ListViewAutoScroller implements View.OnTouchListener
{
	/**
	 * Read once at class load and used as the delay before the first auto-scroll step after a
	 * press.
	 */
	public static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
	public final ListView view;
	public final ListView listView;
	public final AutoScrollState scrollState;
	public final AccelerateInterpolator interpolator;
	public final int edgeMode;
	public final int delayMillis;
	public final float[] relativeEdge;
	public final float[] maxEdge;
	public final float[] accelerationScale;
	public final float[] minVelocity;
	public final float[] maxVelocity;
	public TaskRunnable3 autoScrollRunnable;
	public boolean enabled;
	public boolean pressed;
	public boolean scheduled;
	public boolean delayed;
	public boolean scrolling;

	public ListViewAutoScroller(ListView view)
	{
		scrollState = new AutoScrollState();
		scrollState.startTimeMillis = Long.MIN_VALUE;
		scrollState.lastTimeMillis = -1L;
		scrollState.deltaMillis = 0L;
		interpolator = new AccelerateInterpolator();
		relativeEdge = new float[]{0f, 0f};
		maxEdge = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
		accelerationScale = new float[]{0f, 0f};
		minVelocity = new float[]{0f, 0f};
		maxVelocity = new float[]{Float.MAX_VALUE, Float.MAX_VALUE};
		listView = view;
		float density = Resources.getSystem().getDisplayMetrics().density;
		// velocities are in pixels per millisecond, scaled by screen density
		maxVelocity[0] = (int) (1575f * density + 0.5f) / 1000f;
		maxVelocity[1] = (int) (1575f * density + 0.5f) / 1000f;
		// Example at density 2: 315 × 2 + 0.5 = 630.5, truncated to 630 px per second, gives a
		// minimum of 0.63 px/ms; the maximum works out to 3150 / 1000 = 3.15 px/ms.
		minVelocity[0] = (int) (315f * density + 0.5f) / 1000f;
		minVelocity[1] = (int) (315f * density + 0.5f) / 1000f;
		edgeMode = 1;
		maxEdge[0] = Float.MAX_VALUE;
		maxEdge[1] = Float.MAX_VALUE;
		// The active edge zone is 20% of the view's size on each axis, with no pixel cap because
		// maxEdge stays at Float.MAX_VALUE.
		relativeEdge[0] = 0.2f;
		relativeEdge[1] = 0.2f;
		accelerationScale[0] = 0.001f;
		accelerationScale[1] = 0.001f;
		delayMillis = TAP_TIMEOUT;
		scrollState.durationMillis = 500;
		scrollState.maxDelayMillis = 500;
		this.view = view;
	}

	public static float clamp(float value, float min, float max)
	{
		return value > max ? max : value < min ? min : value;
	}

	public float computeVelocity(float position, float totalSize, float visibleSize, int axis)
	{
		// Example: a 1000 px tall view touched at y = 50 gives edge = 200 and startEdge = 1 −
		// 50/200 = 0.75. The far edge is 950 px away and gives 0, so edgeDelta = −0.75. The
		// default accelerate curve squares this to 0.5625, so edgeFactor = −0.5625. With
		// visibleSize 1000, s = 1, and 0.5625 is raised to the 0.63 minimum (density 2), so −0.63
		// is returned, a scroll toward the start.
		float edge = clamp(relativeEdge[axis] * totalSize, 0, maxEdge[axis]);
		float startEdge = computeEdgeFactor(position, edge);
		float edgeDelta = computeEdgeFactor(totalSize - position, edge) - startEdge;
		float edgeFactor;
		if (edgeDelta < 0)
		{
			edgeFactor = -interpolator.getInterpolation(-edgeDelta);
			edgeFactor = clamp(edgeFactor, -1, 1);
		}
		else if (edgeDelta > 0)
		{
			edgeFactor = interpolator.getInterpolation(edgeDelta);
			edgeFactor = clamp(edgeFactor, -1, 1);
		}
		else
		{
			edgeFactor = 0;
		}
		// Outside both edge zones the result is exactly 0, never the minimum velocity.
		if (edgeFactor == 0) return 0;
		float scale = accelerationScale[axis], minV = minVelocity[axis], maxV = maxVelocity[axis];
		float s = scale * visibleSize;
		// The clamp applies to the magnitude, so any touch inside an edge zone scrolls at no less
		// than minVelocity and no more than maxVelocity; the sign is restored afterwards.
		return edgeFactor > 0 ? clamp(s * edgeFactor, minV, maxV) : -clamp(s * -edgeFactor, minV, maxV);
	}

	public float computeEdgeFactor(float position, float edge)
	{
		// Returns a strength in 0..1 from the distance to one edge. Inside the zone it falls
		// linearly from 1 at the edge to 0 at the zone's inner border, so 50 px into a 200 px zone
		// gives 0.75. A negative position, past the edge, gives 1 only in mode 1 while already
		// scrolling, and mode 2 reacts only past the edge. The constructor fixes edgeMode at 1.
		if (edge == 0) return 0;
		switch (edgeMode)
		{
			case 0:
			case 1:
				if (position < edge)
				{
					if (position >= 0) return 1 - position / edge;
					if (scrolling && edgeMode == 1)
					{
						return 1;
					}
				}
				break;
			case 2:
				if (position < 0) return position / -edge;
		}
		return 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Returning false in every case lets the ListView still receive and handle the touch
		// itself.
		if (!enabled) return false;
		float x, y;
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				pressed = true;
				// Clearing scheduled on each press makes the next scroll start wait for
				// delayMillis again.
				scheduled = false;
				// falls through to compute the velocities
			case MotionEvent.ACTION_MOVE:
				// Positions are measured against the touched view's size, while the velocity scale
				// uses the list's size; when the listener is attached to the list itself, the two
				// are the same.
				x = computeVelocity(event.getX(), v.getWidth(), listView.getWidth(), 0);
				y = computeVelocity(event.getY(), v.getHeight(), listView.getHeight(), 1);
				scrollState.velocityX = x;
				scrollState.velocityY = y;
				// Starts at most once per scroll, because scrolling stays true until
				// updateScrollState clears it.
				if (!scrolling && canScrollFurther())
				{
					if (autoScrollRunnable == null) autoScrollRunnable = new TaskRunnable3(1, this);
					scrolling = delayed = true;
					int delay = delayMillis;
					// The first start after a press is posted to the next animation frame after
					// the delay; later starts within the same press run the task synchronously.
					if (!scheduled && delay > 0)
					{
						ViewCompat.postOnAnimationDelayed(listView, autoScrollRunnable, delay);
					}
					else autoScrollRunnable.run();
					scheduled = true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				updateScrollState();
		}
		return false;
	}

	public boolean canScrollFurther()
	{
		AutoScrollState state = scrollState;
		// sign of the vertical velocity: 1 scrolls down, -1 scrolls up, 0 does not scroll
		int deltaY = (int) (state.velocityY / Math.abs(state.velocityY));
		float absVelocityX = Math.abs(state.velocityX);
		// A velocityY of 0 makes the division above 0/0 = NaN, which casts to int 0, so no
		// vertical movement returns false.
		if (deltaY == 0) return false;
		ListView listView = view;
		int total = listView.getCount(), visible;
		// An empty adapter cannot scroll, and returning here keeps getChildAt below from being
		// asked for a child of an empty list.
		if (total == 0) return false;
		visible = listView.getChildCount();
		int first = listView.getFirstVisiblePosition();
		// Downward returns true when rows lie past the visible ones or the last child sticks out
		// below the bottom. Upward returns true when rows lie above or the first child's top is
		// cut off.
		if (deltaY > 0)
		{
			if (first + visible < total || listView.getChildAt(visible - 1).getBottom() > listView.getHeight())
				return true;
		}
		else if (deltaY < 0 && (first > 0 || listView.getChildAt(0).getTop() < 0))
		{
			return true;
		}
		return false;
	}

	public void updateScrollState()
	{
		// When delayed is set, as every scroll start does, this only clears scrolling so a later
		// move can start again; otherwise it records the timing of the current run.
		if (delayed)
		{
			scrolling = false;
		}
		else
		{
			AutoScrollState state = scrollState;
			long now = AnimationUtils.currentAnimationTimeMillis();
			int elapsed = (int) (now - state.startTimeMillis);
			int max = state.maxDelayMillis;
			// Elapsed time is clamped to 0..maxDelayMillis, so 700 ms becomes 500 and a negative
			// difference becomes 0.
			state.elapsed = elapsed > max ? max : elapsed < 0 ? 0 : elapsed;
			state.currentDistance = state.computeDistance(now);
			state.lastTimeMillis = now;
		}
	}
}
