/*
 * Runnable that performs one action on a view, picked by mode. The actions are: request layout,
 * scroll the whole view on screen, restore scale 1 over 50 ms, take focus, hide it, show the soft
 * keyboard, or move an EditText cursor to the end.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class ViewActionRunnable implements Runnable
{
    public final int mode;
    public final View view;
    
    public ViewActionRunnable(final View view, final int mode) {
        this.mode = mode;
        this.view = view;
    }
    
    @Override
    public final void run() {
        int i = 0;
        final View view = this.view;
        switch (this.mode) {
            case 0: {
                view.requestLayout();
                return;
            }
            case 1: {
                // The rect is in the view's own coordinates and covers all of it; false allows the
                // scroll to animate instead of jumping at once.
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), false);
                return;
            }
            case 2: {
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50L).start();
                return;
            }
            case 3: {
                // 0 is View.VISIBLE; focus is requested only for a visible view that does not
                // already hold focus.
                if (view.getVisibility() == 0 && !view.hasFocus()) {
                    view.requestFocus();
                }
                return;
            }
            case 4: {
                // 8 is View.GONE, so the view also stops taking space in layout; mode 5 does the
                // same.
                view.setVisibility(8);
                return;
            }
            case 5: {
                view.setVisibility(8);
                return;
            }
            // "input_method" is the InputMethodManager service name; flag 0 is a plain request,
            // while the default mode passes 1, SHOW_IMPLICIT.
            case 6: {
                ((InputMethodManager)view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                return;
            }
            case 7: {
                // move the cursor to the end of the text
                try {
                    final EditText editText = (EditText)view;
                    final CharSequence text = ((EditText)view).getText();
                    // A null text gives position 0; any throwable, such as a ClassCastException
                    // when the view is not an EditText, is swallowed so the action does nothing.
                    editText.setSelection(text != null ? text.length() : i);
                }
                catch (final Throwable t) {}
                return;
            }
            default: {
                view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, 1);
                return;
            }
        }
    }
}
