/*
 * Refreshes the ParentHolder through updateState when the listened view attaches to a window. It
 * then gets or creates the EffectsController for the ViewGroup parent of that holder's owner view,
 * built with the ItemHolder manager's factory, and calls completeAll on it.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final ItemHolder parentHolder;
    public final ParentHolder itemHolder;

    public AttachStateListener(final ItemHolder parentHolder, final ParentHolder itemHolder) {
        this.parentHolder = parentHolder;
        this.itemHolder = itemHolder;
    }

    @Override
    public final void onViewAttachedToWindow(final View view) {
        final ParentHolder parentHolder = this.itemHolder;
        parentHolder.updateState();
        final ItemHolder itemHolder = this.parentHolder;
        // The cast requires the owner view to already have a ViewGroup parent when attachment
        // fires; updateState has run before the controller is looked up.
        EffectsController.getOrCreate((ViewGroup) parentHolder.owner.view.getParent(), itemHolder.manager.getFactory()).completeAll();
    }

    /**
     * Detaching does nothing; only attachment triggers work.
     */
    @Override
    public final void onViewDetachedFromWindow(final View view) {

    }
}
