/*
 * Deferred listener event that captures its arguments up front and later replays them to one
 * listener. The first constructor fixes eventType at 0 and carries two position infos plus a
 * reason; the second carries load info, media load data, a window index and a caller-chosen type.
 * invoke forwards to DefaultAnalyticsCollector, choosing d1 for type 0 and bl for any other type.
 * accept instead forwards to MediaSourceEventListener.EventDispatcher.ao, so which entry point
 * applies depends on what source holds.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class ListenerEvent2 implements ListenerSet.Event, Consumer {
   public final Object source;
   public final Object firstInfo;
   public final Object secondInfo;
   /**
    * Holds the reason in the position-info constructor and the window index in the load-event
    * constructor.
    */
   public final int windowIndex;
   public ListenerEvent2(AnalyticsListener.EventTime source, Player.PositionInfo firstInfo, Player.PositionInfo info, int reason) {
      // Type 0 routes invoke to the d1 branch.
      this.eventType = 0;
      this.source = source;
      this.windowIndex = reason;
      this.firstInfo = firstInfo;
      this.secondInfo = info;
   }
   public final int eventType;


   @Override
   public void invoke(Object listener) {
      switch (this.eventType) {
         case 0:
            int i = this.windowIndex;
            Player.PositionInfo positionInfo = (Player.PositionInfo) this.firstInfo;
            AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.source;
            // Argument order here differs from storage order: the reason is passed before both
            // position infos.
            DefaultAnalyticsCollector.d1(eventTime, i, positionInfo, (Player.PositionInfo) this.secondInfo, (AnalyticsListener) listener);
            break;
         // Every type other than 0 takes this branch, so source must be an EventTime and firstInfo
         // a LoadEventInfo here.
         default:
            LoadEventInfo loadEventInfo = (LoadEventInfo) this.firstInfo;
            MediaLoadData mediaLoadData = (MediaLoadData) this.secondInfo;
            DefaultAnalyticsCollector.bl((AnalyticsListener.EventTime) this.source, loadEventInfo, mediaLoadData, this.windowIndex, (AnalyticsListener) listener);
            break;
      }
   }

   public ListenerEvent2(Object eventDispatcher, LoadEventInfo firstInfo, MediaLoadData mediaLoadData, int windowIndex, int eventType) {
      this.eventType = eventType;
      this.source = eventDispatcher;
      this.firstInfo = firstInfo;
      this.secondInfo = mediaLoadData;
      this.windowIndex = windowIndex;
   }


   @Override
   public void accept(Object listener) {
      // Only valid when source is an EventDispatcher and the listener a MediaSourceEventListener;
      // other types fail these casts.
      MediaSourceEventListener sourceListener = (MediaSourceEventListener) listener;
      LoadEventInfo loadEventInfo = (LoadEventInfo) this.firstInfo;
      MediaLoadData mediaLoadData = (MediaLoadData) this.secondInfo;
      MediaSourceEventListener.EventDispatcher.ao((MediaSourceEventListener.EventDispatcher) this.source, loadEventInfo, mediaLoadData, this.windowIndex, sourceListener);
   }
}
