package unnamed;

/**
 * Receives a start notice and a finish notice for one item of a given menu.
 */
public interface Callback {
    void onStarted(Menu2 menu, MenuItemData menuItemData);

    void onFinished(Menu2 menu, MenuItemData menuItemData);
}
