/*
 * Runnable that restores UI after an action. Kinds 0 to 2 re-enable a TextView at full opacity
 * and, when flag is set, close a PlaylistSettingsController form. Kind 3, set only by the second
 * constructor, either scrolls MainActivity's upcoming EPG list to the top and focuses its default
 * row, or hands focus to the current EPG pane.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;

public final class ViewUpdateTask implements Runnable {
    public final int kind;
    /**
     * A TextView for kinds 0 to 2 and a MainActivity for kind 3; both are KeyEvent.Callback, which
     * is why that type is used.
     */
    public final KeyEvent.Callback target;
    public final boolean flag;
    public final Object payload;

    public ViewUpdateTask(TextView textView, boolean flag, PlaylistSettingsController playlistSettingsController, int kind) {
        this.kind = kind;
        this.target = textView;
        this.flag = flag;
        this.payload = playlistSettingsController;
    }

    /**
     * Fixes kind at 3; the adapter may be null, which makes the focus target position 0.
     */
    public ViewUpdateTask(boolean flag, MainActivity mainActivity, UpcomingEpgAdapter upcomingEpgAdapter) {
        this.kind = 3;
        this.flag = flag;
        this.target = mainActivity;
        this.payload = upcomingEpgAdapter;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                TextView button = (TextView) target;
                button.setEnabled(true);
                button.setAlpha(1f);
                // Kinds 0 and 2 behave the same: the EPG form closes only when flag is true.
                if (flag) ((PlaylistSettingsController) payload).hideEpgEditForm();
                break;
            }
            case 1: {
                TextView button = (TextView) target;
                button.setEnabled(true);
                button.setAlpha(1f);
                if (flag) {
                    PlaylistSettingsController controller = (PlaylistSettingsController) payload;
                    // The form is hidden before the list refreshes.
                    controller.hidePlaylistEditForm();
                    controller.refreshPlaylistsList();
                }
                break;
            }
            case 2: {
                TextView button = (TextView) target;
                button.setEnabled(true);
                button.setAlpha(1f);
                if (flag) ((PlaylistSettingsController) payload).hideEpgEditForm();
                break;
            }
            // Handles kind 3 and any other value not matched above, and always casts target to
            // MainActivity.
            default: {
                MainActivity activity = (MainActivity) target;
                if (flag) {
                    try {
                        // Any failure while scrolling is swallowed, so the focus step below still
                        // runs.
                        RecyclerView.LayoutManager lm = activity.binding.upcomingEpgList.getLayoutManager();
                        // Only a LinearLayoutManager is scrolled, since the offset call belongs to
                        // it.
                        LinearLayoutManager llm = lm instanceof LinearLayoutManager ? (LinearLayoutManager) lm : null;
                        if (llm != null) {
                            llm.scrollToPositionWithOffset(0, 0);
                        }
                    } catch (Throwable ignored) {
                    }
                    int pos = payload != null ? ((UpcomingEpgAdapter) payload).findDefaultFocusPosition() : 0;
                    // Returns null when that row is not laid out yet, and then no focus request is
                    // made.
                    RecyclerView.ViewHolder holder = activity.binding.upcomingEpgList.findViewHolderForAdapterPosition(pos);
                    View target = holder != null ? holder.itemView : null;
                    if (target != null) target.requestFocus();
                } else {
                    // With flag false the list is left alone and focus goes to the current EPG
                    // through the pane controller.
                    activity.paneController.focusCurrentEpg();
                }
                break;
            }
        }
    }
}
