/*
 * Adapts a TouchExplorationHelper to NodeProvider: node creation, focus lookup and action dispatch
 * all go through the helper. Its accessibilityFocusedId and keyboardFocusedId use
 * Integer.MIN_VALUE to mean that no virtual child holds that focus. Virtual id -1 stands for the
 * host view itself, and its actions go straight to View.performAccessibilityAction.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.WeakHashMap;

public final class VirtualNodeAccessibilityHelper extends NodeProvider {
    public final TouchExplorationHelper helper;

    public VirtualNodeAccessibilityHelper(final TouchExplorationHelper touchHelper) {
        super(6);
        this.helper = touchHelper;
    }

    @Override
    public final boolean performAction(final int n, final int n2, final Bundle bundle) {
        final TouchExplorationHelper helper = this.helper;
        final View host = helper.host;
        boolean b;
        // Action codes are the AccessibilityNodeInfo constants: 1 for focus, 2 for clear focus, 64
        // for accessibility focus and 128 for clear accessibility focus. Any other action goes to
        // performVirtualAction.
        if (n != -1) {
            if (n2 != 1) {
                if (n2 != 2) {
                    if (n2 != 64) {
                        if (n2 != 128) {
                            return helper.performVirtualAction(n, n2, bundle);
                        }
                        // Clearing succeeds only for the child that currently holds accessibility
                        // focus. The host is then redrawn and 65536,
                        // TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED, is sent.
                        if (helper.accessibilityFocusedId == n) {
                            helper.accessibilityFocusedId = Integer.MIN_VALUE;
                            host.invalidate();
                            helper.sendEvent(n, 65536);
                            b = true;
                        } else {
                            b = false;
                        }
                    } else {
                        final AccessibilityManager manager = helper.accessibilityManager;
                        // Accessibility focus is granted only while touch exploration is on. The
                        // previous holder is cleared and sent its own cleared event first, then
                        // 32768, TYPE_VIEW_ACCESSIBILITY_FOCUSED, is sent for the new id. Asking
                        // for the id that already has focus returns false.
                        if (manager.isEnabled() && manager.isTouchExplorationEnabled()) {
                            final int focusedId = helper.accessibilityFocusedId;
                            if (focusedId != n) {
                                if (focusedId != Integer.MIN_VALUE) {
                                    helper.accessibilityFocusedId = Integer.MIN_VALUE;
                                    host.invalidate();
                                    helper.sendEvent(focusedId, 65536);
                                }
                                helper.accessibilityFocusedId = n;
                                host.invalidate();
                                helper.sendEvent(n, 32768);
                                b = true;
                            } else {
                                b = false;
                            }
                        } else {
                            b = false;
                        }
                    }
                } else {
                    b = helper.clearKeyboardFocus(n);
                }
            } else {
                b = helper.requestKeyboardFocus(n);
            }
        } else {
            final WeakHashMap viewMap = ViewSupport.viewMap;
            b = host.performAccessibilityAction(n2, bundle);
        }
        return b;
    }

    @Override
    public final NodeInfo createNodeInfo(final int n) {
        // AccessibilityNodeInfo.obtain copies the helper's node, so the returned NodeInfo does not
        // share the helper's instance.
        return new NodeInfo(AccessibilityNodeInfo.obtain(this.helper.obtainNodeInfo(n).info));
    }

    @Override
    public final NodeInfo findFocus(final int n) {
        final TouchExplorationHelper helper = this.helper;
        int n2;
        // 2 is FOCUS_ACCESSIBILITY, and any other type reads keyboard focus. If no child holds
        // that focus, null is returned.
        if (n == 2) {
            n2 = helper.accessibilityFocusedId;
        } else {
            n2 = helper.keyboardFocusedId;
        }
        if (n2 == Integer.MIN_VALUE) {
            return null;
        }
        return this.createNodeInfo(n2);
    }
}
