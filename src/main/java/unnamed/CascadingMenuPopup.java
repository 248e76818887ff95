/*
 * Shows a menu and its submenus as a cascade of popups, one per open menu, with each submenu
 * placed beside its parent item's row. addMenu opens a menu at once if the cascade is showing, and
 * otherwise queues it in pendingMenus until show runs. show opens the queued menus and hooks
 * layout and attach listeners on the anchor. showingMenus holds the open menus in opening order:
 * entry 0 decides isShowing, and the last entry is the parent of the next submenu. onCloseMenu,
 * dismiss and onDismiss take entries down. When the last one goes, the listeners are detached and
 * the callback and dismiss listener are called.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.DropDownListView;

import com.drasatix.player.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public final class CascadingMenuPopup extends BaseMenuPopup implements View.OnKeyListener, PopupWindow.OnDismissListener {
    /**
     * Registered on the anchor's view tree observer in show, and removed in onCloseMenu once no
     * menu is left.
     */
    public final GlobalLayoutDispatcher globalLayoutListener = new GlobalLayoutDispatcher(3, this);
    /**
     * Handed to every popup that showMenu creates.
     */
    public final HoverDispatcher hoverListener = new HoverDispatcher(16, this);
    public final int mPopupStyleAttr;
    /**
     * Added to the shown anchor in show, and removed in onCloseMenu after the last menu closes.
     */
    public final AttachStateDispatcher attachStateListener = new AttachStateDispatcher(0, this);
    public PopupDismissListener dismissListener;
    public final int menuMaxWidth;
    public final Context context;
    /**
     * Open menus in the order they were shown: showMenu appends, onCloseMenu removes by position,
     * and dismiss walks the list backwards.
     */
    public final ArrayList showingMenus;
    public SelectionCallback mPresenterCallback;
    public final boolean alternativeMenuMode;
    public final Handler mItemCloseTransitionHandler;
    public int verticalOffset;
    public boolean hasVerticalOffset;
    /**
     * Side of the latest submenu. It is restored from the topmost remaining binding whenever a
     * menu closes.
     */
    public int lastPosition;
    public View anchorView;
    public View shownAnchorView;
    public ViewTreeObserver treeObserver;
    /**
     * Menus added while nothing is showing. show opens them in insertion order and then clears the
     * list.
     */
    public final ArrayList pendingMenus = new ArrayList<>();
    public boolean hasHorizontalOffset;
    /**
     * When true, onCloseMenu clears the exit transition and sets animation style 0 before
     * dismissing the popup.
     */
    public boolean closeImmediately;
    public int horizontalOffset;
    public boolean showTitle;
    public int mOverflowGravity;
    /**
     * Set by setForceShowIcon. showMenu reads it only while no menu is showing.
     */
    public boolean mCoverWindow;
    public int dropDownGravity;

    public CascadingMenuPopup(Context context, View anchorView, int popupStyleAttr, boolean alternativeMenuMode) {
        this.dropDownGravity = 0;
        this.mOverflowGravity = 0;
        this.context = context;
        this.anchorView = anchorView;
        mPopupStyleAttr = popupStyleAttr;
        this.alternativeMenuMode = alternativeMenuMode;
        mCoverWindow = false;
        // The starting side is 0 (left) when the anchor's layout direction is 1, and 1 (right)
        // otherwise. onCloseMenu resets it by the same rule when the last menu closes.
        lastPosition = anchorView.getLayoutDirection() != 1 ? 1 : 0;
        Resources resources = context.getResources();
        // The limit is half the screen width or the dimension resource, whichever is larger, so a
        // 1080 px wide screen gives at least 540.
        menuMaxWidth = Math.max(resources.getDisplayMetrics().widthPixels / 2, resources.getDimensionPixelSize(R.dimen.abc_config_prefDialogWidth));
        mItemCloseTransitionHandler = new Handler();
        showingMenus = new ArrayList<>();
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
    }

    @Override
    public final ListView getListView() {
        // Returns null when nothing is open; otherwise it returns the list of the binding that
        // LogUtils.getFromEnd takes from showingMenus.
        if (showingMenus.isEmpty()) {
            return null;
        }
        return ((ItemBinding) LogUtils.getFromEnd(showingMenus, 1)).view.al;
    }

    @Override
    public final void setCallback(SelectionCallback cb) {
        mPresenterCallback = cb;
    }

    @Override
    public final void setHorizontalOffset(int offset) {
        hasHorizontalOffset = true;
        horizontalOffset = offset;
    }

    /**
     * Opens one menu by building its adapter and popup, then looking for the row in the latest
     * open menu whose submenu is menu2. If that row is on screen, the popup is placed beside it;
     * otherwise the stored offsets and epicenter are used. Either way the new binding is appended
     * to showingMenus.
     */
    public final void showMenu(androidx.appcompat.view.menu.MenuBuilder menu2) {
        Context context = this.context;
        LayoutInflater inflater = LayoutInflater.from(context);
        MenuAdapter adapter = new MenuAdapter(menu2, inflater, alternativeMenuMode, R.layout.abc_cascading_menu_item_layout);
        // Icons are forced for the first menu when setForceShowIcon asked for them. Once menus are
        // showing, requiresIconSpacing decides, and in the remaining case the adapter keeps its
        // default.
        if (!this.isShowing() && this.mCoverWindow) {
            adapter.forceShowIcon = true;
        } else if (this.isShowing()) {
            adapter.forceShowIcon = BaseMenuPopup.requiresIconSpacing(menu2);
        }
        int width = BaseMenuPopup.measureMenuWidth(adapter, context, menuMaxWidth);
        androidx.appcompat.widget.bl menuPopup = new androidx.appcompat.widget.bl(context, null, mPopupStyleAttr);
        menuPopup.C0 = hoverListener;
        menuPopup.b1 = this;
        menuPopup.cI.setOnDismissListener(this);
        menuPopup.bl = anchorView;
        menuPopup.bO = this.mOverflowGravity;
        menuPopup.co = true;
        menuPopup.cI.setFocusable(true);
        menuPopup.cI.setInputMethodMode(2);
        menuPopup.bl(adapter);
        menuPopup.b1(width);
        menuPopup.bO = this.mOverflowGravity;
        ArrayList itemBindings = this.showingMenus;
        View parentView = null;
        ItemBinding parentBinding = null;
        // The most recently opened menu is taken as the parent, and its item whose submenu is
        // menu2 identifies the row to anchor to.
        if (itemBindings.size() > 0) {
            parentBinding = (ItemBinding) LogUtils.getFromEnd(itemBindings, 1);
            androidx.appcompat.view.menu.MenuBuilder menu = parentBinding.descriptor;
            int itemCount = menu.items.size();
            MenuItem menuItem = null;
            for (int menuItemsIndex = 0; menuItemsIndex < itemCount; menuItemsIndex++) {
                MenuItem item = menu.getItem(menuItemsIndex);
                if (item.hasSubMenu() && menu2 == item.getSubMenu()) {
                    menuItem = item;
                    break;
                }
            }
            if (menuItem != null) {
                DropDownListView dropDownListView = parentBinding.view.al;
                ListAdapter parentAdapter = dropDownListView.getAdapter();
                int headersCount = 0;
                MenuAdapter menuAdapter = null;
                // Once a header is added, the list's adapter is a HeaderViewListAdapter wrapping
                // the MenuAdapter. The header rows shift child positions, so they are counted.
                if (parentAdapter instanceof HeaderViewListAdapter) {
                    HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) parentAdapter;
                    headersCount = headerViewListAdapter.getHeadersCount();
                    menuAdapter = (MenuAdapter) headerViewListAdapter.getWrappedAdapter();
                } else {
                    menuAdapter = (MenuAdapter) parentAdapter;
                }
                int count = menuAdapter.getCount();
                int itemPosition = -1;
                for (int index = 0; index < count; index++) {
                    if (menuItem == menuAdapter.getItem(index)) {
                        itemPosition = index;
                        break;
                    }
                }
                if (itemPosition != -1) {
                    // Adapter position is mapped to an index among the visible rows. For example,
                    // item 5 with one header and first visible position 3 gives child 3. A row
                    // scrolled out of view leaves parentView null, and the popup falls back to
                    // offset placement.
                    int childIndex = (itemPosition + headersCount) - dropDownListView.getFirstVisiblePosition();
                    if (childIndex >= 0 && childIndex < dropDownListView.getChildCount()) {
                        parentView = dropDownListView.getChildAt(childIndex);
                    }
                }
            }
        }
        if (parentView != null) {
            // Touch modality is turned off through the cached reflective method on API 28 and
            // below, and through PopupCompat above that. An exception from the reflective call is
            // ignored.
            if (Build.VERSION.SDK_INT <= 28) {
                Method method = androidx.appcompat.widget.bl.CO;
                if (method != null) {
                    try {
                        method.invoke(menuPopup.cI, Boolean.FALSE);
                    } catch (Exception e) {
                    }
                }
            } else {
                PopupCompat.setTouchModal(menuPopup.cI, false);
            }
            PopupTransitions.setEnterTransition(menuPopup.cI, null);
            View parentListView = ((ItemBinding) itemBindings.get(itemBindings.size() - 1)).view.al;
            int[] location = new int[2];
            parentListView.getLocationOnScreen(location);
            Rect windowRect = new Rect();
            // Relies on shownAnchorView, which show assigns.
            shownAnchorView.getWindowVisibleDisplayFrame(windowRect);
            // 1 = Untermenü rechts vom übergeordneten Menü, 0 = links
            int nextPosition;
            // The side is kept if the submenu fits there, otherwise it flips. For example, when
            // going right with the parent list at x=100 and 300 wide, a 400 px submenu and a
            // window right edge of 720, the total is 800 > 720, so it opens left.
            if (lastPosition == 1) {
                if (parentListView.getWidth() + location[0] + width > windowRect.right) nextPosition = 0;
                else nextPosition = 1;
            } else {
                if (location[0] - width >= 0) nextPosition = 0;
                else nextPosition = 1;
            }
            boolean showOnRight = nextPosition == 1;
            lastPosition = nextPosition;
            menuPopup.bl = parentView;
            int horiPos;
            // The offset is relative to the parent row. With gravity bits 5 set, right uses +width
            // and left uses -rowWidth. Otherwise right uses +rowWidth and left uses -width, which
            // is -400 for a 400 px submenu.
            if ((this.mOverflowGravity & 5) == 5) {
                if (showOnRight) horiPos = width;
                else horiPos = 0 - parentView.getWidth();
            } else {
                if (showOnRight) {
                    horiPos = parentView.getWidth();
                } else {
                    horiPos = 0 - width;
                }
            }
            menuPopup.AO = horiPos;
            menuPopup.b0 = true;
            menuPopup.A1 = true;
            menuPopup.b0(0);
        } else {
            // Offsets apply only if their setters were called. The epicenter is copied, so later
            // changes to epicenterBounds do not reach this popup.
            if (hasHorizontalOffset) {
                menuPopup.AO = horizontalOffset;
            }
            if (hasVerticalOffset) {
                menuPopup.b0(verticalOffset);
            }
            Rect epicenter = this.epicenterBounds;
            menuPopup.cO = epicenter != null ? new Rect(epicenter) : null;
        }
        // The chosen side is stored in the binding, so onCloseMenu can restore lastPosition from
        // the menu beneath.
        itemBindings.add(new ItemBinding(menuPopup, menu2, lastPosition));
        menuPopup.a1();
        DropDownListView ddlv = menuPopup.al;
        // Every popup's list sends its keys to onKey, whose dismiss closes all open popups.
        ddlv.setOnKeyListener(this);
        // Only the root menu gets a title header, and only when showTitle is set and a title
        // exists. The header row is disabled and added as not selectable.
        if (parentBinding == null && showTitle && menu2.headerTitle != null) {
            FrameLayout fl = (FrameLayout) inflater.inflate(R.layout.abc_popup_menu_header_item_layout, ddlv, false);
            TextView textView = (TextView) fl.findViewById(android.R.id.title);
            fl.setEnabled(false);
            textView.setText(menu2.headerTitle);
            ddlv.addHeaderView(fl, null, false);
            menuPopup.a1();
        }
    }

    @Override
    public final void setVerticalOffset(int v) {
        hasVerticalOffset = true;
        verticalOffset = v;
    }

    @Override
    public final void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = (PopupDismissListener) listener;
    }

    @Override
    public final void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public final void onCloseMenu(androidx.appcompat.view.menu.MenuBuilder menu2, boolean allMenusAreClosing) {
        int count = this.showingMenus.size();
        int index = 0;
        while (true) {
            if (index >= count) {
                index = -1;
                break;
            } else if (menu2 == ((ItemBinding) this.showingMenus.get(index)).descriptor) {
                break;
            } else {
                index++;
            }
        }
        if (index < 0) {
            return;
        }
        // The menu opened right after this one has setHighlighted(false) called on it before the
        // entry is removed.
        int nextIndex = index + 1;
        if (nextIndex < this.showingMenus.size()) {
            ((ItemBinding) this.showingMenus.get(nextIndex)).descriptor.setHighlighted(false);
        }
        ItemBinding itemBinding = (ItemBinding) this.showingMenus.remove(index);
        itemBinding.descriptor.setPresenter(this);
        if (this.closeImmediately) {
            PopupTransitions.setExitTransition(itemBinding.view.cI, null);
            itemBinding.view.cI.setAnimationStyle(0);
        }
        itemBinding.view.dismiss();
        int size2 = this.showingMenus.size();
        // lastPosition follows the now-topmost binding, so the next submenu chooses its side from
        // there.
        if (size2 > 0) {
            lastPosition = ((ItemBinding) this.showingMenus.get(size2 - 1)).position;
        } else {
            lastPosition = anchorView.getLayoutDirection() == 1 ? 0 : 1;
        }
        // When the last menu is gone, this dismisses any remaining popups, calls the callback with
        // true, and removes the layout listener only if the observer is still alive. It then drops
        // the attach listener and calls the dismiss listener.
        if (size2 == 0) {
            dismiss();
            SelectionCallback cb = this.mPresenterCallback;
            if (cb != null) {
                cb.setSelectedState(menu2, true);
            }
            ViewTreeObserver viewTreeObserver = this.treeObserver;
            if (viewTreeObserver != null) {
                if (viewTreeObserver.isAlive()) {
                    this.treeObserver.removeGlobalOnLayoutListener(this.globalLayoutListener);
                }
                this.treeObserver = null;
            }
            this.shownAnchorView.removeOnAttachStateChangeListener(this.attachStateListener);
            this.dismissListener.onDismiss();
        } else if (allMenusAreClosing) {
            ((ItemBinding) this.showingMenus.get(0)).descriptor.setHighlighted(false);
        }
    }

    @Override
    public final void show() {
        // A repeated call while showing does nothing, so queued menus open only on the first show.
        if (isShowing()) {
            return;
        }
        ArrayList pendingMenus = this.pendingMenus;
        Iterator menuIterator = pendingMenus.iterator();
        while (menuIterator.hasNext()) {
            androidx.appcompat.view.menu.MenuBuilder menu2 = (androidx.appcompat.view.menu.MenuBuilder) menuIterator.next();
            showMenu(menu2);
        }
        pendingMenus.clear();
        View anchor = anchorView;
        shownAnchorView = anchor;
        if (anchor != null) {
            // The layout listener is added only when no observer is stored yet, which prevents a
            // second registration. The stored observer is refreshed either way.
            boolean addListener = treeObserver == null;
            ViewTreeObserver observer = anchor.getViewTreeObserver();
            treeObserver = observer;
            if (addListener) {
                observer.addOnGlobalLayoutListener(globalLayoutListener);
            }
            shownAnchorView.addOnAttachStateChangeListener(attachStateListener);
        }
    }

    @Override
    public final boolean onSubMenuSelected(SubMenu2 subMenu) {
        // A submenu that is already open only gets focus on its list.
        Iterator popupIterator = showingMenus.iterator();
        while (popupIterator.hasNext()) {
            ItemBinding itemBinding = (ItemBinding) popupIterator.next();
            if (subMenu == itemBinding.descriptor) {
                itemBinding.view.al.requestFocus();
                return true;
            }
        }
        // A submenu without visible items is not opened, and the method returns false.
        if (subMenu.hasVisibleItems()) {
            addMenu(subMenu);
            SelectionCallback cb = mPresenterCallback;
            if (cb != null) {
                cb.shouldHandle(subMenu);
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean isShowing() {
        // Visibility is judged by the first popup alone.
        if (showingMenus.size() > 0 && ((ItemBinding) showingMenus.get(0)).view.cI.isShowing()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final void updateAdapters(boolean cleared) {
        // Each adapter is unwrapped from HeaderViewListAdapter if a title header was added, then
        // notified that its data changed.
        Iterator popupIterator = showingMenus.iterator();
        while (popupIterator.hasNext()) {
            ItemBinding itemBinding = (ItemBinding) popupIterator.next();
            ListAdapter adapter = itemBinding.view.al.getAdapter();
            ((adapter instanceof HeaderViewListAdapter ? (MenuAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter() : (MenuAdapter) adapter)).notifyDataSetChanged();
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        return null;
    }

    @Override
    public final void setGravity(int gravity) {
        // The relative gravity is resolved against the anchor's layout direction into
        // mOverflowGravity, which showMenu reads. Nothing is recomputed when the value is
        // unchanged.
        if (dropDownGravity != gravity) {
            dropDownGravity = gravity;
            mOverflowGravity = Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection());
        }
    }

    @Override
    public final void setAnchorView(View anchor) {
        if (anchorView != anchor) {
            anchorView = anchor;
            // A new anchor re-resolves the stored gravity against its own layout direction.
            mOverflowGravity = Gravity.getAbsoluteGravity(dropDownGravity, anchor.getLayoutDirection());
        }
    }

    @Override
    public final void addMenu(androidx.appcompat.view.menu.MenuBuilder menu) {
        // The presenter is registered with the menu before the menu is shown or queued.
        menu.addMenuPresenter(this, context);
        if (isShowing()) {
            showMenu(menu);
        } else {
            pendingMenus.add(menu);
        }
    }

    @Override
    public final void setForceShowIcon(boolean forceShow) {
        mCoverWindow = forceShow;
    }

    @Override
    public final void dismiss() {
        ArrayList itemBindings = showingMenus;
        int size = itemBindings.size();
        if (size > 0) {
            // Popups are dismissed from a copy, deepest first, so changes to showingMenus during
            // dismissal do not disturb the loop. Popups already hidden are skipped.
            ItemBinding[] itemBindingArr = (ItemBinding[]) itemBindings.toArray(new ItemBinding[size]);
            for (int i = size - 1; i >= 0; i--) {
                ItemBinding itemBinding = itemBindingArr[i];
                if (itemBinding.view.cI.isShowing()) {
                    itemBinding.view.dismiss();
                }
            }
        }
    }

    @Override
    public final void onDismiss() {
        // Finds the first binding whose popup is no longer showing and calls setHighlighted(false)
        // on its menu. If every popup is still showing, nothing happens.
        ArrayList itemBindings = showingMenus;
        int size = itemBindings.size();
        int i = 0;
        ItemBinding closedBinding;
        while (true) {
            if (i >= size) {
                closedBinding = null;
                break;
            }
            closedBinding = (ItemBinding) itemBindings.get(i);
            if (!closedBinding.view.cI.isShowing()) {
                break;
            }
            i++;
        }
        if (closedBinding != null) {
            closedBinding.descriptor.setHighlighted(false);
        }
    }

    /**
     * Only action 1 with key 82 is consumed. Every other key returns false, so the list handles it
     * normally.
     */
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Menütaste (82) schließt das Menü.
        if (event.getAction() == 1 && keyCode == 82 /* KeyEvent.KEYCODE_MENU */) {
            dismiss();
            return true;
        }
        return false;
    }
}
