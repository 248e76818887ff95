package unnamed;

/**
 * Lets a caller decide whether it handles an item and set that item's selected state.
 */
public interface SelectionCallback {
    boolean shouldHandle(Menu2 menuNavItem);

    void setSelectedState(Menu2 menuNavItem, boolean selected);
}
