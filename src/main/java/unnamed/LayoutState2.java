/*
 * Plain mutable holder for layout progress values. toString reports six of them and leaves out
 * infinite, reversed and valid.
 */
package unnamed;

public final class LayoutState2 {
    public int available;
    public int currentPosition;
    public int endLine;
    public boolean infinite;
    public int itemDirection;
    public int layoutDirection;
    public boolean reversed;
    public int startLine;
    public boolean valid;

    @Override // java.lang.Object
    public final String toString() {
        return "LayoutState{mAvailable=" + available + ", mCurrentPosition=" + currentPosition + ", mItemDirection="
                + itemDirection + ", mLayoutDirection=" + layoutDirection + ", mStartLine=" + startLine
                + ", mEndLine=" + endLine + "}";
    }
}
