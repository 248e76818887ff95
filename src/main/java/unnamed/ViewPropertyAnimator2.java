/*
 * Adapts many animatable values to android.util.Property so that animators can drive them:
 * propertyId picks which object type and field get and set use, and set also applies any layout or
 * redraw the change needs. Ids 0–4 write view bounds or TrackState corners from PointF values and
 * read back null. Ids 5, 12 and 13 recompute progress-indicator path segments from a single
 * progress value, and ids 14–16 update paging indicator geometry. The remaining ids map to layout
 * size, relative padding, switch thumb position, transition alpha and, for any other id, clip
 * bounds.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.SwitchCompat;
import androidx.leanback.widget.PagingIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class ViewPropertyAnimator2 extends Property {

    /**
     * Fixed at construction. Any id above 18 falls to the clip-bounds branches.
     */
    public final int propertyId;

    public ViewPropertyAnimator2(Class cls, String str, int i) {
        super(cls, str);
        this.propertyId = i;
    }

    @Override // android.util.Property
    public final Object get(Object obj) {
        switch (this.propertyId) {
            // The point-valued ids 0–4 have no readable value and return null. Only set is
            // meaningful for them.
            case 0:
                TrackState trackState = (TrackState) obj;
                return null;
            case 1:
                TrackState trackState2 = (TrackState) obj;
                return null;
            case 2:
                return null;
            case 3:
                return null;
            case 4:
                return null;
            case 5:
                return Float.valueOf(((LoaderState) obj).progress);
            case 6:
                return Float.valueOf(((LoaderState) obj).rotation);
            case 7:
                return Float.valueOf(((RingDrawable) obj).getSweep());
            case 8:
                // Reads the raw LayoutParams width, so a special constant such as MATCH_PARENT
                // comes back as a negative float.
                return Float.valueOf(((View) obj).getLayoutParams().width);
            case 9:
                return Float.valueOf(((View) obj).getLayoutParams().height);
            case 10:
                WeakHashMap weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
                return Float.valueOf(((View) obj).getPaddingStart());
            case 11:
                WeakHashMap weakHashMap2 = ViewCompat.sViewPropertyAnimatorMap;
                return Float.valueOf(((View) obj).getPaddingEnd());
            case 12:
                return Float.valueOf(((DotState) obj).progress);
            case 13:
                return Float.valueOf(((ArcState) obj).progress);
            case 14:
                return Float.valueOf(((PagingState) obj).offset);
            case 15:
                return Float.valueOf(((PagingState) obj).diameter);
            case 16:
                return Float.valueOf(((PagingState) obj).scale);
            case 17:
                return Float.valueOf(((SwitchCompat) obj).mThumbPosition);
            case 18:
                View view = (View) obj;
                return Float.valueOf(ViewUtils.IMPL.getTransitionAlpha(view));
            default:
                return ((View) obj).getClipBounds();
        }
    }

    @Override // android.util.Property
    public final void set(Object obj, Object obj2) {
        switch (this.propertyId) {
            case 0:
                TrackState trackState = (TrackState) obj;
                PointF pointF = (PointF) obj2;
                trackState.getClass();
                // Ids 0 and 1 split one bounds change into two point animations on the same
                // TrackState. Id 0 stores the top-left and counts its arrival in pendingCount.
                trackState.x = Math.round(pointF.x);
                int round = Math.round(pointF.y);
                trackState.y = round;
                int i = trackState.pendingCount + 1;
                trackState.pendingCount = i;
                // Bounds are applied only when both halves have arrived equally often. For
                // example, id 0 first gives pending 1 and expected 0, so nothing is applied. Id 1
                // then raises expected to 1, the counts match, and the view gets its bounds.
                if (i == trackState.expectedCount) {
                    ViewUtils.setLeftTopRightBottom(trackState.view, trackState.x, round, trackState.width, trackState.height);
                    // Resetting both counters makes the next pair of updates wait for each other
                    // again.
                    trackState.pendingCount = 0;
                    trackState.expectedCount = 0;
                    break;
                }
                break;
            case 1:
                TrackState trackState2 = (TrackState) obj;
                PointF pointF2 = (PointF) obj2;
                trackState2.getClass();
                int round2 = Math.round(pointF2.x);
                // Id 1 stores the bottom-right point in the width and height fields, which are
                // passed as right and bottom.
                trackState2.width = round2;
                int round3 = Math.round(pointF2.y);
                trackState2.height = round3;
                int i2 = trackState2.expectedCount + 1;
                trackState2.expectedCount = i2;
                if (trackState2.pendingCount == i2) {
                    ViewUtils.setLeftTopRightBottom(trackState2.view, trackState2.x, trackState2.y, round2, round3);
                    trackState2.pendingCount = 0;
                    trackState2.expectedCount = 0;
                    break;
                }
                break;
            case 2:
                View view = (View) obj;
                PointF pointF3 = (PointF) obj2;
                // Moves only the bottom-right corner and keeps the current left and top.
                ViewUtils.setLeftTopRightBottom(view, view.getLeft(), view.getTop(), Math.round(pointF3.x), Math.round(pointF3.y));
                break;
            case 3:
                View view2 = (View) obj;
                PointF pointF4 = (PointF) obj2;
                // Moves only the top-left corner and keeps the current right and bottom.
                ViewUtils.setLeftTopRightBottom(view2, Math.round(pointF4.x), Math.round(pointF4.y), view2.getRight(), view2.getBottom());
                break;
            case 4:
                View view3 = (View) obj;
                PointF pointF5 = (PointF) obj2;
                int round4 = Math.round(pointF5.x);
                int round5 = Math.round(pointF5.y);
                // Moves the whole view and keeps its size. For example, width 100 and height 50
                // with the point (10, 20) give the bounds (10, 20, 110, 70).
                ViewUtils.setLeftTopRightBottom(view3, round4, round5, view3.getWidth() + round4, view3.getHeight() + round5);
                break;
            case 5:
                LoaderState loaderState = (LoaderState) obj;
                loaderState.progress = ((Float) obj2).floatValue();
                // Progress is scaled to a frame value 0–5400 that drives every phase window below.
                int floatValue = (int) (((Float) obj2).floatValue() * 5400.0f);
                ScrollParams scrollParams = (ScrollParams) ((ArrayList) loaderState.paths).get(0);
                // The base head position is progress × 1520, with the tail 20 behind it. For
                // example, progress 0.5 gives an end of 760 and a start of 740.
                float f = loaderState.progress * 1520.0f;
                scrollParams.scaleStart = f - 20.0f;
                scrollParams.scaleEnd = f;
                for (int i3 = 0; i3 < 4; i3++) {
                    // Each of four phases adds up to 250 to the end and start, eased through a
                    // window of width 667 that begins at that phase's trimStarts or trimEnds
                    // offset.
                    float interpolate = Easing.interpolate(floatValue, LoaderState.trimStarts[i3], 667);
                    float f2 = scrollParams.scaleEnd;
                    Interpolator3 interpolator3 = loaderState.interpolator;
                    scrollParams.scaleEnd = (interpolator3.getInterpolation(interpolate) * 250.0f) + f2;
                    scrollParams.scaleStart = (interpolator3.getInterpolation(Easing.interpolate(floatValue, LoaderState.trimEnds[i3], 667)) * 250.0f) + scrollParams.scaleStart;
                }
                float f3 = scrollParams.scaleStart;
                // The start is pulled toward the end by the rotation factor. Both are then divided
                // by 360.
                scrollParams.scaleStart = (((scrollParams.scaleEnd - f3) * loaderState.rotation) + f3) / 360.0f;
                scrollParams.scaleEnd /= 360.0f;
                for (int i4 = 0; i4 < 4; i4++) {
                    // The first of four 333-wide windows that contains the frame picks the colour.
                    // That colour is blended between the palette colours at (i + colorOffset) mod
                    // n and the next one, wrapping at the end.
                    float interpolate2 = Easing.interpolate(floatValue, LoaderState.rotationOffsets[i4], 333);
                    if (interpolate2 >= 0.0f && interpolate2 <= 1.0f) {
                        int i5 = i4 + loaderState.colorOffset;
                        int[] iArr = loaderState.palette.colors;
                        int length = i5 % iArr.length;
                        int[] iArr2 = loaderState.palette.colors;
                        int length2 = (length + 1) % iArr2.length;
                        int i6 = iArr2[length];
                        int i7 = iArr2[length2];
                        ((ScrollParams) ((ArrayList) loaderState.paths).get(0)).easingType = ColorBlending.blendColors(loaderState.interpolator.getInterpolation(interpolate2), i6, i7);
                        break;
                    }
                }
                ((DrawableHost) loaderState.drawable).invalidateSelf();
                break;
            case 6:
                ((LoaderState) obj).rotation = ((Float) obj2).floatValue();
                break;
            case 7:
                RingDrawable ringDrawable = (RingDrawable) obj;
                float floatValue2 = ((Float) obj2).floatValue();
                // Redraws only when the progress actually changes.
                if (ringDrawable.progress != floatValue2) {
                    ringDrawable.progress = floatValue2;
                    ringDrawable.invalidateSelf();
                    break;
                }
                break;
            case 8:
                View view4 = (View) obj;
                view4.getLayoutParams().width = ((Float) obj2).intValue();
                // Changing the LayoutParams has no effect until requestLayout runs.
                view4.requestLayout();
                break;
            case 9:
                View view5 = (View) obj;
                view5.getLayoutParams().height = ((Float) obj2).intValue();
                view5.requestLayout();
                break;
            case 10:
                View view6 = (View) obj;
                int intValue = ((Float) obj2).intValue();
                int paddingTop = view6.getPaddingTop();
                WeakHashMap weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
                // setPaddingRelative keeps the other three sides and sets only the start padding.
                view6.setPaddingRelative(intValue, paddingTop, view6.getPaddingEnd(), view6.getPaddingBottom());
                break;
            case 11:
                View view7 = (View) obj;
                int intValue2 = ((Float) obj2).intValue();
                WeakHashMap weakHashMap2 = ViewCompat.sViewPropertyAnimatorMap;
                view7.setPaddingRelative(view7.getPaddingStart(), view7.getPaddingTop(), intValue2, view7.getPaddingBottom());
                break;
            case 12:
                DotState dotState = (DotState) obj;
                dotState.progress = ((Float) obj2).floatValue();
                // Progress is scaled to a frame value 0–333 for the dot sequence.
                int floatValue3 = (int) (((Float) obj2).floatValue() * 333.0f);
                ((ScrollParams) ((ArrayList) dotState.paths).get(0)).scaleStart = 0.0f;
                float interpolate3 = Easing.interpolate(floatValue3, 0, 667);
                ScrollParams scrollParams2 = (ScrollParams) ((ArrayList) dotState.paths).get(0);
                ScrollParams scrollParams3 = (ScrollParams) ((ArrayList) dotState.paths).get(1);
                Interpolator3 interpolator = dotState.interpolator;
                float interpolation = interpolator.getInterpolation(interpolate3);
                scrollParams3.scaleStart = interpolation;
                scrollParams2.scaleEnd = interpolation;
                // Three path segments share their boundaries: segment 0 runs from 0 to the first
                // point, segment 1 from there to a second point offset by 0.49925038 in the eased
                // input, and segment 2 from there to 1.
                float interpolation2 = interpolator.getInterpolation(interpolate3 + 0.49925038f);
                ((ScrollParams) ((ArrayList) dotState.paths).get(2)).scaleStart = interpolation2;
                ((ScrollParams) ((ArrayList) dotState.paths).get(1)).scaleEnd = interpolation2;
                ((ScrollParams) ((ArrayList) dotState.paths).get(2)).scaleEnd = 1.0f;
                // While a restart is pending and the middle segment has not reached 1, the colours
                // shift down one segment and segment 0 takes the palette colour at colorIndex.
                // Clearing the flag limits this to one shift per restart.
                if (dotState.restartPending && ((ScrollParams) ((ArrayList) dotState.paths).get(1)).scaleEnd < 1.0f) {
                    ((ScrollParams) ((ArrayList) dotState.paths).get(2)).easingType = ((ScrollParams) ((ArrayList) dotState.paths).get(1)).easingType;
                    ((ScrollParams) ((ArrayList) dotState.paths).get(1)).easingType = ((ScrollParams) ((ArrayList) dotState.paths).get(0)).easingType;
                    ((ScrollParams) ((ArrayList) dotState.paths).get(0)).easingType = dotState.palette.colors[dotState.colorIndex];
                    dotState.restartPending = false;
                }
                ((DrawableHost) dotState.drawable).invalidateSelf();
                break;
            case 13:
                ArcState arcState = (ArcState) obj;
                arcState.progress = ((Float) obj2).floatValue();
                // Progress is scaled to a frame value 0–1800.
                int floatValue4 = (int) (((Float) obj2).floatValue() * 1800.0f);
                for (int i8 = 0; i8 < ((ArrayList) arcState.dots).size(); i8++) {
                    ScrollParams scrollParams6 = (ScrollParams) ((ArrayList) arcState.dots).get(i8);
                    // Dot i reads timing pair 2i for its start and pair 2i+1 for its end, each
                    // eased by the matching interpolator and clamped to 0..1.
                    float interpolate5 = Easing.interpolate(floatValue4, ArcState.startDelays[i8 * 2], ArcState.durations[i8 * 2]);
                    Interpolator[] interpolatorArr = arcState.interpolators;
                    float interpolation4 = interpolatorArr[i8 * 2].getInterpolation(interpolate5);
                    float clampFloat = AppUtils2.clampFloat(interpolation4, 0.0f, 1.0f);
                    scrollParams6.scaleStart = clampFloat;
                    float interpolate6 = Easing.interpolate(floatValue4, ArcState.startDelays[(i8 * 2) + 1], ArcState.durations[(i8 * 2) + 1]);
                    float interpolation5 = interpolatorArr[(i8 * 2) + 1].getInterpolation(interpolate6);
                    float clampFloat2 = AppUtils2.clampFloat(interpolation5, 0.0f, 1.0f);
                    scrollParams6.scaleEnd = clampFloat2;
                }
                // A pending colour is applied to every dot once, and then the flag is cleared.
                if (arcState.pendingColor) {
                    Iterator it = ((ArrayList) arcState.dots).iterator();
                    while (it.hasNext()) {
                        ((ScrollParams) it.next()).easingType = arcState.palette.colors[arcState.colorIndex];
                    }
                    arcState.pendingColor = false;
                }
                ((DrawableHost) arcState.drawable).invalidateSelf();
                break;
            case 14:
                PagingState pagingState = (PagingState) obj;
                pagingState.offset = ((Float) obj2).floatValue();
                // The offset is stored first because applyOffset derives positions from it.
                pagingState.applyOffset();
                pagingState.indicator.invalidate();
                break;
            case 15:
                PagingState pagingState2 = (PagingState) obj;
                float floatValue5 = ((Float) obj2).floatValue();
                pagingState2.diameter = floatValue5;
                float f4 = floatValue5 / 2.0f;
                pagingState2.radius = f4;
                PagingIndicator pagingIndicator = pagingState2.indicator;
                // The radius is half the diameter, and pageOffset scales it by the indicator's
                // arrow-to-background ratio. For example, diameter 20 with ratio 0.5 gives radius
                // 10 and offset 5.
                pagingState2.pageOffset = f4 * pagingIndicator.mArrowToBgRatio;
                pagingIndicator.invalidate();
                break;
            case 16:
                PagingState pagingState3 = (PagingState) obj;
                // Stores the animated value multiplied by both scale factors. get reads back this
                // product, not the raw animated value.
                pagingState3.scale = ((Float) obj2).floatValue() * pagingState3.scaleY * pagingState3.scaleX;
                pagingState3.indicator.invalidate();
                break;
            case 17:
                ((SwitchCompat) obj).setThumbPosition(((Float) obj2).floatValue());
                break;
            case 18:
                View view8 = (View) obj;
                // Transition alpha goes through ViewUtils.IMPL, which get reads from as well.
                ViewUtils.IMPL.setTransitionAlpha(view8, ((Float) obj2).floatValue());
                break;
            default:
                ((View) obj).setClipBounds((Rect) obj2);
                break;
        }
    }
}
