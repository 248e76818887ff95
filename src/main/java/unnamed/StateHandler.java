/*
 * Declares hooks for a component bound to a MenuBuilder: attaching with a Context, checks on
 * MenuItemImpl and NestedMenu items, listener registration, active and enabled flags, Parcelable
 * state save and restore, and an id.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

public interface StateHandler {
    boolean canHandle(androidx.appcompat.view.menu.MenuItemImpl bookmark);

    void attach(Context context, androidx.appcompat.view.menu.MenuBuilder menu);

    boolean canRemove(androidx.appcompat.view.menu.MenuItemImpl bookmark);

    void restoreState(Parcelable parcelable);

    void addListener(SelectionCallback listener);

    void setActive(androidx.appcompat.view.menu.MenuBuilder menu, boolean selected);

    boolean accept(NestedMenu bookmark);

    boolean isEmpty();

    void setEnabled(boolean enabled);

    Parcelable saveState();

    int getId();
}
