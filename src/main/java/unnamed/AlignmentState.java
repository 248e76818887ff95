/*
 * Computes how far to scroll so that an item lands on a configured alignment point in a view,
 * along one axis and in either direction. Callers set the size, padding and alignment fields, then
 * call updateAlignment with the current edge positions to derive the scroll limits alignedStart
 * and alignedEnd. After that they call getPositionDelta for each target. Both methods build on
 * getAlignmentPosition, and getPositionDelta reads the limits, so any change to the bounds needs a
 * fresh updateAlignment first.
 */
package unnamed;

public final class AlignmentState {
    public boolean reversed;
    public int paddingStart;
    public int paddingEnd;
    public int viewSize;
    public int alignedStart;
    public int alignedEnd;
    // Flag bits: 1 = start edge, 2 = end edge; reversed layouts swap which edge is the minimum.
    public int clampFlags = 2;
    /**
     * Selects which edges may pin scrolling to minPosition or maxPosition instead of aligning the
     * item; the default of 3 enables both.
     */
    public int alignFlags = 3;
    /**
     * In non-reversed mode a negative offset counts back from the far side, so -100 in a
     * 1000-pixel view gives 900; offsetPercent -1 disables the percentage part.
     */
    public int alignOffset = 0;
    public float offsetPercent = 50f;
    public int minPosition = Integer.MIN_VALUE;
    public int maxPosition = Integer.MAX_VALUE;

    /**
     * Returns the alignment point measured from the view start. With viewSize 1000, alignOffset 0
     * and offsetPercent 50, either direction gives 500. Reversed mode measures from the end, so an
     * offset of 100 gives 1000 - 100 - 500 = 400.
     */
    public final int getAlignmentPosition() {
        int position;
        if (!reversed) {
            position = alignOffset;
            if (position < 0) {
                position += viewSize;
            }
            float percent = offsetPercent;
            if (percent != -1) {
                position += (int) (viewSize * percent / 100f);
            }
        } else {
            int offset = alignOffset;
            position = (offset >= 0 ? viewSize - offset : -offset);
            float percent = offsetPercent;
            if (percent != -1) {
                position -= (int) (viewSize * percent / 100f);
            }
        }
        return position;
    }

    /**
     * Returns position minus the alignment point, unless the item sits close enough to a known
     * edge; then that edge is aligned to the padding instead. Example: paddingStart 0, alignment
     * 500, minPosition 100 and position 300 give 300 - 100 = 200, which is within 500, so the
     * result is 100 rather than -200.
     */
    public final int getPositionDelta(int position) {
        int size = viewSize;
        int alignment = getAlignmentPosition();
        boolean clampStart = minPosition == Integer.MIN_VALUE;
        boolean clampEnd = maxPosition == Integer.MAX_VALUE;
        if (!clampStart) {
            boolean shouldClamp = !reversed ? (alignFlags & 1) != 0 : (alignFlags & 2) != 0;
            if (shouldClamp && (position - minPosition) <= (alignment - paddingStart)) {
                int delta = minPosition - paddingStart;
                if (!clampEnd) {
                    if (delta > alignedEnd) {
                        delta = alignedEnd;
                    }
                }
                return delta;
            }
        }
        if (!clampEnd) {
            boolean shouldClamp = !reversed ? (alignFlags & 2) != 0 : (alignFlags & 1) != 0;
            if (shouldClamp && (maxPosition - position) <= (size - alignment - paddingEnd)) {
                int delta = maxPosition - (size - paddingEnd);
                if (!clampStart) {
                    if (delta < alignedStart) {
                        delta = alignedStart;
                    }
                }
                return delta;
            }
        }
        return position - alignment;
    }

    /**
     * Stores the bounds and sets each limit. With the edge flag set, the limit puts that edge at
     * the padding; otherwise it aligns viewStart or viewEnd to the alignment point. Example:
     * paddings 0, viewSize 1000, minPosition 0 and maxPosition 400 give alignedStart 0 and
     * alignedEnd 400 - 1000 = -600.
     */
    public final void updateAlignment(int minPosition, int maxPosition, int viewStart, int viewEnd) {
        this.minPosition = minPosition;
        this.maxPosition = maxPosition;
        int fieldSpace = viewSize - paddingStart - paddingEnd;
        int alignment = getAlignmentPosition();
        boolean clampStart = this.minPosition == Integer.MIN_VALUE;
        boolean clampEnd = this.maxPosition == Integer.MAX_VALUE;
        if (!clampStart) {
            boolean useViewStart = !reversed ? (alignFlags & 1) != 0 : (alignFlags & 2) != 0;
            alignedStart = useViewStart ? (this.minPosition - paddingStart) : (viewStart - alignment);
        }
        if (!clampEnd) {
            boolean useViewEnd = !reversed ? (alignFlags & 2) != 0 : (alignFlags & 1) != 0;
            alignedEnd = useViewEnd ? (this.maxPosition - paddingStart - fieldSpace) : (viewEnd - alignment);
        }
        // With both bounds known, the limits are reconciled so that alignedStart never exceeds
        // alignedEnd; in the example above, alignedEnd rises from -600 to 0. Only one flag branch
        // runs, and bit 1 takes priority.
        if (!clampEnd && !clampStart) {
            if (!reversed) {
                if ((alignFlags & 1) != 0) {
                    if ((clampFlags & 1) != 0) {
                        alignedStart = Math.min(alignedStart, viewEnd - alignment);
                    }
                    alignedEnd = Math.max(alignedStart, alignedEnd);
                } else if ((alignFlags & 2) != 0) {
                    if ((clampFlags & 2) != 0) {
                        alignedEnd = Math.max(alignedEnd, viewStart - alignment);
                    }
                    alignedStart = Math.min(alignedStart, alignedEnd);
                }
            } else {
                if ((alignFlags & 1) != 0) {
                    if ((clampFlags & 1) != 0) {
                        alignedEnd = Math.max(alignedEnd, viewStart - alignment);
                    }
                    alignedStart = Math.min(alignedStart, alignedEnd);
                } else if ((alignFlags & 2) != 0) {
                    if ((clampFlags & 2) != 0) {
                        alignedStart = Math.min(alignedStart, viewEnd - alignment);
                    }
                    alignedEnd = Math.max(alignedStart, alignedEnd);
                }
            }
        }
    }

    @Override
    public final String toString() {
        return " min:" + minPosition + " " + alignedStart + " max:" + maxPosition + " " + alignedEnd;
    }
}
