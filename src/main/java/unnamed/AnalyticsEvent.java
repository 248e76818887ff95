/*
 * Packages one analytics notification as a ListenerSet event that holds an event time, media load
 * data and a selector, and delivers these to each listener it is invoked with.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.MediaLoadData;

public final class AnalyticsEvent
implements ListenerSet.Event
{
	public final int eventId;
	public final AnalyticsListener.EventTime eventTime;
	public final MediaLoadData mediaLoadData;

	public AnalyticsEvent(AnalyticsListener.EventTime eventtime, MediaLoadData medialoaddata, int i)
	{
		eventId = i;
		eventTime = eventtime;
		mediaLoadData = medialoaddata;
	}

	@Override
	public final void invoke(Object obj)
	{
		AnalyticsListener analyticslistener = (AnalyticsListener)obj;
		// Selector 0 routes to Cl. Every other value, including negatives, routes to FI, and both
		// receive the same time, data and listener.
		switch(eventId)
		{
			case 0: // '\0'
				DefaultAnalyticsCollector.Cl(eventTime, mediaLoadData, analyticslistener);
				return;

			default:
				DefaultAnalyticsCollector.FI(eventTime, mediaLoadData, analyticslistener);
				break;
		}
	}
}
