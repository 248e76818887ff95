/*
 * Holds one event's time, format and decoder reuse evaluation. Each time the ListenerSet invokes
 * it with a listener, those three values and the listener are handed to a static
 * DefaultAnalyticsCollector method.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

// Forwards an event to one of two collector callbacks, chosen by variant.
public final class AnalyticsEvent2 implements ListenerSet.Event {
    public final int variant;

    public AnalyticsEvent2(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation decoderReuseEvaluation, int variant) {
        this.variant = variant;
        this.eventTime = eventTime;
        this.format = format;
        this.decoderReuseEvaluation = decoderReuseEvaluation;
    }

    @Override
    public final void invoke(Object obj) {
        // Variant 0 calls B1, and every other value, negatives included, calls A1. The argument is
        // cast to AnalyticsListener, so any other type throws ClassCastException.
        switch (this.variant) {
            case 0:
                DefaultAnalyticsCollector.B1(this.eventTime, this.format, this.decoderReuseEvaluation, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.A1(this.eventTime, this.format, this.decoderReuseEvaluation, (AnalyticsListener) obj);
                return;
        }
    }

    public final AnalyticsListener.EventTime eventTime;
    public final DecoderReuseEvaluation decoderReuseEvaluation;
    public final Format format;
}
