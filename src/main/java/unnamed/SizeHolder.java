/*
 * Mutable holder for an integer width and a float scale.
 */
package unnamed;

public final class SizeHolder {
    public int width;
    public float scale;
}
