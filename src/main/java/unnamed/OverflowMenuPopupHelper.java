/*
 * Popup helper for an ActionMenuPresenter that shows either a submenu opened from a menu item
 * (first constructor, mode 0) or the overflow menu (second constructor, mode 1). Both constructors
 * take the presenter's callback as the menu callback and add it to the popup if one already
 * exists. dismiss() branches on mode so the presenter drops the right popup. A submenu clears
 * mActionButtonPopup and mOpenSubMenuId. The overflow closes the whole menu and clears
 * mOverflowPopup. Both cases then run the base dismissal.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.ActionMenuPresenter;

import com.drasatix.player.R;

public final class OverflowMenuPopupHelper extends MenuPopupHelper {
    // 0: popup of an action button submenu, 1: overflow menu popup
    public final int mode;
    public final ActionMenuPresenter menuView;

    public OverflowMenuPopupHelper(ActionMenuPresenter presenter, Context context, NestedMenu subMenu, View view) {
        super(R.attr.actionOverflowMenuStyle, subMenu, context, view, false);
        this.mode = 0;
        this.menuView = presenter;
        // Submenus not shown as action buttons are anchored to the overflow button or the menu view
        if (!subMenu.item.isActionButton()) {
            View overflowButton = presenter.mOverflowButton;
            this.anchorView = overflowButton == null ? (View) presenter.mMenuView : overflowButton;
        }
        // The cast throws ClassCastException if the presenter's callback is of another type.
        CacheWrapper stateListener = (CacheWrapper) presenter.mPopupPresenterCallback;
        this.menuCallback = stateListener;
        StateHandler statePopupHelper = this.popup;
        // The popup may not exist yet, so the listener is added only to one that does.
        if (statePopupHelper != null) {
            statePopupHelper.addListener(stateListener);
        }
    }

    @Override
    public final void dismiss() {
        switch (this.mode) {
            case 0:
                ActionMenuPresenter presenter = this.menuView;
                presenter.mActionButtonPopup = null;
                presenter.mOpenSubMenuId = 0;
                super.dismiss();
                return;
            default:
                ActionMenuPresenter menuPresenter = this.menuView;
                androidx.appcompat.view.menu.MenuBuilder m = menuPresenter.mMenu;
                if (m != null) {
                    // close(true) closes the menu together with all its submenus before the
                    // overflow reference is dropped.
                    m.close(true);
                }
                menuPresenter.mOverflowPopup = null;
                super.dismiss();
                return;
        }
    }

    public OverflowMenuPopupHelper(ActionMenuPresenter presenter, Context context, androidx.appcompat.view.menu.MenuBuilder menu, View view) {
        super(R.attr.actionOverflowMenuStyle, menu, context, view, true);
        this.mode = 1;
        this.menuView = presenter;
        this.gravity = 8388613;
        CacheWrapper stateListener = (CacheWrapper) presenter.mPopupPresenterCallback;
        this.menuCallback = stateListener;
        StateHandler statePopupHelper = this.popup;
        if (statePopupHelper != null) {
            statePopupHelper.addListener(stateListener);
        }
    }
}
