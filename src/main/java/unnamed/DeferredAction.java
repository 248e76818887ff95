/*
 * Runnable that carries a target object and a long, so a single step can be posted now and run
 * later; kind decides how the two are used. Kind 0 reports audio position advance to an event
 * dispatcher. Kind 1 seeks the activity's player and then shows its timeshift controller. Kind 2
 * preloads a media source from that position. Any other kind moves focus to the profile view whose
 * tag matches the long. The target is cast according to kind, so the kind must match the target's
 * type or run throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import com.drasatix.player.profiles.ProfilePickerActivity;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Serves as the position for kinds 0, 1 and 2 and as the profile id for the default kind.
     */
    public final long value;

    public DeferredAction(Object target, long value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((AudioRendererEventListener.EventDispatcher) target).positionAdvancing(value);
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) target;
                Player exoPlayer = mainActivity.getPlayer();
                // When there is no player the seek is skipped, but the controller is still shown.
                if (exoPlayer != null) {
                    exoPlayer.seekTo(value);
                }
                TimeshiftController timeshiftController = mainActivity.playbackWatchdog;
                if (timeshiftController == null) {
                    timeshiftController = null;
                }
                timeshiftController.show();
                return;
            case 2:
                ((PreloadMediaSource) target).preload(value);
                return;
            default:
                ProfilePickerActivity profilePickerActivity = (ProfilePickerActivity) target;
                ViewGroup viewGroup = profilePickerActivity.profileContainer;
                if (viewGroup == null) {
                    viewGroup = null;
                }
                int childCount = viewGroup.getChildCount();
                // Walks the children in order and focuses only the first whose profile-id tag
                // equals value; if none matches, focus stays where it was.
                for (int i = 0; i < childCount; i++) {
                    ViewGroup viewGroup2 = profilePickerActivity.profileContainer;
                    if (viewGroup2 == null) {
                        viewGroup2 = null;
                    }
                    View childAt = viewGroup2.getChildAt(i);
                    if (StringUtils.areEqual(childAt.getTag(R.id.tag_profile_id), value)) {
                        childAt.requestFocus();
                        return;
                    }
                }
                return;
        }
    }
}
