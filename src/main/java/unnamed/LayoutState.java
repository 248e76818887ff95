/*
 * Mutable state for one layout pass. It holds item counts, flags for measuring, pre-layout and
 * animations, the current step bits, and anchor and scroll values. assertLayoutStep checks the
 * step against an allowed mask, getRemainingItemCount picks the count for the current phase, and
 * toString prints a subset of the fields.
 */
package unnamed;

public final class LayoutState {
    public boolean needsRemeasure;
    public boolean isMeasuring;
    public int itemCount;
    public int childCount;
    public int deletedInvisibleCount;
    public boolean inPreLayout;
    public boolean structureChanged;
    public long lastFrameTime;
    public boolean runSimpleAnimations;
    /**
     * Bit mask of the current layout step.
     */
    public int layoutState;
    public boolean runPredictiveAnimations;
    public int anchorIndex;
    public int anchorOffset;

    /**
     * Passes when any bit of layoutState matches a bit of the mask n. For example, layoutState 2
     * passes for n 3; for n 5 it throws with the message "...one of 101 but it is 10".
     */
    public final void assertLayoutStep(final int n) {
        if ((layoutState & n) == 0) {
            throw new IllegalStateException("Layout state should be one of " + Integer.toBinaryString(n) + " but it is " + Integer.toBinaryString(layoutState));
        }
    }

    // In pre-layout, items deleted while invisible are left out of the previous count
    public final int getRemainingItemCount() {
        int previousItemCount;
        if (inPreLayout) {
            // For example, previousItemCount 10 with deletedInvisibleCount 3 gives 7.
            previousItemCount = this.previousItemCount - deletedInvisibleCount;
        }
        else {
            previousItemCount = itemCount;
        }
        return previousItemCount;
    }

    @Override
    public final String toString() {
        // mData is always printed as the literal text null.
        return "State{mTargetPosition=" + targetPosition + ", mData=" + "null" + ", mItemCount=" + itemCount + ", mIsMeasuring=" + isMeasuring + ", mPreviousLayoutItemCount=" + previousItemCount + ", mDeletedInvisibleItemCountSincePreviousLayout=" + deletedInvisibleCount + ", mStructureChanged=" + structureChanged + ", mInPreLayout=" + inPreLayout + ", mRunSimpleAnimations=" + runSimpleAnimations + ", mRunPredictiveAnimations=" + runPredictiveAnimations + '}';
    }
    public int targetPosition;
    public int previousItemCount;
    public int scrollOffset;
}
