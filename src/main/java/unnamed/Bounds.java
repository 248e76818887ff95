/*
 * Mutable holder for the four edge coordinates of a rectangle.
 */
package unnamed;

public final class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
