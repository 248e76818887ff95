package unnamed;

import android.view.KeyEvent;
import android.view.View;

/**
 * Case 1 of KeyNavigationListener that nothing constructs; kept out of the build, see README. Its
 * option holder/adapter classes exist nowhere, and the option-button dialogs that built this kind
 * (PlaylistActionHandler, ProfilePickerAction) now use FocusKeyListener3, which keeps focus in the
 * list the same way.
 */
final class KeyNavigationListenerUnused {
    static boolean onKey(Object first, Object second, int variant, View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (variant) {
            case 1:
                // left runs the callback; right and moving past the first/last item are swallowed
                if (event.getAction() == 0) {
                    int position = ((OptionViewHolder) first).getBindingAdapterPosition();
                    // Right is consumed with no action, so focus cannot leave the option list
                    // sideways.
                    if (keyCode != 22) {
                        OptionAdapter optionAdapter = (OptionAdapter) second;
                        if (keyCode == 21) {
                            optionAdapter.onLeft.invoke();
                        } else if ((keyCode != 19 || position != 0)
                                && (keyCode != 20 || position != optionAdapter.items.size() - 1)) {
                            return handled;
                        }
                    }
                    handled = true;
                }
                return handled;
            default:
                return handled;
        }
    }
}
