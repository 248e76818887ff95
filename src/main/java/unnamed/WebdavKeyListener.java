package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Key listener of the settings screen's WebDAV setup button. Up moves focus to the last
 * focusable row of the SMB list, or to the SMB setup button when that list has none; down moves
 * to the first focusable row of the WebDAV list when there is one. Other keys are left to the
 * default focus search.
 */
public final class WebdavKeyListener implements View.OnKeyListener {
    public final LinearLayout smbList;
    public final View smbButton;
    public final LinearLayout webdavList;

    public WebdavKeyListener(LinearLayout smbList, View smbButton, LinearLayout webdavList) {
        this.smbList = smbList;
        this.smbButton = smbButton;
        this.webdavList = webdavList;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            View target = smbButton;
            for (int i = smbList.getChildCount() - 1; i >= 0; i--) {
                View child = smbList.getChildAt(i);
                if (child.isFocusable()) {
                    target = child;
                    break;
                }
            }
            target.requestFocus();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            for (int i = 0; i < webdavList.getChildCount(); i++) {
                View child = webdavList.getChildAt(i);
                if (child.isFocusable()) {
                    child.requestFocus();
                    return true;
                }
            }
        }
        return false;
    }
}
