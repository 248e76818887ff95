/*
 * Adapts a MenuItem.OnActionExpandListener: each expand or collapse callback first passes the
 * incoming item through wrapper.Al and hands the result to the wrapped listener. The listener's
 * boolean, which decides whether the action proceeds, is returned unchanged.
 */
package unnamed;

import android.view.MenuItem;

public final class ExpandListenerWrapper implements MenuItem.OnActionExpandListener {
    public final androidx.appcompat.view.menu.a0 wrapper;
    public final MenuItem.OnActionExpandListener listener;

    public ExpandListenerWrapper(androidx.appcompat.view.menu.a0 wrapper, MenuItem.OnActionExpandListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuItem) {
        MenuItem item1 = wrapper.Al(menuItem);
        return this.listener.onMenuItemActionCollapse(item1);
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuItem) {
        MenuItem item1 = wrapper.Al(menuItem);
        return this.listener.onMenuItemActionExpand(item1);
    }
}
