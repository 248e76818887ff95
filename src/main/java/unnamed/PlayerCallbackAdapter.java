/*
 * Adapts a stored target and index to three callback interfaces: a view click, a listener-set
 * event and a track-selection result. Each callback casts target to the type its branch needs, so
 * the constructor's caller decides which callback may be used.
 */
package unnamed;

import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.ui.TrackSelectionDialogBuilder;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.Map;

public final class PlayerCallbackAdapter implements ViewClickListener, ListenerSet.Event, TrackSelectionDialogBuilder.DialogCallback {
    public final int mode;
    public final Object target;
    public final int index;

    public PlayerCallbackAdapter(Object target, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public boolean onClick(View view) {
        ((SideSheetBehavior) this.target).Bl(this.index);
        // Returning true reports the click as handled.
        return true;
    }

    @Override
    public void invoke(Object listener) {
        // Mode 1 treats target as a MediaItem; every other mode treats it as a
        // SimpleBasePlayer.State. Both pass on the index and the listener.
        switch (mode) {
            case 1:
                SimpleBasePlayer.b0((MediaItem) target, index, (Player.Listener) listener);
                break;
            default:
                SimpleBasePlayer.d1((SimpleBasePlayer.State) target, index, (Player.Listener) listener);
                break;
        }
    }

    @Override
    public void onTracksSelected(boolean isDisabled, Map overrides) {
        // target must be a Player here; the index and the dialog's result are passed on unchanged.
        TrackSelectionDialogBuilder.a0((Player) target, index, isDisabled, overrides);
    }
}
