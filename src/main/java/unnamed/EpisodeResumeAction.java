package unnamed;

import android.content.SharedPreferences;

import androidx.media3.common.Player;

/**
 * The two non-resume buttons of the episode resume dialog (PlaybackManager2.showEpisodeResumeDialog).
 * Built as (owner, prefs, url): "start over" forgets the episode's stored position (url + "_pos"
 * in series_tracking) and plays from the beginning. Built as (prefs, url, owner): the dialog was
 * dismissed, playback continues where the player was paused.
 */
public final class EpisodeResumeAction implements ThunkSupplier {
    public final PlaybackManager2 owner;
    public final SharedPreferences prefs;
    public final String url;
    public final boolean restart;

    public EpisodeResumeAction(PlaybackManager2 owner, SharedPreferences prefs, String url) {
        this.owner = owner;
        this.prefs = prefs;
        this.url = url;
        this.restart = true;
    }

    public EpisodeResumeAction(SharedPreferences prefs, String url, PlaybackManager2 owner) {
        this.owner = owner;
        this.prefs = prefs;
        this.url = url;
        this.restart = false;
    }

    @Override
    public Object invoke() {
        Player player = owner.player;
        if (restart) {
            prefs.edit().remove(url + "_pos").apply();
            if (player != null) {
                player.seekTo(0L);
            }
        }
        if (player != null) {
            player.play();
        }
        return UnitValue.INSTANCE;
    }
}
