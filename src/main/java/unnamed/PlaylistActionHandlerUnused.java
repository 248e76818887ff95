/*
 * Turns an action code fixed at construction into one step on the playlist settings screen. invoke
 * casts its argument to a PlaylistEntity and acts by code: for 6 it shows the update_wird_geladen
 * string as a toast and hands the playlist's fields to showPlaylistFormDefaults; for 8 it shows
 * the progress bar and launches EpgFormCoroutine on IoDispatcher in the controller's scope. Any
 * other code does nothing, and every branch returns UnitValue.INSTANCE.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Cases of PlaylistActionHandler that nothing constructs; kept out of the build, see README.
 * Case 6 fills a playlist form from fields PlaylistEntity does not have (timeoutSeconds,
 * autoUpdate, useEpg, visible, getMac) through the missing showPlaylistFormDefaults; case 8
 * starts the missing EpgFormCoroutine.
 */
final class PlaylistActionHandlerUnused {
    /**
     * Picks the branch of invoke; any code but 6 or 8 makes invoke a no-op.
     */
    public final int action;
    public final PlaylistSettingsController controller;

    PlaylistActionHandlerUnused(PlaylistSettingsController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    /**
     * The argument is cast without a check, so for codes 6 and 8 anything but a PlaylistEntity
     * throws ClassCastException.
     */
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 6: {
                PlaylistEntity playlist = (PlaylistEntity) obj;
                PlaylistSettingsController playlistSettingsController = this.controller;
                Context context = playlistSettingsController.activity;
                String message = context.getString(R.string.update_wird_geladen);
                AppUtils3.showToast(context, message);
                String name = playlist.name;
                String url = playlist.url;
                // A null URL becomes the empty string before it reaches the form, and the EPG URL
                // gets the same treatment below; name, credentials and id pass through as they
                // are.
                if (url == null) {
                    url = "";
                }
                String epgUrl = playlist.epgUrl;
                PlaylistSettingsController.showPlaylistFormDefaults(playlistSettingsController, name, url, epgUrl != null ? epgUrl : "", playlist.epgSyncIntervalHours, playlist.timeoutSeconds, playlist.epgOffsetHours, playlist.type, playlist.username, playlist.password, playlist.id, playlist.getMac(), playlist.autoUpdate, playlist.useEpg, playlist.visible, null, 49152);
                return UnitValue.INSTANCE;
            }
            case 8: {
                PlaylistEntity playlist = (PlaylistEntity) obj;
                PlaylistSettingsController playlistSettingsController = this.controller;
                // 0 is View.VISIBLE, so the progress bar shows while EpgFormCoroutine, given the
                // controller and the playlist, runs off the main thread.
                playlistSettingsController.viewBinding.loadingProgress.setVisibility(0);
                AndroidUtils.launch$default(playlistSettingsController.coroutineScope, IoDispatcher.INSTANCE, new EpgFormCoroutine(playlistSettingsController, playlist, null), 2);
                return UnitValue.INSTANCE;
            }
            default:
                return UnitValue.INSTANCE;
        }
    }
}
