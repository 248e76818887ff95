/*
 * Defers a call on an AnalyticsListener, holding the event time and MediaMetadata until the
 * ListenerSet hands it a listener. The eventType field picks the target: 0 goes to
 * DefaultAnalyticsCollector.cI and any other value goes to DefaultAnalyticsCollector.bo.
 */
package unnamed;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsMetadataEvent implements ListenerSet.Event {
    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final MediaMetadata metadata;

    public AnalyticsMetadataEvent(AnalyticsListener.EventTime eventTime, MediaMetadata metadata, int i) {
        this.eventType = i;
        this.eventTime = eventTime;
        this.metadata = metadata;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.eventType;
        // The cast assumes the ListenerSet holding this event only contains AnalyticsListener
        // instances.
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        switch (i) {
            case 0:
                DefaultAnalyticsCollector.cI(this.eventTime, this.metadata, analyticsListener);
                break;
            default:
                DefaultAnalyticsCollector.bo(this.eventTime, this.metadata, analyticsListener);
                break;
        }
    }
}
