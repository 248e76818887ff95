/*
 * Routes D-pad and keyboard events for several screens through one listener. The constructor fixes
 * kind, which picks a branch of onKey, and payload, which that branch casts to its own type. Kinds
 * 0 to 3 act on a sidebar, a list, the overlay's group list and a settings screen. Any other kind
 * moves focus up and down, opens the soft keyboard on a focused EditText and otherwise hands the
 * event to payload as a wrapped listener. Returning true consumes the key; false lets the view's
 * default handling run.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * D-pad key listener shared by several views; {@code kind} selects the behaviour
 * and {@code payload} is the object it acts on.
 */
public final class FocusKeyListener implements View.OnKeyListener {

    /**
     * Values other than 0 to 3 fall into the default branch, so payload must then be a
     * View.OnKeyListener or null.
     */
    public final int kind;
    public final Object payload;

    public FocusKeyListener(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (kind) {
            // Back, escape and left hide the sidebar and return focus to the channel list;
            // right is consumed.
            case 0:
                // Action 0 is ACTION_DOWN; key-up events are not consumed here and end at return
                // false.
                if (event.getAction() == 0) {
                    // Keycodes 4, 111 and 21 are BACK, ESCAPE and DPAD_LEFT; 22 is DPAD_RIGHT,
                    // swallowed so the default focus move to the right never runs.
                    if (keyCode == 4 || keyCode == 111 || keyCode == 21) {
                        ((AlphabetSidebar) payload).hide();
                        ((AlphabetSidebar) payload).channelView.requestFocus();
                        return true;
                    }
                    if (keyCode == 22) {
                        return true;
                    }
                }
                break;

            // Arrow keys are consumed; down moves focus to the list.
            case 1:
                if (event.getAction() == 0) {
                    // Keycodes 19 to 22 are the four D-pad arrows; all are consumed so default
                    // focus search never runs, and only down (20) moves focus.
                    if (keyCode == 19 || keyCode == 20 || keyCode == 21 || keyCode == 22) {
                        if (keyCode == 20) {
                            ((RecyclerView) payload).requestFocus();
                        }
                        return true;
                    }
                }
                break;

            // Down on the last group wraps around to the first group.
            case 2:
                if (keyCode == 20 && event.getAction() == 0) {
                    PlayerOverlayBinding binding = ((GroupListManager) payload).activity.overlayBinding;
                    if (binding == null) {
                        binding = null;
                    }
                    VerticalGridView groupsList = binding.groupsList;
                    RecyclerView.Adapter adapter = groupsList.getAdapter();
                    GroupListAdapter groupListAdapter = adapter instanceof GroupListAdapter ? (GroupListAdapter) adapter : null;
                    // Item count, or 0 when the adapter is not a GroupListAdapter, which disables
                    // the wrap.
                    int convert = groupListAdapter != null ? groupListAdapter.items.size() : 0;
                    if (convert > 0) {
                        View focused = groupsList.findFocus();
                        View focusedChild = focused != null ? groupsList.findContainingItemView(focused) : null;
                        // Adapter position of the row holding focus, or -1 when nothing in the
                        // grid is focused; with 5 groups the wrap fires only at position 4.
                        int convert2 = focusedChild != null ? ((RecyclerView) focusedChild.getParent()).getChildAdapterPosition(focusedChild) : -1;
                        if (convert2 == convert - 1) {
                            if (SupportLogger.isActive()) {
                                DebugLog.logWithCount("GroupListManager: WRAP-AROUND \u2192 erste Gruppe (von pos=",
                                        convert2, ")", 'D', "DASH_DEBUG_GROUPS");
                            }
                            groupsList.smoothScrollToPosition(0);
                            // Posted to the UI thread's queue so it runs after the scroll request;
                            // the key is consumed so default focus search does not also run.
                            groupsList.post(new ActionRunnable(24, groupsList));
                            return true;
                        }
                    }
                }
                break;

            // Any key other than select/enter moves focus to the first focusable view.
            case 3:
                // Keycodes 23, 66, 96 and 160 are DPAD_CENTER, ENTER, BUTTON_A and NUMPAD_ENTER;
                // these and all key-up events pass through so the view can still be activated.
                if (event.getAction() == 0 && keyCode != 23 && keyCode != 66 && keyCode != 96 && keyCode != 160) {
                    ((PlaylistSettingsController) payload).viewBinding.preloadSkipButton.requestFocus();
                    return true;
                }
                break;

            // Up/down move focus directly; select/enter on a focused EditText opens the
            // soft keyboard. Everything else goes to the wrapped listener, if any.
            default:
                if (event.getAction() == 0) {
                    if (keyCode == 19) { // KEYCODE_DPAD_UP
                        // 33 is FOCUS_UP and 130 below is FOCUS_DOWN; a null result or the view
                        // itself means nowhere to go, so the event falls through to the delegate.
                        View next = view.focusSearch(33);
                        if (next != null && next != view) {
                            next.requestFocus();
                            return true;
                        }
                    } else if (keyCode == 20) { // KEYCODE_DPAD_DOWN
                        View next = view.focusSearch(130);
                        if (next != null && next != view) {
                            next.requestFocus();
                            return true;
                        }
                    } else if ((keyCode == 23 || keyCode == 66 || keyCode == 160)
                            && view instanceof EditText && ((EditText) view).isFocused()) {
                        // Failures while fetching the input method service or showing the keyboard
                        // are swallowed; the key is still consumed.
                        try {
                            Object systemService = ((EditText) view).getContext()
                                    .getSystemService("input_method");
                            InputMethodManager im = systemService instanceof InputMethodManager
                                    ? (InputMethodManager) systemService : null;
                            if (im != null) {
                                im.showSoftInput(view, 1); // SHOW_IMPLICIT
                            }
                        } catch (Throwable ignored) {
                        }
                        return true;
                    }
                } else if (event.getAction() == 1 && (keyCode == 23 || keyCode == 66 || keyCode == 160)
                        && view instanceof EditText && ((EditText) view).isFocused()) {
                    // The matching key-up is consumed too, so neither the EditText nor the
                    // delegate sees only half of the press.
                    return true;
                }
                View.OnKeyListener delegate = (View.OnKeyListener) payload;
                // A null delegate leaves the event unconsumed.
                return delegate == null ? false : delegate.onKey(view, keyCode, event);
        }
        // Reached by kinds 0 to 3 when their branch does not consume the key.
        return false;
    }
}
