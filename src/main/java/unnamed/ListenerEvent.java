/*
 * Packs one listener callback's arguments so ListenerSet can deliver them to each registered
 * listener. The constructor that is used sets eventType. The analytics form stores the event time,
 * media item and reason. The player form stores the old and new position info and the reason.
 * invoke casts the listener to the matching interface and passes the stored values to a static
 * helper.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class ListenerEvent implements ListenerSet.Event {
    /**
     * Holds the event time for type 0 or the previous position info for type 1; second holds the
     * media item or the new position info.
     */
    public final Object first;
    public final Object second;
    public final int reason;
    public final int eventType;

    public ListenerEvent(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int reason) {
        this.eventType = 0;

            this.first = eventTime;
            this.second = mediaItem;
            this.reason = reason;

    }

    @Override
    public final void invoke(Object obj) {
        // Any value other than 0 takes the position branch; the constructors only ever set 0 or 1.
        switch (this.eventType) {
            case 0 -> {
                AnalyticsListener listener = (AnalyticsListener) obj;
                DefaultAnalyticsCollector.f1((AnalyticsListener.EventTime) this.first, (MediaItem) this.second, this.reason, listener);
            }
            default -> {
                Player.Listener listener = (Player.Listener) obj;
                SimpleBasePlayer.c1(this.reason, (Player.PositionInfo) this.first, (Player.PositionInfo) this.second, listener);
            }
        }
    }

    public ListenerEvent(Player.PositionInfo lastPositionInfo, Player.PositionInfo positionInfo, int reason) {
        this.eventType = 1;

            this.reason = reason;
            this.first = lastPositionInfo;
            this.second = positionInfo;

    }
}
