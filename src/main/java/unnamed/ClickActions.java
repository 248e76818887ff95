/*
 * A single click listener whose behavior is chosen by actionId, with target cast to the type that
 * case expects, so a mismatched pair fails with ClassCastException on the first click. Ids 0 to 5
 * cover an action-mode bridge, alert buttons, a list mode toggle, navigation bar items, navigation
 * menu items and a search bar. Any other id collapses a toolbar's expanded action view. Cases 3
 * and 4 also cast the clicked view, so they must be attached to the matching item view type.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.leanback.widget.SearchBar;

import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

public final class ClickActions implements View.OnClickListener {
    /**
     * Fixed at construction; selects the case taken on every click.
     */
    public final int actionId;
    public final Object target;

    public ClickActions(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                ((ActionModeBridge) target).finish();
                return;
            case 1:
                MenuMessages alert = (MenuMessages) target;
                Message source;

                // Message.obtain(source) sends a copy, so the stored button message can be sent
                // again on later clicks; a button with no message sends nothing here.
                Message msg = null;
                if (view == alert.positiveButton && (source = alert.positiveMessage) != null) {
                    msg = Message.obtain(source);
                } else if (view == alert.negativeButton && (source = alert.negativeMessage) != null) {
                    msg = Message.obtain(source);
                } else if (view == alert.neutralButton && (source = alert.neutralMessage) != null) {
                    msg = Message.obtain(source);
                }

                if (msg != null) {
                    msg.sendToTarget();
                }

                // Runs after every click, even one on a view matching no button: it sends what 1
                // with the dialog as obj to the alert's handler.
                alert.handler.obtainMessage(1, alert.dialog).sendToTarget();
                return;
            case 2:
                ListConfig config = (ListConfig) target;
                int mode = config.mode;
                // Swaps the two modes, e.g. 2 becomes 1; any other mode is left unchanged.
                if (mode == 2) {
                    config.setMode(1);
                } else if (mode == 1) {
                    config.setMode(2);
                }
                return;
            case 3:
                NavigationBarItemView item = (NavigationBarItemView) view;
                androidx.appcompat.view.menu.MenuItemImpl itemData = item.getItemData();
                NavigationBarMenuView menuView = (NavigationBarMenuView) target;
                // If performItemAction reports the click as handled, the checked state is left
                // alone; only an unhandled click checks the item.
                if (menuView.menu.performItemAction(itemData, menuView.presenter, 0)) {
                    return;
                }
                itemData.setChecked(true);
                return;
            case 4:
                NavigationMenuItemView navItem = (NavigationMenuItemView) view;
                NavigationMenuPresenter presenter = (NavigationMenuPresenter) target;
                boolean checkStateChanged = true;

                // updateSuspended is set before the action and cleared after it, so it brackets
                // any adapter updates the action causes; the adapter is read again afterwards.
                NavigationMenuState state = presenter.adapter;
                if (state != null) {
                    state.updateSuspended = true;
                }

                androidx.appcompat.view.menu.MenuItemImpl item2 = navItem.getItemData();
                boolean handled = presenter.menu.performItemAction(item2, presenter, 0);

                // The menu view is refreshed only when a non-null, checkable item's action was
                // handled and the adapter marked it checked.
                if (item2 != null && item2.isCheckable() && handled) {
                    presenter.adapter.setCheckedItem(item2);
                } else {
                    checkStateChanged = false;
                }

                NavigationMenuState stateAfter = presenter.adapter;
                if (stateAfter != null) {
                    stateAfter.updateSuspended = false;
                }

                if (checkStateChanged) {
                    presenter.updateMenuView(false);
                    return;
                }
                return;
            case 5:
                SearchBar searchBar = (SearchBar) target;
                if (searchBar.B1) {
                    searchBar.aO();
                    return;
                } else {
                    searchBar.a0();
                    return;
                }
            default:
                // With no expanded menu presenter or no expanded item, the click does nothing.
                ActionMenuHolder holder = ((Toolbar) target).mExpandedMenuPresenter;
                androidx.appcompat.view.menu.MenuItemImpl expandedItem = holder == null ? null : holder.currentExpandedItem;
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                    return;
                }
                return;
        }
    }
}
