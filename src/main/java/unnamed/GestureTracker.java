/*
 * Holds touch-tracking state for a GestureHolder callback: a VelocityTracker that starts null,
 * pointer ids and index, the last delta and an edge range. The constructor only sets starting
 * values.
 */
package unnamed;

import android.content.Context;
import android.view.VelocityTracker;

public final class GestureTracker {
    public final Context context;
    public final int[] edgeRange;
    public final GestureHolder callback;
    public VelocityTracker velocityTracker;
    public int activePointerId;
    public int downPointerId;
    public int pointerIndex;
    public float lastDelta;

    public GestureTracker(Context context, GestureHolder gestureHolder) {
        this.context = context;
        this.callback = gestureHolder;
        // Android pointer ids and indices are never negative, so -1 in all three means no pointer
        // yet.
        this.activePointerId = -1;
        this.downPointerId = -1;
        this.pointerIndex = -1;
        // edgeRange starts as {Integer.MAX_VALUE, 0}; element 1 keeps Java's default zero.
        int[] iArr = new int[2];
        iArr[0] = Integer.MAX_VALUE;
        this.edgeRange = iArr;
    }
}
