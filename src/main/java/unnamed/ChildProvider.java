package unnamed;

/**
 * A tree node whose children can also be fetched by index.
 */
public interface ChildProvider extends TreeNode {
    TreeNode childAt(int index);
}
