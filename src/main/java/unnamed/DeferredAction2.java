/*
 * Runs one of several deferred actions on a target object, choosing the action by the code fixed
 * at construction. The target's type must match the action code. Code 0 retries focus on an
 * alphabet sidebar, code 1 passes the value to a ValueFunction, and code 3 tears down one
 * multiview player slot. Any other code treats the target as a Window and caps its dialog root
 * height.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.media3.exoplayer.ExoPlayer;

import com.drasatix.player.R;

public final class DeferredAction2 implements Runnable {
    public final int action;
    public final Object target;
    public final int value;

    /**
     * The argument order is target, value, action, while the fields are assigned in a different
     * order.
     */
    public DeferredAction2(Object target, int value, int action) {
        this.action = action;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // If the target is not of the type the code expects, the cast throws ClassCastException
        // when the action runs.
        switch (this.action) {
            case 0:
                AlphabetSidebar.retryRequestFocus(this.value, 0, (AlphabetSidebar) this.target);
                break;
            case 1:
                ((ValueFunction) this.target).invoke(Integer.valueOf(this.value));
                break;
            case 3:
                MultiViewManager multiViewManager = (MultiViewManager) this.target;
                // Here value is a slot index into parallel arrays, so it must be within their
                // bounds.
                ExoPlayer exoPlayer = multiViewManager.players[this.value];
                if (exoPlayer != null) {
                    exoPlayer.release();
                }
                // Every parallel array is cleared at the same index so that no stale player,
                // channel or flag stays behind for the slot.
                multiViewManager.players[this.value] = null;
                multiViewManager.channels[this.value] = null;
                multiViewManager.audioFlags[this.value] = false;
                multiViewManager.audioStates[this.value] = false;
                multiViewManager.readyFlags[this.value] = false;
                // A pending audio swap aimed at this slot is cancelled, and -1 means no swap is
                // pending.
                if (multiViewManager.pendingAudioIndex == this.value) {
                    StringBuilder sb = new StringBuilder("DEFERRED_AUDIO_SWAP: Player[");
                    sb.append(this.value);
                    sb.append("] ERROR → canceling pending swap");
                    ThemeProvider.logMultiview(sb.toString());
                    multiViewManager.pendingAudioIndex = -1;
                }
                ImageView imageView = multiViewManager.tileIcons[this.value];
                if (imageView != null) {
                    // 0 is View.VISIBLE, so the tile icon is shown again in place of the released
                    // player.
                    imageView.setVisibility(0);
                    break;
                }
                break;
            default:
                Window window = (Window) this.target;
                View dialogRoot = window.getDecorView().findViewById(R.id.dialog_root);
                // This branch only shrinks the root. For example, height 900 with value 600 sets
                // the height to 600, while height 500 leaves it unchanged.
                if (dialogRoot != null && dialogRoot.getHeight() > this.value) {
                    ViewGroup.LayoutParams layoutParams = dialogRoot.getLayoutParams();
                    layoutParams.height = this.value;
                    dialogRoot.setLayoutParams(layoutParams);
                    View scrollRoot = window.getDecorView().findViewById(R.id.scroll_root);
                    if (scrollRoot != null) {
                        ViewGroup.LayoutParams scrollParams = scrollRoot.getLayoutParams();
                        ViewGroup.LayoutParams newParams = null;
                        // Layout params that are not LinearLayout params are passed back
                        // unchanged.
                        LinearLayout.LayoutParams linearParams = scrollParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) scrollParams : null;
                        if (linearParams != null) {
                            // Let the scroll area fill the remaining height.
                            linearParams.height = 0;
                            linearParams.weight = 1.0f;
                            newParams = linearParams;
                        } else {
                            newParams = scrollRoot.getLayoutParams();
                        }
                        scrollRoot.setLayoutParams(newParams);
                        break;
                    }
                }
                break;
        }
    }
}
