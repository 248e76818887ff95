/*
 * Click handler for one entry of a track choice dialog: it applies the chosen track to the
 * ExoPlayer and, in subtitle mode, updates the subtitle preference and subtitle view. It records
 * the choice for the current channel in the background, then dismisses the dialog. tracks holds
 * pairs of a TrackGroup and an index within that group, and trackIndex picks the pair this
 * listener acts on.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.exoplayer.ExoPlayer;

import com.drasatix.player.MainActivity;

import java.util.ArrayList;

public final class TrackOptionClickListener implements View.OnClickListener {
    /**
     * Each element is a Pair2 of a TrackGroup and an Integer index inside that group; in subtitle
     * mode, -1 marks the subtitles-off entry.
     */
    public final ArrayList tracks;
    public final int trackIndex;
    public final boolean showSubtitles;
    public final ExoPlayer player;
    public final DialogViewHelper settings;
    public final TextView anchorView;
    public final Dialog dialog;
    public final int typeIndex;

    public TrackOptionClickListener(ArrayList tracks, int trackIndex, boolean showSubtitles, ExoPlayer player, DialogViewHelper settings, TextView anchorView, Dialog dialog, int typeIndex) {
        this.tracks = tracks;
        this.trackIndex = trackIndex;
        this.showSubtitles = showSubtitles;
        this.player = player;
        this.settings = settings;
        this.anchorView = anchorView;
        this.dialog = dialog;
        this.typeIndex = typeIndex;
    }

    @Override
    public final void onClick(View v) {
        // The field trackIndex chooses the list entry; the local trackIndex below is the track's
        // index within its group.
        Pair2 pair = (Pair2) this.tracks.get(this.trackIndex);
        TrackGroup trackGroup = (TrackGroup) pair.getFirst();
        int trackIndex = ((Number) pair.getSecondValue()).intValue();
        View view = this.anchorView;
        PlayerOverlayBinding binding = null;
        Player player = this.player;
        // Subtitles-off entry: disables text tracks (type 3), saves subtitles as inactive, and
        // hides the subtitle view when the host is MainActivity with a binding. It stops there, so
        // nothing is recorded for the channel.
        if (this.showSubtitles && trackIndex == -1) {
            player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setTrackTypeDisabled(3, true).build());
            this.settings.settingsStore.prefs.edit().putBoolean(this.settings.settingsStore.keySubtitleActive, false).apply();
            Context context = view.getContext();
            MainActivity mainActivity = context instanceof MainActivity ? (MainActivity) context : null;
            if (mainActivity != null) {
                PlayerOverlayBinding temp = mainActivity.binding;
                if (temp != null) {
                    binding = temp;
                }
                if (binding != null) {
                    binding.subtitleView.setVisibility(8);
                }
            }
        } else {
            if (this.showSubtitles) {
                // Subtitle track chosen: text tracks are re-enabled before the override is set,
                // since an earlier off choice may have disabled them; then subtitles are saved as
                // active and the subtitle view is shown.
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon()
                        .setTrackTypeDisabled(3, false).setOverrideForType(new TrackSelectionOverride(trackGroup, trackIndex)).build());
                this.settings.settingsStore.prefs.edit().putBoolean(this.settings.settingsStore.keySubtitleActive, true).apply();
                Context context2 = view.getContext();
                MainActivity mainActivity2 = context2 instanceof MainActivity ? (MainActivity) context2 : null;
                if (mainActivity2 != null) {
                    PlayerOverlayBinding temp = mainActivity2.binding;
                    PlayerOverlayBinding binding2 = temp == null ? null : temp;
                    if (binding2 != null) {
                        binding2.subtitleView.setVisibility(0);
                    }
                }
            } else {
                // Other track types only set an override for this group and touch no preference.
                player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setOverrideForType(new TrackSelectionOverride(trackGroup, trackIndex)).build());
            }
            Context context3 = view.getContext();
            MainActivity mainActivity3 = context3 instanceof MainActivity ? (MainActivity) context3 : null;
            // Recording the choice needs MainActivity as the host and a current channel; otherwise
            // the choice only applies to the player.
            Channel channel = mainActivity3 != null ? mainActivity3.getCurrentChannel() : null;
            if (channel != null) {
                Format format = trackGroup.getFormat(trackIndex);
                String str = format.id;
                // The stored id falls back from the format id to its language to width x height; a
                // video track with no id or language and a 1920 by 1080 size becomes "1920x1080".
                if (str == null) {
                    str = format.language;
                    if (str == null) {
                        int i = format.width;
                        int i2 = format.height;
                        str = i + "x" + i2;
                    }
                }
                kotlinx.coroutines.CoroutineDispatcher defaultScheme = AppDefaults.defaultScheme;
                final String trackId = str;
                // Recording runs in a coroutine scope on the IO dispatcher and passes typeIndex,
                // settings, channel and the derived id, so the work stays off the calling thread
                // and the click returns at once.
                CommonUtils.startCoroutineWithDefaults(MathUtils2.createScope(IoDispatcher.dispatcher), null, (scope, c) -> TrackSelectContinuationKt.trackSelectContinuation(this.typeIndex, this.settings, channel, trackId, (kotlin.coroutines.Continuation) c), 3);
            }
        }
        // The dialog is dismissed in every branch, after the player update has been requested.
        this.dialog.dismiss();
    }
}
