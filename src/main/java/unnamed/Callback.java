/*
 * Receives a menu and one of its items when work on that item starts, and again when it finishes.
 */
package unnamed;

public interface Callback {
    void onStarted(androidx.appcompat.view.menu.MenuBuilder menu, androidx.appcompat.view.menu.MenuItemImpl menuItemData);

    void onFinished(androidx.appcompat.view.menu.MenuBuilder menu, androidx.appcompat.view.menu.MenuItemImpl menuItemData);
}
