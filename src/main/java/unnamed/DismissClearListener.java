/*
 * On popup dismissal, clears the owning EPG grid controller's detailPopup field, so the controller
 * stops holding the dismissed popup.
 */
package unnamed;

import android.widget.PopupWindow;

public final class DismissClearListener implements PopupWindow.OnDismissListener {
    public final EpgGridController owner;

    public DismissClearListener(EpgGridController epgGridController) {
        this.owner = epgGridController;
    }

    @Override
    public final void onDismiss() {
        this.owner.detailPopup = null;
    }
}
