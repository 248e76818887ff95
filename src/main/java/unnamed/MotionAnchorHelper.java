/*
 * Reads swipe settings for a MotionLayout from one OnSwipe XML element into public fields. Two
 * integer attributes index rows of two static tables, giving an anchor pair and a direction
 * vector. setDirection rewrites the rows that depend on its flag and re-reads both selections. The
 * tables are static and mutated, so every instance shares the effect of the latest setDirection
 * call.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.RectF;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class MotionAnchorHelper
{
	public final MotionLayout layout;
	public float anchorX;
	public float anchorY;
	public float directionX;
	public float directionY;
	public final float[] tempPoint;
	public float progressScale;
	public float progressOffset;
	public int interpolatorId;
	public float stiffness;
	public float damping;
	public boolean enabled;
	public float scale;
	public float maxVelocity;
	public boolean visible;
	public int transitionType;
	public int targetId;
	public int layoutId;
	public int motionId;
	public int startAnchor;
	public int endAnchor;
	/**
	 * Indexed by startAnchor: the first value of a row goes to anchorY and the second to anchorX.
	 * setDirection replaces rows 5 and 6.
	 */
	public static final float[][] ANCHOR_POSITIONS = {
		{0.5F, 0.0F}, {0.0F, 0.5F}, {1.0F, 0.5F}, {0.5F, 1.0F}, {0.5F, 0.5F}, {0.0F, 0.5F}, {1.0F, 0.5F}
	};
	/**
	 * Indexed by endAnchor and copied into directionX and directionY; for example, row 2 gives
	 * (-1, 0). setDirection replaces rows 4 and 5.
	 */
	public static final float ANCHOR_DIRECTIONS[][] = {
		{0.0F, -1F}, {0.0F, 1.0F}, {-1F, 0.0F}, {1.0F, 0.0F}, {-1F, 0.0F}, {1.0F, 0.0F}
	};

	public MotionAnchorHelper(Context context, MotionLayout motionlayout, XmlResourceParser xmlresourceparser)
	{
		startAnchor = 0;
		endAnchor = 0;
		transitionType = 0;
		targetId = -1;
		layoutId = -1;
		motionId = -1;
		anchorX = 0.5F;
		anchorY = 0.5F;
		directionX = 0.0F;
		directionY = 1.0F;
		visible = false;
		tempPoint = new float[2];
		stiffness = 4F;
		damping = 1.2F;
		enabled = true;
		scale = 1.0F;
		interpolatorId = 0;
		maxVelocity = 10F;
		layout = motionlayout;
		TypedArray typedarray = context.obtainStyledAttributes(Xml.asAttributeSet(xmlresourceparser), androidx.constraintlayout.widget.R.styleable.OnSwipe);
		int i = typedarray.getIndexCount();
		for(int j = 0; j < i; j++)
		{
			// Each branch reads one OnSwipe attribute and uses the field's current value as the
			// fallback.
			int k = typedarray.getIndex(j);
			if(k == 9)
			{
				targetId = typedarray.getResourceId(k, targetId);
				continue;
			}
			if(k == 10)
			{
				startAnchor = typedarray.getInt(k, startAnchor);
				// A value outside 0 to 6 throws ArrayIndexOutOfBoundsException here.
				float af[] = ANCHOR_POSITIONS[startAnchor];
				anchorY = af[0];
				anchorX = af[1];
				continue;
			}
			if(k == 0)
			{
				endAnchor = typedarray.getInt(k, endAnchor);
				float af1[] = ANCHOR_DIRECTIONS[endAnchor];
				directionX = af1[0];
				directionY = af1[1];
				continue;
			}
			if(k == 5)
			{
				stiffness = typedarray.getFloat(k, stiffness);
				continue;
			}
			if(k == 4)
			{
				damping = typedarray.getFloat(k, damping);
				continue;
			}
			if(k == 6)
			{
				enabled = typedarray.getBoolean(k, enabled);
				continue;
			}
			if(k == 1)
			{
				scale = typedarray.getFloat(k, scale);
				continue;
			}
			if(k == 2)
			{
				maxVelocity = typedarray.getFloat(k, maxVelocity);
				continue;
			}
			if(k == 11)
			{
				layoutId = typedarray.getResourceId(k, layoutId);
				continue;
			}
			if(k == 8)
			{
				transitionType = typedarray.getInt(k, transitionType);
				continue;
			}
			if(k == 7)
			{
				interpolatorId = typedarray.getInteger(k, 0);
				continue;
			}
			if(k == 3)
				motionId = typedarray.getResourceId(k, 0);
		}

		typedarray.recycle();
	}

	public final RectF getBounds(ViewGroup viewgroup, RectF rectf)
	{
		// Returns null when no id was set or the group has no such view. Otherwise it fills the
		// caller's rectangle with the view's frame in its parent's coordinates.
		if(layoutId == -1)
			return null;
		View view = viewgroup.findViewById(layoutId);
		if(view == null)
		{
			return null;
		} else
		{
			rectf.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
			return rectf;
		}
	}

	public final void setDirection(boolean flag)
	{
		float af[][] = ANCHOR_POSITIONS;
		float af1[][] = ANCHOR_DIRECTIONS;
		// With the flag set, direction rows 4 and 5 point at rows 3 and 2, and position rows 5 and
		// 6 point at rows 2 and 1; a cleared flag swaps each pair. So endAnchor 4 yields (1, 0)
		// when set and (-1, 0) when cleared.
		if(flag)
		{
			af1[4] = af1[3];
			af1[5] = af1[2];
			af[5] = af[2];
			af[6] = af[1];
		} else
		{
			af1[4] = af1[2];
			af1[5] = af1[3];
			af[5] = af[1];
			af[6] = af[2];
		}
		// Both selections are re-read after the table change so the stored fields pick up the new
		// rows.
		float af2[] = af[startAnchor];
		anchorY = af2[0];
		anchorX = af2[1];
		float af3[] = af1[endAnchor];
		directionX = af3[0];
		directionY = af3[1];
	}

	@Override
	public final String toString()
	{
		return directionX + " , " + directionY;
	}

}
