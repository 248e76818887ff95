/*
 * Runs a playlist-settings action once the user confirms it, choosing the work by kind. Kinds 0
 * and 1 launch coroutines on the IO dispatcher in the controller's scope, so invoke returns before
 * that work finishes. Every other kind starts the document picker; the target playlist id is
 * stored on the activity first, because the picker's result arrives later in a separate callback.
 */
package unnamed;

import android.content.Intent;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Confirmed actions of the playlist settings. Kind 0 removes an EPG source, kind 1 deletes a
 * playlist, kind 2 opens the file picker for the playlist's WireGuard config; the picked file
 * goes from MainActivity.onActivityResult to importWireGuardConfig, which attaches the profile to
 * the playlist in vpnImportPlaylistId.
 */
public final class ConfirmAction implements ThunkSupplier {
    public final int kind;
    public final PlaylistEntity playlist;
    public final PlaylistSettingsController controller;

    public ConfirmAction(int kind, PlaylistEntity playlist, PlaylistSettingsController controller) {
        this.kind = kind;
        this.playlist = playlist;
        this.controller = controller;
    }

    /** Kind 1: delete the playlist. */
    public ConfirmAction(PlaylistEntity playlist, PlaylistSettingsController controller) {
        this(1, playlist, controller);
    }

    @Override
    public final Object invoke() {
        // Local copies let the lambdas below capture the controller and playlist directly.
        final PlaylistSettingsController controller = this.controller;
        final PlaylistEntity playlist = this.playlist;
        switch (this.kind) {
            case 0:
                // The work runs on the IO dispatcher in the controller's scope, so invoke returns
                // before the refresh completes.
                BuildersKt.launch(controller.coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> new PlaylistEpgRefresh(controller, playlist).invoke(continuation));
                return UnitValue.INSTANCE;
            case 1: {
                // Both flags are computed on the calling thread before the launch, so they record
                // the state at the moment of confirmation rather than after the IO work has
                // started.
                Channel current = controller.activity.getCurrentChannel();
                // Playback is affected when the playing channel belongs to the deleted playlist.
                final boolean playbackAffected = current != null && current.playlistId == playlist.id;
                final boolean wasActive = controller.selectedPlaylistId == playlist.id;
                BuildersKt.launch(controller.coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> new PlaylistDeleteCoroutine(controller, playlist, playbackAffected, wasActive).execute(continuation));
                return UnitValue.INSTANCE;
            }
            // Any kind other than 0 or 1 takes the picker path.
            default: {
                MainActivity activity = controller.activity;
                // This must be set before the picker starts, because the result callback uses it
                // to find the target playlist.
                activity.vpnImportPlaylistId = playlist.id;
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Any MIME type is accepted, so the picker does not filter which files can be
                // chosen.
                intent.setType("*/*");
                try {
                    activity.startActivityForResult(intent, MainActivity.REQUEST_WIREGUARD_CONFIG);
                } catch (Exception e) {
                    // The id is cleared so that a stale playlist id is not left behind when no
                    // picker could be opened.
                    activity.vpnImportPlaylistId = -1L;
                    AppUtils3.showToast(activity, activity.getString(R.string.system_file_manager_nicht_gefunden));
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
