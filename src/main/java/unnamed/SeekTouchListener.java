/*
 * Serves two roles chosen by constructor. Built with a GestureHolder, it passes every list touch
 * to that detector without consuming any. Built with a PlayerScreenBinder, kind 0 turns a tap on a
 * view into a seek to the matching fraction of the current item and then shows the channel
 * overlay, while every other kind only restarts the hide timer. The seek path reads the current
 * channel from the binder's EPG callback and the player from its activity.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

public final class SeekTouchListener implements View.OnTouchListener, androidx.recyclerview.widget.RecyclerView.OnItemTouchListener {
    public final int kind;
    public final PlayerScreenBinder controller;
    /** Set by the list constructor: the gesture detector that the channel, group and EPG lists feed. */
    public final GestureHolder gestures;

    /** As a list item-touch listener: every touch of the list goes to the shared gesture detector first. */
    public SeekTouchListener(int n, GestureHolder gestureHolder) {
        this.kind = n;
        this.controller = null;
        this.gestures = gestureHolder;
    }

    @Override
    public final boolean onInterceptTouchEvent(androidx.recyclerview.widget.RecyclerView recyclerView, MotionEvent motionEvent) {
        this.gestures.onTouchEvent(motionEvent);
        // Returning false leaves the RecyclerView to scroll and click as usual; the detector only
        // observes.
        return false;
    }

    @Override
    public final void onTouchEvent(androidx.recyclerview.widget.RecyclerView recyclerView, MotionEvent motionEvent) {
    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }

    public SeekTouchListener(PlayerScreenBinder playerScreenBinder, int n) {
        this.kind = n;
        this.controller = playerScreenBinder;
        this.gestures = null;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            default: {
                this.controller.resetHideTimer();
                // Returns false so the touch still reaches the view's own handling.
                return false;
            }
            case 0: 
        }
        PlayerScreenBinder playerScreenBinder = this.controller;
        Channel channel = (Channel)playerScreenBinder.epgCallback.invoke();
        Context context = playerScreenBinder.activity;
        if (channel == null) {
            // With no current channel there is nothing to seek, so the touch is not consumed.
            return false;
        }
        MainActivity playerActivity = playerScreenBinder.activity;
        Player player = playerActivity.getPlayer();
        // A dynamic or live current item counts as live, which rules out the duration test below.
        boolean isLive = player != null && player.isCurrentMediaItemDynamic()
                || player != null && player.isCurrentMediaItemLive();
        String vodPrefix = "";
        try {
            vodPrefix = context.getString(R.string.vod_category_prefix);
        }
        catch (Exception exception) {
            // empty catch block
        }
        String seriesPrefix = "";
        try {
            seriesPrefix = context.getString(R.string.series_category_prefix);
        }
        catch (Exception exception) {
            // empty catch block
        }
        // The length checks below matter because a failed getString leaves a prefix empty, and
        // every group starts with an empty string.
        String group = channel.group;
        // Seeking is only offered for on-demand content or players with a known, finite duration
        if (!(vodPrefix.length() > 0 && kotlin.text.StringsKt.startsWith(group, vodPrefix, false) || seriesPrefix.length() > 0 && kotlin.text.StringsKt.startsWith(group, seriesPrefix, false) || ListUtils.asList(new String[]{"smb", "webdav", "local", "vod", "vod_stalker", "series", "series_stalker"}).contains(channel.manifestType) || StringUtils2.contains(channel.url, "/series/", false) || StringUtils2.contains(channel.url, "stalker_series_ep", false) || player != null && !isLive && player.getDuration() > 0L && player.getDuration() != -9223372036854775807L)) {
            return false;
        }
        // ACTION_DOWN (0) is consumed so the matching ACTION_UP (1) arrives; every other action,
        // such as a move, is passed on.
        if (motionEvent.getAction() != 0) {
            if (motionEvent.getAction() != 1) {
                return false;
            }
            ExoPlayer p = playerActivity.getPlayer();
            if (p != null && p.getDuration() > 0L) {
                // The seek target is the touch X over the view width, passed through
                // MathUtils2.clamp; e.g. x 250 on a 1000-wide view gives 0.25, so a 600000 ms item
                // seeks to 150000 ms.
                float f = MathUtils2.clamp(motionEvent.getX() / (float)view.getWidth(), 0.0f);
                p.seekTo((long)((float)p.getDuration() * f));
                playerScreenBinder.overlayController.showChannelOverlay(channel, null, 0L, p);
            }
        }
        return true;
    }
}
