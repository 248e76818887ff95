/*
 * Lets callers read and replace a Result held by the implementing object.
 */
package unnamed;

public interface MenuItemDataHolder {
    Result getItemData();

    void setItemData(Result itemData);
}
