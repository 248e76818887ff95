package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import java.util.List;

/**
 * D-pad key handling of the settings screen's controls, attached by SettingsScreenBinder.
 * kind 0 (the shared listener): RIGHT on a menu item of the left pane (leftFocusGuard) or of a
 * middle panel (rightFocusGuard) opens its panel or list, as a click does, and moves the focus
 * into it; other keys and views keep the default handling.
 * kind 1 (add playlist button) and kind 3 (add EPG button): UP goes to the last row of the
 * playlist or EPG source list above the button, when that list has rows.
 * kind 2 (the three appearance seek bars): LEFT and RIGHT move the bar by 5, the step that
 * ProgressSeekListener snaps to, so a single press is not snapped back to the old value.
 * Only ACTION_DOWN is handled; every case returns false when it does not consume the key.
 */
public final class SettingsKeyListener implements View.OnKeyListener {
    public final SettingsScreen screen;
    public final int kind;

    public SettingsKeyListener(SettingsScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        SettingsScreen screen = this.screen;
        switch (this.kind) {
            case 0: {
                if (keyCode != KeyEvent.KEYCODE_DPAD_RIGHT || event.getRepeatCount() > 0) {
                    return false;
                }
                if (((List) screen.leftFocusGuard.getValue()).contains(view)) {
                    // The click shows the middle panel; the focus follows once it is laid out.
                    view.performClick();
                    screen.mainHandler.post(screen::restoreFocusTarget);
                    return true;
                }
                if (((List) screen.rightFocusGuard.getValue()).contains(view)) {
                    // The click shows the right list and posts the focus to its first control.
                    view.performClick();
                    return true;
                }
                return false;
            }
            case 2: {
                if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && view instanceof SeekBar) {
                    // The seek bar handles the key itself (as a user change), one step of 5.
                    ((SeekBar) view).setKeyProgressIncrement(5);
                }
                return false;
            }
            default: {
                if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                    return false;
                }
                SettingsBinding binding = screen.binding;
                androidx.recyclerview.widget.RecyclerView list = this.kind == 1 ? binding.playlistsList : binding.epgSourcesList;
                int count = list.getChildCount();
                if (count > 0) {
                    View last = list.getChildAt(count - 1);
                    return last != null && last.requestFocus();
                }
                return false;
            }
        }
    }
}
