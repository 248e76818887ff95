package unnamed;

/** A Node with a known size (Integer.MAX_VALUE-like "unbounded" is a plain Node). */
public class SizedNode implements Node {
    public final int size;

    public SizedNode(int size) {
        this.size = size;
    }
}
