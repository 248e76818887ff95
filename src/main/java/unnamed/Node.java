package unnamed;

/** An element that a NodePair holds; a SizedNode also tells its size. */
public interface Node {
}
