package unnamed;

/** Two nodes checked together, e.g. by ThemeProvider.accepts. */
public final class NodePair {
    public final Node first;
    public final Node second;

    public NodePair(Node first, Node second) {
        this.first = first;
        this.second = second;
    }
}
