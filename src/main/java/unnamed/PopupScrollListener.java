/*
 * Scroll listener for a ListPopupWindow's list that resizes the popup at once when the user starts
 * touch-scrolling.
 */
package unnamed;

import android.os.Handler;
import android.widget.AbsListView;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final androidx.appcompat.widget.ListPopupWindow popup;

    public PopupScrollListener(androidx.appcompat.widget.ListPopupWindow popupWindow) {
        this.popup = popupWindow;
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // State 1 is SCROLL_STATE_TOUCH_SCROLL; idle and fling states are ignored.
        if (scrollState == 1) {
            androidx.appcompat.widget.ListPopupWindow popupWindow = this.popup;
            // Nothing happens when the input method mode is 2, INPUT_METHOD_NOT_NEEDED, or when
            // the popup has no content view.
            if (popupWindow.mPopup.getInputMethodMode() == 2 || popupWindow.mPopup.getContentView() == null) {
                return;
            }
            Handler handler = popupWindow.mHandler;
            TaskRunnable3 taskRunnable3 = popupWindow.mResizePopupRunnable;
            // The queued resize is removed before it runs now, so it does not run a second time
            // later.
            handler.removeCallbacks(taskRunnable3);
            taskRunnable3.run();
        }
    }
}
