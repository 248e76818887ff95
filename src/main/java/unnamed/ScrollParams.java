/*
 * Mutable holder for easing type, start and end scale and frame count; every field starts at zero.
 */
package unnamed;

public final class ScrollParams {
    public int easingType;
    public float scaleStart;
    public float scaleEnd;
    public int frameCount;
    
    public ScrollParams() {
    }
}
