package unnamed;

/**
 * Mutable point; both coordinates start at 0f until set.
 */
public final class Offset {
    public float x;
    public float y;
}
