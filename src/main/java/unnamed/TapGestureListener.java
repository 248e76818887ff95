/*
 * Turns gestures on a two-slot multi-view screen into MultiViewManager actions. Each handler first
 * picks slot 0 or 1: in mode 2 by whether the touch falls inside the second tile's bounds,
 * otherwise by which half of the container it hits. Double taps open an occupied slot full screen,
 * single taps focus a slot or start channel selection for an empty one, and flings either move the
 * small tile to another corner in mode 2 or leave the split view. The handlers work through the
 * manager's shared state: channels, focusedIndex, pipGravityIndex and gravities.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener
{

    public TapGestureListener(MultiViewManager manager)
    {
        pager = manager;
        // Both thresholds are 50: distance in pixels between the two events, and velocity as
        // GestureDetector reports it, in pixels per second.
        minSwipeDistance = 50;
        minSwipeVelocity = 50;
    }

    /**
     * In mode 2, slot 1 is chosen only when the tap falls inside tileContainers[1] (edges
     * inclusive), otherwise slot 0. Other modes choose by the left or right half of container. An empty slot is
     * not opened, but the tap is always consumed.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent motionevent)
    {
        int i = 0;
        if(pager.mode == 2)
        {
            View view = pager.tileContainers[1];
            if(view != null && motionevent.getX() >= view.getX() && motionevent.getX() <= view.getX() + (float)view.getWidth() && motionevent.getY() >= view.getY() && motionevent.getY() <= view.getY() + (float)view.getHeight())
                i = 1;
        } else
        {
            // Integer halving sets the split: with a width of 1080 the midpoint is 540, so x 539.9
            // picks slot 0 and x 540 picks slot 1.
            if(!(motionevent.getX() < (float)(pager.container.getWidth() / 2)))
                i = 1;
        }
        if(pager.channels[i] != null)
            pager.exitToFullscreenSmoothly(i);
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1)
    {
        // Without both events no distance can be measured, so the fling is left unconsumed.
        if(motionevent == null || motionevent1 == null)
            return false;
        float f3 = motionevent1.getY() - motionevent.getY();
        float f2 = motionevent1.getX() - motionevent.getX();
        // Each axis is tested on its own, with distance and velocity on that axis both above 50;
        // e.g. dx -200 with vx -30 fails, but dy 80 with vy 400 still passes.
        if(Math.abs(f2) > (float)minSwipeDistance && Math.abs(f) > (float)minSwipeVelocity || Math.abs(f3) > (float)minSwipeDistance && Math.abs(f1) > (float)minSwipeVelocity)
        {
            if(pager.mode == 2)
            {
                // The current corner is read from its gravity bits: 0x30 is Gravity.TOP and
                // 0x800003 is Gravity.START, so a bottom or end corner leaves these flags false.
                int i = pager.gravities[pager.pipGravityIndex].intValue();
                boolean flag2;
                if((i & 0x30) == 48)
                    flag2 = true;
                else
                    flag2 = false;
                boolean flag1;
                if((i & 0x800003) == 0x800003)
                    flag1 = true;
                else
                    flag1 = false;
                // Only the dominant axis changes its side and the other keeps the current one; a
                // tile at bottom|end flung with dx -300 and dy 50 moves to bottom|start.
                if(Math.abs(f2) > Math.abs(f3))
                {
                    if(f2 < 0.0F)
                        flag1 = true;
                    else
                        flag1 = false;
                } else
                {
                    if(f3 < 0.0F)
                        flag2 = true;
                    else
                        flag2 = false;
                }
                // move the small view to the corner the fling points at
                pager.pipGravityIndex = kotlin.collections.ArraysKt.indexOf(pager.gravities, Integer.valueOf((flag2 ? 48 : 80) | (flag1 ? 8388611 : 8388613)));
                // A gravity combination missing from gravities falls back to corner 0.
                if(pager.pipGravityIndex == -1)
                    pager.pipGravityIndex = 0;
                pager.updatePipLayout();
            } else
            {
                // Outside mode 2 the fling opens the focused slot full screen, else the other
                // slot, and stops multi-view when both slots are empty.
                int j = pager.focusedIndex;
                if(pager.channels[j] != null)
                    pager.exitToFullscreenSmoothly(j);
                else
                    if(pager.channels[1 - j] != null)
                    {
                        pager.exitToFullscreenSmoothly(1 - j);
                    } else
                    {
                        pager.stopMultiView();
                    }
            }
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Tapping an empty slot selects it and runs the manager's callback (channel selection). Tapping an occupied slot selects
     * it and shows fresh controls, except slot 1 in mode 2, which cycles focus without changing
     * focusedIndex.
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent motionevent)
    {
        if(pager.mode == 2)
        {
            View view = pager.tileContainers[1];
            if(view != null && motionevent.getX() >= view.getX() && motionevent.getX() <= view.getX() + (float)view.getWidth() && motionevent.getY() >= view.getY() && motionevent.getY() <= view.getY() + (float)view.getHeight())
            {
                if(pager.channels[1] == null)
                {
                    pager.focusedIndex = 1;
                    // focusedIndex is set before the callback, so the callback sees which empty
                    // slot was tapped.
                    pager.callback.invoke();
                } else
                {
                    pager.swapPipStreams();
                }
            } else
            if(pager.channels[0] == null)
            {
                pager.focusedIndex = 0;
                pager.callback.invoke();
            } else
            {
                pager.focusedIndex = 0;
                MultiViewManager manager = pager;
                // focusedIndex is updated first, so audio levels and tile alpha are recomputed for
                // the newly focused slot.
                manager.updateAudioLevels();
                manager.updateTileAlpha();
            }
        } else
        {
            int i = 0;
            if(!(motionevent.getX() < (float)(pager.container.getWidth() / 2)))
                i = 1;
            if(pager.channels[i] == null)
            {
                pager.focusedIndex = i;
                pager.callback.invoke();
            } else
            {
                pager.focusedIndex = i;
                MultiViewManager manager1 = pager;
                manager1.updateAudioLevels();
                manager1.updateTileAlpha();
            }
        }
        // Single taps are consumed whichever branch ran.
        return true;
    }

    public final int minSwipeDistance;
    public final int minSwipeVelocity;
    public final MultiViewManager pager;
}
