/*
 * Packages an analytics event time and an audio track configuration into a ListenerSet event that
 * can be queued and later delivered to each registered AnalyticsListener. The constructor's int
 * chooses which of two static DefaultAnalyticsCollector methods receives the stored data when
 * invoke runs. All three fields are fixed at construction, so the same event object can be invoked
 * once per listener.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioSink;

public final class AnalyticsEventInvoker2 implements ListenerSet.Event {

    public final int eventType;
    public final AnalyticsListener.EventTime eventTime;
    public final AudioSink.AudioTrackConfig audioConfig;

    public AnalyticsEventInvoker2(AnalyticsListener.EventTime eventTime, AudioSink.AudioTrackConfig audioTrackConfig, int i) {
        this.eventType = i;
        this.eventTime = eventTime;
        this.audioConfig = audioTrackConfig;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int i = this.eventType;
        AnalyticsListener.EventTime eventTime = this.eventTime;
        AudioSink.AudioTrackConfig audioTrackConfig = this.audioConfig;
        // ListenerSet hands each listener in as an Object, so the cast assumes that only
        // AnalyticsListeners are registered in the set.
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Only type 0 takes the first method; every other value, negative ones included, goes to
        // the default branch.
        switch (i) {
            case 0:
                DefaultAnalyticsCollector.d0(eventTime, audioTrackConfig, analyticsListener);
                return;
            default:
                DefaultAnalyticsCollector.eo(eventTime, audioTrackConfig, analyticsListener);
                return;
        }
    }
}
