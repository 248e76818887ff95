/*
 * Wraps an event time and a playback error as one listener-set event. When the set invokes it for
 * each listener, the listener is cast to AnalyticsListener. The three values are then passed to
 * one of two static DefaultAnalyticsCollector methods, chosen by the variant fixed at
 * construction.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

public final class AnalyticsEventInvoker implements ListenerSet.Event {
    public final int variant;
    public final AnalyticsListener.EventTime eventTime;
    public final PlaybackException playbackException;

    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, PlaybackException playbackException, int variant) {
        this.variant = variant;
        this.eventTime = eventTime;
        this.playbackException = playbackException;
    }

    @Override
    public final void invoke(Object obj) {
        int variant = this.variant;
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Variant 0 routes to DI, and every other value routes to a1, not just 1; an object that
        // is not an AnalyticsListener fails at the cast above.
        switch (variant) {
            case 0:
                DefaultAnalyticsCollector.DI(this.eventTime, this.playbackException, analyticsListener);
                break;
            default:
                DefaultAnalyticsCollector.a1(this.eventTime, this.playbackException, analyticsListener);
                break;
        }
    }
}
