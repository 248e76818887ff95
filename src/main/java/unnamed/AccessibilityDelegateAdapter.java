/*
 * Serves as one accessibility delegate class that runs in one of two modes, fixed by the
 * constructor used. The shared fields hold different types in each mode. In mode 0, `delegates` is
 * a DrawerLayout and `target` is a scratch Rect. In mode 1, `delegates` is a WeakHashMap from View
 * to delegate and `target` is the RecyclerView delegate. Each override switches on `mode`: mode 1
 * mostly looks up a delegate registered for the view and falls back to base or platform behavior,
 * while mode 0 adjusts the drawer's events and node info.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

// Mode 0 serves a DrawerLayout; mode 1 forwards to per-view delegates of a RecyclerView's items.
public final class AccessibilityDelegateAdapter extends AccessibilityDelegateBase {
    /**
     * Every override branches on this value. In most methods the default branch is the map-lookup
     * path, so any value other than 0 behaves like mode 1 there.
     */
    public final int mode;
    /**
     * The casts in each method assume that the field's type matches `mode`. With a WeakHashMap, an
     * entry can drop out once its view key is no longer strongly reachable, and after that the
     * view gets the fallback behavior.
     */
    public final Object delegates;
    /**
     * In mode 1, the RecyclerView held here decides whether actions and node info are routed
     * through its layout manager.
     */
    public final Object target;

    public AccessibilityDelegateAdapter(DrawerLayout drawerLayout) {
        this.mode = 0;
        this.delegates = drawerLayout;
        // The same Rect is reused on every node-info call to carry bounds from the copied node to
        // the real one.
        this.target = new Rect();
    }

    public AccessibilityDelegateAdapter(RecyclerViewAccessibilityDelegate recyclerViewAccessibilityDelegate) {
        this.mode = 1;
        this.delegates = new WeakHashMap();
        this.target = recyclerViewAccessibilityDelegate;
    }

    /**
     * In mode 0, a type-32 event (TYPE_WINDOW_STATE_CHANGED) is consumed: the method returns true
     * without calling the platform delegate, so the drawer's children never populate it. Other
     * event types go to the platform delegate unchanged.
     */
    @Override
    public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            default:
                AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) ((WeakHashMap) this.delegates).get(view);
                return delegate != null ? delegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent) : this.platformDelegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
            case 0:
                if (accessibilityEvent.getEventType() == 32) {
                    accessibilityEvent.getText();
                    DrawerLayout drawerLayout = (DrawerLayout) this.delegates;
                    View drawerView = drawerLayout.A0();
                    if (drawerView != null) {
                        drawerLayout.getClass();
                        WeakHashMap weakHashMap = ViewCompatHelper.viewCache;
                        Gravity.getAbsoluteGravity(drawerLayout.Ao(drawerView), drawerLayout.getLayoutDirection());
                    }
                    return true;
                }
                return this.platformDelegate.dispatchPopulateAccessibilityEvent(view, accessibilityEvent);
        }
    }

    /**
     * Only mode 1 consults the per-view map here. Mode 0, and any other mode value, take the base
     * provider.
     */
    @Override
    public NodeProviderWrapper getAccessibilityNodeProvider(View view) {
        int i = this.mode;
        AccessibilityDelegateBase delegate;
        switch (i) {
            case 1:
                delegate = (AccessibilityDelegateBase) ((WeakHashMap) this.delegates).get(view);
                return delegate != null ? delegate.getAccessibilityNodeProvider(view) : super.getAccessibilityNodeProvider(view);
            default:
                return super.getAccessibilityNodeProvider(view);
        }
    }

    /**
     * In mode 0 this only calls the base method. Other modes prefer a delegate registered for the
     * view.
     */
    @Override
    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            default:
                AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) ((WeakHashMap) this.delegates).get(view);
                if (delegate != null) {
                    delegate.onPopulateAccessibilityEvent(view, accessibilityEvent);
                    return;
                } else {
                    super.onPopulateAccessibilityEvent(view, accessibilityEvent);
                    return;
                }
            case 0:
                super.onPopulateAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    /**
     * In mode 1 the lookup is keyed by the parent ViewGroup, not by the child that sent the event.
     */
    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            default:
                AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) ((WeakHashMap) this.delegates).get(viewGroup);
                return delegate != null ? delegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent) : this.platformDelegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
            case 0:
                // The child's event is dropped (false) only when `DrawerLayout.CI` is false and
                // `AI(view)` also returns false. Otherwise the platform delegate decides.
                if (!DrawerLayout.CI && !DrawerLayout.AI(view)) {
                    return false;
                }
                return this.platformDelegate.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
        }
    }

    /**
     * This override only changes mode 1, and only when `d1()` is false and a layout manager
     * exists. In that case a registered delegate, or else the base method, handles the action. If
     * neither handles it, the result is false and the base method is not tried a second time. If
     * `d1()` is true or there is no layout manager, the base method runs once.
     */
    @Override
    public boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        switch (this.mode) {
            default:
                return super.performAccessibilityAction(view, action, bundle);
            case 1:
                RecyclerViewAccessibilityDelegate recyclerViewAccessibilityDelegate = (RecyclerViewAccessibilityDelegate) this.target;
                if (!recyclerViewAccessibilityDelegate.recyclerView.d1()) {
                    RecyclerView recyclerView = recyclerViewAccessibilityDelegate.recyclerView;
                    if (recyclerView.getLayoutManager() != null) {
                        AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) ((WeakHashMap) this.delegates).get(view);
                        boolean handled = delegate != null ? delegate.performAccessibilityAction(view, action, bundle) : super.performAccessibilityAction(view, action, bundle);
                        if (handled) {
                            return handled;
                        }
                        androidx.recyclerview.widget.b0 recycler = recyclerView.getLayoutManager().aO.al_2;
                        return false;
                    }
                }
                return super.performAccessibilityAction(view, action, bundle);
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        View.AccessibilityDelegate accessibilityDelegate = this.platformDelegate;
        switch (this.mode) {
            default:
                // The layout manager fills the node first through `El`, and the per-view delegate
                // or the platform delegate then adds to that same node. Without a layout manager,
                // or when `d1()` is true, only the platform delegate fills it.
                RecyclerViewAccessibilityDelegate recyclerDelegate = (RecyclerViewAccessibilityDelegate) this.target;
                RecyclerView recyclerView = recyclerDelegate.recyclerView;
                if (!recyclerView.d1() && recyclerView.getLayoutManager() != null) {
                    recyclerView.getLayoutManager().El(view, nodeInfo);
                    AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) ((WeakHashMap) this.delegates).get(view);
                    if (delegate != null) {
                        delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                        return;
                    } else {
                        accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
                        return;
                    }
                }
                accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
                return;
            case 0:
                Rect rect = (Rect) this.target;
                // When `CI` is true, the platform delegate fills the real node directly. When it
                // is false, the platform fills a separate copy, and only the fields copied below,
                // plus the filtered children, reach the real node.
                boolean canHideDescendants = DrawerLayout.CI;
                AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
                if (canHideDescendants) {
                    accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                } else {
                    AccessibilityNodeInfo obtain = AccessibilityNodeInfo.obtain(accessibilityNodeInfo);
                    accessibilityDelegate.onInitializeAccessibilityNodeInfo(view, obtain);
                    nodeInfo.parentVirtualId = -1;
                    accessibilityNodeInfo.setSource(view);
                    WeakHashMap weakHashMap = ViewCompatHelper.viewCache;
                    ViewParent parentForAccessibility = view.getParentForAccessibility();
                    if (parentForAccessibility instanceof View) {
                        accessibilityNodeInfo.setParent((View) parentForAccessibility);
                    }
                    obtain.getBoundsInScreen(rect);
                    accessibilityNodeInfo.setBoundsInScreen(rect);
                    accessibilityNodeInfo.setVisibleToUser(obtain.isVisibleToUser());
                    accessibilityNodeInfo.setPackageName(obtain.getPackageName());
                    nodeInfo.setClassName(obtain.getClassName());
                    accessibilityNodeInfo.setContentDescription(obtain.getContentDescription());
                    accessibilityNodeInfo.setEnabled(obtain.isEnabled());
                    accessibilityNodeInfo.setFocused(obtain.isFocused());
                    accessibilityNodeInfo.setAccessibilityFocused(obtain.isAccessibilityFocused());
                    accessibilityNodeInfo.setSelected(obtain.isSelected());
                    nodeInfo.addAction(obtain.getActions());
                    // On this path the view must be a ViewGroup, or the cast throws
                    // ClassCastException.
                    ViewGroup viewGroup = (ViewGroup) view;
                    int childCount = viewGroup.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = viewGroup.getChildAt(i);
                        // A child is exposed only when `AI` returns true for it. For example, with
                        // three children where only the second passes, the node gets one child.
                        if (DrawerLayout.AI(childAt)) {
                            accessibilityNodeInfo.addChild(childAt);
                        }
                    }
                }
                // This runs on both paths and overrides any class name set above.
                nodeInfo.setClassName("androidx.drawerlayout.widget.DrawerLayout");
                accessibilityNodeInfo.setFocusable(false);
                accessibilityNodeInfo.setFocused(false);
                // The focus actions are removed after `addAction(obtain.getActions())`, so actions
                // copied from the platform node cannot bring them back. This keeps the drawer from
                // being offered as focusable.
                accessibilityNodeInfo.removeAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionWrapper.ACTION_FOCUS.action);
                accessibilityNodeInfo.removeAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionWrapper.ACTION_CLEAR_FOCUS.action);
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            default:
                AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) ((WeakHashMap) this.delegates).get(view);
                if (delegate != null) {
                    delegate.onInitializeAccessibilityEvent(view, accessibilityEvent);
                    return;
                } else {
                    super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                    return;
                }
            case 0:
                // The class name is set after the base call so that the base call cannot overwrite
                // it.
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                accessibilityEvent.setClassName("androidx.drawerlayout.widget.DrawerLayout");
                return;
        }
    }

    @Override
    public void sendAccessibilityEvent(View view, int eventType) {
        switch (this.mode) {
            default:
                AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) ((WeakHashMap) this.delegates).get(view);
                if (delegate != null) {
                    delegate.sendAccessibilityEvent(view, eventType);
                    return;
                } else {
                    super.sendAccessibilityEvent(view, eventType);
                    return;
                }
            case 0:
                super.sendAccessibilityEvent(view, eventType);
                return;
        }
    }

    @Override
    public void sendAccessibilityEventUnchecked(View view, AccessibilityEvent accessibilityEvent) {
        switch (this.mode) {
            default:
                AccessibilityDelegateBase delegate = (AccessibilityDelegateBase) ((WeakHashMap) this.delegates).get(view);
                if (delegate != null) {
                    delegate.sendAccessibilityEventUnchecked(view, accessibilityEvent);
                    return;
                } else {
                    super.sendAccessibilityEventUnchecked(view, accessibilityEvent);
                    return;
                }
            case 0:
                super.sendAccessibilityEventUnchecked(view, accessibilityEvent);
                return;
        }
    }
}
