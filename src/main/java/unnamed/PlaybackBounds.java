/*
 * Carries eight values that the constructor stores as given, unchecked: the left, top, right and
 * bottom edges, then the clip flag, corner radius, alpha and scale.
 */
package unnamed;

/**
 * Unveränderliche Rechteck-Grenzen und Darstellungswerte.
 */
public final class PlaybackBounds {
    public final float leftBound;
    public final float topBound;
    public final float rightBound;
    public final float bottomBound;
    public final boolean clipped;
    public final float cornerRadius;
    public final float alpha;
    public final float scale;

    /**
     * Seven of the parameters are floats, so swapped arguments still compile; keep call sites in
     * this order.
     */
    public PlaybackBounds(float leftBound, float topBound, float rightBound, float bottomBound,
                   boolean clipped, float cornerRadius, float alpha, float scale) {
        this.leftBound    = leftBound;
        this.topBound     = topBound;
        this.rightBound   = rightBound;
        this.bottomBound  = bottomBound;
        this.clipped      = clipped;
        this.cornerRadius = cornerRadius;
        this.alpha        = alpha;
        this.scale        = scale;
    }
}
