/*
 * Key listener for one row of a list, given the row's position, the list and a TextView that can
 * take focus; only key-down events are acted on. Mode 0 moves focus to the TextView when down is
 * pressed on the last row. Other modes also swallow left and right, and up on the first row, so
 * focus stays inside the list.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class FocusKeyListener3 implements View.OnKeyListener {
    public final int mode;
    public final int position;
    public final List items;
    public final TextView textView;

    public FocusKeyListener3(int position, List items, TextView textView, int mode) {
        this.mode = mode;
        this.position = position;
        this.items = items;
        this.textView = textView;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (mode) {
            case 0:
                // Action 0 is ACTION_DOWN and key 20 is DPAD_DOWN; e.g. with 4 items only position
                // 3 jumps to the text view.
                if (event.getAction() == 0 && keyCode == 20) {
                    int size = ((ArrayList) items).size();
                    if (this.position == size - 1) {
                        textView.requestFocus();
                        return true;
                    }
                }
                return false;
            default:
                if (event.getAction() == 0) {
                    // Keys 21 and 22 are DPAD_LEFT and DPAD_RIGHT, consumed so focus cannot leave
                    // sideways; key 19 is DPAD_UP.
                    if (keyCode == 21 || keyCode == 22) {
                        return true;
                    }
                    int position = this.position;
                    if (keyCode == 19 && position == 0) {
                        return true;
                    }
                    if (keyCode == 20 && position == items.size() - 1) {
                        textView.requestFocus();
                        return true;
                    }
                }
                return false;
        }
    }
}
