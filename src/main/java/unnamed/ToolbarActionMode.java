/*
 * Action mode shown in a toolbar's context view. It owns a menu whose callback is this object,
 * passes title, subtitle and custom view through to the presenter's context view, and relays menu
 * events to the callback holder. The presenter's activeMode marks the current mode, and invalidate
 * and finish act only while this object is that mode. finish either hands the callback to the
 * presenter to destroy later, when a close is pending, or destroys it at once; it then clears
 * callback, hides the mode and clears activeMode.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ToolbarActionMode extends ActionModeBridge implements ActionModeCallback {
    public WeakReference customViewRef;
    public TypedHolder callback;
    public final Context context;
    public final androidx.appcompat.view.menu.MenuBuilder menu;
    public final ToolbarPresenter presenter;

    public ToolbarActionMode(ToolbarPresenter toolbarPresenter, Context context, TypedHolder taskExecutor) {
        this.presenter = toolbarPresenter;
        this.context = context;
        this.callback = taskExecutor;
        androidx.appcompat.view.menu.MenuBuilder menuBuilder = new androidx.appcompat.view.menu.MenuBuilder(context);
        menuBuilder.mode = 1;
        this.menu = menuBuilder;
        // Registering this object as the menu's callback lets the menu report back through
        // onMenuItemClicked and onMenuModeChange.
        this.menu.callback = this;
    }

    @Override
    public final void finish() {
        ToolbarPresenter toolbarPresenter = this.presenter;
        // After a finish, activeMode is null, so repeat calls return here and do nothing.
        if (toolbarPresenter.activeMode != this) {
            return;
        }
        // While a close is pending, destruction is put off: the presenter keeps this mode and its
        // callback in pendingMode and pendingCallback instead of onDestroyActionMode2 being called
        // now.
        if (toolbarPresenter.closePending) {
            toolbarPresenter.pendingMode = this;
            toolbarPresenter.pendingCallback = this.callback;
        } else {
            this.callback.onDestroyActionMode2(this);
        }
        // With callback cleared, later onMenuItemClicked calls return false and onMenuModeChange
        // does nothing.
        this.callback = null;
        toolbarPresenter.setModeVisible(false);
        ActionBarContextView contextView = toolbarPresenter.contextView;
        if (contextView.b0 == null) {
            contextView.A0();
        }
        toolbarPresenter.overlayLayout.setHideOnContentScrollEnabled(toolbarPresenter.hideOnContentScroll);
        // activeMode is cleared last, after the view state is restored; from then on the guards in
        // invalidate and finish reject this mode.
        toolbarPresenter.activeMode = null;
    }

    @Override
    public final View getCustomView() {
        Reference reference = customViewRef;
        // Returns null when no custom view was set or the weakly held view has been collected.
        return reference != null ? (View) reference.get() : null;
    }

    @Override
    public final androidx.appcompat.view.menu.MenuBuilder getMenu() {
        return menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        return new ActionModeInflater(context);
    }

    @Override
    public final CharSequence getSubtitle() {
        return presenter.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getTitle() {
        return presenter.contextView.getTitle();
    }

    @Override
    public final void invalidate() {
        if (presenter.activeMode != this) {
            return;
        }
        androidx.appcompat.view.menu.MenuBuilder builder = menu;
        // Item-change notices are paused while the callback rebuilds the menu. The finally block
        // resumes them even if prepareActionMode throws, so the menu is not left paused.
        builder.stopDispatchingItemsChanged();
        try {
            callback.prepareActionMode(this, builder);
        } finally {
            builder.startDispatchingItemsChanged();
        }
    }

    @Override
    public final boolean isTitleOptional() {
        return presenter.contextView.Bo;
    }

    @Override
    public final boolean onMenuItemClicked(androidx.appcompat.view.menu.MenuBuilder builder, MenuItem menuItem) {
        TypedHolder taskExecutor = callback;
        if (taskExecutor != null) {
            // The holder's owner must be a TaskExecutor, or the click throws ClassCastException.
            return ((TaskExecutor) taskExecutor.owner).onActionItemClicked(this, menuItem);
        }
        return false;
    }

    @Override
    public final void onMenuModeChange(androidx.appcompat.view.menu.MenuBuilder builder) {
        if (callback == null) {
            return;
        }
        // invalidate runs prepareActionMode again, so the menu reflects the new mode before Ao is
        // called on the context view.
        invalidate();
        presenter.contextView.Ao();
    }

    @Override
    public final void setCustomView(View view) {
        presenter.contextView.setCustomView(view);
        // Only a weak reference is kept here, while the context view receives the view itself.
        customViewRef = new WeakReference(view);
    }

    @Override
    public final void setHideOnContentScroll(boolean optional) {
        // Stores the flag in the inherited titleOptional field and also passes it to the context
        // view's setTitleOptional.
        titleOptional = optional;
        presenter.contextView.setTitleOptional(optional);
    }

    @Override
    public final void setSubtitle(CharSequence charSequence) {
        presenter.contextView.setSubtitle(charSequence);
    }

    @Override
    public final void setSubtitleRes(int i) {
        // The resource id is resolved with the presenter's context, not with this mode's own
        // context field.
        setSubtitle(presenter.context.getResources().getString(i));
    }

    @Override
    public final void setTitle(CharSequence charSequence) {
        presenter.contextView.setTitle(charSequence);
    }

    @Override
    public final void setTitleRes(int i) {
        setTitle(presenter.context.getResources().getString(i));
    }
}
