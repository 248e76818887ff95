/*
 * Animation-end handler for a ToolbarPresenter. Mode 0 finishes a hide: it resets translations,
 * removes the container from layout and ends any pending action mode. Other modes only clear the
 * current animation and request a new layout.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import java.util.WeakHashMap;

public final class ToolbarAnimationEndListener extends ViewAnimationListener {
    public final int mode;
    public final ToolbarPresenter actionBarOwner;

    public ToolbarAnimationEndListener(ToolbarPresenter toolbarPresenter, int i) {
        this.mode = i;
        this.actionBarOwner = toolbarPresenter;
    }

    @Override
    public final void onAnimationEnd() {
        ToolbarPresenter toolbarPresenter = this.actionBarOwner;
        switch (this.mode) {
            case 0:
                View view;
                // Translations are reset only when the content was animated along with the
                // container, so both start from rest next time.
                if (toolbarPresenter.animateContent && (view = toolbarPresenter.contentView) != null) {
                    view.setTranslationY(0.0f);
                    toolbarPresenter.containerView.setTranslationY(0.0f);
                }
                // 8 is View.GONE; clearing the transitioning flag lets the container lay out
                // normally again.
                toolbarPresenter.containerView.setVisibility(8);
                toolbarPresenter.containerView.setTransitioning(false);
                // A null currentAnimation marks that no toolbar animation is running.
                toolbarPresenter.currentAnimation = null;
                ActionModeCallback callback = toolbarPresenter.pendingModeCallback;
                // The pending callback learns its mode is destroyed only once the animation ends.
                // Both pending fields are then cleared, so it fires at most once.
                if (callback != null) {
                    callback.onDestroyActionMode2(toolbarPresenter.pendingActionMode);
                    toolbarPresenter.pendingActionMode = null;
                    toolbarPresenter.pendingModeCallback = null;
                }
                ActionBarOverlayLayout actionBarOverlayLayout = toolbarPresenter.overlayLayout;
                if (actionBarOverlayLayout != null) {
                    WeakHashMap viewMap = ViewCompatState.viewMap;
                    // Insets are requested again on the overlay layout once the container is gone.
                    InsetsCompatHelper.requestApplyInsets(actionBarOverlayLayout);
                    return;
                }
                return;
            default:
                toolbarPresenter.currentAnimation = null;
                // Other modes only drop the animation reference and lay out the container again.
                toolbarPresenter.containerView.requestLayout();
                return;
        }
    }
}
