/*
 * Lets a caller ask whether a menu should be handled, and then mark it selected or not.
 */
package unnamed;

public interface SelectionCallback {
    boolean shouldHandle(androidx.appcompat.view.menu.MenuBuilder menuNavItem);

    void setSelectedState(androidx.appcompat.view.menu.MenuBuilder menuNavItem, boolean selected);
}
